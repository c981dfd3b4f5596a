/*
 * Shows a bank-account form after loading loan-failed info, and submits the entered card through a
 * bank-bind request. onViewCreated observes two LiveData fields on LoanFailedViewModel and
 * requests the info. Edits in LoanMethodView call onEditChangeListener, and a bank picked in
 * BankListSelectActivity comes back through onActivityResult. Both paths run checkBtnStatus, which
 * rebuilds methodInfo and toggles the submit button. Submit validates the form, then sends
 * BankBindRequest built from the last methodInfo snapshot. The reply lands in serverTimeData,
 * which ServerTimeObserver handles.
 */
package com.zalbetor.credit.module.loanfailed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalbetor.credit.bean.rspbean.LoanFailedInfo
import com.zalbetor.credit.bean.rspbean.LoanMethodInfo
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.module.home.BaseHomeFragment
import com.zalbetor.credit.module.process.bank.BankListSelectActivity
import com.zalbetor.credit.view.ToolbarLayout
import com.zalbetor.credit.view.method.LoanMethodView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.widget.util.DensityUtils
import com.zalbetor.credit.util.ViewUtils
import shared.credit.app.module.loanfailed.BankBindCallback
import shared.credit.app.module.loanfailed.BankBindRequest
import shared.credit.app.module.loanfailed.LoanFailedCallback
import shared.credit.app.module.loanfailed.LoanFailedInfoObserver
import shared.credit.app.module.loanfailed.LoanFailedRequest
import shared.credit.app.module.loanfailed.LoanFailedViewModel
import shared.app.core.viewmodel.roll.ServerTimeObserver
import com.zalbetor.credit.net.RequestBuilder
import com.zalbetor.credit.manager.Navigator

class LoanFailedFragment: BaseHomeFragment(), LoanMethodView.MethodEditListener {

    /**
     * This is a snapshot rebuilt only by checkBtnStatus. It stays null until the first edit or
     * bank pick, and submit then falls back to its defaults.
     */
    var methodInfo: LoanMethodInfo? = null
    /**
     * Request code 0x65 (101) sent with the bank list intent and matched in onActivityResult.
     */
    val requestCode = 0x65

    /**
     * Created on first access. Keyed on this fragment, so ViewModelProvider returns the same
     * instance for the fragment's lifetime.
     */
    private val viewModelLazy by lazy {
        androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(LoanFailedViewModel::class.java)
    }
    fun getViewModel() = viewModelLazy

    override fun contentView(): View = View.inflate(supportContext, R.layout.dz, null)

    override fun getToolbar(): ToolbarLayout? {
        return view?.findViewById(R.id.a_e)
    }

    private fun checkInfoValid(): Boolean {
        // Submit goes ahead only when LoanMethodView.checkInvalid returns true.
        return view?.findViewById<LoanMethodView>(R.id.od)!!.checkInvalid()
    }

    fun setTitleGravity(gravity: Int) {
        view?.findViewById<TextView>(R.id.agj)?.run {
            this.gravity = gravity
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == this.requestCode) {
            if (isFinish) {
                return
            }

            // Missing extras become empty strings, so setBankInfo always receives non-null values.
            val bankPrefix = data?.getStringExtra("bank_prefix")?:""
            val bankCode = data?.getStringExtra("bank_code")?:""
            val bankName = data?.getStringExtra("bank_name")?:""
            view?.findViewById<LoanMethodView>(R.id.od)!!.setBankInfo(bankName, bankCode, bankPrefix);
            // This is re-run so that the picked bank reaches methodInfo and the button state.
            checkBtnStatus()
        }
    }

    fun checkBtnStatus() {
        // A fresh LoanMethodInfo is filled by the view on every call, so no values from the
        // previous snapshot survive.
        methodInfo = LoanMethodInfo().apply {
            view?.findViewById<LoanMethodView>(R.id.od)!!.getMethodInfo(this)
        }

        view?.findViewById<TextView>(R.id.afz)?.run {
            // The button is enabled only when the form is non-empty. Full validation waits for the
            // click through checkInfoValid.
            isEnabled = !view?.findViewById<LoanMethodView>(R.id.od)!!.isEmpty()
        }
    }

    override fun notifyiconChange() {
        setAndShowNofifyIcon(
            R.drawable.d3,
            imgPhoto = true,
            photo = R.drawable.k2
        )
    }

    override fun onEditChangeListener() {
        checkBtnStatus();
    }

    override fun onPullToRefresh() {
        refreshAccountInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.a8q).apply {
            val lp = layoutParams
            if (lp == null) return@apply
            val statusBarHeight =
                context.resources.run {
                    val res = getIdentifier("status_bar_height", "dimen", "android")
                    getDimensionPixelSize(res)
                }
            lp.height = Math.max(statusBarHeight - DensityUtils.dp(1f), 0)
            layoutParams = lp
        }

        view?.findViewById<LoanMethodView>(R.id.od)!!.setOnEditChangeListener(this)

        view?.findViewById<TextView>(R.id.aj2)?.let {
            ViewUtils.setClickAction(it) {
                // Opens Navigator without finishing the host, unlike the voucher success screen.
                Navigator.navigate(supportContext)
            }
        }

        view?.findViewById<TextView>(R.id.afz)?.let {
            ViewUtils.setClickAction(it) {
                if (checkInfoValid()) {
                    val viewModel = getViewModel()
                    // Card type falls back to 1 when the method view gave none
                    val cardType = methodInfo?.bank_card_type ?: 1
                    val bankName = methodInfo?.bank_name ?: ""
                    val bankNumber = methodInfo?.bank_no ?: ""
                    // onRequestStart precedes each request, the same as the initial load below.
                    viewModel.onRequestStart()
                    // The bind reply is parsed as ResultServerTime and posted to serverTimeData,
                    // so ServerTimeObserver reacts to it rather than a separate observer.
                    viewModel.request(
                        viewModel.serverTimeData,
                        RequestBuilder.create(
                            ResultServerTime::class.java,
                            BankBindRequest(bankName, bankNumber, cardType, viewModel.repository)
                        ),
                        BankBindCallback(viewModel)
                    )
                }
            }
        }

        getToolbar()?.apply {
            setPointBackground(resources.getDrawable(R.drawable.i9))
        }

        // Both observers use the fragment itself as lifecycle owner.
        getViewModel().loanFailedInfoData.observe(this, LoanFailedInfoObserver(this))
        getViewModel().serverTimeData.observe(this, ServerTimeObserver(this))
        val viewModel = getViewModel()
        viewModel.onRequestStart()
        // The info is requested on every view creation, not only on first launch.
        viewModel.request(
            viewModel.loanFailedInfoData,
            RequestBuilder.create(LoanFailedInfo::class.java, LoanFailedRequest(viewModel.repository)),
            LoanFailedCallback(viewModel)
        )

        notifyiconChange()
    }

    override fun showBankList() {
        val intent = Intent(supportContext, BankListSelectActivity::class.java)
        // Started through ViewUtils with requestCode, so the picked bank returns to this
        // fragment's onActivityResult.
        ViewUtils.startFragmentForResult(this, intent, requestCode)
    }

    override fun showBankHintDialog() {
        activity?.run {
            // No alert is shown while the host is finishing.
            if (isFinish) {
                return
            }
            ViewUtils.showAlert(this, R.string.yp, R.string.i2, R.string.sw)
        }
    }

    override fun clickEvent(ui_type: Int) {

    }

    override fun editEvent(ui_type: Int, dot: String) {
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
