/*
 * Drives the mobile number entry step of login. Next is enabled only while the field holds at
 * least 10 characters. On tap, the number's format is checked, it is saved to UserSession and
 * checkMobile is requested. The result reaches LoginMobileObserver. When the fragment becomes
 * visible again, the field is refilled from currMobile.
 */
package com.zalbetor.credit.module.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.zalbetor.credit.ext.isTextEmpty
import com.zalbetor.credit.util.observeData
import app.ext.setClickListener
import app.module.login.listener.LoginMobileObserver
import app.module.login.listener.MobileFocusListener
import app.core.common.module.account.auth.LoginViewModel
import app.util.InputChecker
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.utils.ViewStateUtils
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragment : BaseLoginFragment(), View.OnClickListener {

    companion object {
        const val DEFAULT_ZERO = 0
    }

    // Uses the base class's default title instead of a page-specific one.
    override val titleRes: Int
        get() = defaultTitleRes

    override fun getPageNumber(): String = "1002"

    override val contentLayoutRes: Int = R.layout.fragment_login

    override fun getEntryEvent(): String = "1002-1"

    override fun getBackEvent(): String = "1002-2"

    override fun protocolClick() {
        logEvent("1002-6")
    }

    override val targetView: View
        get() = tv_login_next

    val loginViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        bindBaseViewModel(loginViewModel)
        // Tied to the view lifecycle, so check results stop once the view is destroyed.
        observeData(loginViewModel.mobileCheckResult, viewLifecycleOwner, LoginMobileObserver(this))
        this.login_et_mobile?.requestFocus()
        setClickListener(tv_login_next, this)
        setClickListener(aiv_clear, this)
        login_et_mobile?.let { ViewStateUtils.bindEditText(it) }
        login_et_mobile?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Once isFinish is set, edits no longer update the error, the clear button or the
                // next button.
                if (isFinish) {
                    return
                }

                // Undoes the error text and selected state that a failed check in onClick sets.
                this@LoginFragment.login_til_mobile.error = ""
                this@LoginFragment.login_et_mobile.isSelected = false
                aiv_clear.visibility = if (isTextEmpty(s?.toString())) View.GONE else View.VISIBLE
                // For example, 9 characters leave next disabled and 10 enable it.
                tv_login_next.isEnabled = isPhoneLengthValid()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        login_et_mobile?.onFocusChangeListener = MobileFocusListener(this)

        // Sets the starting state, because the watcher only runs after a change.
        tv_login_next.isEnabled = isPhoneLengthValid()
    }

    fun isPhoneLengthValid(): Boolean {
        // A missing field or text counts as length 0, so next stays disabled.
        return (login_et_mobile?.text?.length ?: DEFAULT_ZERO) >= 10
    }

    private val pwdFragment by lazy(LazyThreadSafetyMode.NONE, ::LoginPwdFragment)

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        when (v.id) {
            R.id.aiv_clear -> this.login_et_mobile.setText("")
            R.id.tv_login_next -> {

                // Guards a tap that arrives while the length is short; no event is logged in that
                // case.
                if (!isPhoneLengthValid()) {
                    return
                }
                this.login_et_mobile.clearFocus()
                logEvent("1002-4")
                val mobile = this.login_et_mobile.text.toString()

                // The length test counts characters only; the format is decided here.
                val valid = InputChecker.isMobileValid(mobile)

                if (!valid) {
                    // Marks the field as selected and shows the error; the watcher clears both on
                    // the next edit.
                    this.login_et_mobile.isSelected = true
                    this.login_til_mobile.error = getString(R.string.login_mobile_invalid)
                    return
                }

                // The number is stored before the check request is sent.
                UserSession.saveMobile(mobile)
                logEvent("1002-5")
                loginViewModel.checkMobile(mobile)
            }
        }
    }

    override fun onFragmentBackPressed(): Boolean {
        return super.onFragmentBackPressed()
    }

    override fun onFragmentVisibilityChanged(isVisible: Boolean) {
        super.onFragmentVisibilityChanged(isVisible)
        val mobile: String = this.currMobile
        // Only rewrites the field when it differs, since setText fires the watcher, which clears
        // the error and recomputes the buttons.
        if (isVisible && mobile != this.login_et_mobile.text.toString()) {
            this.login_et_mobile.setText(mobile)
        }
    }
}
