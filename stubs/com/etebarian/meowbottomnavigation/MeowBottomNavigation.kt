// Stand-in for the bottom navigation library, which no registry here serves: a row of icon items
// with the members the app calls. The selected item is tinted, a count shows as a red badge.
package com.etebarian.meowbottomnavigation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class MeowBottomNavigation(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    class Model(val id: Int, val icon: Int)

    private val models = mutableListOf<Model>()
    private var onClick: (Model) -> Unit = {}
    private var disabled = false
    var selectedId = 0
        private set

    init {
        orientation = HORIZONTAL
        setBackgroundColor(Color.WHITE)
    }

    fun add(model: Model) {
        models.add(model)
        val item = FrameLayout(context)
        item.addView(ImageView(context).apply { setImageResource(model.icon) },
            FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        item.addView(TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 10f
            background = GradientDrawable().apply { setColor(Color.RED); cornerRadius = 20f }
            setPadding(8, 0, 8, 0)
            visibility = View.GONE
        }, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        item.setOnClickListener {
            if (!disabled) {
                show(model.id, true)
                onClick(model)
            }
        }
        addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        refresh()
    }

    /** Marks the item as the selected one. */
    fun show(id: Int, enableAnimation: Boolean) {
        // In this stub, enableAnimation is ignored and the selection changes at once, while the
        // library animates the move to the chosen item when the flag is true.
        selectedId = id
        refresh()
    }

    fun defaultShow(id: Int, enableAnimation: Boolean) = show(id, enableAnimation)

    /** Shows count on the item's badge; an empty count hides it. */
    fun setCount(id: Int, count: String) {
        val badge = itemView(id)?.getChildAt(1) as TextView? ?: return
        badge.text = count
        badge.visibility = if (count.isEmpty()) View.GONE else View.VISIBLE
    }

    fun disableBottomNav(disable: Boolean) {
        disabled = disable
        alpha = if (disable) 0.5f else 1f
    }

    fun setOnClickMenuListener(listener: (Model) -> Unit) {
        onClick = listener
    }

    private fun itemView(id: Int) = models.indexOfFirst { it.id == id }.let { if (it < 0) null else getChildAt(it) as FrameLayout }

    private fun refresh() = models.forEachIndexed { i, m ->
        getChildAt(i).setBackgroundColor(if (m.id == selectedId) Color.parseColor("#BBDEFB") else Color.TRANSPARENT)
    }
}
