/*
 * Shows a list of optional credit-enhancement tasks and opens the matching screen when one is
 * tapped. onCreate styles the toolbar and status bar, ties AdditionalViewModel's status LiveData
 * to StatusObserver and starts its load, then attaches the adapter, click listener and a BindEvent
 * subscription handled by BindEventHandler. Every onResume calls loadAdditionalInfo, which
 * rebuilds the rows from BindStatusInfo and the app config and writes them into
 * InfoViewModel.items, observed through InfoObserver. The isFacebookManual flag, read from
 * preferences in onCreate, picks which Facebook flow a tap starts, and onDestroy releases the
 * event subscription and the dialog.
 */
package com.zalbetor.credit.module.additional

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.account.bind.event.model.BindEvent
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.base.BaseDotActivity
import com.zalbetor.credit.bean.AdditionalInfo
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.zalbetor.credit.module.webview.WebViewActivity
import com.loan.core.dialog.UploadSuccessDialog
import common.app.core.bus.EventBus
import com.loan.core.event.EventSubscription
import com.zalbetor.credit.util.ViewUtils
import com.loan.core.ui.additional.AdditionalAdapter
import com.loan.core.ui.additional.BackClickListener
import com.loan.core.ui.additional.BindEventHandler
import com.loan.core.ui.additional.InfoObserver
import com.loan.core.ui.additional.StatusObserver
import com.loan.core.ui.additional.model.AdditionalViewModel
import com.loan.core.ui.additional.model.InfoViewModel
import app.credit.core.feature.list.GroupListeners.OnGroupItemClickListener
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.manager.H5UrlManager
import app.shared.core.navigation.IntentNavigator
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.base.lib.prefs.BooleanPrefs
import app.widget.util.DensityUtils

//补充信用信息
class AdditionalCreditActivity : BaseDotActivity() {

    /**
     * Set once in onCreate from the "facebook_mannual" preference, defaulting to false; true sends
     * a Facebook tap to the FACEBOOK_INFO screen, false to FB_AUTO_BIND.
     */
    var isFacebookManual = false

    /**
     * Lazy so the ViewModel is built on first access, which happens in onCreate after
     * super.onCreate; ViewModelProviders.of needs the activity attached to its application, which
     * is not yet true while field initializers run.
     */
    private val additionalViewModelLazy = lazy {
        ViewModelProviders.of(
            this, viewModelFactory
        ).get(AdditionalViewModel::class.java)
    }

    /**
     * Holds the row list; onCreate observes its items and loadAdditionalInfo writes them, both
     * through this one lazy instance.
     */
    private val infoViewModel = lazy {
        ViewModelProviders.of(this, viewModelFactory).get(InfoViewModel::class.java)
    }

    /**
     * Reading this before onCreate would force the lazy ViewModel too early, with the same
     * attachment problem as above.
     */
    val additionalViewModel: AdditionalViewModel
        get() = additionalViewModelLazy.value

    /**
     * Filled in onCreate and handed back to EventBus.unregister in onDestroy.
     */
    var eventSubscription: EventSubscription<BindEvent>? = null
    /**
     * Created with the activity but only attached to the RecyclerView in onCreate, together with
     * itemClick.
     */
    val adapter = AdditionalAdapter()

