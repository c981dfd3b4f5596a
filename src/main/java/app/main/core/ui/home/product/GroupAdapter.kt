package app.main.core.ui.home.product

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.credit.core.feature.list.GroupListeners.OnGroupItemClickListener
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * A row of choices (terms or instalments): each item shows its title, the selected one is marked
 * selected, and a tap selects it and tells the listener. Items are itemWidth wide when it is set.
 */
class GroupAdapter<T : GroupItem<*>> : RecyclerView.Adapter<GroupAdapter.Holder>() {
    var availableWidth = 0
    var itemWidth = -1
    var selectedIndex = -1
    private val items = ArrayList<T>()
    private var listener: OnGroupItemClickListener<T>? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnGroupItemClickListener<T>) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.repeat_group_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        if (itemWidth > 0) holder.text.layoutParams.width = itemWidth
        holder.text.text = item.title
        holder.text.isSelected = position == selectedIndex
        holder.text.setOnClickListener {
            val index = holder.adapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedIndex = index
            notifyDataSetChanged()
            listener?.onItemClick(items[index], index)
        }
    }
}
