/*
 * Keeps two lists of the same items: all, the full set each search starts from, and data, the rows
 * on screen. updateData refills both, and AdapterFilter rebuilds data from all. Binding, counting
 * and taps all read data by position, so a search result stays on screen until the next search or
 * updateData.
 */
package app.credit.common.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.SearchInfo

/**
 * A searchable one-line list (places, countries, banks): shows each item's name, filters by the
 * items' own match, and hands a tapped item to onClick.
 */
abstract class SearchListAdapter<T : SearchInfo>(items: List<T>) : RecyclerView.Adapter<SearchListAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Filtering never changes this list, so each new search looks at every item, not just at the
     * previous result.
     */
    private val all = ArrayList<T>(items)
    val data = ArrayList<T>(items)

    abstract fun nameOf(item: T): String?
    abstract fun onClick(item: T)

    /**
     * A null list leaves both lists empty and shows no rows.
     */
    fun updateData(items: List<T>?) {
        all.clear()
        data.clear()
        if (items != null) {
            all.addAll(items)
            data.addAll(items)
        }
        notifyDataSetChanged()
    }

    inner class AdapterFilter : Filter() {
        /**
         * Filter calls this on its worker thread and only reads all, so data is not touched here.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults =
            FilterResults().apply { values = all.filter { it.match(constraint) } }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Filter calls this on the main thread, so data is replaced where the list reads it. A
            // result of another type leaves data empty.
            data.clear()
            (results?.values as? List<T>)?.let { data.addAll(it) }
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.process_search_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.itemView.findViewById<TextView>(R.id.process_search_name).text = nameOf(item)
        // The item is taken when the row is bound, so a tap hands on the item this row shows.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = data.size
}
