package app.credit.core.module.process.baseinfo

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.common.base.prefs.SharedPrefs
import app.credit.common.file.AddressFileRepository
import app.credit.core.module.process.photo.UploadImageInfo
import com.zalbetor.credit.bean.rspbean.HomeLandBean
import lib.core.app.base.ActivityViewModelHost
import java.io.File

/**
 * The base-info form's proof-of-address picture: where it is kept on the device, and the local
 * path of a picture fetched again from its url (photoResult); and the list of countries.
 */
class BaseInfoViewModel(context: Context) : ActivityViewModelHost() {
    @JvmField
    val photoInfo = UploadImageInfo(File(context.filesDir, "address_id.jpg").absolutePath)

    @JvmField
    val photoInfoData = MutableLiveData<UploadImageInfo>()

    /** The address lists' files (regions, countries). */
    @JvmField
    val repository = AddressFileRepository(context)

    @JvmField
    val photoResult = MutableLiveData<String>()

    /** The countries to choose a birth country from. */
    @JvmField
    val result = MutableLiveData<HomeLandBean>()

    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    /** Remembers where the picture is, so a later visit shows it without fetching it. */
    fun savePhotoPath(path: String) {
        SharedPrefs.putString("address_id_path", path)
    }
}
