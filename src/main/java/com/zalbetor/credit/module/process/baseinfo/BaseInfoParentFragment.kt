/*
 * Runs a form of personal base information built from BaseInfoView fields. Several fields are
 * filled by picking from a MessageListPopWindow of code-to-label maps, some are typed, and two are
 * filled by activities launched for a result; there is also an optional address-proof photo. Each
 * pick, result or focus loss writes the field's text and, for picks, a tag, then calls
 * checkBtnStatus, which sets the selected state of the submit view R.id.ahv. checkInfoNotEmpty and
 * checkInfoValid read that state back before getUploadProcessInfo copies the tags and texts into
 * baseInfo. cacheInfo runs the reverse path: it fills the fields from a saved bean and restores
 * the photo from a cached file or by fetching its URL on an IO thread, and onViewCreated wires
 * listeners and observers before seeding defaults through cacheInfo when there is no cache.
 */
package com.zalbetor.credit.module.process.baseinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import core.common.util.AppSettings
import app.base.sdk.file.FileUtils
import app.common.base.prefs.SharedPrefs
import app.credit.core.dialog.ImageSourceDialog
import com.zalbetor.credit.ext.bindClick
import app.credit.core.ext.isEmptyValue
import app.credit.core.ext.launchForResult
import app.credit.core.ext.lazyViewModel
import com.zalbetor.credit.util.observeData
import app.credit.common.ext.setEditable
import com.zalbetor.credit.ext.showError
import com.zalbetor.credit.ext.setViewText
import app.credit.core.image.ImageLoader
import app.credit.core.image.UrlBitmapTask
import app.credit.core.image.UrlErrorConsumer
import app.credit.core.image.UrlSuccessConsumer
import app.credit.core.media.picker.PickerFactory
import app.credit.core.media.picker.callback.PickCallback
import app.credit.core.media.picker.model.CameraConfig
import app.credit.core.media.picker.model.PickConfig
import app.credit.core.media.picker.model.PickResult
import app.credit.core.media.picker.request.PickerRequest
import app.credit.core.media.picker.task.CameraTask
import app.credit.core.media.picker.task.PickTask
import app.credit.core.module.process.baseinfo.BaseInfoViewModel
import app.credit.core.module.process.baseinfo.DataChangeObserver
import app.credit.core.module.process.baseinfo.FocusListener
import app.credit.core.module.process.baseinfo.ImageLoadCallback
import app.credit.core.module.process.baseinfo.ImageLoadFailure
import app.credit.core.module.process.baseinfo.InputTextWatcher
import app.credit.core.module.process.baseinfo.PhotoObserver
import app.credit.core.module.process.baseinfo.UploadStateObserver
import app.credit.core.module.process.baseinfo.UrlResultCallback
import app.credit.core.module.process.photo.UploadImageInfo
import app.credit.core.module.upload.SecondaryViewModel
import app.util.InputChecker
import com.zalbetor.credit.utils.ViewStateUtils
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.bean.IBaseInfoBean
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.PopData
import com.zalbetor.credit.module.process.address.AddressSelectActivity
import com.zalbetor.credit.module.process.address.HomeLandActivity
import com.zalbetor.credit.module.process.base.BaseProcessViewFragment
import com.zalbetor.credit.popwindow.MessageListPopWindow
import com.zalbetor.credit.view.BaseInfoView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Open so subclasses can supply the initClickDot and initEditDot event maps. It receives both
 * plain view clicks (onClick) and popup item picks (onItemCallback), and both paths end by
 * refreshing the submit state.
 */
open class BaseInfoParentFragment : BaseProcessViewFragment(), View.OnClickListener, MessageListPopWindow.OnItemCallback {

    /**
     * Created lazily. baseInfoViewModel holds the address-proof photo state that cacheInfo posts,
     * and uploadViewModel performs the upload; onViewCreated observes both.
     */
    private val baseInfoViewModel: BaseInfoViewModel by lazyViewModel()
    private val uploadViewModel: SecondaryViewModel by lazyViewModel()

    /**
     * getUploadProcessInfo fills and returns this bean. cacheInfo replaces it with the bean being
     * restored, so fields this fragment never writes keep their saved values in the next upload.
     */
    var baseInfo: Login.AccountProfileBean.BaseInfoBean = Login.AccountProfileBean.BaseInfoBean()
    /**
     * Photo state read by checkBtnStatus, getUploadProcessInfo, uploadImage, openCamera and
     * pickPicture. While it is null, the camera and gallery actions return early and the bean's
     * photo fields are left as they are.
     */
    var uploadInfo: UploadImageInfo? = null
    private var uploadClicked: Boolean = false
    /**
     * One popup is shared by every pick field, and the type code tells onItemCallback which field
     * a pick belongs to. It is first built in onViewCreated, when the item callback is set.
     */
    private val popWindow: MessageListPopWindow by lazy { MessageListPopWindow(getSupportContext()) }

    /**
     * Option maps are keyed by the Int code stored in a field's tag and in the bean. The source
     * keys are converted with toInt() so that lookups such as mCitizenData[nationality_type]
     * match; if two source keys convert to the same Int, mapKeys keeps the last one.
     */
    val mCitizenData: Map<Int, String> by lazy { CitizenshipOptionsMap().mapKeys { it.key.toInt() } }

    val mIsMigrantData: Map<Int, String> by lazy { MigrantOptionsMap().mapKeys { it.key.toInt() } }

    val mDifferentAddress: Map<Int, String> by lazy { AddressCompareOptionsMap().mapKeys { it.key.toInt() } }

