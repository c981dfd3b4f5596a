package app.core.common.module.message

import android.content.Intent
import com.zalbetor.credit.bean.rspbean.MsgListInfo
import com.zalbetor.credit.module.messagecenter.MessageListActivity
import com.zalbetor.credit.module.webview.WebViewActivity

/** A message with a link opens it in the web page screen; the others have nothing to open. */
class MessageListItemListener(private val activity: MessageListActivity) : (MsgListInfo.MessageInfo) -> Unit {
    override fun invoke(item: MsgListInfo.MessageInfo) {
        val url = item.url
        if (url.isNullOrEmpty()) return
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra(WebViewActivity.EXTRA_URL, url)
        intent.putExtra(WebViewActivity.EXTRA_SHOW_TITLE, true)
        intent.putExtra(WebViewActivity.EXTRA_FROM, WebViewActivity.FROM_NORMAL)
        activity.startActivity(intent)
    }
}
