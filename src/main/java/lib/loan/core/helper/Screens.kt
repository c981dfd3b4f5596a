package lib.loan.core.helper

/**
 * Class names of the screens the start flow opens. They are routed by name (Intent component) so
 * the start flow does not need those screens' classes.
 */
object Screens {
    const val LOGIN = "com.zalbetor.credit.module.login.LoginActivity"
    const val MAIN = "com.zalbetor.credit.module.home.MainActivity"
    const val WEB = "com.zalbetor.credit.module.webview.WebViewActivity"
    const val ADDITIONAL_CREDIT = "com.zalbetor.credit.module.additional.AdditionalCreditActivity"
    const val SERVICE = "com.zalbetor.credit.module.service.PilippinasService"
}