    val mHadOverdueData: Map<Int, String> by lazy { OverdueOptionsMap().mapKeys { it.key.toInt() } }

    private val mMaritalStatusData: Map<Int, String> by lazy { MaritalOptionsMap().mapKeys { it.key.toInt() } }

    private val mChildrenNumberData: Map<Int, String> by lazy { ChildrenOptionsMap().mapKeys { it.key.toInt() } }

    private val mEducationData: Map<Int, String> by lazy { EducationOptionsMap().mapKeys { it.key.toInt() } }

    /**
     * Event names are looked up by view id in clickDot and by view hashCode in editDot. Both come
     * from the overridable init methods, whose defaults are empty, so no event is reported unless
     * a subclass fills them.
     */
    private val clickDot: Map<Int, String> by lazy { initClickDot() }

    private val editDot: Map<Int, String> by lazy { initEditDot() }

    /**
     * Choices for the area popup. resetCurrentAddressArea clears them whenever a new current
     * address is picked.
     */
    private var areaList: ArrayList<String> = ArrayList()

    private var pendingText = ""

    // 输入框失去焦点时上报埋点并刷新提交按钮状态
    private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (view == null) {
            return@OnFocusChangeListener
        }
        // Only a loss of focus on an EditText counts. The event is looked up by the EditText's own
        // hashCode, so editDot keys must come from the edit views, not from the BaseInfoView
        // wrappers.
        if (!hasFocus && view is EditText) {
            val dot = editDot[view.hashCode()]
            val text = view.text
            // An event is reported only when the field has text and a name is registered; the
            // submit state is refreshed either way.
            if (!text.isNullOrEmpty() && !dot.isNullOrEmpty()) {
                reportDot(dot)
            }
            checkBtnStatus()
        }
    }

    /**
     * Routes a popup pick by its type code: the label (selectValues) goes into the field's text
     * and the code (selectKey) into its tag. Null data is ignored, and every path ends in
     * checkBtnStatus. The method returns at once once the view is destroyed, so no lookup runs
     * against a missing view.
     */
    override fun onItemCallback(data: PopData?, type: Int, position: Int) {
        if (isDestroyView()) return
        when (type) {
            PopType.TYPE_EDUCATION -> {
                if (data != null) {
                    // Only education, marital status and children picks report a click event; the
                    // other picks only set their field.
                    showDotMessage(R.id.ex)
                    showEducation(data.selectValues, data.selectKey)
                }
            }
            PopType.TYPE_MARITAL_STATUS -> {
                if (data != null) {
                    showDotMessage(R.id.ff)
                    showMaritalStatus(data.selectValues, data.selectKey)
                }
            }
            PopType.TYPE_CHILDREN_NUMBER -> {
                if (data != null) {
                    showDotMessage(R.id.el)
                    showChildrenNumber(data.selectValues, data.selectKey)
                }
            }
            PopType.TYPE_IS_CITIZENSHIP -> {
                if (data != null) {
                    showCitizenship(data.selectValues, data.selectKey)
                }
            }
            PopType.TYPE_IS_MIGRANT -> {
                if (data != null) {
                    showMigrantStatus(data.selectValues, data.selectKey)
                }
            }
            PopType.TYPE_IS_DIFFERENT_ADDRESS -> {
                if (data != null) {
                    showDifferentAddress(data.selectValues, data.selectKey)
                }
            }
            PopType.TYPE_IS_HAD_OVERDUE -> {
                if (data != null) {
                    showHadOverdue(data.selectValues, data.selectKey)
                }
            }
            PopType.TYPE_ADDRESS_AREA -> {
                // For the area list, only the choice equal to R.string.ho is acted on: it clears
                // the area field, makes it editable and focuses its edit view for typing. Any
                // other area choice is not written to the field here.
                if (data != null && data.selectValues == getString(R.string.ho)) {
                    getView()?.findViewById<BaseInfoView>(R.id.eu)?.setViewText("")
                    getView()?.findViewById<BaseInfoView>(R.id.eu)?.setEditable(true)
                    getView()?.findViewById<BaseInfoView>(R.id.eu)?.getEditView()?.requestFocus()
                }
            }
        }
        checkBtnStatus()
    }

    /**
     * For error code 400177 the page scrolls to the area field and shows R.string.xc instead of
     * the base handling. Any other code, or a null response, goes to super.uploadError.
     */
    override fun <T> uploadError(response: BaseResponse<T>?) {
        val errorCode = response?.errorCode
        if (errorCode != null && errorCode == 400177) {
            scrollToInfoView(
                    getView()?.findViewById<BaseInfoView>(R.id.eu)!!,
                    R.string.xc)
            return
        }
        super.uploadError(response)
    }

    fun checkBtnStatus() {
        // Recomputes the submit view's selected state, which checkInfoNotEmpty and checkInfoValid
        // later treat as the 'all filled' flag. It must run while the fragment view exists,
        // because most lookups here are asserted non-null.
        val maritalStatus = getView()?.findViewById<BaseInfoView>(R.id.ff)?.getViewText()
        val children = getView()?.findViewById<BaseInfoView>(R.id.el)?.getViewText()
        val currAddress = getView()?.findViewById<BaseInfoView>(R.id.et)!!.getViewText()
        val area = getView()?.findViewById<BaseInfoView>(R.id.eu)!!.getViewText()
        val postalCode = getView()?.findViewById<BaseInfoView>(R.id.fl)!!.getViewText()
        val education = getView()?.findViewById<BaseInfoView>(R.id.ex)!!.getViewText()
        val detailAddress = getView()?.findViewById<BaseInfoView>(R.id.ev)!!.getViewText()
        val citizenship = getView()?.findViewById<BaseInfoView>(R.id.em)!!.getViewText()
        // The birth country is required only when the migrant tag equals SELECT_MIGRANT (1). With
        // the seeded default of 2 (DEFAULT_MIGRANT_TYPE), homelandMissing stays false even though
        // the birth-country field is empty.
        val migrant = getView()?.findViewById<BaseInfoView>(R.id.f9)!!.getViewText()
        // 移民时必须填写出生国家
        val homelandMissing = getView()?.findViewById<BaseInfoView>(R.id.f9)!!.getTag() == SELECT_MIGRANT &&
                ViewStateUtils.isEmpty(getView()?.findViewById<BaseInfoView>(R.id.f0))
        val differentAddress = getView()?.findViewById<BaseInfoView>(R.id.f7)!!.getViewText()
        // With the compare tag at DEFAULT_DIFFERENT_ADDRESS (2) and no photo value, photoMissing
        // is true and the button stays unselected. With tag 1 (DEFAULT_SAME_ADDRESS) the photo is
        // never needed.
        val photo = uploadInfo?.photo
        // 地址不一致时必须上传地址证明照片
        val photoMissing = getView()?.findViewById<BaseInfoView>(R.id.f7)!!.getTag() == DEFAULT_DIFFERENT_ADDRESS && photo.isEmptyValue()
        val overdue = getView()?.findViewById<BaseInfoView>(R.id.f8)!!.getViewText()
        // Email is read from the edit view's text, unlike the other fields, which use getViewText.
        val email = getView()?.findViewById<BaseInfoView>(R.id.ey)!!.getEditViewText()
        // All fourteen conditions must hold. For example, a form that is complete except for an
        // empty email leaves the submit view unselected.
        if (!maritalStatus.isEmptyValue() && !children.isEmptyValue() && !currAddress.isEmptyValue()
                && !area.isEmptyValue() && !education.isEmptyValue() && !postalCode.isEmptyValue()
                && !detailAddress.isEmptyValue() && !citizenship.isEmptyValue() && !migrant.isEmptyValue()
                && !homelandMissing && !differentAddress.isEmptyValue() && !photoMissing
                && !overdue.isEmptyValue() && !email.isEmptyValue()) {
            getView()?.findViewById<TextView>(R.id.ahv)?.isSelected = true
            return
        }
        getView()?.findViewById<TextView>(R.id.ahv)?.isSelected = false
    }

    /**
     * Returns the selected state left by the last checkBtnStatus rather than rechecking. When that
     * state is false, it scrolls to the first empty field in the listed order with message
     * R.string.jh, and only to that one.
     */
    override fun checkInfoNotEmpty(): Boolean {
        val selected = getView()?.findViewById<TextView>(R.id.ahv)!!.isSelected
        if (!selected) {
            // 按顺序定位第一个未填写的项
            val viewList = arrayOf<BaseInfoView?>(
                    getView()?.findViewById<BaseInfoView>(R.id.em),
                    getView()?.findViewById<BaseInfoView>(R.id.f9),
                    if (getView()?.findViewById<BaseInfoView>(R.id.f9)!!.getTag() == SELECT_MIGRANT) {
                        // The birth-country field joins the list only for SELECT_MIGRANT.
                        // Otherwise a null entry is placed there, and the loop skips it.
                        getView()?.findViewById<BaseInfoView>(R.id.f0)
                    } else {
                        null
                    },
                    getView()?.findViewById<BaseInfoView>(R.id.ex),
                    getView()?.findViewById<BaseInfoView>(R.id.ff),
                    getView()?.findViewById<BaseInfoView>(R.id.el),
                    getView()?.findViewById<BaseInfoView>(R.id.fl),
                    getView()?.findViewById<BaseInfoView>(R.id.eu),
                    getView()?.findViewById<BaseInfoView>(R.id.et),
                    getView()?.findViewById<BaseInfoView>(R.id.ev),
                    getView()?.findViewById<BaseInfoView>(R.id.f7),
                    getView()?.findViewById<BaseInfoView>(R.id.f8),
                    getView()?.findViewById<BaseInfoView>(R.id.ey))
            for (view in viewList) {
                // If no listed field is empty (for example only the proof photo is missing),
                // nothing is scrolled, yet false is still returned.
                if (view != null && ViewStateUtils.isEmpty(view)) {
                    scrollToInfoView(view, R.string.jh)
                    break
                }
            }
        }
        return selected
    }

    override fun checkInfoValid(): Boolean {
        // Starts from the filled state and then runs both format checks without stopping. One call
        // can therefore mark both the postal code and the email; when both fail, the email scroll
        // is the last one requested.
        var isValid = getView()?.findViewById<TextView>(R.id.ahv)!!.isSelected
        if (!InputChecker.isValidPostalCode(getView()?.findViewById<BaseInfoView>(R.id.fl)!!.getViewText())) {
            getView()?.findViewById<BaseInfoView>(R.id.fl)!!.showError(R.string.it)
            scrollToY(getView()?.findViewById<BaseInfoView>(R.id.fl)!!.bottom)
            isValid = false
        }
        if (!InputChecker.isValidEmail(getView()?.findViewById<BaseInfoView>(R.id.ey)!!.getEditViewText())) {
            getView()?.findViewById<BaseInfoView>(R.id.ey)!!.showError(R.string.io)
            scrollToY(getView()?.findViewById<BaseInfoView>(R.id.ey)!!.bottom)
            isValid = false
        }
        return isValid
    }

    /**
     * Copies the form into baseInfo and returns that same instance. A tag that does not hold an
     * Int falls back to 0, except children_number, which falls back to -1, so an unpicked children
     * field is sent as -1.
     */
    override fun getUploadProcessInfo(): IBaseInfoBean {
        baseInfo.marital_status = getView()?.findViewById<BaseInfoView>(R.id.ff)!!.getTag() as? Int ?: 0
        baseInfo.children_number = getView()?.findViewById<BaseInfoView>(R.id.el)!!.getTag() as? Int ?: -1
        // Joins the selected address text and the area text with a comma before
        // InputChecker.normalize. For example, 'A' and 'B' give 'A,B', and an empty area gives
        // 'A,'.
        baseInfo.current_addr = InputChecker.normalize(getView()?.findViewById<BaseInfoView>(R.id.et)!!.getViewText() + "," + getView()?.findViewById<BaseInfoView>(R.id.eu)!!.getViewText())
        // This tag has the form ids plus ',0', as set in onActivityResult; if the tag is not a
        // String, null is sent.
        baseInfo.current_addr_ids = getView()?.findViewById<BaseInfoView>(R.id.et)!!.getTag() as? String
        baseInfo.postal_code = getView()?.findViewById<BaseInfoView>(R.id.fl)!!.getViewText()
        baseInfo.education = getView()?.findViewById<BaseInfoView>(R.id.ex)!!.getTag() as? Int ?: 0
        baseInfo.detail_addr = getView()?.findViewById<BaseInfoView>(R.id.ev)!!.getViewText()
        baseInfo.nationality_type = getView()?.findViewById<BaseInfoView>(R.id.em)!!.getTag() as? Int ?: 0
        baseInfo.immigrant_type = getView()?.findViewById<BaseInfoView>(R.id.f9)!!.getTag() as? Int ?: 0
        // Birth-country code and name are copied even when the migrant type hides that field, so a
        // value restored earlier is still sent.
        baseInfo.country_code_of_birth = getView()?.findViewById<BaseInfoView>(R.id.f0)!!.getTag() as? String
        baseInfo.country_name_of_birth = getView()?.findViewById<BaseInfoView>(R.id.f0)!!.getViewText()
        baseInfo.identity_address_compare = getView()?.findViewById<BaseInfoView>(R.id.f7)!!.getTag() as? Int ?: 0
        // Photo fields are copied only when uploadInfo exists; otherwise the bean keeps the photo
        // values it already held.
        uploadInfo?.let {
            baseInfo.setAddress_certify_photo(it.photo)
            baseInfo.setAddress_certify_photo_url(it.photoUrl)
        }
        baseInfo.loan_overdue_record = getView()?.findViewById<BaseInfoView>(R.id.f8)!!.getTag() as? Int ?: 0
        baseInfo.profile_email = getView()?.findViewById<BaseInfoView>(R.id.ey)!!.getEditViewText()
        return baseInfo
    }

    override fun getTitle(): String {
        return resources.getString(R.string.a0y)
    }

    override fun getSubmitView(): View? {
        return getView()?.findViewById(R.id.ahv)
    }

    /**
     * Hooks for subclasses. Each is read once, on first use of the lazy clickDot or editDot, so
     * later changes to what they would return have no effect.
     */
    open fun initClickDot(): Map<Int, String> {
        return LinkedHashMap()
    }

    open fun initEditDot(): Map<Int, String> {
        return LinkedHashMap()
    }

    /**
     * Each pick field opens the shared popup anchored to its text view, or to the field itself if
     * there is none, and passes its current shown text. Address and birth country open activities
     * whose results arrive in onActivityResult, and the photo view offers gallery or camera.
     * Unknown ids do nothing after the focus request.
     */
    override fun onClick(view: View?) {
        view ?: return
        requestFocusOnField()
        when (view.id) {
            R.id.em -> {
                popWindow.showMapList(mCitizenData, PopType.TYPE_IS_CITIZENSHIP, getView()?.findViewById<BaseInfoView>(R.id.em)!!.getTextView()
                        ?: getView()?.findViewById<BaseInfoView>(R.id.em)!!,
                        getView()?.findViewById<BaseInfoView>(R.id.em)!!.getViewTextForShow())
            }
            R.id.f0 -> {
                // The result returns under REQUESTCOUNTRYCODE (11) and fills the birth-country
                // field.
                launchForResult(Intent(getSupportContext(), HomeLandActivity::class.java), REQUESTCOUNTRYCODE)
            }
            R.id.f9 -> {
                popWindow.showMapList(mIsMigrantData, PopType.TYPE_IS_MIGRANT, getView()?.findViewById<BaseInfoView>(R.id.f9)!!.getTextView()
                        ?: getView()?.findViewById<BaseInfoView>(R.id.f9)!!,
                        getView()?.findViewById<BaseInfoView>(R.id.f9)!!.getViewTextForShow())
            }
            R.id.ex -> {
                //选择教育程度
                popWindow.showMapList(mEducationData, PopType.TYPE_EDUCATION, getView()?.findViewById<BaseInfoView>(R.id.ex)!!.getTextView()
                        ?: getView()?.findViewById<BaseInfoView>(R.id.ex)!!,
                        getView()?.findViewById<BaseInfoView>(R.id.ex)!!.getViewTextForShow())
            }
            R.id.ff -> {
                //选择婚姻状况
                popWindow.showMapList(mMaritalStatusData, PopType.TYPE_MARITAL_STATUS, getView()?.findViewById<BaseInfoView>(R.id.ff)!!.getTextView()
                        ?: getView()?.findViewById<BaseInfoView>(R.id.ff)!!,
                        getView()?.findViewById<BaseInfoView>(R.id.ff)!!.getViewTextForShow())
            }
            R.id.el -> {
                popWindow.showMapList(mChildrenNumberData, PopType.TYPE_CHILDREN_NUMBER, getView()?.findViewById<BaseInfoView>(R.id.el)!!.getTextView()
                        ?: getView()?.findViewById<BaseInfoView>(R.id.el)!!,
                        getView()?.findViewById<BaseInfoView>(R.id.el)!!.getViewTextForShow())
            }
            R.id.eu -> {
                //选择地址区域
                popWindow.showStringList(areaList, PopType.TYPE_ADDRESS_AREA, getView()?.findViewById<BaseInfoView>(R.id.eu)!!.getTextView()
                        ?: getView()?.findViewById<BaseInfoView>(R.id.ff)!!,
                        getView()?.findViewById<BaseInfoView>(R.id.eu)!!.getViewTextForShow())
            }
            R.id.f8 -> {
                popWindow.showMapList(mHadOverdueData, PopType.TYPE_IS_HAD_OVERDUE, getView()?.findViewById<BaseInfoView>(R.id.f8)!!.getTextView()
                        ?: getView()?.findViewById<BaseInfoView>(R.id.f8)!!,
                        getView()?.findViewById<BaseInfoView>(R.id.f8)!!.getViewTextForShow())
            }
            R.id.f7 -> {
                popWindow.showMapList(mDifferentAddress, PopType.TYPE_IS_DIFFERENT_ADDRESS, getView()?.findViewById<BaseInfoView>(R.id.f7)!!.getTextView()
                        ?: getView()?.findViewById<BaseInfoView>(R.id.f7)!!,
                        getView()?.findViewById<BaseInfoView>(R.id.f7)!!.getViewTextForShow())
            }
            R.id.et -> {
                val answerIntent = Intent(getSupportContext(), AddressSelectActivity::class.java)
                // Request code 10 matches the first branch of onActivityResult.
                launchForResult(answerIntent, 10)
            }
            R.id.cc -> {
                val context = getContext() ?: return
                val dialog = ImageSourceDialog(context)
                // The first action picks from the gallery and the second opens the camera. Both
                // return without effect while uploadInfo is null.
                dialog.setActions({
                    pickPicture()
                },
                        {
                            openCamera()
                        })
                dialog.show()
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, and each branch returns early if the host is
        // finishing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10 -> {
                    if (isFinish()) {
                        return
                    }
                    if (data != null) {
                        // Passing false keeps the typed area text and moves its cursor to the end.
                        // It also clears the area choices and the current address field before the
                        // new address is written.
                        resetCurrentAddressArea(false)
                        val addressName = data.getStringExtra("addres") ?: ""
                        val ids = data.getStringExtra("ids") ?: ""
                        showDotMessage(R.id.et)
                        getView()?.findViewById<BaseInfoView>(R.id.et)?.apply {
                            setViewText(addressName)
                            // The tag is the ids extra with ',0' appended; for example, ids '3,7'
                            // becomes '3,7,0', which getUploadProcessInfo sends as
                            // current_addr_ids. A missing extra gives ',0'.
                            setTag("$ids,0")
                            // Focus moves on to the area field, so the address can be completed
                            // there.
                            getView()?.findViewById<BaseInfoView>(R.id.eu)?.requestFocus()
                            checkBtnStatus()
                        }
                    }
                }
                REQUESTCOUNTRYCODE -> {
                    if (isFinish()) {
                        return
                    }
                    if (data != null) {
                        // A missing extra becomes an empty string, so the field can end up with
                        // empty text and an empty tag, which checkBtnStatus treats as missing for
                        // migrants.
                        val countryName = if (data.hasExtra(HomeLandActivity.EXTRA_NAME)) data.getStringExtra(HomeLandActivity.EXTRA_NAME) ?: "" else ""
                        val countryId = if (data.hasExtra(HomeLandActivity.EXTRA_INDEX)) data.getStringExtra(HomeLandActivity.EXTRA_INDEX) ?: "" else ""
                        getView()?.findViewById<BaseInfoView>(R.id.f0)?.apply {
                            setViewText(countryName)
                            setTag(countryId)
                        }
                        checkBtnStatus()
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun contentView(): View {
        return View.inflate(getSupportContext(), R.layout.df, null)
    }

    override fun uploadClick() {
        uploadClicked = true
    }

    override fun cacheInfo(baseInfo: IBaseInfoBean) {
        (baseInfo as? Login.AccountProfileBean.BaseInfoBean)?.run {
            this@BaseInfoParentFragment.baseInfo = this
            if (mCitizenData.containsKey(this.nationality_type)) {
                showCitizenship(mCitizenData[this.nationality_type]
                        ?: "", this.nationality_type)
            }

            // Restoring the migrant type also sets the visibility of the birth-country field
            // through showMigrantStatus.
            if (mIsMigrantData.containsKey(this.immigrant_type)) {
                showMigrantStatus(mIsMigrantData[this.immigrant_type]
                        ?: "", this.immigrant_type)
            }

            val birthCountryCode: String? = this.country_code_of_birth
            val birthCountryName = this.country_name_of_birth
            // The birth-country tag is written only together with a non-null name.
            if (birthCountryName != null) {
                getView()?.findViewById<BaseInfoView>(R.id.f0)!!.setViewText(birthCountryName)
                getView()?.findViewById<BaseInfoView>(R.id.f0)!!.setTag(birthCountryCode)
            }

            if (mEducationData.containsKey(this.education)) {
                showEducation(mEducationData[this.education]
                        ?: "", this.education)
            }
            if (mMaritalStatusData.containsKey(this.marital_status)) {
                showMaritalStatus(mMaritalStatusData[this.marital_status]
                        ?: "", this.marital_status)
            }
            if (mChildrenNumberData.containsKey(this.children_number)) {
                showChildrenNumber(mChildrenNumberData[this.children_number]
                        ?: "", this.children_number)
            }

            // The current address and area are written from preAddress and areaInAddress without a
            // null check, unlike the postal code, detail and email fields below.
            val current_addr = this.preAddress
            getView()?.findViewById<BaseInfoView>(R.id.et)!!.setViewText(current_addr)
            getView()?.findViewById<BaseInfoView>(R.id.et)!!.setTag(this.current_addr_ids)

            val addres_area = this.areaInAddress
            getView()?.findViewById<BaseInfoView>(R.id.eu)!!.setViewText(addres_area)

            val postcode = this.postal_code
            if (postcode != null) {
                getView()?.findViewById<BaseInfoView>(R.id.fl)!!.setViewText(postcode)
            }

            val addess = this.detail_addr
            if (addess != null) {
                getView()?.findViewById<BaseInfoView>(R.id.ev)!!.setViewText(addess)
            }

            // Restoring the compare code also shows or hides the proof hint and photo view through
            // showDifferentAddress.
            if (mDifferentAddress.containsKey(this.identity_address_compare)) {
                showDifferentAddress(mDifferentAddress[this.identity_address_compare]
                        ?: "", this.identity_address_compare)
            }

            if (mHadOverdueData.containsKey(this.loan_overdue_record)) {
                showHadOverdue(mHadOverdueData[this.loan_overdue_record]
                        ?: "", this.loan_overdue_record)
            }

            val profile_email = this.profile_email
            if (profile_email != null) {
                getView()?.findViewById<BaseInfoView>(R.id.ey)!!.setViewText(profile_email)
            }

            val viewModel = baseInfoViewModel
            // With no proof photo URL, the local photo file is deleted and the photo state is
            // posted to photoInfoData, which UploadStateObserver receives.
            if (checkUrlIsEmpty(address_certify_photo_url)) {
                // 没有地址证明照片时清除本地图片
                AppSettings.getInstance().isDebug
                FileUtils.delete(viewModel.photoInfo.path)
                viewModel.photoInfoData.setValue(viewModel.photoInfo)
            } else {
                // A file path saved under 'address_id_path' is reused only if that file still
                // exists; then the bean's photo values are copied into the photo state without a
                // download.
                val cachePath = SharedPrefs.getString("address_id_path", "")
                if (viewModel.isFileExists(cachePath)) {
                    // 本地缓存图片存在时直接使用缓存
                    AppSettings.getInstance().isDebug
                    viewModel.photoInfo.path = cachePath
                    viewModel.photoInfo.photo = address_certify_photo
                    viewModel.photoInfo.photoUrl = address_certify_photo_url
                    viewModel.photoInfoData.setValue(viewModel.photoInfo)
                } else if (!checkUrlIsEmpty(address_certify_photo_url)) {
                    // 否则从网络地址加载图片
                    val context = LoanApplication.appContext()
                    val photoUrl = address_certify_photo_url ?: ""
                    val callback = UrlResultCallback(viewModel)
                    // Only URLs starting with 'https' are fetched; any other value is passed to
                    // the callback as an empty string.
                    if (!photoUrl.startsWith("https")) {
                        callback.invoke("")
                    } else {
                        // UrlBitmapTask runs on the IO scheduler, and the success or error
                        // consumer runs on the main thread, after this method has returned.
                        Flowable.fromCallable(UrlBitmapTask(context, photoUrl))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(UrlSuccessConsumer(callback), UrlErrorConsumer(callback))
                    }
                }
            }
            // Runs after all fields are written, so the submit state matches the restored data; a
            // photo fetched from the network arrives later through its callback.
            checkBtnStatus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every pick field, the address field and the photo view route clicks to onClick.
        getView()?.findViewById<BaseInfoView>(R.id.ff)?.bindClick(this)
        getView()?.findViewById<BaseInfoView>(R.id.el)?.bindClick(this)
        getView()?.findViewById<View>(R.id.ex)!!.bindClick(this)
        getView()?.findViewById<View>(R.id.et)!!.bindClick(this)
        getView()?.findViewById<BaseInfoView>(R.id.em)?.bindClick(this)
        getView()?.findViewById<BaseInfoView>(R.id.f9)?.bindClick(this)
        getView()?.findViewById<BaseInfoView>(R.id.f0)?.bindClick(this)
        getView()?.findViewById<BaseInfoView>(R.id.f7)?.bindClick(this)
        getView()?.findViewById<AppCompatImageView>(R.id.cc)?.bindClick(this)
        getView()?.findViewById<BaseInfoView>(R.id.f8)?.bindClick(this)
        // Popup picks come back through onItemCallback on this fragment.
        popWindow.setOnItemCallback(this)

        // One watcher instance is shared by the four typed fields.
        val watcher = InputTextWatcher(this)
        getView()?.findViewById<BaseInfoView>(R.id.fl)!!.getEditView()?.addTextChangedListener(watcher)
        getView()?.findViewById<BaseInfoView>(R.id.eu)!!.getEditView()?.addTextChangedListener(watcher)
        getView()?.findViewById<BaseInfoView>(R.id.ev)!!.getEditView()?.addTextChangedListener(watcher)
        getView()?.findViewById<BaseInfoView>(R.id.ey)!!.getEditView()?.addTextChangedListener(watcher)

        // The email, area and detail fields get the listener on their edit views.
        getView()?.findViewById<BaseInfoView>(R.id.ey)?.getEditView()?.onFocusChangeListener = focusChangeListener
        getView()?.findViewById<BaseInfoView>(R.id.eu)!!.getEditView()?.onFocusChangeListener = focusChangeListener
        getView()?.findViewById<BaseInfoView>(R.id.ev)!!.getEditView()?.onFocusChangeListener = focusChangeListener

        // The postal code field gets a separate FocusListener instead of focusChangeListener.
        getView()?.findViewById<BaseInfoView>(R.id.fl)!!.getEditView()?.onFocusChangeListener = FocusListener(this)

        // The observers are registered before the seeding below, because cacheInfo may post to
        // photoInfoData.
        baseInfoViewModel.photoResult.observeData(this, PhotoObserver(this))
        baseInfoViewModel.photoInfoData.observeData(this, UploadStateObserver(this))
        uploadViewModel.uploadResult.observeData(this, DataChangeObserver(this))

        // With no cache, a bean with citizenship 1 (DEFAULT_CITIZENSHIP) and migrant type 2
        // (DEFAULT_MIGRANT_TYPE) is restored. This hides the birth-country field because 2 differs
        // from SELECT_MIGRANT.
        if (!isCache()) {
            val baseInfoBean = Login.AccountProfileBean.BaseInfoBean().apply {
                nationality_type = DEFAULT_CITIZENSHIP
                immigrant_type = DEFAULT_MIGRANT_TYPE
            }
            cacheInfo(baseInfoBean)
        }
    }

    fun loadImage(path: String, isCache: Boolean) {
        // 调试日志：仅拼接文本并读取调试开关
        "加载照片：$path"
        AppSettings.getInstance().isDebug
        // FIT_XY stretches the image to the view's bounds.
        getView()?.findViewById<AppCompatImageView>(R.id.cc)?.scaleType = ImageView.ScaleType.FIT_XY

        // The load is sized to the photo view's current width and height, which are only known
        // after layout. 8f is passed through unchanged, and the result goes to ImageLoadCallback
        // with the path and cache flag.
        ImageLoader.load(this,
                getView()?.findViewById<AppCompatImageView>(R.id.cc)!!.width, getView()?.findViewById<AppCompatImageView>(R.id.cc)!!.height, path, 8f, ImageLoadCallback(this, path, isCache), ImageLoadFailure(this))
    }

    // 保存照片路径并上传照片
    fun uploadImage() {
        // The photo path is saved first and then uploaded with type 18; with no uploadInfo, both
        // calls get an empty string.
        showLoading(false)
        baseInfoViewModel.savePhotoPath(uploadInfo?.path ?: "")
        uploadViewModel.uploadImage(uploadInfo?.path ?: "", 18)
    }

    /**
     * The camera writes to a temporary file named after the current thread's CPU time in
     * milliseconds, while the request's output file is uploadInfo.path. On success the result is
     * shown with isCache false and the temporary file is deleted. onError does nothing.
     */
    fun openCamera() {
        val uploadImageInfo: UploadImageInfo = uploadInfo ?: return
        val ktpPath = uploadImageInfo.path
        val cameraPath = FileUtils.createFilePath(LoanApplication.appContext(),
                "${SystemClock.currentThreadTimeMillis()}.jpg")
        uploadImageInfo.cameraPath = cameraPath
        val photoFile = File(cameraPath)
        val manager = PickerFactory.with(this)
        manager.tasks.add(CameraTask(manager.host, CameraConfig(1, photoFile, true)))
        val picker = PickerRequest(manager)
        // The output file is the photo path held by uploadInfo, so the shown image and the
        // uploaded one share that path.
        picker.setOutputFile(File(ktpPath))
        picker.start(object : PickCallback<PickResult> {
            override fun onSuccess(result: PickResult) {
                val resultPath = result.uri?.path
                if (resultPath != null) {
                    loadImage(resultPath, false)
                    FileUtils.deleteFile(photoFile)
                }
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    /**
     * Follows the same flow as openCamera without a temporary file: the picked image goes to
     * uploadInfo.path and is shown with isCache false. Only onSuccess is overridden.
     */
    fun pickPicture() {
        val uploadImageInfo: UploadImageInfo = uploadInfo ?: return
        val ktpPath = uploadImageInfo.path
        val manager = PickerFactory.with(this)
        manager.tasks.add(PickTask(manager.host, PickConfig(1, 0, true, false)))
        val picker = PickerRequest(manager)
        picker.setOutputFile(File(ktpPath))
        picker.start(object : PickCallback<PickResult> {
            override fun onSuccess(result: PickResult) {
                // 调试日志：仅读取 TAG 与调试开关
                TAG
                AppSettings.getInstance().isDebug
                val resultPath = result.uri?.path
                // A result without a path is ignored, leaving the photo view unchanged.
                if (resultPath != null) {
                    loadImage(resultPath, false)
                }
            }
        })
    }

    /**
     * Reports the click event registered for this view id; an id missing from clickDot reports
     * nothing.
     */
    fun showDotMessage(id: Int) {
        val dot = clickDot[id]
        if (dot != null) {
            reportDot(dot)
        }
    }

    /**
     * Each show method writes the label and the code tag together. checkBtnStatus,
     * checkInfoNotEmpty and getUploadProcessInfo all read the tag, so the two must stay paired.
     */
    private fun showCitizenship(name: String?, code: Int) {
        getView()?.findViewById<BaseInfoView>(R.id.em)?.setViewText(name)
        getView()?.findViewById<BaseInfoView>(R.id.em)?.setTag(code)
    }

    private fun showMigrantStatus(name: String?, code: Int) {
        getView()?.findViewById<BaseInfoView>(R.id.f9)?.setViewText(name)
        getView()?.findViewById<BaseInfoView>(R.id.f9)?.setTag(code)
        // The birth-country field is shown only for SELECT_MIGRANT, which matches the requirement
        // in checkBtnStatus.
        getView()?.findViewById<View>(R.id.f0)!!.visibility = if (code == SELECT_MIGRANT) View.VISIBLE else View.GONE
    }

    private fun showDifferentAddress(name: String?, code: Int) {
        getView()?.findViewById<BaseInfoView>(R.id.f7)?.setViewText(name)
        getView()?.findViewById<BaseInfoView>(R.id.f7)?.setTag(code)
        // The proof hint and photo view are shown only for DEFAULT_DIFFERENT_ADDRESS.
        getView()?.findViewById<View>(R.id.aix)!!.visibility = if (code == DEFAULT_DIFFERENT_ADDRESS) View.VISIBLE else View.GONE
        getView()?.findViewById<View>(R.id.cc)!!.visibility = if (code == DEFAULT_DIFFERENT_ADDRESS) View.VISIBLE else View.GONE
    }

    private fun showHadOverdue(name: String?, code: Int) {
        getView()?.findViewById<BaseInfoView>(R.id.f8)?.setViewText(name)
        getView()?.findViewById<BaseInfoView>(R.id.f8)?.setTag(code)
    }

    /**
     * Unlike the other show methods, this one is public, so the education field can also be set
     * from outside the pick flow.
     */
    fun showEducation(name: String?, code: Int) {
        getView()?.findViewById<BaseInfoView>(R.id.ex)?.setViewText(name)
        getView()?.findViewById<BaseInfoView>(R.id.ex)?.setTag(code)
    }

    private fun showMaritalStatus(name: String?, code: Int) {
        getView()?.findViewById<BaseInfoView>(R.id.ff)!!.setViewText(name)
        getView()?.findViewById<BaseInfoView>(R.id.ff)!!.setTag(code)
    }

    private fun showChildrenNumber(name: String?, code: Int) {
        getView()?.findViewById<BaseInfoView>(R.id.el)?.setViewText(name)
        getView()?.findViewById<BaseInfoView>(R.id.el)?.setTag(code)
    }

    // 重置当前地址及地址区域
    fun resetCurrentAddressArea(isCount: Boolean) {
        // With isCount true the area text is cleared; with false it is kept and its cursor moved
        // to the end. Either way the current address is cleared, the area made editable and its
        // click listener removed.
        areaList.clear()
        if (isCount) {
            getView()?.findViewById<BaseInfoView>(R.id.eu)!!.setViewText("")
        } else {
            getView()?.findViewById<BaseInfoView>(R.id.eu)!!.getEditView()?.setSelection(getView()?.findViewById<BaseInfoView>(R.id.eu)!!.getViewText().length)
        }
        getView()?.findViewById<BaseInfoView>(R.id.et)!!.setViewText("")
        getView()?.findViewById<BaseInfoView>(R.id.eu)!!.setEditable(true)
        getView()?.findViewById<BaseInfoView>(R.id.eu)!!.setOnClickListener(null)
    }

    /**
     * Type codes passed to the popup and returned in onItemCallback. Each must stay distinct so a
     * pick is routed to the right field.
     */
    interface PopType {
        companion object {
            /**
             * 身份选项
             */
            const val TYPE_IS_CITIZENSHIP: Int = 25
            const val TYPE_IS_MIGRANT: Int = 26
            const val TYPE_IS_DIFFERENT_ADDRESS: Int = 27
            const val TYPE_IS_HAD_OVERDUE: Int = 28
            const val TYPE_EDUCATION: Int = 1
            const val TYPE_MARITAL_STATUS: Int = 2
            const val TYPE_CHILDREN_NUMBER: Int = 8
            const val TYPE_ADDRESS_AREA: Int = 17
        }
    }

    fun isValidBankNo(value: String?, strs: String?): Boolean {
        // True only for a non-null value of exactly 18 characters that starts with strs; a null
        // strs is replaced by an empty prefix.
        return value != null && value.length == 18 && value.startsWith(strs ?: "")
    }

    /**
     * DEFAULT_DIFFERENT_ADDRESS (2) and SELECT_MIGRANT (1) are the codes that make the proof photo
     * and the birth country visible and required. They must match keys of the corresponding option
     * maps.
     */
    companion object {
        const val DEFAULT_CITIZENSHIP = 1
        const val DEFAULT_DIFFERENT_ADDRESS = 2
        const val DEFAULT_MIGRANT_TYPE = 2
        const val DEFAULT_SAME_ADDRESS = 1
        /**
         * Request code for HomeLandActivity. It must differ from the 10 used for address selection
         * so that onActivityResult can tell the two results apart.
         */
        const val REQUESTCOUNTRYCODE = 11
        const val SELECT_MIGRANT = 1
        const val TAG = "BaseInfoParentFragment"
    }
}
