package lib.loan.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.SplashActivity
import core.runtime.main.MainHandler
import lib.loan.core.feature.splash.SplashViewModel

/** When the logo has slid in, the start-up permissions are asked for. */
class AnimationEndListener(private val activity: SplashActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        SplashActivity.reqPermission(activity, null)
    }
}

/** With the permissions granted the route is decided. */
class PermissionGrantedAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() = activity.splashViewModel.loadRoute()
}

/** Without them the start goes on all the same. */
class PermissionDeniedAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() = activity.splashViewModel.loadRoute()
}

/** Shows the skip countdown once a second; at zero, or when tapped, the route is decided. */
class SplashSkipRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() {
        val skip = activity.findViewById<TextView>(R.id.ah0)
        if (activity.countdownSeconds <= 0) {
            activity.splashViewModel.loadRoute()
            return
        }
        skip?.visibility = View.VISIBLE
        skip?.text = activity.getString(R.string.start_skip, activity.countdownSeconds)
        activity.countdownSeconds--
        MainHandler.handler.postDelayed(this, 1000L)
    }
}

class TextClickListener(private val activity: SplashActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.countdownSeconds = 0
        activity.splashViewModel.loadRoute()
    }
}

/** Goes where the route says: straight to the main screen for the A/B route, else the usual way. */
class SplashRouteObserver(private val activity: SplashActivity) : Observer<Int> {
    override fun onChanged(route: Int?) {
        if (route == null || activity.isFinishing) return
        if (route == SplashViewModel.ROUTE_AB) {
            SplashActivity.skipByAbtest(activity)
        } else {
            SplashActivity.skipNext(activity)
        }
    }
}

/** Shows the downloaded splash picture behind the logo. */
class ConfigObserver(private val activity: SplashActivity) : Observer<Bitmap> {
    override fun onChanged(bitmap: Bitmap?) {
        if (bitmap != null) {
            activity.window.setBackgroundDrawable(BitmapDrawable(activity.resources, bitmap))
        }
    }
}

class SplashNavigateAction(private val activity: SplashActivity) : (Intent) -> Unit {
    override fun invoke(intent: Intent) = activity.startActivity(intent)
}

class SplashNavigateEndAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() = activity.scheduleFinish()
}

/** Closes the splash once the next screen is up. */
class DiversionRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() = activity.finish()
}
