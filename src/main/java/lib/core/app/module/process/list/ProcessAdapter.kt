/*
 * Fills one row per step. BaseAdapter inflates process_item and handles taps, so bind only sets
 * the row's views.
 */
package lib.core.app.module.process.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.RspProcessStatus
import lib.core.app.module.adapter.BaseAdapter

/** The application's steps: icon, name, and whether the step is done. */
class ProcessAdapter : BaseAdapter<RspProcessStatus.ProcessStatus>(R.layout.process_item) {
    override fun bind(view: View, item: RspProcessStatus.ProcessStatus, position: Int) {
        // A resource of -1 means none was given, so the icon or name view is left as it is.
        if (item.itemDrawableRes != -1) view.findViewById<ImageView>(R.id.process_item_icon).setImageResource(item.itemDrawableRes)
        if (item.itemTextRes != -1) view.findViewById<TextView>(R.id.process_item_name).setText(item.itemTextRes)
        // finish picks both the done or to-do text and, below, the row's selected state.
        view.findViewById<TextView>(R.id.process_item_status).setText(if (item.finish) R.string.process_done else R.string.process_todo)
        view.isSelected = item.finish
    }
}
