package shared.app.base.util.update

/**
 * The app-update check a page can ask for: whoever can check for a new version registers itself
 * as the updater; without one the request is ignored.
 */
abstract class UpdateManager {
    /** Checks for a new version; force asks even when the user declined before. */
    abstract fun check(channel: String, force: Boolean)

    companion object {
        @Volatile
        private var updater: UpdateManager? = null

        @JvmStatic
        fun getUpdater(): UpdateManager? = updater

        @JvmStatic
        fun setUpdater(value: UpdateManager?) {
            updater = value
        }
    }
}
