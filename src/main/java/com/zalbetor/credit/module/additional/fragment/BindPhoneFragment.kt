/*
 * Lets the user bind a phone number: when the view is created, the view model is called with code
 * 1, and a submit sends code 2 only for numbers of 8 to 15 characters that are not already bound.
 * Results go to a PhoneStatusObserver and edits to a PhoneTextWatcher, both of which receive this
 * fragment. Bind status 4 locks the field and sets phoneBound, which then keeps checkBtnStatus
 * from re-enabling the button. Bind status 2 posts BindEvent and closes the screen.
 */
package com.zalbetor.credit.module.additional.fragment

import com.account.bind.event.model.BindEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.bean.rspbean.BindPhoneInfo
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import androidx.lifecycle.ViewModelProviders
import app.credit.common.module.additional.listener.PhoneStatusObserver
import app.credit.common.module.additional.listener.PhoneTextWatcher
import app.credit.common.module.additional.viewmodel.BindPhoneViewModel
import app.credit.common.ext.observe
import app.credit.common.ext.onClick
import app.credit.common.ext.setEditable
import com.zalbetor.credit.util.showToast
import app.credit.common.ext.tipPopupWindow
import app.credit.common.support.isAlreadyBound
import app.credit.common.support.loginInfo
import kotlinx.android.synthetic.main.fragment_bind_phone.*

class BindPhoneFragment : BaseFragment(), View.OnClickListener {

    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(BindPhoneViewModel::class.java)
    }

    // Same pattern as the email screen, but sets finish_tel_enhance; false or a null statusInfo
    // changes no flag.
    fun changeStatus(status: Boolean) {
        if (status) {
            val statusInfo = BindStatusInfo.statusInfo
            statusInfo?.finish_tel_enhance = status
            BindStatusInfo.statusInfo = statusInfo
        }
    }

    fun checkBtnStatus() {
        // Once phoneBound is true, typing no longer affects the button.
        if (!phoneBound) {
            val phoneStr = phone?.getViewText() ?: ""
            submitPhone?.isEnabled = phoneStr.isNotEmpty()
        }
    }

    fun showAfterBind(info: BindPhoneInfo?) {
        // Posts the event before finish() so anything listening for BindEvent learns of the new
        // binding as this screen closes.
        if (info?.bind_status == 2) {
            BindEvent.post()
            finish()
        }
    }

    fun showBindNumber(info: BindPhoneInfo) {
        // Status 4 disables submit and makes the field read-only, but the returned number is still
        // written in below.
        if (info.bind_status == 4) {
            submitPhone.isEnabled = false
            phoneBound = true
            phone.setEditable(false)
        }
        val telephone = info.telephone ?: ""
        phone?.setViewText(telephone)
        phone?.getEditView()?.setSelection(telephone.length)
    }

    fun showBindStatus(info: BindPhoneInfo?) {
        val status = info?.showPhoneBindStatus() ?: ""
        if (status.isNotEmpty()) {
            status.showToast()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_bind_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.submit(1, phone?.getViewText() ?: "")

        bindViewModel(viewModel)

        observe(viewModel.result, this, PhoneStatusObserver(this))

        submitPhone?.onClick(this)

        phone?.getEditView()?.addTextChangedListener(PhoneTextWatcher(this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.submitPhone -> {
                val phoneStr = phone?.getViewText() ?: ""
                // The range is inclusive, so a 7-character number shows the length tip while 8 and
                // 15 characters pass on to the next check.
                if (phoneStr.length !in 8..15) {
                    phone?.tipPopupWindow(R.string.phone_length_error)
                } else if (isAlreadyBound(loginInfo, phoneStr)) {
                    phone?.tipPopupWindow(R.string.phone_bound_error)
                } else {
                    viewModel.submit(2, phoneStr)
                }
            }
        }
    }

    // Set only in showBindNumber and read only in checkBtnStatus; it starts false for each new
    // fragment.
    var phoneBound = false
}
