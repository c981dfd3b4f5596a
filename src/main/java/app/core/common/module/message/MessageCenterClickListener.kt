/*
 * Starts the MoorWebCenter screen from the message center, with H5UrlManager.HELP_URL under
 * OpenUrl and the msg_help_title string under titleName.
 */
package app.core.common.module.message

import android.content.Intent
import android.view.View
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.m7.imkfsdk.MoorWebCenter
import com.zalbetor.credit.manager.H5UrlManager
import com.zalbetor.credit.module.messagecenter.MessageCenterActivity

/** The entry below the groups opens the help page. */
class MessageCenterClickListener(private val activity: MessageCenterActivity) : View.OnClickListener {
    /**
     * The clicked view is ignored, so one instance can serve any view.
     */
    override fun onClick(v: View?) {
        val intent = Intent(activity, MoorWebCenter::class.java)
        intent.putExtra("OpenUrl", H5UrlManager.HELP_URL)
        intent.putExtra("titleName", activity.getString(R.string.msg_help_title))
        activity.startActivity(intent)
    }
}