    /**
     * Routes a tapped row by its type; a null item gives a null type, which matches no branch, so
     * nothing opens and no event is recorded.
     */
    val itemClick = object : OnGroupItemClickListener<AdditionalInfo> {
        override fun onItemClick(item: AdditionalInfo?, position: Int) {
            val type = item?.type
            when {
                type == AdditionalDetailActivity.FACEBOOK_INFO -> {
                    // Both Facebook paths open the same detail activity and differ only in the
                    // FROM extra and the event code.
                    if (isFacebookManual) {
                        recordDotEvent("1031-2")//手动fb
                        ViewUtils.startActivity(
                            this@AdditionalCreditActivity,
                            AdditionalDetailActivity::class.java,
                            Intent(
                                this@AdditionalCreditActivity,
                                AdditionalDetailActivity::class.java
                            ).apply {
                                putExtra(
                                    AdditionalDetailActivity.FROM,
                                    AdditionalDetailActivity.FACEBOOK_INFO
                                )
                                // A null finish on the row is sent as false, so an unknown state
                                // reaches the detail screen as not completed.
                                putExtra(
                                    "completed",
                                    item?.finish ?: false
                                )
                            }
                        )
                    } else {
                        recordDotEvent("1031-5")//自动fb
                        ViewUtils.startActivity(
                            this@AdditionalCreditActivity,
                            AdditionalDetailActivity::class.java,
                            Intent(
                                this@AdditionalCreditActivity,
                                AdditionalDetailActivity::class.java
                            ).apply {
                                putExtra(
                                    AdditionalDetailActivity.FROM,
                                    AdditionalDetailActivity.FB_AUTO_BIND
                                )
                                putExtra(
                                    "completed",
                                    item?.finish ?: false
                                )
                            }
                        )
                    }

                }
                // The phone, email and contact branches share one pattern: record the event code,
                // then open the detail screen with the row type as FROM and its finish state as
                // completed.
                type == AdditionalDetailActivity.BIND_PHONE -> {
                    recordDotEvent("1031-4")//绑定手机号
                    ViewUtils.startActivity(
                        this@AdditionalCreditActivity,
                        AdditionalDetailActivity::class.java,
                        Intent(
                            this@AdditionalCreditActivity,
                            AdditionalDetailActivity::class.java
                        ).apply {
                            putExtra(
                                AdditionalDetailActivity.FROM,
                                AdditionalDetailActivity.BIND_PHONE
                            )
                            putExtra(
                                "completed",
                                item?.finish ?: false
                            )
                        }
                    )
                }
                type == AdditionalDetailActivity.BIND_EMAIL -> {
                    recordDotEvent("1031-3")//绑定邮箱
                    ViewUtils.startActivity(
                        this@AdditionalCreditActivity,
                        AdditionalDetailActivity::class.java,
                        Intent(
                            this@AdditionalCreditActivity,
                            AdditionalDetailActivity::class.java
                        ).apply {
                            putExtra(
                                AdditionalDetailActivity.FROM,
                                AdditionalDetailActivity.BIND_EMAIL
                            )
                            putExtra(
                                "completed",
                                item?.finish ?: false
                            )
                        })
                }
                type == AdditionalDetailActivity.BIND_CONTACT -> {
                    recordDotEvent("1031-3")//绑定联系人
                    ViewUtils.startActivity(
                        this@AdditionalCreditActivity,
                        AdditionalDetailActivity::class.java,
                        Intent(
                            this@AdditionalCreditActivity,
                            AdditionalDetailActivity::class.java
                        ).apply {
                            putExtra(
                                AdditionalDetailActivity.FROM,
                                AdditionalDetailActivity.BIND_CONTACT
                            )
                            putExtra(
                                "completed",
                                item?.finish ?: false
                            )
                        })
                }
                // The only branch that opens a web page instead of the detail screen; it sends the
                // URL held by H5UrlManager and no completed extra.
                type == AdditionalDetailActivity.ANSWERSHEET -> {
                    ViewUtils.startActivity(
                        this@AdditionalCreditActivity,
                        WebViewActivity::class.java,
                        Intent(
                            this@AdditionalCreditActivity,
                            WebViewActivity::class.java
                        ).apply {
                            putExtra("url", H5UrlManager.answerSheetUrl)
                            putExtra("show_title", false)
                            putExtra("intercept_webview_back_key", false)
                            putExtra("from", "normal")
                        }
                    )
                }
                // The salary, bank-flow and MATI branches open the detail screen like the others,
                // but record no event code.
                type == AdditionalDetailActivity.BIND_SALARY -> {
                        ViewUtils.startActivity(
                            this@AdditionalCreditActivity,
                            AdditionalDetailActivity::class.java,
                            Intent(
                                this@AdditionalCreditActivity,
                                AdditionalDetailActivity::class.java
                            ).apply {
                                putExtra(
                                    AdditionalDetailActivity.FROM,
                                    AdditionalDetailActivity.BIND_SALARY
                                )
                                putExtra(
                                    "completed",
                                    item?.finish ?: false
                                )
                            })
                }
                type == AdditionalDetailActivity.BIND_BANK_FLOW -> {
                        ViewUtils.startActivity(
                            this@AdditionalCreditActivity,
                            AdditionalDetailActivity::class.java,
                            Intent(
                                this@AdditionalCreditActivity,
                                AdditionalDetailActivity::class.java
                            ).apply {
                                putExtra(
                                    AdditionalDetailActivity.FROM,
                                    AdditionalDetailActivity.BIND_BANK_FLOW
                                )
                                putExtra(
                                    "completed",
                                    item?.finish ?: false
                                )
                            })
                }
                type == AdditionalDetailActivity.MATI_PHONE -> {
                        ViewUtils.startActivity(
                            this@AdditionalCreditActivity,
                            AdditionalDetailActivity::class.java,
                            Intent(
                                this@AdditionalCreditActivity,
                                AdditionalDetailActivity::class.java
                            ).apply {
                                putExtra(
                                    AdditionalDetailActivity.FROM,
                                    AdditionalDetailActivity.MATI_PHONE
                                )
                                putExtra(
                                    "completed",
                                    item?.finish ?: false
                                )
                            })
                }
            }
        }
    }

