package com.zalbetor.credit.module.process.identity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.credit.core.module.upload.SecondaryViewModel
import app.util.InputChecker
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.IBaseInfoBean
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ImageUploadResult
import com.zalbetor.credit.camera.CaptureActivity
import com.zalbetor.credit.camera.PortraitCaptureActivity
import com.zalbetor.credit.module.process.base.BaseProcessViewFragment
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.view.BaseInfoView
import com.zalbetor.credit.view.SafeEditText
import com.zalbetor.credit.view.identity.IdentityLayout
import java.io.File

/**
 * The identity step: the ID's front and back pictures (taken with the camera and uploaded at once)
 * and the holder's names, CURP, RFC and validity. The first application (IdentityFragment), a
 * repeat loan (RepeatIdentityFragment) and the profile (MineIdentityFragment) share it.
 */
open class IdentityParentFragment : BaseProcessViewFragment() {
    /** What the form holds; getUploadProcessInfo fills it from the fields. */
    var identityInfo: Login.AccountProfileBean.IdentityInfoBean? = null
    val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(IdentityViewModel::class.java) }
    /** One upload per side, so that each answer is filed under the side it was sent for. */
    private val frontUploadViewModel by lazy { ViewModelProvider(this, viewModelFactory).get("front", SecondaryViewModel::class.java) }
    private val backUploadViewModel by lazy { ViewModelProvider(this, viewModelFactory).get("back", SecondaryViewModel::class.java) }
    private val editDotMap by lazy { initEditDot() }

    open fun initEditDot(): Map<Int, String> = LinkedHashMap()

    override fun getTitle(): String = supportContext.getString(R.string.identity_title)

    override fun getSubmitView(): View? = view?.findViewById(R.id.identity_submit)

    override fun contentView(): View = View.inflate(supportContext, R.layout.fragment_identity_content, null)

    private fun field(id: Int): BaseInfoView = requireView().findViewById(id)

    private fun identityLayout(): IdentityLayout = requireView().findViewById(R.id.r2)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        field(R.id.f1).setTitle(R.string.identity_first_name)
        field(R.id.f5).setTitle(R.string.identity_middle_name)
        field(R.id.f2).setTitle(R.string.identity_curp)
        field(R.id.f4).setTitle(R.string.identity_rfc)
        field(R.id.f3).setTitle(R.string.identity_validity)
        identityLayout().setLeftImageResource(R.drawable.rd)
        identityLayout().setRightImageResource(R.drawable.re)
        identityLayout().setIdentityClickListener({ takePicture(true) }, { takePicture(false) })
        // each field reports its edit dot when it gets the focus
        val edits = listOf(R.id.f1, R.id.f2, R.id.f3, R.id.f4, R.id.f5).map { field(it).getEditView() } +
                view.findViewById<SafeEditText>(R.id.a41)
        edits.forEach { edit ->
            edit.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) editDotMap[edit.hashCode()]?.let { reportDot(it) }
            }
        }
        bindViewModel(viewModel)
        bindViewModel(frontUploadViewModel)
        bindViewModel(backUploadViewModel)
        ViewUtils.observe(viewModel.identityInfo, viewLifecycleOwner) { info ->
            info.idImage?.let { BitmapFactory.decodeFile(it) }?.let { identityLayout().setLeftBitmap(it) }
            info.backImage?.let { BitmapFactory.decodeFile(it) }?.let { identityLayout().setRightBitmap(it) }
        }
        ViewUtils.observe(frontUploadViewModel.uploadResult, viewLifecycleOwner) { onUploaded(true, it) }
        ViewUtils.observe(backUploadViewModel.uploadResult, viewLifecycleOwner) { onUploaded(false, it) }
        if (identityInfo == null) {
            identityInfo = Login.AccountProfileBean.IdentityInfoBean()
        }
    }

    private fun onUploaded(front: Boolean, response: BaseResponse<ImageUploadResult>) {
        val result = response.data
        if (!response.isSuccess || result == null) {
            response.showErrorMsg()
            if (front) identityLayout().setLeftStatus("failed") else identityLayout().setRightStatus("failed")
            return
        }
        val info = identityInfo ?: Login.AccountProfileBean.IdentityInfoBean().also { identityInfo = it }
        if (front) {
            info.id_photo_url = result.resource_url
            // a recognised front fills the holder's data
            if (result.isOcrSuccess) {
                field(R.id.f1).setViewText(result.first_name ?: "")
                field(R.id.f5).setViewText(result.middle_name ?: "")
                requireView().findViewById<SafeEditText>(R.id.a41).setText(result.last_name ?: "")
                setIdentityInfo(result.identity ?: "", result.resource_id, info.id_photo_url, info.hand_held_id_photo_url,
                        "", result.id_validity_period, true, false)
            }
        } else {
            info.hand_held_id_photo_url = result.resource_url
        }
    }

    /**
     * Opens the camera for one side of the ID; the picture goes to a file of that side. The app's
     * settings' image_mode 2 takes it upright, on the screen titled with the side.
     */
    fun takePicture(front: Boolean) {
        val portrait = ViewUtils.getConfigInfo()?.image_mode == 2
        val intent = Intent(supportContext, if (portrait) PortraitCaptureActivity::class.java else CaptureActivity::class.java)
        intent.putExtra(CaptureActivity.KEY_CAPTURE_IMAGE_PATH, picturePath(front))
        intent.putExtra(CaptureActivity.KEY_CAMERA_TYPE, CaptureActivity.CAMERA_BACK)
        intent.putExtra(PortraitCaptureActivity.KEY_CAPTURE_TYPE,
                if (front) PortraitCaptureActivity.CAMERA_FRONT else PortraitCaptureActivity.CAMERA_BACK)
        startActivityForResult(intent, if (front) REQUEST_FRONT else REQUEST_BACK)
    }

    fun picturePath(front: Boolean): String =
            File(supportContext.filesDir, if (front) "identity_front.jpg" else "identity_back.jpg").absolutePath

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_FRONT && requestCode != REQUEST_BACK)) {
            return
        }
        val front = requestCode == REQUEST_FRONT
        if (front) viewModel.idImagePath = picturePath(true) else viewModel.backImagePath = picturePath(false)
        IdentityViewModel.publishState(viewModel)
        if (front) identityLayout().setLeftStatus("loading") else identityLayout().setRightStatus("loading")
        (if (front) frontUploadViewModel else backUploadViewModel).uploadImage(picturePath(front), if (front) TYPE_ID_FRONT else TYPE_ID_BACK)
    }

    /**
     * Shows an identity read from the server (isFormServer) or recognised from the picture (isOcr):
     * the CURP and the validity, and keeps the pictures' urls.
     */
    open fun setIdentityInfo(identity: String, fileId: String, faceUrl: String, originUrl: String, modelId: String,
                             idCardIssue: String, isOcr: Boolean, isFormServer: Boolean) {
        val info = identityInfo ?: Login.AccountProfileBean.IdentityInfoBean().also { identityInfo = it }
        if (!isFormServer || identity.isNotEmpty()) {
            info.identity = identity
        }
        info.id_photo_url = faceUrl
        info.hand_held_id_photo_url = originUrl
        info.id_validity_period = idCardIssue
        field(R.id.f2).setViewText(identity)
        field(R.id.f3).setViewText(idCardIssue)
    }

    override fun cacheInfo(baseInfoCache: IBaseInfoBean) {
        val info = baseInfoCache as? Login.AccountProfileBean.IdentityInfoBean ?: return
        identityInfo = info
        field(R.id.f1).setViewText(info.first_name ?: "")
        field(R.id.f5).setViewText(info.middle_name ?: "")
        requireView().findViewById<SafeEditText>(R.id.a41).setText(info.last_name ?: "")
        field(R.id.f4).setViewText(info.rfc_code ?: "")
        setIdentityInfo(info.identity ?: "", "", info.id_photo_url, info.hand_held_id_photo_url, "",
                info.id_validity_period, false, true)
    }

    override fun getUploadProcessInfo(): IBaseInfoBean {
        val info = identityInfo ?: Login.AccountProfileBean.IdentityInfoBean().also { identityInfo = it }
        val root = view ?: return info
        info.card_type = CARD_TYPE_INE
        info.first_name = field(R.id.f1).viewText.trim()
        info.middle_name = field(R.id.f5).viewText.trim()
        info.last_name = root.findViewById<SafeEditText>(R.id.a41).getRealText().trim()
        info.identity = InputChecker.normalize(field(R.id.f2).viewText)
        info.rfc_code = InputChecker.normalize(field(R.id.f4).viewText)
        info.id_validity_period = field(R.id.f3).viewText.trim()
        return info
    }

    /** Both pictures uploaded and the names and CURP filled; the first gap is marked and scrolled to. */
    override fun checkInfoNotEmpty(): Boolean {
        val info = getUploadProcessInfo() as Login.AccountProfileBean.IdentityInfoBean
        if (info.id_photo_url == URL_NONE || info.hand_held_id_photo_url == URL_NONE) {
            if (info.id_photo_url == URL_NONE) identityLayout().setLeftStatus("failed") else identityLayout().setRightStatus("failed")
            ViewUtils.toast(R.string.identity_picture_missing)
            scrollToErrorWithHint(identityLayout().bottom) {}
            return false
        }
        for (id in intArrayOf(R.id.f1, R.id.f5, R.id.f2)) {
            if (field(id).viewText.isBlank()) {
                scrollToErrorWithHint(field(id).bottom) { field(id).setError(R.string.identity_empty, true) }
                return false
            }
        }
        return true
    }

    /** An 18-character CURP, and an RFC only when one is given. */
    override fun checkInfoValid(): Boolean {
        val info = getUploadProcessInfo() as Login.AccountProfileBean.IdentityInfoBean
        var valid = true
        if (!CURP.matches(info.identity ?: "")) {
            field(R.id.f2).setError(R.string.identity_curp_invalid, true)
            mErrorScrollY = field(R.id.f2).bottom
            valid = false
        }
        if (!info.rfc_code.isNullOrEmpty() && !InputChecker.isValid(info.rfc_code)) {
            field(R.id.f4).setError(R.string.identity_rfc_invalid, true)
            mErrorScrollY = field(R.id.f4).bottom
            valid = false
        }
        return valid
    }

    companion object {
        const val REQUEST_FRONT = 21
        const val REQUEST_BACK = 22
        /** Picture types of the upload. */
        const val TYPE_ID_FRONT = 1
        const val TYPE_ID_BACK = 2
        /** The voter card (INE). */
        const val CARD_TYPE_INE = 1
        /** A picture url not set yet. */
        private const val URL_NONE = "0" // IdentityInfoBean's URL_NORMAL_VALUE
        private val CURP = Regex("[A-Z]{4}\\d{6}[HM][A-Z]{5}[A-Z0-9]\\d")
    }
}
