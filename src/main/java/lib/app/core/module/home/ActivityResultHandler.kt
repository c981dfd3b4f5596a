package lib.app.core.module.home

import android.content.Intent

/** A main-screen tab that wants the activity results the main screen receives. */
interface ActivityResultHandler {
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
