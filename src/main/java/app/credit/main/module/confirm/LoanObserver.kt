package app.credit.main.module.confirm

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.common.module.account.auth.LoginViewModel
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.bean.rspbean.PwdExistInfo
import com.zalbetor.credit.module.home.first.HomeNormalFragment
import com.zalbetor.credit.module.login.LoginActivity
import com.zalbetor.credit.user.UserSession

/**
 * The check of the number typed on the plain home (R.id.o4): the number is kept and the sign-in opens on the
 * password page when the user has a password, else on the code page.
 */
class LoanObserver private constructor(private val onValue: (Any?) -> Unit) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    constructor(fragment: HomeNormalFragment) : this({ checked(fragment, it as BaseResponse<PwdExistInfo>?) })

    /** The coupons offered for the order screen's order: its coupon layout counts them and keeps a choice only among them. */
    @Suppress("UNCHECKED_CAST")
    constructor(activity: com.zalbetor.credit.module.confirm.ConfirmOrderActivity) : this({ activity.keepOfferedCoupon(it as List<CouponActiveInfo>?) })

    override fun onChanged(value: Any?) = onValue(value)

    private companion object {
        fun checked(fragment: HomeNormalFragment, response: BaseResponse<PwdExistInfo>?) {
            val info = response?.data
            if (response == null || !response.isSuccess || info == null) {
                response?.showErrorMsg()
                return
            }
            val context = fragment.context ?: return
            val mobile = fragment.view?.findViewById<TextView>(R.id.o4)?.text?.toString() ?: return
            UserSession.saveMobile(mobile)
            // the code page names the number from the login pages' shared loginInfo
            ViewModelProvider(fragment, fragment.viewModelFactory).get(LoginViewModel::class.java).loginInfo.apply {
                this.mobile = mobile
                status = if (info.mobile_exist) 1 else 0
            }
            val type = if (info.password_exist) LoginActivity.TYPE_PWD else LoginActivity.TYPE_SMS
            context.startActivity(Intent(context, LoginActivity::class.java).putExtra(LoginActivity.EXTRA_TYPE, type))
        }
    }
}
