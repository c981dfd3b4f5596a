/*
 * Shows the four application steps (work, contact, base, identity) as a list, filled first from
 * the logged-in user's stored profile and then from a server request. onCreate styles the status
 * bar, wires the RecyclerView, adapter and click handlers, and binds the ProcessViewModel. It then
 * observes processStatusLiveData. It writes a locally built RspProcessStatus into that mediator
 * and only afterwards adds the request LiveData as a source of the same mediator. The remaining
 * overrides give the tracking page and event ids, all under "1038", which getDot's step ids share.
 */
package com.zalbetor.credit.module.process.list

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
import com.zalbetor.credit.view.TextViewLine
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import lib.core.app.base.setOnSingleClick
import app.core.common.ext.setupToolbar
import lib.core.app.dialog.LeaveDialog
import lib.core.app.dialog.LeaveDialogCancelClick
import lib.core.app.dialog.LeaveDialogOkClick
import lib.core.app.module.adapter.BaseAdapter
import lib.core.app.module.process.list.LeaveDialogListener
import lib.core.app.module.process.list.ProcessAdapter
import lib.core.app.module.process.list.ProcessItemListener
import lib.core.app.module.process.list.ProcessLeaveClick
import lib.core.app.module.process.list.ProcessStateObserver
import lib.core.app.module.process.list.ProcessStatusRequest
import lib.core.app.module.process.list.ProcessStatusSourceObserver
import lib.core.app.module.process.list.ProcessViewModel
import com.zalbetor.credit.net.RequestBuilder
import com.zalbetor.credit.user.UserSession
import java.util.ArrayList

class ProcessListActivity : BaseDotActivity() {
    private var adapter: BaseAdapter<RspProcessStatus.ProcessStatus>? = null
    val viewModel: ProcessViewModel by lazy { ViewModelProvider(this, viewModelFactory).get(ProcessViewModel::class.java) }
    private var page = 1

    // Maps a process step code to its tracking event id
    fun getDot(code: Int): String? = when (code) {
        1001 -> "1038-7"
        1002 -> "1038-8"
        1004 -> "1038-9"
        1005 -> "1038-10"
        // Two codes share one id; any other code yields null.
        1010, 1011 -> "1038-11"
        else -> null
    }

    /**
     * Both buttons get handlers wrapping the same LeaveDialogListener that carries onLeave: the ok
     * handler goes on R.id.mp and the cancel handler on R.id.mo.
     */
    fun showLeaveDialog(onLeave: () -> Unit) {
        val dialog = LeaveDialog(this)
        val leaveListener = LeaveDialogListener(this, onLeave)
        dialog.findViewById<TextView>(R.id.mp).setOnSingleClick(LeaveDialogOkClick(dialog, leaveListener))
        dialog.findViewById<TextView>(R.id.mo).setOnSingleClick(LeaveDialogCancelClick(dialog, leaveListener))
        dialog.show()
    }

    override fun onBackPressed() {
        // The back event is reported before super.onBackPressed, which may finish the activity.
        reportEvent(getBackEvent())
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at)
        findViewById<Toolbar>(R.id.a29).apply {
            setupToolbar(this)
        }
        // Light status bar
        val statusWindow: Window = window
        statusWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older devices get just
        // the stable-layout flag.
        val uiFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the statusBarColor assignment below to
        // take effect.
        statusWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusWindow.decorView.systemUiVisibility = uiFlags
        statusWindow.statusBarColor = ContextCompat.getColor(this, R.color.pf)
        findViewById<RecyclerView>(R.id.a28).layoutManager =
                MyLinearLayoutManager(this, LinearLayout.VERTICAL, false)
        adapter = ProcessAdapter().also {
            it.setOnItemClickListener(ProcessItemListener(this))
        }
        findViewById<RecyclerView>(R.id.a28).adapter = adapter
        findViewById<TextViewLine>(R.id.a2a).setOnSingleClick(ProcessLeaveClick(this))
        bindViewModel(viewModel)
        viewModel.processStatusLiveData.observe(this, ProcessStateObserver(this))
        viewModel.showLoading()
        val status = RspProcessStatus()
        // With no account_profile, every committed flag below is false and all four steps count as
        // left.
        val accountProfile = UserSession.currentLogin().account_profile
        val workCommitted = accountProfile?.work_info?.isCommit == true
        val contactCommitted = accountProfile?.contact_info?.isCommit == true
        val baseCommitted = accountProfile?.base_info?.isCommit == true
        val identityCommitted = accountProfile?.identity_info?.isCommit == true
        // Count the steps not yet committed
        var leftStep = if (workCommitted) 0 else 1
        if (!contactCommitted) {
            leftStep++
        }
        if (!baseCommitted) {
            leftStep++
        }
        // Identity is counted last. For example, if work is committed and contact, base and
        // identity are not, the count goes 0, then 1, then 2, and 3 is stored as left_step.
        status.setLeft_step(if (!identityCommitted) leftStep + 1 else leftStep)
        val list = ArrayList<RspProcessStatus.ProcessStatus>()
        // Each entry takes its committed flag, the step code that getDot maps to an event id, and
        // the display order 1 to 4.
        list.add(viewModel.createProcessStatus(workCommitted, 1001, 1))
        list.add(viewModel.createProcessStatus(contactCommitted, 1002, 2))
        list.add(viewModel.createProcessStatus(baseCommitted, 1004, 3))
        list.add(viewModel.createProcessStatus(identityCommitted, 1005, 4))
        status.setFinish_status(list)
        // Gives the mediator a value built from the profile before the request source is attached
        // on the next lines.
        viewModel.processStatusLiveData.value = status
        val data = RequestBuilder.request(RspProcessStatus::class.java, ProcessStatusRequest(viewModel.repository))
        // The request LiveData is passed to its observer as well as registered, so the observer
        // can act on that same source.
        viewModel.processStatusLiveData.addSource(data, ProcessStatusSourceObserver(viewModel, data))
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun getPageNumber(): String {
        return "1038"
    }

    override fun getEntryEvent(): String {
        return "1038-1"
    }

    override fun getStayEvent(): String {
        return "1038-3"
    }

    override fun getBackEvent(): String {
        return "1038-2"
    }
}
