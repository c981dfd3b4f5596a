package lib.app.core.module.anim

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.lifecycle.Observer

/** Pulses the view once each time the helper asks for it, then marks the request as done. */
class AnimHelperObserver(private val helper: AnimHelper, private val view: View) : Observer<Boolean> {
    override fun onChanged(play: Boolean?) {
        if (play != true) return
        view.startAnimation(ScaleAnimation(1f, 1.05f, 1f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 300
            repeatCount = 1
            repeatMode = Animation.REVERSE
        })
        helper.liveData.value = false
    }
}
