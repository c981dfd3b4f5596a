/*
 * Shows the profile menu screen: five rows each open MyProfileDetailActivity with a section index,
 * and a sixth row logs the user out after confirmation. onCreate lays out the screen, styles the
 * toolbar and status bar, decorates each row with icons, and routes all six rows to onClick.
 * onClick either passes an index through openDetailFragment or builds a confirm dialog whose
 * confirm action sends the logout request. The only shared state is the lazily created
 * ProfileViewModel, whose repository feeds the logout request.
 */
package com.zalbetor.credit.module.mine

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.loan.core.module.profile.repository.LogoutRequest
import app.loan.core.module.profile.viewmodel.ProfileViewModel
import app.loan.core.module.widget.CancelClickListener
import app.loan.core.module.widget.ConfirmClickListener
import app.credit.core.dialog.ConfirmDialog
import app.loan.core.module.widget.LogoutCallback
import com.zalbetor.credit.net.RequestBuilder
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

class MyProfileActivity : BaseActivity(), View.OnClickListener {
    /**
     * Lazy, so the ViewModel is only obtained on first use, which happens when logout is
     * confirmed; viewModelFactory is expected to be supplied by BaseActivity.
     */
    private val profileViewModel by lazy { androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(ProfileViewModel::class.java) }

    /**
     * The index goes under MyProfileDetailActivity.JUMP_TO_FRAGMENT, which that activity reads in
     * showFragment; a value outside 1 to 5 makes it finish immediately.
     */
    fun openDetailFragment(showIndex: Int) {
        val mIntent = Intent(this, MyProfileDetailActivity::class.java)
        mIntent.putExtra(MyProfileDetailActivity.JUMP_TO_FRAGMENT, showIndex)
        mIntent.setClass(this, MyProfileDetailActivity::class.java)
        ViewUtils.launchActivity(this, MyProfileDetailActivity::class.java, mIntent)
    }

    override fun onClick(v: View?) {
        // A null view is ignored instead of throwing on v.id.
        v ?: return
        when (v.id) {
            // 工作信息
            R.id.akg -> openDetailFragment(MyProfileDetailActivity.WORK_INFO_FRAGMENT)
            // 联系信息
            R.id.k5 -> openDetailFragment(MyProfileDetailActivity.CONTACT_INFO_FRAGMENT)
            // 基本信息
            R.id.a1j -> openDetailFragment(MyProfileDetailActivity.BASE_INFO_FRAGMENT)
            // 身份信息
            R.id.a1k -> openDetailFragment(MyProfileDetailActivity.IDENTITY_INFO_FRAGMENT)
            //银行卡信息
            R.id.a1i -> openDetailFragment(MyProfileDetailActivity.BANKCARD_INFO_FRAGMENT)
            //退出登录
            R.id.a2d -> {
                // A new dialog is built on every click of the logout row, so no state is carried
                // between attempts.
                val dialog = ConfirmDialog(this)
                val confirmListener = object : ConfirmDialog.ConfirmListener {
                    override fun onConfirm() {
                        // The loading indicator is shown before the request so the user sees
                        // progress while the logout call runs.
                        showLoading(false)
                        // The logout request is built from the ViewModel's repository and typed as
                        // ResultServerTime, and its result is handed to a LogoutCallback bound to
                        // this activity.
                        ViewUtils.observe(RequestBuilder.build(ResultServerTime::class.java, LogoutRequest(profileViewModel.repository)),
                                this@MyProfileActivity, LogoutCallback(this@MyProfileActivity))
                    }

                    // Cancel does nothing here; closing the dialog is left to the listener
                    // objects, which are also given the dialog.
                    override fun cancel() {
                    }
                }
                // Both buttons are looked up inside the dialog's own view and wrap the same
                // listener, so confirm and cancel share one object.
                dialog.findViewById<TextView>(R.id.k0).setOnClickListener(ConfirmClickListener(confirmListener, dialog))
                dialog.findViewById<TextView>(R.id.gn).setOnClickListener(CancelClickListener(confirmListener, dialog))
                dialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.an)

        val toolbar = findViewById<Toolbar>(R.id.a33)
        ViewUtils.setupToolbar(this, toolbar, R.color.pf, R.color.aq)

        // status bar colour, with dark status bar icons where supported
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older versions get the
        // stable layout flag alone and keep light icons.
        val uiFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                else View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // The translucent flags are cleared and this flag is added because statusBarColor below
        // has no visible effect without drawing the system bar background.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = uiFlags
        window.statusBarColor = ContextCompat.getColor(this, R.color.aq)

        // 工作信息
        val workInfo = findViewById<TextView>(R.id.akg)
        // Each row gets its own left icon, while all five rows share drawable ji on the right; the
        // top and bottom slots stay empty.
        workInfo.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.kd),
                null, AppCompatResources.getDrawable(this, R.drawable.ji), null)

        // 联系信息
        val contactInfo = findViewById<TextView>(R.id.k5)
        contactInfo.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.jy),
                null, AppCompatResources.getDrawable(this, R.drawable.ji), null)

        // 基本信息
        val basicInfo = findViewById<TextView>(R.id.a1j)
        basicInfo.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.ke),
                null, AppCompatResources.getDrawable(this, R.drawable.ji), null)

        // 身份信息
        val identityInfo = findViewById<TextView>(R.id.a1k)
        identityInfo.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.cx),
                null, AppCompatResources.getDrawable(this, R.drawable.ji), null)

        // 银行卡信息
        val cardInfo = findViewById<TextView>(R.id.a1i)
        cardInfo.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.j7),
                null, AppCompatResources.getDrawable(this, R.drawable.ji), null)

        // These six views are the only ones routed to onClick, so their ids must match the
        // branches there.
        ViewUtils.setClickListener(workInfo, this)
        ViewUtils.setClickListener(contactInfo, this)
        ViewUtils.setClickListener(basicInfo, this)
        ViewUtils.setClickListener(identityInfo, this)
        ViewUtils.setClickListener(cardInfo, this)
        ViewUtils.setClickListener(findViewById<TextView>(R.id.a2d), this)
    }

}
