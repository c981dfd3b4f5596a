/*
 * Shows the messages of one type and loads them page by page from the server. onCreate reads the
 * type and title extras, picks an adapter by type, attaches a scroll listener, fires a server time
 * request, then loads the first page with lastId "0" and observes listData. loadMessages is the
 * shared entry for each page: it shows loading and sends a MessageListRequest whose result
 * MessageListCallback passes to the view model. Both adapters wrap one shared messages list, so
 * whichever is attached shows what the list holds.
 */
package com.zalbetor.credit.module.messagecenter

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.common.module.message.ActiveMessageAdapter
import app.core.common.module.message.MessageListAdapter
import app.core.common.module.message.MessageListItemListener
import app.core.common.module.message.MessageListObserver
import app.core.common.module.message.MessageListScrollListener
import app.core.common.module.message.repository.MessageListRequest
import app.core.common.module.message.repository.ServerTimeRequest
import app.core.common.module.message.viewmodel.MessageListCallback
import app.core.common.module.message.viewmodel.MessageViewModel
import app.core.common.module.message.viewmodel.ServerTimeCallback
import com.zalbetor.credit.net.RequestBuilder.buildRequest
import app.core.common.util.execute
import com.zalbetor.credit.util.initToolbar
import app.core.common.util.observeWith
import app.core.common.util.showLoading
import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.bean.rspbean.MsgListInfo
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import kotlinx.android.synthetic.main.activity_message_list.*

class MessageListActivity : BaseActivity() {

    // Created lazily on first access in onCreate through the base activity's factory, and scoped
    // to this activity.
    val viewModel: MessageViewModel by lazy {
        androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(MessageViewModel::class.java)
    }
    // Stays 0 until onCreate reads the extra; loadMessages always uses the current value, so a
    // request made before that point would ask for type 0.
    var type = 0
    private var title = ""

    companion object {
        const val TAG_TYPE = "type"
        const val TAG_TITLE = "title"
    }

    // Paging cursor as a string, starting at "0" for the first page that onCreate requests.
    var lastId = "0"
    val pageSize = 20
    private val messages = ArrayList<MsgListInfo.MessageInfo>()
    val activeAdapter by lazy { ActiveMessageAdapter(this, messages) }
    val listAdapter by lazy { MessageListAdapter(messages, this) }
    var isLoading = false

    // The parameter shadows the lastId field, so the caller chooses the cursor; type is read from
    // the field at call time.
    fun loadMessages(lastId: String) {
        showLoading()
        viewModel.launchRequest(
            viewModel.listData,
            buildRequest(MsgListInfo::class.java, MessageListRequest(type, lastId, viewModel.repository)),
            MessageListCallback(viewModel)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_list)
        initToolbar(msg_list_toolbar, titleColor = R.color.title_bar)
        // Opaque status bar with dark icons from API 23 on
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        val uiFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = uiFlags
        window.statusBarColor = ContextCompat.getColor(this, R.color.title_bar)
        // A missing title extra yields an empty toolbar title. It is set through the action bar
        // the toolbar became, which then keeps it over the screen's label.
        title = intent.getStringExtra(TAG_TITLE) ?: ""
        supportActionBar?.title = title
        // A missing type extra falls back to 0, the same as the field default.
        type = intent.getIntExtra(TAG_TYPE, 0)

        with(LinearLayoutManager(this)) {
            orientation = LinearLayoutManager.VERTICAL
            message_rv?.layoutManager = this
        }
        // Type 6 messages use their own adapter
        if (type == 6) message_rv?.adapter = activeAdapter else message_rv?.adapter =
            listAdapter
        // Touching listAdapter here creates it even when type 6 attached activeAdapter instead.
        listAdapter.listener = MessageListItemListener(this)
        message_rv?.addOnScrollListener(MessageListScrollListener(this))
        // The server time request runs on its own, with its result going to ServerTimeCallback
        // rather than to listData.
        execute(
            buildRequest(ResultServerTime::class.java, ServerTimeRequest(type, viewModel.repository)),
            ServerTimeCallback
        )
        loadMessages(lastId)
        viewModel.listData.observeWith(this, MessageListObserver(this))
    }
}