    /**
     * The dialog is built on first use and reused afterwards; onDestroy dismisses it so its window
     * is not left on a destroyed activity.
     */
    fun showUpLoadSuccessDialog() {
        if (uploadSuccessDialog == null) {
            uploadSuccessDialog = UploadSuccessDialog(this)
        }
        uploadSuccessDialog?.show()
    }

    /**
     * The navigator runs first, before the default back handling lets the activity close.
     */
    override fun onBackPressed() {
        IntentNavigator.navigateBack(this, intent)
        super.onBackPressed()
    }

    // 加载页面
    fun loadAdditionalInfo() {
        // Rebuilds the whole list on each call, so a task finished on another screen shows up as
        // done when the user returns here.
        val viewModel = infoViewModel.value
        val list = ArrayList<AdditionalInfo>()
        // May be null; then every !(… ?: false) below becomes true, e.g. a null statusInfo makes
        // the phone row's fourth argument !(false) = true.
        val statusInfo = BindStatusInfo.getStatusInfo()
        // The last argument comes from app config; a null config or a null is_salary_sheet gives
        // false.
        val payrollInfo = AdditionalInfo(
            LoanApplication.getAppContext().getString(R.string.ad),
            R.drawable.qa,
            AdditionalDetailActivity.BIND_SALARY,
            !(statusInfo?.finish_salary_sheet ?: false),
            ViewUtils.getConfigInfo()?.is_salary_sheet ?: false
        )
        // Both the config and its enhance block may be null; either one yields false for the last
        // argument.
        val matiPhoneInfo = AdditionalInfo(
            LoanApplication.getAppContext().getString(R.string.ac),
            R.drawable.q_,
            AdditionalDetailActivity.MATI_PHONE,
            !(statusInfo?.finish_mati_phone ?: false),
            ViewUtils.getConfigInfo()?.enhance?.is_show_matiphone_enhance ?: false
        )
        // Phone, contact and email always pass true as the last argument, unlike the config-driven
        // salary and MATI rows.
        val phoneInfo = AdditionalInfo(
            LoanApplication.getAppContext().getString(R.string.bs),
            R.drawable.tc,
            AdditionalDetailActivity.BIND_PHONE,
            !(statusInfo?.finish_tel_enhance ?: false),
            true
        )
        val contactInfo = AdditionalInfo(
            LoanApplication.getAppContext().getString(R.string.ag),
            R.drawable.q9,
            AdditionalDetailActivity.BIND_CONTACT,
            !(statusInfo?.finish_contact3 ?: false),
            true
        )
        val emailInfo = AdditionalInfo(
            LoanApplication.getAppContext().getString(R.string.a4),
            R.drawable.tb,
            AdditionalDetailActivity.BIND_EMAIL,
            !(statusInfo?.finish_email_enhance ?: false),
            true
        )
        // The payroll row is added only when both session checks pass, and then it comes first;
        // the other rows keep the fixed order below.
        if (UserSession.isSalaryEntryEnabled() && UserSession.isSalaryEntryAllowed()) {
            list.add(payrollInfo)
        }
        list.add(phoneInfo)
        list.add(contactInfo)
        list.add(matiPhoneInfo)
        list.add(emailInfo)
        // The Facebook row is always added last, and its done state comes from isFbBind rather
        // than a finish_ field.
        list.add(AdditionalInfo(LoanApplication.getAppContext().getString(R.string.id), R.drawable.additional_facebook,
            AdditionalDetailActivity.FACEBOOK_INFO, !(statusInfo?.isFbBind() ?: false), true))
        // Only entries whose ifShow is true are kept, in the order added; setting value notifies
        // the InfoObserver registered in onCreate, which needs the main thread, as onResume
        // provides.
        viewModel.items.value = list.filter { it.ifShow }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.a4)

