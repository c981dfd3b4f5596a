package lib.app.core.module.anim

import androidx.lifecycle.MutableLiveData

/** Says when a page should draw the eye to one of its parts (true: now). */
class AnimHelper {
    val liveData = MutableLiveData<Boolean>()
}
