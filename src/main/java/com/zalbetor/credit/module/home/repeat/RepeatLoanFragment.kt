/*
 * Drives the home screen for a repeat loan. It supplies the product-choice layout and binds
 * ChooseProductLayout to this fragment. It also shows a notice banner from the notice result,
 * which opens NoticeDetailActivity when tapped. Notices of type 3 are requested when the view is
 * created and on each refresh. After an order is created, the user is sent either to identity
 * entry or into UserSession.open.
 */
package com.zalbetor.credit.module.home.repeat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.NoticeInfo
import com.zalbetor.credit.module.home.BaseFirstLoanViewFragment
import com.zalbetor.credit.module.home.MainActivity
import com.zalbetor.credit.module.home.notice.NoticeDetailActivity
import com.zalbetor.credit.module.repeat.IdentityInfoActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.user.UserSession
import app.widget.util.DensityUtils

class RepeatLoanFragment : BaseFirstLoanViewFragment() {
    override fun getChooseProductLayoutRes(): Int =R.layout.hr
    override fun setViewModel() {
        //初始化数据
        var mChooseProductLayout: ChooseProductLayout =
            requireView().findViewById<ChooseProductLayout>(R.id.il)
        mChooseProductLayout.bind(this)
    }

    override fun dealNoticeResult(info: NoticeInfo?) {
        super.dealNoticeResult(info)
        // Visibility first follows whether a notice is present; when there is one, it is set again
        // below so that the banner and the qn view are not shown together.
        requireView().findViewById<View>(R.id.qf).isVisible =
            info?.info != null
        info?.info?.apply {
            val noticeView =
                requireView().findViewById<View>(R.id.qf)
            val marqueeView = requireView().findViewById<View>(R.id.qn)
            noticeView.isVisible = !marqueeView.isVisible
            // qf is the same view as noticeView; a TextView must be selected before marquee
            // ellipsizing will scroll its title.
            requireView().findViewById<AppCompatTextView>(R.id.qf).apply {
                text = title
                isSelected = true
            }
            ViewUtils.onClick(noticeView) {
                // The tap does nothing once the fragment is detached and has no context.
                context?.let { context ->
                    val intent = Intent(context, NoticeDetailActivity::class.java)
                    // The notice fields travel as extras under these keys, so NoticeDetailActivity
                    // has to read the same names.
                    intent.putExtra("title", title)
                    intent.putExtra("type", type)
                    intent.putExtra("content", content)
                    intent.putExtra("start_tm", start_tm)
                    intent.putExtra("end_tm", end_tm)
                    ViewUtils.openActivity(context, NoticeDetailActivity::class.java, intent)
                }
            }
        }
    }

    override fun createOrderSuccess(accountInfo: AccountInfo) {
        // Identity entry opens when identity_info is null (a null account_profile also gives null
        // here) or the identity is overdue. Otherwise the session opens from the main activity,
        // and nothing happens if no activity is attached.
        accountInfo.account_profile?.identity_info.let {
            if (it == null || it.isOverdue) {
                ViewUtils.openActivity(supportContext, IdentityInfoActivity::class.java, null)
            } else {
                (currentActivity as MainActivity?)?.let { activity ->
                    UserSession.open(activity, accountInfo)
                }
            }
        }
    }

    override fun changeProcessHint() {
        super.changeProcessHint()
        // Runs after the base hint update. When qn is visible, qf is hidden.
        if (requireView().findViewById<View>(R.id.qn).isVisible) {
            requireView().findViewById<View>(R.id.qf).isVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests notices of type 3; onRefresh asks for the same type again.
        noticeViewModel.load(3)
    }

    override fun onRefresh() {
        super.onRefresh()
        noticeViewModel.load(3)
    }
}
