/*
 * Each launch registers a new launcher under its own key, starts the intent, and unregisters the
 * launcher when the answer comes, before onResult runs. The keys come from one counter shared by
 * every host.
 */
package app.credit.core.media.picker

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import java.util.concurrent.atomic.AtomicInteger

/** Starts the gallery or camera for the screen and hands their answer back once. */
class PickerHost(val context: Context, private val registry: ActivityResultRegistry) {
    fun launch(intent: Intent, onResult: (ActivityResult) -> Unit) {
        var launcher: ActivityResultLauncher<Intent>? = null
        // With no lifecycle owner, the registry keeps the launcher until it is unregistered, so
        // the callback does this itself.
        launcher = registry.register("picker_" + keys.incrementAndGet(), ActivityResultContracts.StartActivityForResult()) {
            launcher?.unregister()
            onResult(it)
        }
        launcher.launch(intent)
    }

    private companion object {
        val keys = AtomicInteger()
    }
}
