package lib.app.core.helper

/** When back was last pressed on the main screen, for its press-twice-to-exit rule. */
object ExitHelper {
    @JvmStatic
    var lastBackPressTime: Long = 0L
}
