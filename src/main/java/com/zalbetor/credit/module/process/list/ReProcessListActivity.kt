/*
 * Shows the re-process step list, which ProcessViewModel.loadReProcessList loads rather than
 * building it locally. onCreate styles the toolbar and status bar, wires the adapter and leave
 * button, and observes the status and error LiveData. It also subscribes to the ReProcessState
 * EventBus channel so that a "finish" action closes the screen. The subscription is kept in
 * eventSubscription and unregistered in onDestroy. onNewIntent reloads the list when the running
 * activity receives a new intent. Tracking ids are all under "1065".
 */
package com.zalbetor.credit.module.process.list

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zalbetor.credit.base.BaseDotActivity
import com.zalbetor.credit.bean.rspbean.RspProcessStatus
import com.zalbetor.credit.module.adapter.MyLinearLayoutManager
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import lib.core.app.base.setOnSingleClick
import app.core.common.ext.setupToolbar
import lib.core.app.base.subscribe
import common.app.core.bus.EventBus
import lib.core.app.module.adapter.BaseAdapter
import lib.core.app.module.process.list.ProcessAdapter
import lib.core.app.module.process.list.ProcessViewModel
import lib.core.app.module.process.list.ReProcessErrorObserver
import lib.core.app.module.process.list.ReProcessItemListener
import lib.core.app.module.process.list.ReProcessLeaveClick
import lib.core.app.module.process.list.ReProcessState
import lib.core.app.module.process.list.ReProcessStatusObserver

class ReProcessListActivity : BaseDotActivity() {
    private var adapter: BaseAdapter<RspProcessStatus.ProcessStatus>? = null
    private val page = 1
    private var eventSubscription: Observer<ReProcessState>? = null
    val viewModel: ProcessViewModel by lazy { ViewModelProvider(this, viewModelFactory).get(ProcessViewModel::class.java) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aw)
        findViewById<Toolbar>(R.id.a3l).apply {
            // The toolbar gets both colors here, and aq is reused for the status bar below.
            setupToolbar(this, R.color.pf, R.color.aq)
        }
        // Light status bar
        val statusWindow: Window = window
        statusWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        val uiFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        statusWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusWindow.decorView.systemUiVisibility = uiFlags
        statusWindow.statusBarColor = ContextCompat.getColor(this, R.color.aq)
        findViewById<RecyclerView>(R.id.a3k).layoutManager =
                MyLinearLayoutManager(this, LinearLayout.VERTICAL, false)
        adapter = ProcessAdapter().also {
            it.setOnItemClickListener(ReProcessItemListener(this))
        }
        findViewById<RecyclerView>(R.id.a3k).adapter = adapter
        // Safe call: if the layout has no a3n view, no leave handler is attached and nothing
        // fails.
        findViewById<TextView>(R.id.a3n)?.setOnSingleClick(ReProcessLeaveClick(this))
        bindViewModel(viewModel)
        viewModel.reProcessStatusLiveData.observe(this, ReProcessStatusObserver(this))
        viewModel.reProcessErrorLiveData.observe(this, ReProcessErrorObserver(this))
        // Only the "finish" action is acted on; any other ReProcessState is ignored.
        eventSubscription = EventBus.getChannel(ReProcessState::class.java).subscribe { reProcessState ->
            if (reProcessState.action == "finish") {
                // isFinishing keeps finish from being called again while the activity is already
                // closing.
                if (!isFinishing) finish()
            }
        }
        // Loading starts only after both observers are registered, so results and errors have a
        // receiver in place.
        viewModel.loadReProcessList()
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer stored in onCreate from the ReProcessState channel, which ends the
        // "finish" handling for this instance.
        EventBus.unregister(ReProcessState::class.java, eventSubscription)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // onCreate does not run again for a reused instance, so the list is reloaded here instead.
        viewModel.loadReProcessList()
    }

    override fun getPageNumber(): String {
        return "1065"
    }

    override fun getEntryEvent(): String {
        return "1065-1"
    }

    override fun getStayEvent(): String {
        return "1065-5"
    }

    override fun getBackEvent(): String? {
        return "1065-2"
    }
}
