/*
 * A vertical coupon picker: it lists an order's selectable coupons, or one placeholder row when
 * there are none, and hides itself when the coupon count drops below one. `bind` needs a lifecycle
 * owner, looked up lazily from the view tree, so it has to run once the view sits in a tree that
 * has one. Its count observer fills in the placeholder row's text. `setOnClickListener` routes
 * adapter item clicks to a plain view listener.
 */
package com.zalbetor.credit.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.hide
import com.common.ext.show
import app.credit.core.feature.coupon.CouponManager
import app.credit.core.feature.list.GroupListeners.OnGroupItemClickListener
import app.credit.main.module.order.display.OrderInfoDisplayManager as OrderInfoDisplayViewModel
import com.zalbetor.credit.util.observeLiveData
import app.credit.core.widget.CouponAdapter
import app.credit.core.widget.CouponAdapterItem
import app.credit.core.widget.SelectableItem
import app.text.span.builder.SpanTextBuilder
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import kotlin.LazyThreadSafetyMode

/**
 *
 * 选择优惠券模块
 *
 */
class CouponLayout : RecyclerView {

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null) : super(context, attr)

    /**
     * If no lifecycle owner was found, this does nothing. Because the lookup is lazy, a `null`
     * found on the first call stays for every later call.
     */
    fun bind(
        couponManager: CouponManager,
        displayViewModel: OrderInfoDisplayViewModel? = null
    ) {

        mLifecycleOwner?.let {

            // A single observer serves both coupon sources, so the list that emitted last decides
            // the rows. A `null` or empty list falls back to the placeholder.
            val couponListObserver: (List<CouponActiveInfo>?) -> Unit = { list ->
                if (list.isNullOrEmpty()) {
                    mAdapter.showNoSelectItem = true
                    mAdapter.items = arrayListOf<SelectableItem>(mNoSelectItem)
                } else {
                    mAdapter.showNoSelectItem = false
                    mAdapter.items = list.map { info -> CouponAdapterItem(info) }
                }
            }

            //注入选择列表
            observeLiveData(couponManager.couponList, it, couponListObserver)

            //注入当前贷款关联的优惠券
            if (displayViewModel != null) {
                // Maps each display update down to its coupon list, so the order's own coupons can
                // replace the manager's list.
                observeLiveData(
                    Transformations.map(displayViewModel.displayLiveData) { info -> info.coupons },
                    it,
                    couponListObserver
                )
            }

            //优惠券数量
            observeLiveData(couponManager.couponCount, it) { count: Int ->
                if (count < 1) {
                    // A count of zero or less hides the whole picker, not only the rows.
                    hide()
                } else {

                    show()

                    val numStr = count.toString()

                    val builder = SpanTextBuilder()
                    // Builds a formatted string that contains the count, then highlights that
                    // number in bold and colour.
                    builder.format(context, R.string.fh, numStr)
                    builder.highlight(numStr)
                    builder.bold()
                    builder.color(ContextCompat.getColor(context, R.color.cx))
                    mNoSelectItem.text = builder.build()

                    // Row 0 is redrawn only while the placeholder is the row being shown there.
                    if (mAdapter.showNoSelectItem) {
                        mAdapter.notifyItemChanged(0)
                    }
                }
            }
        }

    }

    override fun setOnClickListener(l: OnClickListener?) {

        // Clicks are taken from adapter items, not from the view itself. A clicked item that isn't
        // a `SelectableItem` makes the cast throw. A `null` listener leaves a handler that does
        // nothing.
        mAdapter.onItemClickListener = object : OnGroupItemClickListener<Any?> {
            override fun onItemClick(item: Any?, position: Int) {
                val select = item as SelectableItem
                l?.onClick(this@CouponLayout)
            }
        }

    }

    /**
     * The first lookup is cached, whatever it returns.
     */
    private val mLifecycleOwner by lazy(LazyThreadSafetyMode.NONE) {
        ViewTreeLifecycleOwner.get(this)
    }

    private var mAdapter = CouponAdapter()

    //暂不选择优惠券
    private val mNoSelectItem = NoSelectItem()

    /**
     * Runs after the adapter and placeholder fields above exist, so the list starts out showing
     * only the placeholder.
     */
    init {

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = mAdapter

        mAdapter.apply {
            showNoSelectItem = true
            items = arrayListOf<SelectableItem>(mNoSelectItem)
        }

    }

    class NoSelectItem : SelectableItem {
        /**
         * Stays empty until the count observer in `bind` fills it in.
         */
        override var text: CharSequence = ""

        override val titleRes: Int?
            get() = R.string.fm

        override val iconRes: Int?
            get() = R.drawable.qo
    }
}
