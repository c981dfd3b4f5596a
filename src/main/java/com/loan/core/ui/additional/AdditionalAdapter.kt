/*
 * RecyclerView adapter that keeps its own list of items, inflates one row per item, and binds the
 * icon, the title and a status text chosen from the item's finish flag. setData replaces the whole
 * list and redraws every row. Clicks go to the one listener set by setItemClickListener, together
 * with the item and its current adapter position.
 */
package com.loan.core.ui.additional

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.credit.core.feature.list.GroupListeners.OnGroupItemClickListener
import com.zalbetor.credit.bean.AdditionalInfo
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * Rows of the extra credit list: icon, title and bind state. An item's finish flag is true while
 * the item still waits to be done (the list passes the negated finish state).
 */
class AdditionalAdapter : RecyclerView.Adapter<AdditionalAdapter.Holder>() {
    private val items = ArrayList<AdditionalInfo>()
    /**
     * Null until setItemClickListener runs, so clicks before that do nothing.
     */
    private var listener: OnGroupItemClickListener<AdditionalInfo>? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.additional_item_icon)
        val title: TextView = view.findViewById(R.id.additional_item_title)
        val status: TextView = view.findViewById(R.id.additional_item_status)
    }

    fun setItemClickListener(listener: OnGroupItemClickListener<AdditionalInfo>) {
        this.listener = listener
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * show only after setData runs again.
     */
    fun setData(list: List<AdditionalInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.additional_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)
        holder.title.text = item.title
        holder.status.setText(if (item.finish) R.string.additional_to_bind else R.string.additional_bound)
        // adapterPosition is read at click time, so it follows later moves of the row. It can be
        // RecyclerView.NO_POSITION if the row is clicked while being removed.
        holder.itemView.setOnClickListener { listener?.onItemClick(item, holder.adapterPosition) }
    }
}
