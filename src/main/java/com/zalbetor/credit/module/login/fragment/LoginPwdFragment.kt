/*
 * Runs the password-login screen of the login flow. It binds LoginPwdViewModel and watches the
 * password field to toggle the submit and clear controls. On submit it sends a Login request built
 * from currMobile and the typed password, with the result written to loginResult and observed
 * through FragmentObserver. Other clicks swap in ForgetPwdFragment or smsFragment through
 * switchFragment. The password field is emptied when the fragment becomes hidden and when its view
 * state is restored.
 */
package com.zalbetor.credit.module.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.view.SafeEditText
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import androidx.lifecycle.ViewModelProvider
import app.credit.core.module.login.observer.FragmentObserver
import app.credit.core.module.login.repository.LoginRequest
import app.credit.core.module.login.viewmodel.LoginPwdViewModel
import app.credit.core.module.login.viewmodel.LoginResultCallback
import com.zalbetor.credit.net.RequestBuilder
import com.zalbetor.credit.util.ViewUtils
import app.util.InputChecker

class LoginPwdFragment : BaseLoginFragment(), View.OnClickListener {
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Calling bindViewModel with viewModel runs the lazy ViewModelProvider lookup here, so the
        // instance exists before loginResult is observed on the next line.
        bindViewModel(viewModel)
        ViewUtils.observe(viewModel.loginResult, this, FragmentObserver(this))

        ViewUtils.setClickListener(requireView().findViewById(R.id.wz) , this)

        ViewUtils.setClickListener(requireView().findViewById(R.id.wx), this)
        ViewUtils.setClickListener(requireView().findViewById(R.id.x0), this)
        ViewUtils.setClickListener(requireView().findViewById(R.id.afn), this)
        // Submit control R.id.afn is enabled only while the text has at least six characters: five
        // characters disable it, six enable it. This matches the length check in onClick.
        requireView().findViewById<TextView>(R.id.wy).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) { }
            override fun afterTextChanged(editable: Editable?) {
                val loginBt:TextView? = view?.findViewById(R.id.afn)
                val et:SafeEditText? = view?.findViewById(R.id.wy)
                if (et?.text.toString().length >= 6) {
                    loginBt?.isEnabled = true
                } else {
                    loginBt?.isEnabled = false
                }
            }
        })
        // A second watcher on the same field shows the clear control R.id.wx when any text is
        // present and sets it to GONE when the field is empty.
        requireView().findViewById<TextView>(R.id.wy).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) { }
            override fun afterTextChanged(editable: Editable?) {
                val clearBt:AppCompatImageView? = view?.findViewById(R.id.wx)
                val et:SafeEditText?  = view?.findViewById(R.id.wy)
                if (et?.text.toString().length >0) {
                    clearBt?.visibility  = View.VISIBLE
                } else {
                    clearBt?.visibility  = View.GONE
                }
            }
        })
    }

    override val contentLayoutRes: Int
        get() = R.layout.e1

    override val targetView: View
        get() = requireView().findViewById(R.id.afn)

    override val titleRes: Int
        get() = defaultTitleRes

    /**
     * The lazy delegate creates the ViewModel on first access, scoped to this fragment and built
     * with the factory from getViewModelFactory.
     */
    val viewModel: LoginPwdViewModel by lazy {
        ViewModelProvider(this, getViewModelFactory()).get(LoginPwdViewModel::class.java)
    }

    override fun getPageNumber(): String {
        return "1005"
    }

    override fun getEntryEvent(): String {
        return "1005-1"
    }

    override fun getStayEvent(): String {
        return "1005-3"
    }

    override fun getBackEvent(): String {
        return "1005-2"
    }

    /**
     * Dispatches on the clicked view's id; a null view is ignored.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.wz -> {
                trackEvent("1005-7")
                hideSoftInput()
                //切换到忘记密码页
                switchFragment(
                    Fragment.instantiate(
                        getSupportContext(),
                        ForgetPwdFragment::class.java.name,
                        null
                    ) as ForgetPwdFragment
                )
            }
            R.id.x0 -> {
                //切换到短信登录页面
                switchFragment(smsFragment)
            }
            R.id.wx -> {
                // Setting the text to empty fires both watchers, which disable submit and hide
                // this clear control.
                val pwd:SafeEditText =requireView().findViewById(R.id.wy)
                pwd?.setText("")
            }
            R.id.afn -> {
                val psw: SafeEditText  =requireView().findViewById(R.id.wy)
                // A password shorter than six characters stops here with a toast, before the event
                // is tracked or any request is built.
                if (psw.text!!.length < 6) { //密码长度验证
                    ViewUtils.showToast(R.string.nf)
                    return
                }
                trackEvent("1005-5")
                // Returns without a request once the view has been destroyed.
                if (isDestroyView) {
                    return
                }
                val mobile = currMobile
                val password = requireView().findViewById<SafeEditText>(R.id.wy)?.text.toString()
                val loginViewModel = viewModel
                // only valid input starts the password login request
                if (InputChecker.isValidMobile(mobile) && InputChecker.isValidPassword(password)) {
                    loginViewModel.showLoading()
                    val repository = loginViewModel.repository
                    // The response goes to loginResult, which initViews observes, and
                    // LoginResultCallback is handed the same viewModel. A null currMobile is
                    // passed as an empty string.
                    loginViewModel.execute(
                        loginViewModel.loginResult,
                        RequestBuilder.build(Login::class.java, LoginRequest(mobile ?: "", password, 0, repository)),
                        LoginResultCallback(loginViewModel)
                    )
                }
            }
        }
    }

    /**
     * Always returns true, so the back press counts as handled. When pop() returns false, finish()
     * is called instead.
     */
    override fun onFragmentBackPressed(): Boolean {
        trackEvent("1005-2")
        if (!pop()) { //如果其他页回不到，则关闭
            finish()
        }
        return true
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
        // The password is cleared only when the fragment is hidden; becoming visible leaves the
        // field as it is.
        if (!visible) {
            view?.findViewById<SafeEditText>(R.id.wy)?.setText("")
        }
    }

    /**
     * 用户协议点击
     */
    override fun protocolClick() {}

    /**
     * 重新回来时，触发的事件
     */
    override fun onViewStateRestored(inState: Bundle?) {
        // Clearing runs after super, so any text restored from inState is overwritten with an
        // empty string.
        super.onViewStateRestored(inState)
        view?.findViewById<SafeEditText>(R.id.wy)?.setText("")
    }
}
