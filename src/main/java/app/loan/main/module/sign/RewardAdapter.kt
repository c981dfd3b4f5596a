package app.loan.main.module.sign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** The tasks whose points can still be received; a tap on one receives them. */
class RewardAdapter(private val items: List<RewardItem>) : RecyclerView.Adapter<RewardAdapter.Holder>() {
    private var listener: ((RewardItem) -> Unit)? = null

    /** A task: its id, icon, name, the points it gives as text and its place in the list. */
    data class RewardItem(val id: Int, val icon: Int, val title: Int, val point: String, val order: Int)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.sign_reward_icon)
        val title: TextView = view.findViewById(R.id.sign_reward_title)
        val point: TextView = view.findViewById(R.id.sign_reward_point)
    }

    fun setOnItemClickListener(listener: (RewardItem) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sign_reward, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)
        holder.title.setText(item.title)
        holder.point.text = item.point
        holder.itemView.setOnClickListener { listener?.invoke(item) }
    }
}
