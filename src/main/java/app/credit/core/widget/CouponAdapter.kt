package app.credit.core.widget

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.credit.core.feature.list.GroupListeners.OnGroupItemClickListener

/** The coupon rows: each shows its title and text, with its icon on the left; a tap goes to onItemClickListener. */
class CouponAdapter : RecyclerView.Adapter<CouponAdapter.Holder>() {

    /** True while the only row is the "no coupon chosen" one. */
    var showNoSelectItem = false

    var items: List<SelectableItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onItemClickListener: OnGroupItemClickListener<Any?>? = null

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = TextView(parent.context)
        view.gravity = Gravity.CENTER_VERTICAL
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val title = item.titleRes?.let { holder.textView.context.getString(it) }
        holder.textView.text = if (title == null) item.text else android.text.TextUtils.concat(title, " ", item.text)
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(item.iconRes ?: 0, 0, 0, 0)
        holder.textView.setOnClickListener { onItemClickListener?.onItemClick(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
