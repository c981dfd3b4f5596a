/*
 * The first answer attaches the activity's adapter to message_center_rv. Later answers only tell
 * it that the data changed, because the count updates write into the adapter's own items.
 */
package app.core.common.module.message

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.MsgCenterInfo
import com.zalbetor.credit.module.messagecenter.MessageCenterActivity
import kotlinx.android.synthetic.main.activity_message_center.*

/** Puts each group's unread count from the summary on the groups shown and lists them. */
class MessageCenterObserver(private val activity: MessageCenterActivity) : Observer<MsgCenterInfo?> {
    override fun onChanged(info: MsgCenterInfo?) {
        activity.hideLoading()
        val summary = info?.summary
        if (summary != null) {
            for (item in activity.mAdapter.items) {
                // A group missing from the summary gets 0: summary types 1 and 3 leave group 2 at
                // 0. A null summary leaves every count as it was.
                item.unread_count = summary.firstOrNull { it.push_type == item.push_type }?.unread_count ?: 0
            }
        }
        if (activity.message_center_rv?.adapter == null) {
            activity.message_center_rv?.adapter = activity.mAdapter
        } else {
            activity.mAdapter.notifyDataSetChanged()
        }
    }
}
