package app.credit.core.image

import android.content.Context
import com.zalbetor.credit.net.ApiClient
import java.io.File
import java.util.concurrent.Callable

/** Downloads the picture at url into the app's cache; gives the local file's path. */
class UrlBitmapTask(private val context: Context, private val url: String) : Callable<String> {
    override fun call(): String {
        val file = File(context.cacheDir, "url_" + url.hashCode().toString(16) + ".jpg")
        file.writeBytes(ApiClient().download(url))
        return file.absolutePath
    }
}
