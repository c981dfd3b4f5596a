/*
 * Shows the message center, a list of five fixed message categories, and asks the server for its
 * data. onCreate styles the system bars and toolbar, fills the category list, then attaches
 * MessageCenterObserver to the view model's centerData and starts the request whose result
 * MessageCenterCallback hands back to the view model. onResume sets the bottom area's visibility
 * and its click handler each time the screen returns to the foreground.
 */
package com.zalbetor.credit.module.messagecenter

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.common.module.message.MessageCenterAdapter
import app.core.common.module.message.MessageCenterClickListener
import app.core.common.module.message.MessageCenterObserver
import app.core.common.module.message.isInMexico
import app.core.common.module.message.repository.MessageCenterRequest
import app.core.common.module.message.viewmodel.MessageCenterCallback
import app.core.common.module.message.viewmodel.MessageViewModel
import app.core.common.navigation.origin
import com.zalbetor.credit.net.RequestBuilder.buildRequest
import com.zalbetor.credit.util.initToolbar
import app.core.common.util.observeWith
import app.core.common.util.showLoading
import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.bean.rspbean.MsgCenterInfo
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import kotlinx.android.synthetic.main.activity_message_center.*

class MessageCenterActivity : BaseActivity() {

    // Built on first access, which happens in onCreate, using the base activity's factory, so the
    // instance is scoped to this activity.
    private val viewModel: MessageViewModel by lazy {
        androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(MessageViewModel::class.java)
    }

    // The adapter captures this list instance when it is first created, so changing its contents
    // reaches the adapter but assigning a new list to this var would not.
    private var messages = ArrayList<MsgCenterInfo.MsgCenterItem>()
    val mAdapter: MessageCenterAdapter by lazy {
        MessageCenterAdapter(this, messages)
    }

    companion object {
        const val TAG_FROM = "from"
        const val TAG_FROM_NORMAL = 0
        const val TAG_FROM_PUSH = 1
    }

    fun getTitle(id: Int): String = getString(id)

    // origin runs with the launching intent before super, so it happens while the activity is
    // still open.
    override fun onBackPressed() {
        origin(intent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_center)
        // Opaque status bar with dark icons from API 23 on
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        val uiFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Status bar color only takes effect with this flag set and the translucent flags cleared,
        // which is why both steps come before the color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = uiFlags
        window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar)
        initToolbar(msg_center_toolbar, R.color.title_bar)

        // Entries are inserted by index into the empty list, so display order is types 1, 2, 3, 6,
        // 4: type 6 sits fourth, ahead of type 4.
        messages.add(0, MsgCenterInfo.MsgCenterItem(1, 0, R.drawable.ic_msg_type_1, R.string.msg_type_1))
        messages.add(1, MsgCenterInfo.MsgCenterItem(2, 0, R.drawable.ic_msg_type_2, R.string.msg_type_2))
        messages.add(2, MsgCenterInfo.MsgCenterItem(3, 0, R.drawable.ic_msg_type_3, R.string.msg_type_3))
        messages.add(3, MsgCenterInfo.MsgCenterItem(6, 0, R.drawable.ic_msg_type_6, R.string.msg_type_6))
        messages.add(4, MsgCenterInfo.MsgCenterItem(4, 0, R.drawable.ic_msg_type_4, R.string.msg_type_4))
        with(LinearLayoutManager(this)) {
            orientation = LinearLayoutManager.VERTICAL
            message_center_rv?.layoutManager = this
        }
        viewModel.centerData.observeWith(this, MessageCenterObserver(this))
        // The loading indicator is shown before the request starts; the observed centerData is the
        // same LiveData passed to launchRequest.
        showLoading()
        viewModel.launchRequest(
            viewModel.centerData,
            buildRequest(MsgCenterInfo::class.java, MessageCenterRequest(viewModel.repository)),
            MessageCenterCallback(viewModel)
        )
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume: the bottom group is hidden whenever isInMexico() returns
        // true, and its click listener is replaced with a new one each time.
        val showBottom = !isInMexico()
        g_bottom?.visibility = if (showBottom) View.VISIBLE else View.GONE
        g_enter?.setOnClickListener(MessageCenterClickListener(this))
    }

}
