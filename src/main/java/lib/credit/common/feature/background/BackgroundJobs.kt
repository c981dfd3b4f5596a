package lib.credit.common.feature.background

import android.app.Service
import android.content.Context
import app.base.sdk.file.FileUtils
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.net.ApiClient
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.io.File
import java.util.concurrent.Callable

/** The outcome of one push id upload. */
class PushUpload(val id: String, val success: Boolean)

/** Uploads the push id (api/v1/user/push_id) unless this id was already uploaded. */
object PushIdMapper : Function<String, PushUpload> {
    override fun apply(id: String): PushUpload {
        if (id == uploadedId()) return PushUpload(id, false)
        val answer = ApiClient().post("api/v1/user/push_id", mapOf("push_id" to id), Any::class.java)
        return PushUpload(id, answer.isSuccess)
    }
}

/** Only successful uploads go on. */
object PushIdFilter : Predicate<PushUpload> {
    override fun test(upload: PushUpload): Boolean = upload.success
}

/** Remembers the uploaded push id ("push" preferences, "uploaded_id"). */
class PushIdSubscriber(private val service: Service) : Consumer<PushUpload> {
    override fun accept(upload: PushUpload) {
        service.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putString("uploaded_id", upload.id).apply()
    }
}

/** A failed upload is dropped; the id is sent again with the next token. */
class PushErrorHandler(private val service: Service) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
    }
}

internal fun uploadedId(): String? =
    LoanApplication.Companion.appContext.getSharedPreferences("push", Context.MODE_PRIVATE).getString("uploaded_id", null)

/** Deletes the pictures the camera screens left (their picture folder, FileUtils) and those in the cache; returns how many. */
object CameraCacheCleaner : Callable<Int> {
    override fun call(): Int {
        var deleted = 0
        val context = LoanApplication.Companion.appContext
        val dirs = listOfNotNull(FileUtils.getStorageDir(context), context.cacheDir, context.externalCacheDir)
        for (dir in dirs) {
            dir.walkTopDown().filter { it.isFile && (it.name.endsWith(".jpg") || it.name.endsWith(".jpeg")) }.forEach {
                if (it.delete()) deleted++
            }
        }
        return deleted
    }
}

object CameraCacheConsumer : Consumer<Int> {
    @Volatile
    @JvmStatic
    var lastDeleted = 0

    override fun accept(count: Int) {
        lastDeleted = count
    }
}
