/*
 * Lets the user bind an email address: when the view is created, the view model is called with
 * code 1 and the field's current text, and later calls with code 2 submit a new address. Results
 * from viewModel.result go to an EmailStatusObserver, and edits go to an EmailTextWatcher; both
 * receive this fragment, and the public methods here are the callbacks open to them. A submit only
 * reaches the view model after the text passes isValidEmail.
 */
package com.zalbetor.credit.module.additional.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.bean.rspbean.BindEmailInfo
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import androidx.lifecycle.ViewModelProviders
import app.credit.common.module.additional.listener.EmailStatusObserver
import app.credit.common.module.additional.listener.EmailTextWatcher
import app.credit.common.module.additional.viewmodel.BindEmailViewModel
import app.credit.common.ext.observe
import app.credit.common.ext.onClick
import com.zalbetor.credit.util.showToast
import app.credit.common.support.isValidEmail
import app.storage.local.prefs.KeyValueStore
import app.ui.span.highlightString
import kotlinx.android.synthetic.main.fragment_bind_email.*

class BindEmailFragment : BaseFragment(), View.OnClickListener {

    // Loaded on first use from the app resources, then copied into the field's suggestion list in
    // onViewCreated.
    private val emailList by lazy { supportContext.resources.getStringArray(R.array.email_list) }
    // Created on first access and scoped to this fragment through the factory from BaseFragment,
    // so the same instance is reused for the fragment's lifetime.
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(BindEmailViewModel::class.java)
    }

    // Only a true status writes the flag, so false leaves any earlier value. If statusInfo is
    // null, the safe call skips the write and null is stored back.
    fun changeStatus(status: Boolean) {
        if (status) {
            val statusInfo = BindStatusInfo.statusInfo
            statusInfo?.finish_email_enhance = status
            BindStatusInfo.statusInfo = statusInfo
        }
    }

    fun checkBtnStatus() {
        // The button only checks that the field is non-empty here; whether the address is valid is
        // checked later in onClick.
        val emailStr = email?.text.toString()
        submit?.isEnabled = emailStr.isNotEmpty()
    }

    fun showAfterSend(info: BindEmailInfo?) {
        // Status 2 shows the tip with the returned address highlighted and disables submit. Any
        // other status, or a null info, hides the tip.
        if (info != null && info.bind_status == 2) {
            sendTip?.visibility = View.VISIBLE
            val string = highlightString(supportContext, R.string.email_send_tip, R.color.tip_highlight, info.email)
            sendTip?.text = string
            submit?.isEnabled = false
        } else {
            sendTip?.visibility = View.GONE
        }
    }

    fun showBindStatus(info: BindEmailInfo?) {
        // A null info or an empty status string shows no toast.
        val status = info?.showEmailStatus() ?: ""
        if (status.isNotEmpty()) {
            status.showToast()
        }
    }

    // Putting the cursor at the end and closing the dropdown keep setText from leaving a
    // suggestion list open; the address is also saved under the "email" key.
    fun showInput(info: BindEmailInfo) {
        val emailStr = info.email ?: ""
        email?.setText(emailStr)
        email?.setSelection(emailStr.length)
        email?.dismissDropDown()
        KeyValueStore.put("email", emailStr)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_bind_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Code 1 asks for the current binding before the observer and click handler are attached.
        viewModel.submit(1, email?.text.toString())

        bindViewModel(viewModel)

        observe(viewModel.result, this, EmailStatusObserver(this))

        submit?.onClick(this)

        email?.setListData(emailList.toCollection(arrayListOf()))

        email?.addTextChangedListener(EmailTextWatcher(this))

        // Moves the suggestion dropdown 4 down from the field.
        email?.dropDownVerticalOffset = 4
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.submit -> {
                val emailStr = email?.text.toString()
                // An invalid address shows the warning and sends nothing; this method never hides
                // the warning again.
                if (!emailStr.isValidEmail()) {
                    emailWarn?.visibility = View.VISIBLE
                } else {
                    viewModel.submit(2, emailStr)
                }
            }
        }
    }
}
