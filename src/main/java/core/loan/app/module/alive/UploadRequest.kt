/*
 * Turns a DetectionResult into the liveness upload body when invoked, then posts it through the
 * given ApiClient and returns the parsed response.
 */
package core.loan.app.module.alive

import android.util.Base64
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.LivingPicUpload
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.liveness.DetectionResult
import java.io.File

/** Sends the detection's pictures (each file as base64 under its key) and its face flag. */
class UploadRequest(private val result: DetectionResult, private val api: ApiClient) : () -> BaseResponse<LivingPicUpload> {
    override fun invoke(): BaseResponse<LivingPicUpload> {
        val images = result.map.mapValues { (_, path) ->
            val file = File(path)
            // A key whose path is not a regular file still goes out, with an empty string as its
            // image. NO_WRAP keeps line breaks out of the base64 text.
            if (file.isFile) Base64.encodeToString(file.readBytes(), Base64.NO_WRAP) else ""
        }
        return api.post("api/v1/user/living_upload", mapOf("images" to images, "extra_flag" to result.extraFlag), LivingPicUpload::class.java)
    }
}
