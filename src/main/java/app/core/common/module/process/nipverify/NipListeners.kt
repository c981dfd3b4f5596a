package app.core.common.module.process.nipverify

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.AuthInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultNipInfo
import com.zalbetor.credit.module.process.nipverify.NipVerifyActivity
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.view.SafeEditText

/** The SMS code was sent: the resend link counts down; a failure shows the server's message. */
class NipResultObserver(private val activity: NipVerifyActivity) : Observer<BaseResponse<AuthInfo>> {
    override fun onChanged(response: BaseResponse<AuthInfo>?) {
        if (response != null && response.isSuccess) {
            activity.startResendTimer(activity.findViewById(R.id.ae8))
        } else {
            response?.showErrorMsg()
        }
    }
}

/** The NIP check's answer: accepted goes on, refused shows the server's message. */
class NipUploadObserver(private val activity: NipVerifyActivity) : Observer<BaseResponse<ResultNipInfo>> {
    override fun onChanged(response: BaseResponse<ResultNipInfo>?) {
        val info = response?.data
        if (response != null && response.isSuccess && info != null) {
            activity.nipUploadSuccess(info)
        } else {
            response?.showErrorMsg()
        }
    }
}

/** Every change of the NIP field rechecks the submit button. */
class NipTextWatcher(private val activity: NipVerifyActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = activity.checkBtnStatus()
}

/** A NIP read from an incoming SMS fills the field. */
class NipInputHandler(private val activity: NipVerifyActivity) : (String) -> Unit {
    override fun invoke(nip: String) {
        activity.findViewById<SafeEditText>(R.id.o3)?.setText(nip)
    }
}

/** The protocol link was tapped. */
class ProtocolClickHandler(private val activity: NipVerifyActivity) : () -> Unit {
    override fun invoke() = activity.doProtocolDot_1()
}

/** A corrected mobile number is kept for the next code. */
class ConfirmDialogListener(private val activity: NipVerifyActivity) : (String) -> Unit {
    override fun invoke(mobile: String) = UserSession.saveMobile(mobile)
}

/** Each second of the resend countdown shows on the link. */
object ResendTickListener : (TextView, Long) -> Unit {
    val INSTANCE: ResendTickListener get() = this

    override fun invoke(view: TextView, secondsLeft: Long) {
        view.text = view.context.getString(R.string.nip_resend_in, secondsLeft)
    }
}

/** The countdown's end makes the link usable again. */
class ResendTimerTick(private val activity: NipVerifyActivity, private val view: TextView, private val other: View?) : () -> Unit {
    override fun invoke() {
        view.isEnabled = true
        view.setText(R.string.nip_resend)
    }
}
