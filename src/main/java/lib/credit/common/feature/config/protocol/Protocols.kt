package lib.credit.common.feature.config.protocol

import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.net.ApiClient
import lib.core.app.base.ActivityViewModelHost
import java.io.File
import java.util.concurrent.Callable

/** One agreement page the app keeps offline. */
class ProtocolItem(val name: String = "", val url: String = "")

class ProtocolList(val list: List<ProtocolItem> = emptyList())

/**
 * The agreement pages: the API lists them (api/v1/config/protocols) and each is downloaded into
 * the app's files as protocol/<name>.html, where the web screen reads it offline.
 */
class ProtocolRepository(private val api: ApiClient) {
    fun protocols(): BaseResponse<ProtocolList> = api.post("api/v1/config/protocols", emptyMap<String, Any>(), ProtocolList::class.java)

    fun localFile(name: String): File = File(File(LoanApplication.Companion.appContext.filesDir, "protocol"), "$name.html")

    /** Downloads every listed page; returns how many were saved. */
    fun downloadAll(): Int {
        val answer = protocols()
        val list = answer.data?.list ?: return 0
        if (!answer.isSuccess) return 0
        var saved = 0
        for (item in list) {
            if (item.name.isEmpty() || item.url.isEmpty()) continue
            try {
                val bytes = api.download(item.url)
                val file = localFile(item.name)
                file.parentFile?.mkdirs()
                file.writeBytes(bytes)
                saved++
            } catch (e: Exception) {
            }
        }
        return saved
    }
}

class ProtocolViewModel(@JvmField val repository: ProtocolRepository) : ActivityViewModelHost()

/** The download of all agreement pages, as a callable. */
class ProtocolDownloadFlowable(private val repository: ProtocolRepository) : Callable<Int> {
    override fun call(): Int = repository.downloadAll()
}
