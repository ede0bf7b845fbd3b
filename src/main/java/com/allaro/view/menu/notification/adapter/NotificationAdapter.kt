/*
 * Shows the notification list in a RecyclerView, one ItemNotificationBinding row per item with its
 * title, message and date. updateData replaces the whole list and redraws every row. A row's
 * delete button reports that notification's id to the listener given to setListener, and does
 * nothing while no listener is set.
 */
package com.allaro.view.menu.notification.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.allaro.databinding.ItemNotificationBinding
import com.allaro.models.response.NotificationResponse

class NotificationAdapter : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {
    interface NotificationAdapterInterface {
        fun deleteNotification(id: String)
    }

    class ViewHolder(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root)

    private var items = listOf<NotificationResponse>()
    private var listener: NotificationAdapterInterface? = null

    fun setListener(listener: NotificationAdapterInterface) {
        this.listener = listener
    }

    fun updateData(list: List<NotificationResponse>) {
        // toList makes a new list, so later changes to the caller's list show only after
        // updateData is called again.
        items = list.toList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvTitle.text = item.notif_judul
        holder.binding.tvMessage.text = item.notif_isi
        holder.binding.tvDate.text = item.notif_tanggal
        // The click handler captures this row's item, and each bind sets a fresh one, so a
        // recycled holder never reports the id of the item it showed before.
        holder.binding.btnDelete.setOnClickListener { listener?.deleteNotification(item.notif_id) }
    }
}
