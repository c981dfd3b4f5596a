package app.credit.common.file

import android.content.Context
import com.zalbetor.credit.net.ApiClient
import java.io.File
import java.util.concurrent.Callable

/**
 * A list the backend serves as a file (regions, countries), kept in the app's files under its
 * name: read from there when present, else fetched from "file/<name>" and stored.
 */
class CountryCache(private val context: Context, private val name: String) : Callable<String> {
    override fun call(): String {
        val file = File(context.filesDir, name)
        if (file.exists()) return file.readText()
        val text = String(ApiClient().download("api/v1/file/$name"), Charsets.UTF_8)
        file.writeText(text)
        return text
    }
}
