/*
 * Binds each offer message in items to an item_message_active row: title and ctime go into text
 * views, and pic_url is loaded through ImageLoader. A tap builds a fresh MessageListItemListener
 * on the hosting MessageListActivity, so offers follow the same open-link rule as plain messages.
 * items is public and mutable, so a caller that changes it has to notify the adapter.
 */
package app.core.common.module.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.credit.core.image.ImageLoader
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.MsgListInfo
import com.zalbetor.credit.module.messagecenter.MessageListActivity

/** The offers group (type 6): picture, title and time; a tap opens the offer like any message. */
class ActiveMessageAdapter(private val activity: MessageListActivity, val items: ArrayList<MsgListInfo.MessageInfo>) :
    RecyclerView.Adapter<ActiveMessageAdapter.Holder>() {

    /**
     * Looks up the three views once per row, so binding does not search the layout again.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val picture: ImageView = view.findViewById(R.id.msg_active_pic)
        val title: TextView = view.findViewById(R.id.msg_item_title)
        val time: TextView = view.findViewById(R.id.msg_item_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_message_active, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.time.text = item.ctime
        ImageLoader.load(holder.picture, item.pic_url)
        holder.itemView.setOnClickListener { MessageListItemListener(activity).invoke(item) }
    }
}
