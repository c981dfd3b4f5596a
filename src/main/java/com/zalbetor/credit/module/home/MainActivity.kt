/*
 * Acts as the main screen with a home tab and a mine tab chosen through a radio group. The two tab
 * fragments are built lazily on first request through the companion accessors used by
 * MainTabChangeListener, and activity results go to the current fragment if it implements
 * ActivityResultHandler. On creation it may start a data-bill download and subscribes to AppEvent
 * events, and onDestroy undoes the subscription. New intents reset the tab to home and may finish
 * the activity, refresh the current fragment or open the login screen, while back must be pressed
 * twice within 1.5 seconds to leave.
 */
package com.zalbetor.credit.module.home

import android.content.Context
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.Observer
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.base.BaseFragmentActivity
import com.zalbetor.credit.module.login.LoginActivity
import com.zalbetor.credit.module.mine.MineMainFragment
import com.zalbetor.credit.module.service.PilippinasService
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import common.app.core.bus.EventBus
import lib.app.core.helper.ExitHelper
import app.credit.core.module.process.baseinfo.BaseInfoViewModel
import lib.app.core.module.account.info.DataBillFlowable
import lib.app.core.module.home.ActivityResultHandler
import app.shared.core.module.event.AppEvent
import lib.app.core.module.home.MainEventObserver
import lib.app.core.module.home.MainTabChangeListener
import lib.app.core.module.popup.queue.PopupQueue
import com.zalbetor.credit.user.UserSession
import lib.app.core.util.FlowableTask
import com.zalbetor.credit.util.ViewUtils
import core.common.util.AppSettings

class MainActivity : BaseFragmentActivity() {
    override fun getFragmentViewId(): Int {
        return R.id.p1
    }

    /**
     * Kept so onDestroy can remove the same observer from the EventBus.
     */
    private var eventSubscription: Observer<AppEvent>? = null
    /**
     * Created on first use with the activity as owner, and its repository feeds the download in
     * checkAndDownload.
     */
    private val viewModelLazy = lazy {
        androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(
            BaseInfoViewModel::class.java
        )
    }

    private fun checkAndDownload() {
        // The download starts only when UserSession.sharedPrefsDataBill reports true; otherwise
        // onCreate does no download work here.
        if (UserSession.sharedPrefsDataBill()) {
            val downloadFlowable = DataBillFlowable(viewModelLazy.value.repository)
            ViewUtils.execute(FlowableTask(downloadFlowable))
        }
    }

    /**
     * NONE mode uses no locking, so these must be read from the main thread; each fragment is
     * built once and reused on later tab switches.
     */
    private val homeTabLazy = lazy(
        LazyThreadSafetyMode.NONE
    ) { HomeFragment() }

    private val mineTabLazy = lazy(
        LazyThreadSafetyMode.NONE
    ) { MineMainFragment() }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go only to the current fragment; with no fragment, or one that is not an
        // ActivityResultHandler, nothing beyond the base class handles them.
        val fragment = currentFragment ?: return
        if (fragment is ActivityResultHandler) {
            fragment.handleActivityResult(requestCode, resultCode, data)
        }
    }

    public override fun onBackPressed() {
        // The real exit path asks PilippinasService to upload the user log, then runs the base
        // back handling; a failure to start the service is caught so leaving still proceeds.
        val back: () -> Unit = {
            try {
                val context: Context = LoanApplication.getInstance()
                val intent = Intent(context, PilippinasService::class.java)
                intent.putExtra(
                    "key_flag",
                    "upload_user_log"
                )
                context.startService(intent)
            } catch (ex: Exception) {
                val message = "error = " + ex
                val debug = AppSettings.getInstance().isDebug
            }
            super@MainActivity.onBackPressed()
        }
        // 双击退出应用
        val currentTimeMillis = System.currentTimeMillis()
        // Example: a press at t=10000 stores that time and shows the hint toast; a second press at
        // t=11200 (1200 ms later) exits, while one at t=12000 (2000 ms later) only resets the
        // timer and shows the toast again.
        if (currentTimeMillis - ExitHelper.lastBackPressTime > 1500) {  // 1.5s
            ExitHelper.lastBackPressTime = currentTimeMillis
            ViewUtils.toast(R.string.k1)
        } else {
            back()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aj)
        checkAndDownload()
        val home = findViewById<AppCompatRadioButton>(R.id.a2q)
        // An empty StateListDrawable hides the radio indicator, as the mine tab does below.
        home.setButtonDrawable(StateListDrawable())
        val mine = findViewById<AppCompatRadioButton>(R.id.a2p)
        //屏蔽校验样式
        mine.setButtonDrawable(StateListDrawable())

        val rgTabs = findViewById<RadioGroup>(R.id.a2n)
        rgTabs.setOnCheckedChangeListener(MainTabChangeListener(this))
        // Checked after the listener is attached so the listener is notified of the initial home
        // selection.
        home.setChecked(true)
        eventSubscription = ViewUtils.observeForever(
            EventBus.get(
                AppEvent::class.java
            ), MainEventObserver(this)
        )
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Teardown mirrors onCreate: the pending popup list is emptied and the observer kept in
        // eventSubscription is removed from the AppEvent bus.
        PopupQueue.pending.clear()
        EventBus.removeObserver(
            AppEvent::class.java,
            eventSubscription
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        //默认选中home页
        val home: RadioButton = findViewById<AppCompatRadioButton>(R.id.a2q)
        home.setChecked(true)
        // An exit extra of 0 closes the activity before any refresh or login handling; a missing
        // value defaults to -1 and is ignored.
        if (intent != null && intent.hasExtra("exit") && intent.getIntExtra("exit", -1) == 0) {
            finish()
            return
        }
        // refresh=true makes the shown fragment reload; nothing happens when no fragment is
        // current.
        if (intent != null && intent.hasExtra("refresh") && intent.getBooleanExtra("refresh", false)) {
            val fragment = currentFragment
            if (fragment != null) {
                fragment.onRefresh()
            }
        }
        if (intent != null && intent.hasExtra(
                "login"
            ) && intent.getBooleanExtra("login", false)
        ) {
            // This local intent shadows the incoming one and opens LoginActivity with extra_type
            // 0.
            val activityClass = LoginActivity::class.java
            val intent = Intent()
            intent.setClass(this, activityClass)
            intent.putExtra("extra_type", 0)
            ViewUtils.startActivity(this, activityClass, intent)
        }
    }

    companion object {
        /** The tabs' pages (private), for the tab bar's MainTabChangeListener. */
        internal fun homeTab(activity: MainActivity) = activity.homeTabLazy.value
        internal fun mineTab(activity: MainActivity) = activity.mineTabLazy.value

        /**
         * Intent extra keys read by onNewIntent; the exit key has no constant and is used as a
         * literal there.
         */
        const val EXTRA_REFRESH = "refresh"
        const val EXTRA_SKIP_LOGIN = "login"
    }

}
