package shared.app.core.dialog.popup

/** Event codes that the next score popup reports when it shows and when its button is tapped. */
object StatConfig {
    @JvmField var showCode: String = ""
    @JvmField var clickCode: String = ""
}
