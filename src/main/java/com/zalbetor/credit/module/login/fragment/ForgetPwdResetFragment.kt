/*
 * Drives the screen for setting a new password after a forgotten one, with two password fields, a
 * clear button for each and a next button. A single text watcher shows or hides both clear
 * buttons. Losing focus with text entered logs that field's event tag. Tapping next runs the
 * checks in a fixed order and then calls resetPwd, which starts the request through the view
 * model. The result is posted to resetResult, which is observed from initViews.
 */
package com.zalbetor.credit.module.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.ext.setClickListener
import com.zalbetor.credit.util.showToast
import app.module.login.PwdValidator
import app.module.login.listener.ResetPwdObserver
import app.module.login.repository.ResetPwdRequest
import app.module.login.viewmodel.PwdUpdateViewModel
import app.module.login.viewmodel.ResetPwdCallback
import com.zalbetor.credit.net.RequestBuilder
import app.util.InputChecker
import com.zalbetor.credit.bean.Login
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import kotlinx.android.synthetic.main.fragment_forget_pwd_reset.*

open class ForgetPwdResetFragment : BaseLoginFragment(), View.OnClickListener {

    // Keys are the two password fields' view ids, so any other view finds no tag.
    private val editDotMap by lazy { mapOf(Pair(R.id.reset_et_pwd1, "1007-4"), Pair(R.id.reset_et_pwd2, "1007-5")) }

    companion object {
        const val ZERO = 0
    }

    /**
     * Reports the field's event when it loses focus with text entered.
     */
    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (v == null) {
            // A null view has no id to look up, so nothing is logged.
            return@OnFocusChangeListener
        }

        // Only focus loss is reported; gaining focus returns at once.
        if (hasFocus) {
            return@OnFocusChangeListener
        }

        if (v is EditText) {
            // The tag is looked up by view id, so only the two password fields log; a missing tag
            // or empty text logs nothing.
            val tag = editDotMap[v.id]
            val text = v.text
            if (text != null && text.isNotEmpty()) {
                if (tag != null && tag.isNotEmpty()) {
                    logEvent(tag)
                }
            }
        }
    }

    // Created on first access with the base class's factory and scoped to this fragment, so
    // initViews is where it gets built.
    val resetViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PwdUpdateViewModel::class.java)
    }

    override fun protocolClick() {}

    override fun getBackEvent(): String = "1007-2"

    override val contentLayoutRes: Int = R.layout.fragment_forget_pwd_reset

    override fun getEntryEvent(): String = "1007-1"

    override fun getPageNumber(): String = "1007"

    override fun getStayEvent(): String = "1007-3"

    override val titleRes: Int = R.string.forget_pwd_reset_title

    override val targetView: View
        get() = tv_login_next

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        bindBaseViewModel(resetViewModel)
        // Bound to viewLifecycleOwner, so reset results stop arriving once the view is destroyed.
        resetViewModel.resetResult.observe(viewLifecycleOwner, ResetPwdObserver(this))
        reset_pwd_hint.isEnabled = false
        setClickListener(tv_login_next, this)
        setClickListener(reset_aiv_clear1, this)
        setClickListener(reset_aiv_clear2, this)
        // One watcher serves both fields and re-evaluates both clear buttons on every edit;
        // trimming means text of only spaces, such as "  ", keeps the button hidden.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                reset_aiv_clear1?.visibility = if (reset_et_pwd1?.text.toString().trim().isNotEmpty()) View.VISIBLE else View.GONE
                reset_aiv_clear2?.visibility = if (reset_et_pwd2?.text.toString().trim().isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        reset_et_pwd1.addTextChangedListener(watcher)
        reset_et_pwd2.addTextChangedListener(watcher)
        reset_et_pwd1.onFocusChangeListener = focusChangeListener
        reset_et_pwd2.onFocusChangeListener = focusChangeListener
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        when (v.id) {
            // Clearing the text triggers the watcher, which then hides this clear button.
            R.id.reset_aiv_clear1 -> reset_et_pwd1.setText("")
            R.id.reset_aiv_clear2 -> reset_et_pwd2.setText("")

            R.id.tv_login_next -> {
                logEvent("1007-6")
                // Moving focus to the root takes focus from the password field, which fires the
                // focus listener and logs its event before validation runs.
                reset_ll_root.isFocusableInTouchMode = true
                reset_ll_root.requestFocus()
                val originPassword = reset_et_pwd1.text.toString()
                val confirmPassword = reset_et_pwd2.text.toString()

                // The checks run in order (empty, rule or mobile match, confirm empty, mismatch),
                // and the first failure shows one toast and stops; for example, valid "abc12345"
                // with "abc12346" reaches the last check and shows pwd_not_match.
                if (originPassword.isEmpty()) {
                    showToast(R.string.pwd_empty)
                    return
                }

                // A password that contains the current mobile number is rejected even when
                // PwdValidator accepts it.
                if (!PwdValidator.isValid(originPassword) || originPassword.contains(currMobile)) {
                    showToast(R.string.pwd_invalid)
                    return
                }

                if (confirmPassword.isEmpty()) {
                    showToast(R.string.pwd_confirm_empty)
                    return
                }

                if (originPassword != confirmPassword) {
                    showToast(R.string.pwd_not_match)
                    return
                }

                resetPwd(originPassword)
            }
        }
    }

    override fun onFragmentBackPressed(): Boolean {
        logEvent("1007-2")
        pop()
        return true
    }

    // Open so a subclass can change how the request is made; if either InputChecker test fails, no
    // loading is shown and no request is sent.
    open fun resetPwd(pwd: String) {
        val vm = resetViewModel
        val mobile = currMobile
        if (InputChecker.isMobileLegal(mobile) && InputChecker.isPwdLegal(pwd)) {
            vm.showLoading()
            val data = vm.resetResult
            val param = ResetPwdRequest(mobile, pwd, vm.repository)
            // The outcome goes into resetResult, which the observer registered in initViews
            // handles.
            vm.launchRequest(data, RequestBuilder.create(Login::class.java, param), ResetPwdCallback(vm))
        }
    }
}
