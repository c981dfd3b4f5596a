package core.shared.app.camera

import android.view.View
import android.widget.ImageView
import com.zalbetor.credit.base.BaseActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** The end of a camera switch: the loading dialog goes. */
open class SwitchCameraCallback(val activity: BaseActivity) : (Boolean) -> Unit {
    override fun invoke(opened: Boolean) {
        activity.hideLoading()
    }
}

/** As SwitchCameraCallback, and the blurred snapshot shown during the switch is hidden. */
class PortraitSwitchCameraCallback(activity: BaseActivity) : SwitchCameraCallback(activity) {
    override fun invoke(opened: Boolean) {
        super.invoke(opened)
        activity.findViewById<ImageView>(R.id.tg)?.visibility = View.GONE
    }
}
