/*
 * Runs the first-loan home screen: it loads products and notices, shows each product as a tappable
 * chip in a FlowLayout, and passes the chosen product to the shared view model. After an order is
 * created, the result either goes on to order confirmation, redirects through UserSession, or
 * switches the parent HomeFragment to a status page. Observers set up in setViewModel handle the
 * product list, the confirmation result and invalid-order prompts. The selected chip is held in
 * selectedProductView, which updateProductInfo resets before rebuilding the chips and
 * selectProductView then sets.
 */
package com.zalbetor.credit.module.home.first

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.NoticeInfo
import com.zalbetor.credit.bean.rspbean.ProductInfor
import com.zalbetor.credit.bean.rspbean.ResultOrderConfirm
import com.zalbetor.credit.module.home.BaseFirstLoanViewFragment
import com.zalbetor.credit.module.home.HomeFragment
import com.zalbetor.credit.module.home.MainActivity
import com.zalbetor.credit.module.home.notice.NoticeDetailActivity
import com.zalbetor.credit.view.FlowLayout
import com.zalbetor.credit.view.MarqueeView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import common.app.core.bus.EventBus as AppEventBus
import androidx.lifecycle.ViewModelProvider
import lib.app.base.dialog.CallbackClickListener
import app.loan.core.module.widget.ConfirmClickListener
import lib.app.base.dialog.ContinueDialog
import lib.app.base.dialog.UpdateDialog
import lib.app.base.module.home.first.LoginRequiredEvent
import lib.app.base.module.home.first.MarqueeViewModel
import lib.app.base.module.home.first.ProductClickListener
import lib.app.base.module.home.first.UpdateClickHandler
import app.credit.core.module.process.order.OrderViewModel
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.util.formatMoney
import lib.app.base.util.observeChanges
import lib.app.base.util.openActivity
import lib.app.base.util.setClickAction
import app.ext.setClickListener
import app.credit.main.util.showDialog
import app.common.base.prefs.SharedPrefs
import com.common.ext.show
import kotlin.random.Random

open class FirstLoanFragment: BaseFirstLoanViewFragment() {

    /**
     * The chip currently highlighted. selectProductView uses it to clear the old highlight, and it
     * is null after updateProductInfo clears it.
     */
    var selectedProductView: View? = null

