/*
 * Shows a list of help steps that the adapter holds for its whole life. Each row has a tag icon,
 * text and a picture, and each part is hidden when its value is -1 or the text is empty. The two
 * subclasses add nothing and only give the same adapter other names.
 */
package lib.shared.core.ui.repayment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalbetor.credit.bean.RepaymentHelpInfo
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * A fixed list of repayment help rows: a step icon with its text, then the step's picture. A
 * value of -1 (or empty text) leaves that part out of the row.
 */
open class RepaymentHelpAdapter(private val context: Context, private val items: List<RepaymentHelpInfo>) :
    RecyclerView.Adapter<RepaymentHelpAdapter.Holder>() {

    /**
     * Finds the three views once per inflated row, so binding does not search the layout again.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tag: ImageView = view.findViewById(R.id.repay_help_tag)
        val text: TextView = view.findViewById(R.id.repay_help_text)
        val image: ImageView = view.findViewById(R.id.repay_help_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.repay_help_item, parent, false))

    override fun getItemCount() = items.size

    /**
     * Visibility is set both ways on every bind because a recycled holder keeps its previous row's
     * state; for example, a row with tagNum -1 shown after one with an icon must hide that icon
     * again.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = items[position]
        holder.tag.visibility = if (info.tagNum == -1) View.GONE else View.VISIBLE
        // -1 never reaches setImageResource; the hidden view keeps its old drawable.
        if (info.tagNum != -1) holder.tag.setImageResource(info.tagNum)
        holder.text.visibility = if (info.text.isEmpty()) View.GONE else View.VISIBLE
        holder.text.text = info.text
        holder.image.visibility = if (info.image == -1) View.GONE else View.VISIBLE
        if (info.image != -1) holder.image.setImageResource(info.image)
    }
}

class PaynetHelpAdapter(context: Context, items: List<RepaymentHelpInfo>) : RepaymentHelpAdapter(context, items)

class RepaymentExplainAdapter(context: Context, items: List<RepaymentHelpInfo>) : RepaymentHelpAdapter(context, items)
