package app.credit.core.module.upload

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ImageUploadResult
import com.zalbetor.credit.net.ApiClient
import lib.core.app.base.ActivityViewModelHost
import java.io.File

/**
 * Uploads a picture (a form's proof or identity photo) and publishes the server's answer: the
 * resource id and url that the form then submits.
 */
class SecondaryViewModel(private val api: ApiClient) : ActivityViewModelHost() {
    @JvmField
    val uploadResult = MutableLiveData<BaseResponse<ImageUploadResult>>()

    /** Sends the file at path as base64 with its picture type; the answer reaches uploadResult. */
    fun uploadImage(path: String, type: Int) {
        showLoading()
        Thread {
            val result = try {
                val image = Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
                api.post("api/v1/upload/image", mapOf("type" to type, "image" to image), ImageUploadResult::class.java)
            } catch (e: Exception) {
                BaseResponse<ImageUploadResult>(BaseResponse.ERROR_CODE, e.message, null)
            }
            hideLoading()
            uploadResult.postValue(result)
        }.start()
    }
}
