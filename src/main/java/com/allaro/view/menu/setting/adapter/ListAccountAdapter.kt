/*
 * Lists the stored accounts by name and id. A tap is reported to the listener together with the
 * school config stored for that student, which is looked up from the local database at tap time.
 */
package com.allaro.view.menu.setting.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.allaro.databinding.ItemAccountBinding
import com.allaro.models.SchoolConfig
import com.allaro.models.StudentProfile
import com.allaro.services.sqliteservices.AppDatabase

/** The accounts stored on this device; a chosen one comes with its stored school config. */
class ListAccountAdapter : RecyclerView.Adapter<ListAccountAdapter.ViewHolder>() {
    interface ListAccountAdapterListener {
        fun itemOnClickListener(item: StudentProfile, data: SchoolConfig?)
    }

    class ViewHolder(val binding: ItemAccountBinding) : RecyclerView.ViewHolder(binding.root)

    private var items = listOf<StudentProfile>()
    private var listener: ListAccountAdapterListener? = null

    fun setListener(listener: ListAccountAdapterListener) {
        this.listener = listener
    }

    fun updateData(list: List<StudentProfile>) {
        // A copy, so later changes to the caller's list don't reach the adapter before the next
        // updateData.
        items = list.toList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvName.text = item.siswa_nama
        holder.binding.tvId.text = item.siswa_id
        holder.binding.root.setOnClickListener {
            // The lookup runs on the tap's thread; a null siswa_id or no stored row gives a null
            // config.
            val config = item.siswa_id?.let { AppDatabase(holder.binding.root.context).schoolConfigDao().findByIdSiswa(it) }
            // Without a listener the tap is ignored.
            listener?.itemOnClickListener(item, config)
        }
    }
}