        val toolbar = findViewById<Toolbar>(R.id.bg)

        //toolbar颜色处理
        ViewUtils.initToolbar(this, toolbar, R.color.pf, R.color.aq)

        // 状态栏: 浅色背景, 6.0以上使用深色图标
        val sdkInt = Build.VERSION.SDK_INT
        // The translucent flags would override the colour set through statusBarColor, so they are
        // cleared first.
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23; older devices get just the
        // stable-layout flag and keep light icons.
        val systemUiVisibility = if (sdkInt >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // statusBarColor only takes effect while the window draws its own system bar backgrounds,
        // so this flag is added before the colour is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = systemUiVisibility
        window.statusBarColor = ContextCompat.getColor(this, R.color.aq)

        BindStatusInfo.setAllEnhanceTrue()
        DensityUtils.applyText(this, getString(R.string.a5), R.color.aq, "60%")

        findViewById<AppCompatImageView>(R.id.rw)?.let {
            ViewUtils.setClickListener(it, BackClickListener(this))
        }

        // Read before the click listener is attached, so every tap sees the stored value; it is
        // not read again while the activity lives.
        isFacebookManual = BooleanPrefs.get("facebook_mannual", false)

        // The status observer is registered before loadData is called with the view model's
        // initType, so it receives that load's result.
        ViewUtils.observe(
            additionalViewModel.statusLiveData, this,
            StatusObserver(this)
        )
        additionalViewModel.loadData(additionalViewModel.initType)

        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.a4c)?.layoutManager = manager

        // The items observer is registered here, before the first onResume calls
        // loadAdditionalInfo, so the first list reaches InfoObserver.
        ViewUtils.observe(infoViewModel.value.items, this, InfoObserver(this))
        findViewById<RecyclerView>(R.id.a4c)?.adapter = adapter
        adapter.setItemClickListener(itemClick)

        // The returned subscription is kept so onDestroy can remove the handler from the bus.
        eventSubscription =
                ViewUtils.register(EventBus.getEvent(BindEvent::class.java), BindEventHandler(this))

    }


    /**
     * The subscription and dialog are released before super.onDestroy finishes tearing down the
     * activity.
     */
    override fun onDestroy() {
        EventBus.unregister(BindEvent::class.java, eventSubscription)
        uploadSuccessDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Runs after onCreate and on every return to this screen, refreshing the rows each time.
     */
    override fun onResume() {
        super.onResume()
        loadAdditionalInfo()
    }

    var uploadSuccessDialog: UploadSuccessDialog? = null

    /**
     * Codes handed to the base activity for event recording; the entry code shares the 1031 prefix
     * of the per-row codes in itemClick.
     */
    override fun getPageNumber(): String {
        return "1031"
    }

    override fun getEntryEvent(): String {
        return "1031-1"
    }

    override fun getStayEvent(): String {
        return ""
    }

    override fun getBackEvent(): String {
        return ""
    }

}
