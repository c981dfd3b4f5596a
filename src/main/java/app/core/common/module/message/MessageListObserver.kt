package app.core.common.module.message

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.MsgListInfo
import com.zalbetor.credit.module.messagecenter.MessageListActivity
import kotlinx.android.synthetic.main.activity_message_list.*

/**
 * Appends a page to the list and keeps its offset as the next cursor. A page shorter than
 * pageSize is the last one: the cursor is then cleared.
 */
class MessageListObserver(private val activity: MessageListActivity) : Observer<MsgListInfo?> {
    override fun onChanged(info: MsgListInfo?) {
        activity.hideLoading()
        activity.isLoading = false
        info ?: return
        val page = info.messages ?: arrayListOf()
        activity.listAdapter.items.addAll(page)
        activity.lastId = if (page.size < activity.pageSize) "" else info.offset ?: ""
        activity.message_rv?.adapter?.notifyDataSetChanged()
    }
}
