/*
 * Collects a Facebook user name, home page URL and one identifier, which is either a phone number
 * or an ID depending on the chosen login method, and sends them through FbInfoViewModel. When the
 * view is created it wires listeners, starts on the phone method, observes the view model's result
 * with FbInfoObserver and at once sends a type 1 request. A click on the submit button validates
 * the identifier and then sends a type 2 request. The loginType field is the shared state that
 * decides which identifier field is shown, read, validated and submitted. Every text change
 * re-runs checkBtnStatus, so the submit button is enabled only while all three relevant fields are
 * non-empty.
 */
package com.zalbetor.credit.module.additional.fragment

import com.account.bind.event.model.BindEvent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.zalbetor.credit.bean.rspbean.FacebookInfo
import com.zalbetor.credit.popwindow.MessageListPopWindow
import com.zalbetor.credit.view.BaseInfoView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.util.InputChecker
import com.zalbetor.credit.utils.ViewStateUtils
import loan.credit.app.module.additional.listener.FbInfoObserver
import loan.credit.app.module.additional.repository.FbInfoRequest
import loan.credit.app.module.additional.viewmodel.FbInfoResultCallback
import loan.credit.app.module.additional.viewmodel.FbInfoViewModel
import com.zalbetor.credit.net.RequestBuilder
import com.zalbetor.credit.util.ViewUtils

class FBInfoFragment : BaseFragment(), View.OnClickListener, MessageListPopWindow.PopItemSelectListener {

    /**
     * Built on first access instead of at construction.
     */
    private val popWindow by lazy {
        MessageListPopWindow(supportContext)
    }

    /**
     * Read from the application context when the fragment is constructed. Entry 0 is the phone
     * option, which is why onViewCreated uses fbPhoneType - 1 and onItemCallback maps position p
     * to type p + 1.
     */
    private val verifyTypes: Array<String> =
        LoanApplication.getAppContext().resources.getStringArray(R.array.l)

    /**
     * These codes are the values of fb_login_method and of the type derived from the list
     * position. loginType starts as phone, matching the default label.
     */
    private val fbPhoneType = 1
    private val fbFacebookType = 2
    private var loginType = fbPhoneType

    /**
     * Held as a Lazy and read through getViewModel, so every caller gets the one instance scoped
     * to this fragment.
     */
    private val viewModel = lazy {
        androidx.lifecycle.ViewModelProviders.of(this, viewModelFactory).get(FbInfoViewModel::class.java)
    }

