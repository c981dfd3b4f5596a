/*
 * Holds the state of the identity-photo step: front and back image paths, a lazily made two-permit
 * semaphore, and LiveData for upload results, identity info and events. publishState is where
 * these meet. It copies idImagePath and backImagePath into identityPaths and persists each one
 * that names a real non-empty file. It posts identityPaths to identityInfo only when both permits
 * are free. getSavedPath reads the persisted paths back, deleteImages removes the files recorded
 * in identityPaths, and buildRequestBody builds a signed, encoded request URL for a rid.
 */
package com.zalbetor.credit.module.process.identity

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.JsonObject
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ImageUploadResult
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import lib.codec.core.Codec
import lib.core.app.base.ActivityViewModelHost
import lib.core.app.module.process.identity.IdentityEvent
import lib.core.app.module.process.identity.IdentityInfo
import lib.core.app.module.process.identity.IdentityManager
import lib.core.app.module.process.identity.IdentityRepository
import lib.core.app.net.ApiConfig
import lib.core.app.net.JsonEncryptor
import lib.sign.core.Signer
import app.base.sdk.file.FileUtils
import app.common.base.prefs.SharedPrefs
import java.io.File
import java.util.concurrent.Semaphore

class IdentityViewModel constructor(
        private val context: Context,
        private val identityManager: IdentityManager,
        private val repository: IdentityRepository
) : ActivityViewModelHost(), LifecycleObserver {
    val uploadResult = MutableLiveData<BaseResponse<ImageUploadResult>>()
    val identityInfo = MutableLiveData<IdentityInfo>()
    val stateEvent = MediatorLiveData<IdentityEvent>()
    var idImagePath: String? = null
    var backImagePath: String? = null

    val navigateEvent = MediatorLiveData<IdentityEvent>()
    /**
     * Built on the first getSemaphore call; with two permits, availablePermits is 2 only while no
     * permit is held.
     */
    private val semaphore = lazy { Semaphore(2) }
    /**
     * One shared instance: publishState fills its idImage and backImage, deleteImages reads them,
     * and the same object is posted to identityInfo each time.
     */
    private var identityPaths: IdentityInfo = IdentityInfo().apply {
        tag = "umid"
        idDrawable = R.drawable.rd
        backDrawable = R.drawable.re
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
    }

    /**
     * rid and the common parameters go in before Signer.sign runs, so the signature is computed
     * over both; the signature is added last, then the whole JSON text is encoded and appended
     * after "data=" on the base URL.
     */
    fun buildRequestBody(index: String): String {
        val baseUrl = ApiConfig.current.baseUrl
        val jobj = JsonObject()
        jobj.addProperty("rid", index)
        JsonEncryptor.addCommonParams(jobj)
        jobj.addProperty("signature", Signer.sign(jobj))
        return baseUrl + "data=" + Codec.encode(jobj.toString(), true)
    }

    fun getSemaphore(): Semaphore = semaphore.value

    /**
     * Both stored paths are read on every call; isId true returns the front path, false the back
     * path.
     */
    fun getSavedPath(isId: Boolean): String =
            SharedPrefs.getString("identity_id_path", "").let {
                SharedPrefs.getString("identity_back_path", "").let { backPath ->
                    if (isId) it else backPath
                }
            }

    fun deleteImages() {
        identityPaths.run {
            FileUtils.deleteFileInLocal(idImage)
            FileUtils.deleteFileInLocal(backImage)
        }
    }

    /**
     * A path is stored only if it names an existing file longer than zero bytes, so a null or
     * missing path keeps whatever was stored before.
     */
    fun savePaths(idImage: String?, backImage: String?) {
        if (idImage != null && idImage.isFileNonEmpty()) {
            SharedPrefs.putString("identity_id_path", idImage)
        }
        if (backImage != null && backImage.isFileNonEmpty()) {
            SharedPrefs.putString("identity_back_path", backImage)
        }
    }

    fun String.isFileNonEmpty(): Boolean = File(this).run { exists() && length() > 0 }

    companion object {
        @JvmStatic
        fun publishState(identityViewModel: IdentityViewModel) {
            identityViewModel.run {
                // Each non-null path is persisted and copied into identityPaths on its own, so a
                // call with only one side set updates only that side.
                idImagePath?.let {
                    savePaths(it, "")
                    identityPaths.idImage = it
                }
                backImagePath?.let {
                    savePaths("", it)
                    identityPaths.backImage = it
                }
                // Publish only once both permits are free again
                if (getSemaphore().availablePermits() == 2) {
                    identityInfo.postValue(identityPaths)
                }
            }
        }
    }
}
