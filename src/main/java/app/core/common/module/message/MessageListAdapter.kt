/*
 * Binds each message in items to an item_message_list row and shows the unread dot when is_read()
 * returns 0. Taps go to listener, which the screen sets; while it is null, a tap does nothing.
 */
package app.core.common.module.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.MsgListInfo
import com.zalbetor.credit.module.messagecenter.MessageListActivity

/** A group's messages: title, time and text, with a dot on the unread ones. */
class MessageListAdapter(val items: ArrayList<MsgListInfo.MessageInfo>, private val activity: MessageListActivity) :
    RecyclerView.Adapter<MessageListAdapter.Holder>() {

    /**
     * Read at tap time, not at bind time, so setting it after rows are bound still takes effect.
     */
    var listener: ((MsgListInfo.MessageInfo) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.msg_item_title)
        val time: TextView = view.findViewById(R.id.msg_item_time)
        val body: TextView = view.findViewById(R.id.msg_item_body)
        val dot: View = view.findViewById(R.id.msg_item_dot)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_message_list, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.time.text = item.ctime
        holder.body.text = item.body
        // Any is_read value other than 0 hides the dot; both branches are set so that recycled
        // rows do not keep an old dot.
        holder.dot.visibility = if (item.is_read() == 0) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { listener?.invoke(item) }
    }
}
