package app.credit.common.file

import android.content.Context
import com.zalbetor.credit.net.ApiClient
import java.io.File

/** The address lists the backend serves as files, stored in the app's files where CountryCache reads them. */
class AddressFileRepository(private val context: Context) {
    fun download(name: String) {
        File(context.filesDir, name).writeBytes(ApiClient().download("api/v1/file/$name"))
    }
}
