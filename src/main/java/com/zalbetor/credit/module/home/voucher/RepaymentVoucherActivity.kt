/*
 * Lets a user choose a payment channel and attach a photo of a repayment voucher, then uploads
 * both through VoucherViewModel. On creation it styles the status bar, wires the click handlers,
 * requests the channel list and observes both the channel and upload results. Tapping the channel
 * field opens a popup over popData, and the chosen index comes back in onItemCallback. Tapping the
 * image opens a dialog that starts a gallery pick or a camera capture into a fresh temp file, and
 * handleImageResult shows the image and stores its path. checkBtnStatus enables submit only while
 * both a channel and an image are set.
 */
package com.zalbetor.credit.module.home.voucher

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.ViewModelProvider

import com.google.gson.GsonBuilder
import com.zalbetor.credit.base.BaseDotActivity
import com.zalbetor.credit.bean.rspbean.PayChannelBean
import com.zalbetor.credit.bean.rspbean.PopData
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.popwindow.MessageListPopWindow
import com.zalbetor.credit.view.BaseInfoView

import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import app.common.kit.LogConfig
import app.common.kit.PermissionManager
import app.base.sdk.file.FileUtils
import app.common.kit.file.ImageCacheCleanup
import app.credit.core.dialog.ImageSourceDialog
import app.credit.common.ext.observe
import com.zalbetor.credit.util.setOnClick
import app.core.common.ext.setupToolbar
import app.credit.core.image.ImageLoader
import app.loan.core.module.home.voucher.PayChannelCallback
import app.loan.core.module.home.voucher.PayChannelObserver
import app.loan.core.module.home.voucher.PayChannelRequest
import app.credit.core.module.process.info.UploadCallback
import app.loan.core.module.home.voucher.UploadResultObserver
import app.loan.core.module.home.voucher.VoucherUploadRequest
import app.loan.core.module.home.voucher.VoucherViewModel
import com.zalbetor.credit.net.RequestBuilder
import app.loan.core.util.ExifUtils
import app.credit.core.media.picker.PickerFactory
import app.credit.core.media.picker.model.PickConfig
import app.credit.core.media.picker.model.PickResult
import app.loan.core.util.picker.config.TakePhotoConfig
import app.credit.core.media.picker.request.PickerRequest
import app.credit.core.media.picker.task.PickTask
import app.loan.core.util.picker.task.TakePhotoTask

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class RepaymentVoucherActivity : BaseDotActivity(), View.OnClickListener, MessageListPopWindow.PopItemSelectListener {
    override fun getPageNumber(): String? {
        return ""
    }

    override fun getEntryEvent(): String? {
        return ""
    }

    override fun getBackEvent(): String? {
        return ""
    }

    override fun getStayEvent(): String? {
        return ""
    }

    /**
     * Built on first access by a ViewModelProvider scoped to this activity, so a configuration
     * change returns the same instance.
     */
    val viewModel: VoucherViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(VoucherViewModel::class.java)
    }

    /**
     * -1 means no channel has been chosen yet. It is set from the popup index in onItemCallback
     * and read by checkBtnStatus and uploadVouvherInfo.
     */
    var selectedChannelIndex = -1
    /**
     * An empty value means no image. It is set in handleImageResult and cleared by the delete
     * icon.
     */
    var imagePath = ""
    private val popWindow: MessageListPopWindow by lazy {
        MessageListPopWindow(this)
    }

    /**
     * The entries shown in the channel popup. It starts empty, so the popup has nothing to list
     * until this list is replaced.
     */
    var popData: List<PopData> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ay)
        val toolBar = findViewById<Toolbar>(R.id.a2s)
        setupToolbar(this, toolBar)
        // Opaque status bar in the given color, with dark icons from API 23 on
        val sdkInt = Build.VERSION.SDK_INT
        // The translucent flags must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set,
        // or the statusBarColor assignment below has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        val systemUiFlags = if (sdkInt >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = systemUiFlags
        window.statusBarColor = ContextCompat.getColor(this, R.color.pf)
        findViewById<TextView>(R.id.aj5)?.setOnClick(this)
        findViewById<BaseInfoView>(R.id.fi)?.setOnClick(this)
        findViewById<AppCompatImageView>(R.id.rr)?.setOnClick(this)
        findViewById<AppCompatImageView>(R.id.ru)?.setOnClick(this)
        popWindow.setListener(this)
        // The view model is reset before the request starts, and the result lands in
        // payChannelLiveData. The observers are registered after the request, but LiveData still
        // delivers a value that is set earlier or later once the activity is started.
        viewModel.run {
            reset()
            requestCommon(
                payChannelLiveData,
                RequestBuilder.create(PayChannelBean::class.java, PayChannelRequest(repository)),
                PayChannelCallback(this)
            )
        }
        bindViewModel(viewModel)
        observe(viewModel.uploadLiveData, this, UploadResultObserver(this))
        observe(viewModel.payChannelLiveData, this, PayChannelObserver(this))
    }

    override fun onDestroy() {
        PermissionManager.clearCache("删除证件信息图片缓存", ImageCacheCleanup(this))
        super.onDestroy()
    }

    override fun onItemCallback(content: String?, position: Int, index: Int) {
        // Only the popup opened with code 22 in onClick is handled, and any other position is
        // ignored. The chosen text fills the field, the index becomes selectedChannelIndex, and
        // the submit state is re-checked.
        when (position) {
            22 -> {
                findViewById<BaseInfoView>(R.id.fi)?.setViewText(content ?: "")
                selectedChannelIndex = index
                checkBtnStatus()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fi -> {
                // The popup is anchored to the field's inner text view, or to the field itself
                // when getTextView returns null. The field's currently shown text is passed to
                // showPop.
                val targetView: View = findViewById<BaseInfoView>(R.id.fi)?.getTextView()
                    ?: findViewById<BaseInfoView>(R.id.fi)
                val content = findViewById<BaseInfoView>(R.id.fi).getViewTextForShow()
                popWindow.setList(popData, 22, targetView)
                popWindow.showPop(targetView, content)
            }
            R.id.ru -> {
                // Removing the image restores the placeholder drawable with CENTER_INSIDE, hides
                // the delete icon and clears imagePath. checkBtnStatus then disables submit.
                findViewById<AppCompatImageView>(R.id.rr)?.scaleType = ImageView.ScaleType.CENTER_INSIDE
                findViewById<AppCompatImageView>(R.id.rr)?.setImageResource(R.drawable.ck)
                findViewById<ImageView>(R.id.ru)?.visibility = View.GONE
                imagePath = ""
                checkBtnStatus()
            }
            R.id.rr -> {
                // The first callback picks from the gallery and the second takes a photo. Both
                // paths end in handleImageResult.
                val callDialog = ImageSourceDialog(this)
                callDialog.setCallbacks({
                    pickPicture()
                }, {
                    takePhoto()
                })
                callDialog.show()
            }
            R.id.aj5 -> {
                // Sends whatever channel index and image path are current. The button that
                // triggers this is enabled only after checkBtnStatus finds both set.
                uploadVouvherInfo()
            }
        }
    }

    /**
     * A result without a uri path is ignored, which leaves the current image, imagePath and the
     * button state unchanged.
     */
    private fun handleImageResult(result: PickResult) {
        val path = result.uri?.path
        if (path != null) {
            val exifPath = result.sourceUri?.path
            // EXIF attributes of the source image; they are only serialized when logging is enabled
            val exifInfo = if (exifPath == null) {
                HashMap<String, String?>()
            } else {
                val attributes = HashMap<String, String?>(50)
                // Any exception while reading EXIF, including the reflective field access, is
                // printed, and the attributes gathered up to that point are kept.
                try {
                    val exif = ExifInterface(exifPath)
                    attributes.putAll(ExifUtils.readBaseAttributes(exif))
                    // The tag maps are only reachable through the library's private field
                    val declaredField = ExifInterface::class.java.getDeclaredField("mAttributes")
                    declaredField.isAccessible = true
                    val tagMaps = declaredField.get(exif)
                    // The private field can be an array of tag maps or a single map. For an array,
                    // each key in each map is looked up again through getAttribute and merged in,
                    // and a later map overwrites an earlier one on a duplicate key.
                    if (tagMaps is Array<*>) {
                        tagMaps.filterIsInstance<HashMap<*, *>>().forEach { tagMap ->
                            val values = HashMap<String, String?>()
                            for (tag in tagMap.keys) {
                                values[tag.toString()] = exif.getAttribute(tag.toString())
                            }
                            attributes.putAll(values)
                        }
                    } else if (tagMaps is HashMap<*, *>) {
                        attributes.putAll(ExifUtils.readTagValues(tagMaps, exif))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (LogConfig.getInstance().enabled) {
                    var json: String? = null
                    try {
                        json = GsonBuilder().create().toJson(attributes)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    "getImageExifInfo: " + json
                }
                attributes
            }
            // FIT_XY with corners rounded at radius 4 replaces the placeholder's CENTER_INSIDE.
            // The delete icon appears, and the path is stored both for upload and for the submit
            // check.
            findViewById<AppCompatImageView>(R.id.rr)?.scaleType = ImageView.ScaleType.FIT_XY
            ImageLoader.loadRoundImage(this, path, findViewById<AppCompatImageView>(R.id.rr), 4.0f)
            findViewById<AppCompatImageView>(R.id.ru)?.visibility = View.VISIBLE
            imagePath = path
            checkBtnStatus()
        }
    }

    private fun pickPicture() {
        val functionManager = PickerFactory.create(this)
        functionManager.tasks.add(PickTask(functionManager.host, PickConfig(0, 0, true, false)))
        val request = PickerRequest(functionManager)
        val storageDir = FileUtils.getStorageDir(this)
        val fileName = ""
        // A blank file name gets a time-stamped temporary file
        val imageFile = if (fileName.isBlank()) {
            // createTempFile adds its own random digits after the time-stamped prefix, so two
            // picks within the same millisecond still get distinct files in the storage directory.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Date())
            File.createTempFile("Temp_${timeStamp}_", ".jpg", storageDir)
        } else {
            File(storageDir, fileName)
        }
        request.setOutputFile(imageFile)
        request.start { handleImageResult(it) }
    }

    /**
     * Follows the same flow as pickPicture, with a fresh time-stamped temp file as output and the
     * result handled by handleImageResult. The only difference is that the task captures a new
     * photo rather than choosing an existing one.
     */
    private fun takePhoto() {
        val functionManager = PickerFactory.create(this)
        functionManager.tasks.add(TakePhotoTask(functionManager.host, TakePhotoConfig("", true)))
        val request = PickerRequest(functionManager)
        val storageDir = FileUtils.getStorageDir(this)
        val fileName = ""
        // A blank file name gets a time-stamped temporary file
        val imageFile = if (fileName.isBlank()) {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Date())
            File.createTempFile("Temp_${timeStamp}_", ".jpg", storageDir)
        } else {
            File(storageDir, fileName)
        }
        request.setOutputFile(imageFile)
        request.start { handleImageResult(it) }
    }

    fun uploadVouvherInfo() {
        // Both values are read at tap time. As with the channel request, the view model is reset
        // first, and the result arrives in uploadLiveData, which is observed from onCreate.
        val index = selectedChannelIndex
        val path = imagePath
        viewModel.run {
            reset()
            requestCommon(
                uploadLiveData,
                RequestBuilder.create(ResultServerTime::class.java, VoucherUploadRequest(index, path, repository)),
                UploadCallback(this)
            )
        }
    }

    fun checkBtnStatus() {
        // Submit is both disabled and unselected while either value is missing. For example, index
        // 0 with an empty imagePath still disables it, and it turns on only when the index is not
        // -1 and the path is non-empty.
        if (selectedChannelIndex == -1 || imagePath.isEmpty()) {
            findViewById<TextView>(R.id.aj5)?.isEnabled = false
            findViewById<TextView>(R.id.aj5)?.isSelected = false
        } else {
            findViewById<TextView>(R.id.aj5)?.isSelected = true
            findViewById<TextView>(R.id.aj5)?.isEnabled = true
        }
    }
}
