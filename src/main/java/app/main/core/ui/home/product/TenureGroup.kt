package app.main.core.ui.home.product

import android.content.Context
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** The products of one term (max_period, in days): groupName is the term, items its products. */
class TenureGroup(context: Context, entry: Map.Entry<Int, List<StageItem>>) :
        GroupItem<List<StageItem>>(context.getString(R.string.gh, entry.key.toString()), entry.value) {
    val groupName: Int = entry.key
    val items: List<StageItem> = entry.value
}