    /**
     * Built lazily on first use, scoped to this fragment through viewModelFactory; onViewCreated
     * registers it with the base fragment.
     */
    val orderViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(OrderViewModel::class.java)
    }

    private val marqueeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MarqueeViewModel::class.java)
    }

    /**
     * Called on every setViewModel pass and again when invalid order info marks the fill-in as in
     * progress.
     */
    override fun changeProcessHint() {
        val view = requireView().findViewById<View>(R.id.qn)
        view.show()
    }

    /**
     * One listener instance is shared by every product chip that addProductView inflates.
     */
    val productClickListener = ProductClickListener(this)

    /**
     * Step code 1110 goes straight to confirmOrder, whose result arrives in the orderConfirmResult
     * observer. Otherwise a classify of 0 redirects through the host MainActivity. Any other value
     * switches the parent's status fragment, and nothing happens if the parent is not a
     * HomeFragment.
     */
    override fun createOrderSuccess(accountInfo: AccountInfo) {
        if (accountInfo.currentStepCode == 1110) {
            orderViewModel.confirmOrder()
        } else {
            val orderClassify = accountInfo.user_order_classify
            if (orderClassify == 0
            ) {
                val activity = currentActivity as MainActivity?
                activity?.let {
                    UserSession.redirect(it, accountInfo)
                }
            } else {
                val homeFragment = parentFragment as? HomeFragment
                homeFragment?.switchStatusFragment(orderClassify)
            }
        }
    }

    override fun dealNoticeResult(info: NoticeInfo?) {
        super.dealNoticeResult(info)
        // The banner is shown only when the notice carries info; when hidden, no new click action
        // is set below.
        requireView().findViewById<View>(R.id.qf).visibility = if (info?.info != null) View.VISIBLE else View.GONE
        info?.info?.let { notice ->
            requireView().findViewById<AppCompatTextView>(R.id.qf).text = notice.title
            // Selecting the TextView is what lets a marquee-ellipsized text start scrolling.
            requireView().findViewById<AppCompatTextView>(R.id.qf).isSelected = true
            requireView().findViewById<View>(R.id.qf).setClickAction {
                // If the fragment is detached, context is null and the tap does nothing.
                context?.let {
                    val intent = Intent(it, NoticeDetailActivity::class.java)
                    intent.putExtra("title", notice.title)
                    intent.putExtra("type", notice.type)
                    intent.putExtra("content", notice.content)
                    intent.putExtra("start_tm", notice.start_tm)
                    intent.putExtra("end_tm", notice.end_tm)
                    it.openActivity(NoticeDetailActivity::class.java, intent)
                }
            }
        }
    }

    fun addProductView(layout: FlowLayout, product: ProductInfor) {
        val childView = View.inflate(layout.context, R.layout.gz, null)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        childView?.setClickListener(productClickListener)
        // The product is stored as the tag so selectProductView can read it back from the view
        // alone.
        childView?.tag = product
        childView?.findViewById<TextView>(R.id.ada)?.text = getString(R.string.gh, product.max_period.toString())
        layout.addView(childView, layoutParams)
    }

    /**
     * Ignores null, the already-selected view, and a view whose tag is not a ProductInfor; in that
     * last case the previous selection stays. Both the chip and its label are toggled so both
     * render their selected state.
     */
    fun selectProductView(view: View?) {
        if (view == null) return
        if (view == selectedProductView) return  // 已经选中，直接返回
        val product = view.tag as? ProductInfor ?: return
        selectedProductView?.isSelected = false
        selectedProductView?.findViewById<TextView>(R.id.ada)?.isSelected = false
        selectedProductView = view
        selectedProductView?.isSelected = true
        selectedProductView?.findViewById<TextView>(R.id.ada)?.isSelected = true
        viewModel.selectProduct(product)
    }

    /**
     * Repeats the same loads as onViewCreated, with notice type 2.
     */
    override fun onRefresh() {
        super.onRefresh()
        viewModel.loadProducts()
        noticeViewModel.loadNotices(2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerViewModel(orderViewModel)
        getView()?.findViewById<LinearLayout>(R.id.w8)?.show()
        viewModel.loadProducts()
        noticeViewModel.loadNotices(2)

        AppEventBus.of(LoginRequiredEvent::class.java).observeChanges(this) {
            // The bus keeps its last value: taken once, so a home created later does not order again.
            AppEventBus.get(LoginRequiredEvent::class.java).value = null
            createOrder()
        }

        // The flag is set to 1 by the invalidOrderInfo observer when isPvInvalid is true, and it
        // is not cleared here. A missing section counts as not submitted, so any one of the four
        // being absent or unsubmitted brings up the ContinueDialog, whose button calls
        // createOrder.
        if (SharedPrefs.getInt("key_fill_in_progress", 0) > 0) {
            val accountInfo = UserSession.currentLogin().account_profile
            if (accountInfo != null) {
                val workSubmitted = accountInfo.work_info?.isSubmitted ?: false
                val contactSubmitted = accountInfo.contact_info?.isSubmitted ?: false
                val baseSubmitted = accountInfo.base_info?.isSubmitted ?: false
                val identitySubmitted = accountInfo.identity_info?.isSubmitted ?: false
                if (!workSubmitted || !contactSubmitted || !baseSubmitted || !identitySubmitted) {
                    baseActivity?.let { ctx ->
                        val dialog = ContinueDialog(ctx)
                        val tvContinue: TextView = dialog.findViewById(R.id.abc)
                        tvContinue.setClickAction(CallbackClickListener({ createOrder() }, dialog))
                        ctx.showDialog(dialog)
                    }
                }
            }
        }
    }

    override fun setViewModel() {
        // Every emission rebuilds all product chips from scratch.
        viewModel.productsLiveData.observeChanges(viewLifecycleOwner) { products ->
            updateProductInfo(products)
        }
        orderViewModel.orderConfirmResult.observeChanges(viewLifecycleOwner) {
            // A success with a non-failed confirmation refreshes account info, and a failed one
            // redirects. Null data does nothing, and a failure shows the error message.
            if (it.isSuccess) {
                val accountInfo = it.data as ResultOrderConfirm?
                if (accountInfo != null && !accountInfo.isConfirmFailed) {
                    refreshAccountInfo()
                } else if (accountInfo != null) {
                    val activity = currentActivity as MainActivity?
                    activity?.let {
                        UserSession.redirect(it, accountInfo)
                    }
                }
            } else {
                it.showErrorMsg()
            }
        }
        viewModel.invalidOrderInfo.observeChanges(viewLifecycleOwner) {
            // The update dialog appears only when isShowUpdate is true; isPvInvalid additionally
            // records the in-progress flag and shows the hint view.
            if (it.isShowUpdate) {
                if (it.isPvInvalid) {
                    SharedPrefs.putInt("key_fill_in_progress", 1)
                    changeProcessHint()
                }
                val dialog = UpdateDialog(supportContext)
                val hintInfo = it.hintInfo
                dialog.findViewById<TextView>(R.id.aeu).text = hintInfo
                dialog.findViewById<TextView>(R.id.aiv).setClickAction(
                    ConfirmClickListener(UpdateClickHandler(this, it), dialog)
                )
                baseActivity?.showDialog(dialog)
            }
        }
        changeProcessHint()
        // The same qn view shown by changeProcessHint is set up as a plain type-2 marquee with no
        // drawables, margins, padding, background or click handler.
        requireView().findViewById<MarqueeView>(R.id.qn).let {
            // 初始化跑马灯控件
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            val lp =
                it.layoutParams as? ViewGroup.MarginLayoutParams
            lp?.let { params ->
                params.leftMargin = 0
                params.rightMargin = 0
                it.layoutParams = params
            }
            it.setOnClickListener(null)
            it.setType(2)
            it.setPadding(0, 0, 0, 0)
            it.setBackgroundResource(0)
            // 生成随机的跑马灯文案（号码与金额）
            val list = ArrayList<Pair<String, String>>()
            val builder = StringBuilder()
            // Builds 51 entries. Each masked number is two values from 10 to 99, e.g. "37**82".
            // The amount is nextInt(4, 200) times 100, so 400 to 19900; a draw of 25 gives 2500,
            // which is formatted and prefixed with "$".
            repeat(51) {
                builder.append(Random.nextInt(10, 100))
                builder.append("**")
                builder.append(Random.nextInt(10, 100))
                val amount = "\$" + (Random.nextInt(4, 200) * 100).toString().formatMoney()
                val text = marqueeViewModel.context.resources.getString(R.string.jn, amount, builder.toString())
                list.add(Pair(text, amount))
                // Clearing the builder keeps each entry's number from running on into the next.
                builder.clear()
            }
            it.setData(list)
            it.startMarquee()
        }
    }

    /**
     * Clearing selectedProductView first means selectProductView will not skip the new first chip
     * as already selected. A non-empty list always ends with its first product selected and passed
     * to the view model. An empty list leaves nothing selected and the view model is not called.
     */
    open fun updateProductInfo(productInfos: List<ProductInfor>) {
        // 先清空选择信息
        selectedProductView = null
        view?.findViewById<FlowLayout>(R.id.oz)?.removeAllViews()
        for (index  in productInfos.indices) {
            addProductView(requireView().findViewById<FlowLayout>(R.id.oz), productInfos[index])
        }
        if (requireView().findViewById<FlowLayout>(R.id.oz).childCount > 0) {
            selectProductView(view?.findViewById<FlowLayout>(R.id.oz)?.getChildAt(0))
        }
    }

    /**
     * The base fragment uses this layout for the product chooser.
     */
    override fun getChooseProductLayoutRes(): Int {
        return R.layout.gm
    }

    companion object {
        const val DEFAULT_INDEX2 = 0
    }
}
