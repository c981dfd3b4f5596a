/*
 * The shown list, hints, changes only through the Filter: performFiltering builds the suggestions
 * from the typed text off the UI thread, publishResults swaps them in and notifies the view, and
 * getCount, getItem and getView read them.
 */
package shared.loan.core.feature.extra.email

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

/**
 * Suggestions for an e-mail field: the typed name followed by each domain of the list. Once "@"
 * is typed, only the domains that start with what follows it are offered.
 */
class EmailHintAdapter(private val domains: List<String>) : BaseAdapter(), Filterable {
    private var hints: List<String> = emptyList()

    override fun getCount(): Int = hints.size

    override fun getItem(position: Int): String = hints[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused when it is a TextView; otherwise the platform's one-line
        // dropdown row is inflated.
        val view = convertView as? TextView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_dropdown_item_1line, parent, false) as TextView
        view.text = hints[position]
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val text = constraint?.toString() ?: ""
            // Only the first "@" splits: "a@b@c" gives name "a" and typed domain "b@c".
            val at = text.indexOf('@')
            val name = if (at >= 0) text.substring(0, at) else text
            val typedDomain = if (at >= 0) text.substring(at + 1) else ""
            val list = if (name.isEmpty()) emptyList() else domains
                .map { it.removePrefix("@") }
                .filter { it.startsWith(typedDomain, true) && it != typedDomain }
                .map { "$name@$it" }
            return FilterResults().apply { values = list; count = list.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            hints = (results?.values as? List<String>) ?: emptyList()
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence = resultValue?.toString() ?: ""
    }
}
