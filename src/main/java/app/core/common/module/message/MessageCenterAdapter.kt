/*
 * Binds each group in items to an item_message_center row: its icon resource, its title as
 * resolved by activity.getTitle, and a dot shown only when ifPointShow is true. A tap starts
 * MessageListActivity with the group's push_type and the same resolved title as extras.
 * MessageCenterObserver writes unread counts into these same items and then refreshes this
 * adapter.
 */
package app.core.common.module.message

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.MsgCenterInfo
import com.zalbetor.credit.module.messagecenter.MessageCenterActivity
import com.zalbetor.credit.module.messagecenter.MessageListActivity

/** The message groups; a tap opens the group's list under the group's title. */
class MessageCenterAdapter(private val activity: MessageCenterActivity, val items: ArrayList<MsgCenterInfo.MsgCenterItem>) :
    RecyclerView.Adapter<MessageCenterAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.msg_center_icon)
        val title: TextView = view.findViewById(R.id.msg_center_title)
        val dot: View = view.findViewById(R.id.msg_center_dot)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_center, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)
        holder.title.text = activity.getTitle(item.title)
        // GONE frees the dot's space, and setting both cases resets recycled rows.
        holder.dot.visibility = if (item.ifPointShow()) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val intent = Intent(activity, MessageListActivity::class.java)
            // A null push_type is sent as 0, so the list screen always gets an Int extra.
            intent.putExtra(MessageListActivity.TAG_TYPE, item.push_type ?: 0)
            intent.putExtra(MessageListActivity.TAG_TITLE, activity.getTitle(item.title))
            activity.startActivity(intent)
        }
    }
}
