/*
 * Lets the user choose a password and either submit it or skip to the main screen. A text watcher
 * on the o9 field shows the a2h clear icon while the field has text, and enables adj once the text
 * has at least eight characters. Clicking adj checks the password with PwdValidator and against
 * currMobile. If both checks pass, the view model sends a request built from
 * PwdSettingRequestFactory and puts the reply in setPwdResult, which LoginStateObserver watches.
 * The afo skip path and the back press both post AppEvent("login") on the EventBus and close the
 * page. Only the skip path also opens MainActivity.
 */
package com.zalbetor.credit.module.login.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.module.home.MainActivity
import com.zalbetor.credit.view.PwdHintView
import com.zalbetor.credit.view.SafeEditText
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import common.app.core.bus.EventBus
import app.shared.core.module.event.AppEvent
import app.module.login.PwdValidator
import app.shared.core.module.login.data.PwdSettingRequestFactory
import app.shared.core.module.login.listener.LoginStateObserver
import app.shared.core.module.login.listener.PwdFocusListener
import app.shared.core.module.login.viewmodel.PwdSettingCallback
import app.shared.core.module.login.viewmodel.PwdSettingViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalbetor.credit.net.RequestBuilder
import app.ext.setClickListener
import com.zalbetor.credit.util.showToast
import app.credit.core.util.startActivity

/**
 * 设置密码页面
 */
class PwdSettingFragment : BaseLoginFragment(), View.OnClickListener {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Created on first access through viewModelFactory and scoped to this fragment, so initViews
     * and onClick share one PwdSettingViewModel.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PwdSettingViewModel::class.java)
    }

    /**
     * Returns the same view that onClick treats as the submit button.
     */
    override val targetView: View get() = requireView().findViewById(R.id.adj)

    override val contentLayoutRes: Int get() = R.layout.e7

    override val titleRes: Int get() = defaultTitleRes

    override fun initViews(v: View, savedInstanceState: Bundle?) {
        val pwdHintView = requireView().findViewById<PwdHintView>(R.id.a2j)
        pwdHintView.isEnabled = true
        val scroller = requireView().findViewById<View>(R.id.afo)
        // The afo, adj and a2h views all go to onClick below, which picks the branch by view id.
        scroller.setClickListener(this)
        requireView().findViewById<View>(R.id.adj).setClickListener(this)
        requireView().findViewById<View>(R.id.a2h).setClickListener(this)
        val etPassword: TextView = requireView().findViewById(R.id.o9)
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                view?.findViewById<AppCompatImageView>(R.id.a2h)?.apply {
                    // Despite its name, length holds the whole input text, so the clear icon shows
                    // only while the field is non-empty.
                    val length = view?.findViewById<SafeEditText>(R.id.o9)?.text.toString()
                    visibility = if ((length.isNotEmpty())) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                view?.findViewById<TextView>(R.id.adj)?.apply {
                    val length = view?.findViewById<SafeEditText>(R.id.o9)?.text.toString().length
                    // A length of seven leaves adj disabled and a length of eight enables it;
                    // onClick checks the same minimum again before sending.
                    isEnabled = length > 7
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        collectErrorMsg(viewModel)

        // Replies that the onClick request posts to setPwdResult reach LoginStateObserver while
        // this fragment's lifecycle is active.
        viewModel.setPwdResult.observe(this, LoginStateObserver(this))
        requireView().findViewById<SafeEditText>(R.id.o9).onFocusChangeListener =
            PwdFocusListener(this)
    }

    override fun getPageNumber(): String = "1004"

    override fun getEntryEvent(): String = "1004-1"

    override fun getBackEvent(): String = "1004-2"

    override fun getStayEvent(): String = "1004-3"

    /**
     * Uses the same bus post and finish as the afo skip path but does not open MainActivity;
     * returning true marks the press as handled.
     */
    override fun onFragmentBackPressed(): Boolean {
        trackEvent("1004-2")
        EventBus.of(AppEvent::class.java).post(AppEvent("login"))
        finish()
        return true
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.adj -> {
                // Focus is cleared first, so the field's PwdFocusListener learns that focus was
                // lost before the checks run.
                requireView().findViewById<SafeEditText>(R.id.o9).clearFocus()
                trackEvent("1004-5")
                val password: String =
                    requireView().findViewById<SafeEditText>(R.id.o9).text.toString()
                // The checks run in order and stop at the first failure: length, then
                // PwdValidator, then the mobile test; the last two show the same toast.
                if (password.length < 8) {
                    showToast(R.string.nk)
                    return
                }

                val pwdValid = PwdValidator.isValid(password)
                if (pwdValid.not()) {
                    showToast(R.string.a1e)
                    return
                }

                // the password must not match the current mobile number
                val matchesMobile: Boolean = password.contains(currMobile, false)
                // With ignoreCase false this is a case-sensitive substring test, so a password
                // made of the number plus two letters is also rejected.
                if (matchesMobile) {
                    showToast(R.string.a1e)
                    return
                }

                // Inside apply, setPwdResult and repository belong to the view model, and
                // PwdSettingCallback receives the view model itself.
                viewModel.apply {
                    showLoading()
                    request(
                        setPwdResult,
                        RequestBuilder.build(
                            ResultServerTime::class.java,
                            PwdSettingRequestFactory(password, repository)
                        ),
                        PwdSettingCallback(this)
                    )
                }
            }
            R.id.a2h -> {
                // Emptying the field fires afterTextChanged, which hides this icon and disables
                // adj again.
                requireView().findViewById<SafeEditText>(R.id.o9).setText("")
            }
            R.id.afo -> {
                trackEvent("1004-7")
                EventBus.of(AppEvent::class.java).post(AppEvent("login"))
                // MainActivity starts with refresh set to true and login set to false; this page
                // closes afterwards.
                val context = supportContext
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("refresh", true)
                intent.putExtra("login", false)
                context.startActivity(MainActivity::class.java, intent)
                finish()
            }
        }
    }

    override fun protocolClick() {
        trackEvent("1004-8")
    }
}
