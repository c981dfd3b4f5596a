/*
 * Runs a phone verification screen through MatiPhoneViewModel. When the view is created it binds
 * the view model, attaches observers for phoneState, errorMessage and verifyResult, disables the
 * controls and asks the view model for step 1. The aj1 button asks for step 2, while the ahs
 * button sends the entered code as a MatiPhoneVerifyRequest whose result goes to verifyResult. The
 * observer and watcher classes receive this fragment, and setButtonsEnabled and changeStatus are
 * public so that those classes can call them.
 */
package com.zalbetor.credit.module.additional.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.zalbetor.credit.view.CodeEditText
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import loan.credit.app.module.additional.listener.MatiPhoneCodeWatcher
import loan.credit.app.module.additional.listener.MatiPhoneErrorObserver
import loan.credit.app.module.additional.listener.MatiPhoneResultObserver
import loan.credit.app.module.additional.listener.MatiPhoneStateObserver
import loan.credit.app.module.additional.repository.MatiPhoneVerifyRequest
import loan.credit.app.module.additional.viewmodel.MatiPhoneVerifyCallback
import loan.credit.app.module.additional.viewmodel.MatiPhoneViewModel
import com.zalbetor.credit.net.RequestBuilder
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.bean.rspbean.MatiPhoneVerifyResult

class MatiPhoneFragment : BaseFragment(), View.OnClickListener {

    /**
     * Lazily resolved and scoped to this fragment. Every access goes through getViewModel.
     */
    private val viewModel = lazy {
        androidx.lifecycle.ViewModelProviders.of(this, viewModelFactory).get(MatiPhoneViewModel::class.java)
    }

    /**
     * Sets finish_mati_phone on the shared statusInfo and stores it back. A null statusInfo stays
     * null.
     */
    fun changeStatus() {
        val statusInfo = BindStatusInfo.statusInfo
        statusInfo?.finish_mati_phone = true
        BindStatusInfo.statusInfo = statusInfo
    }

    fun getViewModel(): MatiPhoneViewModel = viewModel.value

    /**
     * Toggles both buttons and the code field together, so they are never in mixed states.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        view?.findViewById<TextView>(R.id.aj1)?.isEnabled = enabled
        view?.findViewById<TextView>(R.id.ahs)?.isEnabled = enabled
        view?.findViewById<CodeEditText>(R.id.h2)?.isEnabled = enabled
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.aj1 -> {
                // Asks for step 2, whereas view creation asks for step 1.
                getViewModel().requestStep(2)
            }
            R.id.ahs -> {
                // The code is taken as typed, with no format or length check in this method.
                val code = view?.findViewById<CodeEditText>(R.id.h2)?.text.toString()
                getViewModel().also { model ->
                    model.startLoading()
                    // startLoading runs first. The outcome is posted to verifyResult, where
                    // MatiPhoneResultObserver receives it.
                    model.request(
                        model.verifyResult,
                        RequestBuilder.build(MatiPhoneVerifyResult::class.java, MatiPhoneVerifyRequest(code, model.repository)),
                        MatiPhoneVerifyCallback(model)
                    )
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.e3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are attached before requestStep(1), so the state produced by that call is
        // delivered to them.
        bindViewModel(getViewModel())
        ViewUtils.observe(getViewModel().phoneState, this, MatiPhoneStateObserver(this))
        ViewUtils.observe(getViewModel().errorMessage, this, MatiPhoneErrorObserver(this))
        ViewUtils.observe(getViewModel().verifyResult, this, MatiPhoneResultObserver(this))
        this.view?.findViewById<TextView>(R.id.aj1)?.also { view ->
            ViewUtils.setClickListener(view, this)
        }
        this.view?.findViewById<TextView>(R.id.ahs)?.also { view ->
            ViewUtils.setClickListener(view, this)
        }
        this.view?.findViewById<CodeEditText>(R.id.h2)?.addTextChangedListener(MatiPhoneCodeWatcher(this))
        // Every control starts disabled and stays that way until setButtonsEnabled(true) is
        // called.
        setButtonsEnabled(false)
        getViewModel().requestStep(1)
    }
}
