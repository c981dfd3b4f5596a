package lib.core.app.module.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over one item layout: subclasses bind an item into its view; a tap on an item
 * reaches the item click listener with the item and its position.
 */
abstract class BaseAdapter<T>(private val layoutId: Int) : RecyclerView.Adapter<BaseAdapter.Holder>() {
    fun interface OnItemClickListener<T> {
        fun onItemClick(view: View, item: T, position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    val data = ArrayList<T>()
    private var itemClickListener: OnItemClickListener<T>? = null

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        itemClickListener = listener
    }

    fun setData(items: List<T>?) {
        data.clear()
        if (items != null) data.addAll(items)
        notifyDataSetChanged()
    }

    abstract fun bind(view: View, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        bind(holder.itemView, item, position)
        holder.itemView.setOnClickListener { v ->
            val at = holder.adapterPosition
            if (at != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(v, data[at], at)
        }
    }

    override fun getItemCount(): Int = data.size
}
