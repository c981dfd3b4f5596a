package shared.app.base.module.webview

import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.webview.JsInterface
import com.zalbetor.credit.util.ViewUtils
import io.reactivex.functions.Consumer

/** The links could not be made: the user is told that sharing failed. */
class ShortLinkErrorConsumer(private val js: JsInterface) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        ViewUtils.showToastRes(R.string.a1c)
    }
}