    /**
     * 输入框监听
     */
    val textWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Re-evaluates the button on each edit of any of the four watched fields.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            checkBtnStatus()
        }

    }

    /**
     * Acts only on success: it sets finish_fb_enhance to 2 on the shared statusInfo and stores it
     * back. A null statusInfo is stored back unchanged.
     */
    fun changeStatus(success: Boolean) {
        if (success) {
            val statusInfo = BindStatusInfo.statusInfo
            statusInfo?.finish_fb_enhance = 2
            BindStatusInfo.statusInfo = statusInfo
        }
    }

    /**
     * Null fields are shown as empty text. A missing or unknown fb_login_method becomes 0, which
     * matches neither branch, so visibility and loginType keep their previous values. For example,
     * fb_login_method 2 shows ey with fb_id, hides fk and switches loginType to the Facebook type.
     */
    fun setData(info: FacebookInfo?) {
        view?.findViewById<BaseInfoView>(R.id.fh)?.setViewText(info?.fb_user_name ?: "")
        view?.findViewById<BaseInfoView>(R.id.fc)?.setViewText(info?.fb_home_page_url ?: "")
        val loginMethod = info?.fb_login_method ?: 0
        if (loginMethod == fbFacebookType) {
            view?.findViewById<BaseInfoView>(R.id.ey)?.visibility = View.VISIBLE
            view?.findViewById<BaseInfoView>(R.id.fk)?.visibility = View.GONE
            view?.findViewById<BaseInfoView>(R.id.ey)!!.setViewText(info?.fb_id ?: "")
            loginType = fbFacebookType
        } else if (loginMethod == fbPhoneType) {
            view?.findViewById<BaseInfoView>(R.id.ey)?.visibility = View.GONE
            view?.findViewById<BaseInfoView>(R.id.fk)?.visibility = View.VISIBLE
            view?.findViewById<BaseInfoView>(R.id.fk)!!.setViewText(info?.fb_id ?: "")
            loginType = fbPhoneType
        }
    }

    /**
     * On success it posts BindEvent, shows a toast and closes with finish(). On failure it only
     * shows an error toast, and the screen stays open.
     */
    fun showBindStatus(success: Boolean) {
        if (success) {
            BindEvent.post()
            ViewUtils.showToast(R.string.fb_bind_success)
            finish()
        } else {
            ViewUtils.showToast(R.string.ie)
        }
    }

    /**
     * A field whose view is not found counts as empty, which disables the button. For example, if
     * the name and URL are filled in but the visible identifier field is blank, the button stays
     * disabled.
     */
    fun checkBtnStatus() {
        val inputText = getCurrentInputText() ?: ""
        val homepageUrl = view?.findViewById<BaseInfoView>(R.id.fc)?.getViewText() ?: ""
        val userName = view?.findViewById<BaseInfoView>(R.id.fh)?.getViewText() ?: ""
        view?.findViewById<TextView>(R.id.ahz)?.isEnabled =
            inputText.isNotEmpty() && homepageUrl.isNotEmpty() && userName.isNotEmpty()
    }

    /**
     * Returns null when the matching view is absent, and returns an empty string for a loginType
     * that is neither 1 nor 2.
     */
    fun getCurrentInputText(): String? {
        return if (loginType == fbPhoneType) {
            view?.findViewById<BaseInfoView>(R.id.fk)?.getViewText()
        } else if (loginType == fbFacebookType) {
            view?.findViewById<BaseInfoView>(R.id.ey)?.getViewText()
        } else {
            ""
        }
    }

    fun getViewModel(): FbInfoViewModel = viewModel.value

    /**
     * 提交
     */
    fun submitInfo(type: Int) {
        // The type is passed through unchanged: 1 on view creation and 2 after a validated click.
        val info = FacebookInfo()
        info.type = type
        info.fb_user_name = view?.findViewById<BaseInfoView>(R.id.fh)!!.getViewText()
        info.fb_home_page_url = view?.findViewById<BaseInfoView>(R.id.fc)!!.getViewText()
        // The login method and the identifier both follow the currently visible field, so they
        // always agree with each other.
        info.fb_login_method = loginType
        info.fb_id = getCurrentInputText()
        // startLoading runs before the request. The response lands in model.result, where
        // FbInfoObserver receives it.
        getViewModel().also { model ->
            model.startLoading()
            model.request(
                model.result,
                RequestBuilder.build(FacebookInfo::class.java, FbInfoRequest(model.repository, info)),
                FbInfoResultCallback(model)
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Shows verifyTypes anchored to ez's text view, or to the fk view if ez is missing,
            // and passes the current ez text.
            R.id.ez -> {
                popWindow.show(
                    verifyTypes.toMutableList() as ArrayList<String>,
                    16,
                    view?.findViewById<BaseInfoView>(R.id.ez)?.getTextView()
                        ?: view?.findViewById<View>(R.id.fk)!!,
                    view?.findViewById<BaseInfoView>(R.id.ez)?.getViewText() ?: ""
                )
            }
            // Only the visible identifier is format-checked here: phone numbers with isValidPhone
            // and Facebook IDs with isValidFacebookId. The name and URL only need to be non-empty,
            // which the button state already enforces. On failure the error is shown on that field
            // and nothing is sent.
            R.id.ahz -> {
                val inputText = getCurrentInputText() ?: ""
                var checkResult = true
                if (loginType == fbPhoneType) {
                    if (!InputChecker.isValidPhone(inputText)) {
                        view?.findViewById<BaseInfoView>(R.id.fk)?.also { view ->
                            ViewUtils.showError(view, R.string.ni)
                        }
                        checkResult = false
                    }
                } else if (loginType == fbFacebookType) {
                    if (!InputChecker.isValidFacebookId(inputText)) {
                        view?.findViewById<BaseInfoView>(R.id.ey)?.also { view ->
                            ViewUtils.showError(view, R.string.io)
                        }
                        checkResult = false
                    }
                }
                if (checkResult) {
                    submitInfo(2)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dq, container, false)
    }

    /**
     * Keeps the base class behaviour unchanged.
     */
    override fun onFragmentBackPressed(): Boolean {
        return super.onFragmentBackPressed()
    }

    /**
     * The ez text is only updated when index is 16. The list hands the chosen position, whose
     * type is position + 1 (verifyTypes starts with the phone); any type other than 1 or 2 leaves
     * loginType and field visibility as they were.
     */
    override fun onItemCallback(item: String?, index: Int, position: Int) {
        val type = position + 1
        if (index == 16) {
            view?.findViewById<BaseInfoView>(R.id.ez)?.setViewText(item ?: "")
        }
        if (type == fbFacebookType) {
            loginType = fbFacebookType
            view?.findViewById<BaseInfoView>(R.id.fk)?.visibility = View.GONE
            view?.findViewById<BaseInfoView>(R.id.ey)?.visibility = View.VISIBLE
        } else if (type == fbPhoneType) {
            loginType = fbPhoneType
            view?.findViewById<BaseInfoView>(R.id.fk)?.visibility = View.VISIBLE
            view?.findViewById<BaseInfoView>(R.id.ey)?.visibility = View.GONE
        }
        // the submit follows the field now asked for
        checkBtnStatus()
    }

    /**
     * The observer is registered before submitInfo(1), so the response to that first request
     * reaches FbInfoObserver.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view?.findViewById<BaseInfoView>(R.id.ez)?.setOnClickListener(this)
        popWindow.setItemSelectListener(this)

        // Guards against an empty array. The label shows the phone option so that it matches
        // loginType's default.
        if (verifyTypes.isNotEmpty()) {
            this.view?.findViewById<BaseInfoView>(R.id.ez)?.setViewText(verifyTypes[fbPhoneType - 1])
        }
        // Input setup is applied only to the phone field, not to the ID field.
        this.view?.findViewById<BaseInfoView>(R.id.fk)?.getEditView()?.let { editText ->
            ViewStateUtils.setupInput(editText)
        }
        this.view?.findViewById<TextView>(R.id.ahz)?.also { view ->
            ViewUtils.setClickListener(view, this)
        }

        this.view?.findViewById<BaseInfoView>(R.id.fh)?.getEditView()?.addTextChangedListener(textWatcher)
        this.view?.findViewById<BaseInfoView>(R.id.fc)?.getEditView()?.addTextChangedListener(textWatcher)
        this.view?.findViewById<BaseInfoView>(R.id.fk)?.getEditView()?.addTextChangedListener(textWatcher)
        this.view?.findViewById<BaseInfoView>(R.id.ey)?.getEditView()?.addTextChangedListener(textWatcher)
        // Runs once at start so the button reflects the initially empty fields before any typing.
        checkBtnStatus()

        bindViewModel(getViewModel())
        ViewUtils.observe(getViewModel().result, this, FbInfoObserver(this))
        // A type 1 request is sent on every view creation, including when the view is recreated.
        submitInfo(1)
    }
}
