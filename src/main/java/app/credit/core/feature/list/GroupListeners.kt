package app.credit.core.feature.list

/** Listeners of the app's list adapters. */
class GroupListeners {
    /** A tap on a list row: its item and position. */
    fun interface OnGroupItemClickListener<T> {
        fun onItemClick(item: T?, position: Int)
    }
}
