package app.loan.core.module.web

import android.net.Uri
import android.webkit.WebResourceResponse
import com.zalbetor.credit.LoanApplication
import java.io.File

/** Serves the agreement pages the app keeps offline (files protocol/<name>.html) in place of the network. */
class ResourceInterceptor {
    fun intercept(uri: Uri?): WebResourceResponse? {
        val segments = uri?.pathSegments ?: return null
        val at = segments.indexOf("protocol")
        if (at < 0 || at == segments.size - 1) return null
        val name = segments.last().removeSuffix(".html")
        val file = File(File(LoanApplication.appContext.filesDir, "protocol"), "$name.html")
        return if (file.isFile) WebResourceResponse("text/html", "utf-8", file.inputStream()) else null
    }
}
