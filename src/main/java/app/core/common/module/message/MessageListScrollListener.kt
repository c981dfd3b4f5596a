package app.core.common.module.message

import androidx.recyclerview.widget.RecyclerView
import com.zalbetor.credit.module.messagecenter.MessageListActivity

/** Loads the next page when the list can scroll no further down and a next page exists. */
class MessageListScrollListener(private val activity: MessageListActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || recyclerView.canScrollVertically(1)) return
        if (activity.isLoading || activity.lastId.isEmpty()) return
        activity.isLoading = true
        activity.loadMessages(activity.lastId)
    }
}
