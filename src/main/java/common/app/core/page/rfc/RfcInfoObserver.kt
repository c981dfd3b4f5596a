package common.app.core.page.rfc

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.ResultRfcInfo
import com.zalbetor.credit.module.enhancement.RfcActivity

/** An accepted RFC goes on as the screen says; a failed upload leaves the screen as it is. */
class RfcInfoObserver(private val activity: RfcActivity) : Observer<ResultRfcInfo?> {
    override fun onChanged(value: ResultRfcInfo?) {
        if (value != null) activity.rfcUPloadSuccess(value)
    }
}
