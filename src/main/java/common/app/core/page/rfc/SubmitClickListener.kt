package common.app.core.page.rfc

import android.view.View
import com.zalbetor.credit.module.enhancement.RfcActivity

/** The submit button sends the typed RFC. */
class SubmitClickListener(private val activity: RfcActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.doSubmitDot()
        activity.doSubmit(RfcActivity.DONOTSKIP)
    }
}
