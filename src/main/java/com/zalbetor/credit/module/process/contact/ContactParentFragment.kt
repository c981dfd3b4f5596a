/*
 * Runs a form step that collects two contact phone numbers with relationships and, when the
 * third-contact switch is on, an optional third one. Saved data comes in through cacheInfo, which
 * fills the views. It goes out through getUploadProcessInfo, which copies view text, relationship
 * codes kept in view tags and picker-chosen names back into the shared contactInfo bean.
 * Relationship choices go through MessageListPopWindow, whose request code tells onItemCallback
 * which field to update; numbers come from typing or the system contact picker hosted by a child
 * AgentXFragment. checkBtnStatus sets the submit view's selected state, which checkInfoNotEmpty
 * and checkInfoValid both start from, so it has to run after field changes.
 */
package com.zalbetor.credit.module.process.contact

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import app.base.ext.showView
import com.zalbetor.credit.ext.isTextEmpty
import app.loan.core.ext.isTextNotEmpty
import app.loan.core.ext.isThirdContactEnabled
import com.zalbetor.credit.util.observeData
import app.ext.setClickListener
import app.loan.core.ext.setInputEnabled
import app.loan.core.ext.setTextError
import app.loan.core.module.copywriter.ContactCopyWriterCallback
import app.loan.core.module.copywriter.ContactViewModel
import app.loan.core.module.copywriter.CopyWriterRequest
import app.loan.core.module.process.contact.Contact1FocusListener
import app.loan.core.module.process.contact.Contact2FocusListener
import app.loan.core.module.process.contact.ContactFocusChangeListener
import app.loan.core.module.process.contact.ContactPermissionAction
import app.loan.core.module.process.contact.ContactPickerLauncher
import app.loan.core.module.process.contact.ContactRationaleAction
import app.loan.core.module.process.contact.ContactTextWatcher
import app.loan.core.module.process.contact.ContactViewClickListener
import com.zalbetor.credit.net.RequestBuilder
import app.util.InputChecker
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.utils.ViewStateUtils

import com.zalbetor.credit.bean.IBaseInfoBean
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.PopData
import com.zalbetor.credit.bean.rspbean.RspCopyWriter
import com.zalbetor.credit.module.process.base.BaseProcessViewFragment
import com.zalbetor.credit.popwindow.MessageListPopWindow
import com.zalbetor.credit.view.BaseInfoView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import kotlinx.android.synthetic.main.fragment_contact.*

import kotlin.jvm.internal.Ref

open class ContactParentFragment : BaseProcessViewFragment(), View.OnClickListener,
    MessageListPopWindow.OnItemCallback {


    /**
     * Holds the bean passed to cacheInfo; getUploadProcessInfo writes the current field values
     * into this same object and returns it.
     */
    var contactInfo: Login.AccountProfileBean.ContactInfoBean = Login.AccountProfileBean.ContactInfoBean()
    /**
     * Contact names taken from cacheInfo or the contact picker; they have no view of their own and
     * are only written out in getUploadProcessInfo.
     */
    private var contact1Name = ""
    private var contact2Name = ""
    private var contact3Name = ""

    //第三联系人关系弹窗的请求码
    private val relationship3RequestCode = 111


    //viewModel
    private val viewModel: ContactViewModel by lazy {
        androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(
            ContactViewModel::class.java
        )
    }

    /**
     * Code-to-label maps built once on first use; the third relationship reuses the second field's
     * map rather than having its own.
     */
    private val relationship1Options: Map<Int, String> by lazy { RelationOptionsSupplier() }
    private val relationship2Options: Map<Int, String> by lazy { ContactOptionsSupplier() }

    private val popWindow: MessageListPopWindow by lazy {
        MessageListPopWindow(
            supportContext
        )
    }
    /**
     * View id to tracking event name, filled by initClickDot; a field with no entry fires no event
     * when its value changes.
     */
    private val clickDots: Map<Int, String> by lazy { initClickDot() }

    companion object {
        /**
         * Relationship code uploaded when a picker view's tag holds no Int, which is the case
         * until a value is chosen or loaded.
         */
        const val DEFAULT_CODE = 0
    }

    /**
     * Shows the chosen label and stores its code in the view tag, where getUploadProcessInfo and
     * filterRelationshipOptions read it back.
     */
    fun showRelationship3(value: String, relationship: Int) {
        // The field's tracking event, if mapped, fires before the new value is shown.
        val oldRef = clickDots[R.id.fp]
        if (oldRef != null) {
            trackEvent(oldRef)
        }
        fp.setViewText(value)
        fp.tag = relationship
    }

    /**
     * Loads a saved ContactInfoBean into the views; any other bean type only re-runs
     * setupContactView. A stored code missing from its option map leaves that relationship field
     * unchanged.
     */
    override fun cacheInfo(baseInfo: IBaseInfoBean) {
        (baseInfo as? Login.AccountProfileBean.ContactInfoBean)?.run {
            this@ContactParentFragment.contactInfo = this
            val relationship1Code = relationship1
            val relationship2Code = relationship2
            val relationship3Code = relationship3
            if (relationship1Options.containsKey(relationship1Code)) {
                showRelationship1(
                    relationship1Options[relationship1Code] ?: "",
                    relationship1Code
                )
            }
            if (relationship2Options.containsKey(relationship2Code)) {
                showRelationship2(
                    relationship2Options[relationship2Code] ?: "",
                    relationship2Code
                )
            }
            // The third code is looked up in the second field's map, matching the options the fp
            // popup offers.
            if (relationship2Options.containsKey(relationship3Code)) {
                showRelationship3(
                    relationship2Options[relationship3Code] ?: "",
                    relationship3Code
                )
            }
            contact1?.let {
                ep.setViewText(it)
            }
            contact2?.let {
                eq.setViewText(it)
            }
            contact3?.let {
                er.setViewText(it)
            }
            // A null name keeps the earlier value instead of clearing it.
            contact1_name?.let {
                this@ContactParentFragment.contact1Name = it
            }
            contact2_name?.let {
                this@ContactParentFragment.contact2Name = it
            }
            contact3_name?.let {
                this@ContactParentFragment.contact3Name = it
            }
        }
        // Runs after the numbers are set, so each field's editable state reflects the loaded text.
        setupContactView(ep)
        setupContactView(eq)
        setupContactView(er)
    }

    /**
     * 检查按钮可点击
     */
    fun checkBtnStatus() {
        // Both relationships and both numbers of the first two contacts must be filled, and
        // neither number may carry an error.
        val flag1 = fn.getViewText()
        val flag2 = fo.getViewText()
        val flag3 = ep.getViewText()
        val flag4 = eq.getViewText()
        if (isTextEmpty(flag1)
            || isTextEmpty(flag3)
            || isTextEmpty(flag2)
            || isTextEmpty(flag4)
        ) {
            ahx.setSelected(false)
            return
        }

        if (ep.isError || eq.isError) {
            ahx.setSelected(false)
            return
        }

        // The third contact is optional: with no third number the button is enabled whatever fp
        // holds; with one, fp must be chosen too.
        if (!isTextNotEmpty(er.getViewText())) {
            ahx.setSelected(true)
            return
        }

        if (isTextEmpty(fp.getViewText())) {
            ahx.setSelected(false)
            return
        }

        ahx.setSelected(true)
    }

    /**
     * With the button unselected, scrolls to the first empty field in screen order with the jh
     * hint; the returned value is just the button state.
     */
    override fun checkInfoNotEmpty(): Boolean {
        val go = ahx.isSelected
        if (!go) {
            when {
                ViewStateUtils.isInfoEmpty(fn) -> {
                    scrollToInfoView(fn, R.string.jh)
                }
                ViewStateUtils.isInfoEmpty(ep) -> {
                    scrollToInfoView(ep, R.string.jh)
                }
                ViewStateUtils.isInfoEmpty(fo) -> {
                    scrollToInfoView(fo, R.string.jh)
                }
                ViewStateUtils.isInfoEmpty(eq) -> {
                    scrollToInfoView(eq, R.string.jh)
                }
                // An empty third number matches here and does nothing, so fp is only checked once
                // a third number exists.
                ViewStateUtils.isInfoEmpty(er) -> {
                }
                ViewStateUtils.isInfoEmpty(fp) -> {
                    scrollToInfoView(fp, R.string.jh)
                }
            }
        }
        return go
    }

    /**
     * Order of checks: format of numbers 1 and 2, then they must differ, then neither may equal
     * the session phone, then the optional third contact. Format and own-phone failures mark every
     * failing field before returning; the other checks stop at the first failure.
     */
    override fun checkInfoValid(): Boolean {
        var go = ahx.isSelected
        if (!InputChecker.isValidContact(ep.getViewText())) {
            ep.setTextError(getString(R.string.i1, "1"))
            setErrorScrollY(ep.bottom)
            go = false
        }
        if (!InputChecker.isValidContact(eq.getViewText())) {
            eq.setTextError(getString(R.string.i1, "2"))
            setErrorScrollY(eq.bottom)
            go = false
        }
        // An unselected button also stops here, after any format errors have been shown.
        if (!go) {
            return false
        }
        if (InputChecker.isSameNumber(ep.getViewText(), eq.getViewText())) {
            eq.setTextError(R.string.f7)
            setErrorScrollY(eq.bottom)
            return false
        }
        val fastContact = UserSession.getCurrentPhone()
        if (InputChecker.isSameNumber(fastContact, ep.getViewText())) {
            ep.setTextError(R.string.f8)
            setErrorScrollY(ep.bottom)
            go = false
        }
        val fast1Contact = UserSession.getCurrentPhone()
        if (InputChecker.isSameNumber(fast1Contact, eq.getViewText())) {
            eq.setTextError(R.string.f8)
            setErrorScrollY(eq.bottom)
            go = false
        }
        if (isTextNotEmpty(er.getViewText())) {
            // k6 becomes visible only when the third contact is enabled, so third-contact text is
            // not validated otherwise.
            if (k6.visibility == View.VISIBLE) {
                // A filled third number needs a relationship; this case only scrolls, with no
                // error text set.
                if (isTextEmpty(fp.getViewText())) {
                    setErrorScrollY(fp.bottom)
                    return false
                }
                if (!InputChecker.isValidContact(er.getViewText())) {
                    er.setTextError(getString(R.string.i1, "3"))
                    setErrorScrollY(er.bottom)
                    return false
                }
                val contact1Fast = UserSession.getCurrentPhone()
                if (InputChecker.isSameNumber(contact1Fast, er.getViewText())) {
                    er.setTextError(R.string.f8)
                    setErrorScrollY(er.bottom)
                    return false
                }
                // Numbers 1 and 2 were already compared above, so a hit here means the third
                // number repeats one of them.
                if (hasDuplicateContacts()) {
                    er.setTextError(R.string.f7)
                    setErrorScrollY(er.bottom)
                    return false
                }

            }
        }
        return go
    }

    override fun contentView(): View =
        View.inflate(supportContext, R.layout.fragment_contact, null)

    /**
     * Null until the fragment's view exists.
     */
    override fun getSubmitView(): View? = view?.findViewById(R.id.ahx)

    override fun getTitle(): String = supportContext.resources.getString(R.string.a10)

    //将当前界面的信息体填充
    override fun getUploadProcessInfo(): IBaseInfoBean {
        // Tags hold the codes set by showRelationship1/2/3; an unset or non-Int tag uploads
        // DEFAULT_CODE.
        contactInfo.relationship1 = fn.tag as? Int ?: DEFAULT_CODE
        contactInfo.contact1 = ep.getViewText()
        contactInfo.contact1_name = contact1Name

        contactInfo.relationship2 = fo.tag as? Int ?: DEFAULT_CODE
        contactInfo.contact2 = eq.getViewText()
        contactInfo.contact2_name = contact2Name

        contactInfo.relationship3 = fp.tag as? Int ?: DEFAULT_CODE
        contactInfo.contact3 = er.getViewText()
        contactInfo.contact3_name = contact3Name

        return contactInfo
    }

    /**
     * Empty here, so no tracking fires; an overriding class can map view ids such as R.id.fn to
     * event names.
     */
    open fun initClickDot(): Map<Int, String> {
        val cache = LinkedHashMap<Int, String>()

        return cache
    }

    /**
     * Opens the relationship popup for the tapped field; the request codes 3, 4 and
     * relationship3RequestCode come back to onItemCallback as which.
     */
    override fun onClick(v: View?) {
        if (null == v) {
            return
        }
        when (v.id) {
            R.id.fn -> {
                popWindow.showList(
                    filterRelationshipOptions(1, relationship1Options), 3,
                    fn.getTextView() ?: fn, fn.getViewTextForShow()
                )
            }
            R.id.fo -> {
                popWindow.showList(
                    filterRelationshipOptions(2, relationship2Options),
                    4,
                    fo.getTextView() ?: fo,
                    fo.getViewTextForShow()
                )
            }
            // fp offers the second field's options, filtered the same way.
            R.id.fp -> {
                popWindow.showList(
                    filterRelationshipOptions(3, relationship2Options),
                    relationship3RequestCode,
                    fp.getTextView() ?: fp,
                    fp.getViewTextForShow()
                )
            }
        }
    }

    /**
     * Skips all work once the view is destroyed, because the synthetic view lookups below would
     * fail then.
     */
    override fun onItemCallback(item: PopData?, which: Int, code: Int) {
        if (isDestroyView()) {
            return
        }
        if (which == 3) {
            item?.run {
                showRelationship1(selectValues, selectKey)
            }
        } else if (which == 4) {
            item?.run {
                showRelationship2(selectValues, selectKey)
            }
        } else if (which == relationship3RequestCode) {
            item?.run {
                showRelationship3(selectValues, selectKey)
            }
        }
        // Runs even for a null item or an unknown code, so the button state is always refreshed.
        checkBtnStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Third-contact views get a click handler and picker icon only when the switch is on; the
        // first two fields are always wired.
        if (isThirdContactEnabled()) {
            k6.visibility = View.VISIBLE
            setClickListener(fp, this)
            er.setRightIconClickListener {
                openContactPicker(er)
            }
        }
        setClickListener(fn, this)
        setClickListener(fo, this)
        setupContactView(ep)
        setupContactView(eq)
        setupContactView(er)

        //手动获取联系人信息
        ep.setRightIconClickListener {
            openContactPicker(ep)
        }
        eq.setRightIconClickListener {
            openContactPicker(eq)
        }

        // One text watcher is shared by all number fields, while each field has its own focus
        // listener.
        val handler1 = Contact1FocusListener(this)
        val handler2 = Contact2FocusListener(this)
        val inputHandler = ContactTextWatcher(this)
        ep.getEditView()?.addTextChangedListener(inputHandler)
        ep.getEditView()?.let { ViewStateUtils.configEditText(it) }
        eq.getEditView()?.addTextChangedListener(inputHandler)
        eq.getEditView()?.let { ViewStateUtils.configEditText(it) }

        ep.getEditView()?.onFocusChangeListener = handler1
        eq.getEditView()?.onFocusChangeListener = handler2

        if (isThirdContactEnabled()) {
            val handler3 = ContactFocusChangeListener(this)
            er.getEditView()?.onFocusChangeListener = handler3
            er.getEditView()?.addTextChangedListener(inputHandler)
            er.getEditView()?.let { ViewStateUtils.configEditText(it) }
        }
        popWindow.setOnItemCallback(this)

        //显示文案
        viewModel.copyWriterLiveData.run {
            observeData(this, this@ContactParentFragment) {
                if (!it?.content.isNullOrEmpty()) {

                    this@ContactParentFragment.view?.findViewById<TextView>(R.id.k7)
                        ?.run(::showView)

                    this@ContactParentFragment.view?.findViewById<TextView>(R.id.k7)
                        ?.run {
                            text = it?.content ?: ""
                        }
                }
            }
            viewModel.request(
                this,
                RequestBuilder.create(RspCopyWriter::class.java, CopyWriterRequest(viewModel.api, "contact1")),
                ContactCopyWriterCallback(viewModel)
            )
        }

    }

    /**
     * 已填写或未获得通讯录权限时允许编辑, 否则禁止编辑
     */
    fun setupContactView(view: BaseInfoView) {

        // When isEditable is false, the field keeps whatever state it already had.
        if (!isEditable()) {
            return
        }

        // Editable when the field already has text, and on API 28 and up also when READ_CONTACTS
        // is not granted. For example, an empty field on API 30 with the permission granted is
        // locked, leaving the picker as the way in.
        val contactName = view.getViewText()
        // A mutable holder passed to ContactViewClickListener, so the listener reads the same
        // object this flag was written to.
        val canSelect = Ref.BooleanRef()
        canSelect.element = contactName.isNotEmpty()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                    supportContext,
                    Manifest.permission.READ_CONTACTS
                )
                !=
                PackageManager.PERMISSION_GRANTED
            ) {
                canSelect.element = true
            }
        }

        setInputEnabled(view, canSelect.element)
        view.getEditView()?.isFocusable = canSelect.element
        view.getEditView()?.isFocusableInTouchMode = canSelect.element
        view.setOnClickListener(ContactViewClickListener(canSelect, view, this))
    }

    /**
     * 检查是否有重复联系人
     */
    fun hasDuplicateContacts(): Boolean {
        // Compares all three pairs, so a third number equal to either of the first two is also
        // reported.
        val contact1 = ep.getViewText()
        val contact2 = eq.getViewText()
        val contact3 = er.getViewText()

        return InputChecker.isSameNumber(contact1, contact2) || InputChecker.isSameNumber(
            contact1,
            contact3
        ) || InputChecker.isSameNumber(contact2, contact3)
    }


    /**
     * Same steps as showRelationship3, for the first relationship field.
     */
    fun showRelationship1(value: String, relationship: Int) {
        val oldRef = clickDots[R.id.fn]
        if (oldRef != null) {
            trackEvent(oldRef)
        }
        fn.setViewText(value)
        fn.tag = relationship
    }

    /**
     * Same steps as showRelationship3, for the second relationship field.
     */
    fun showRelationship2(value: String, relationship: Int) {
        val oldRef = clickDots[R.id.fo]
        if (oldRef != null) {
            trackEvent(oldRef)
        }
        fo.setViewText(value)
        fo.tag = relationship
    }

    /**
     * Tag used to find the headless picker fragment, so repeated picks reuse one instance.
     */
    private val RQUEST_FRAGMENT_TAG = "com.mexico.loan.contact.agent.Fragment"

    /**
     * 开启通讯录选联系人
     */
    fun openContactPicker(view: BaseInfoView) {
        // Finds or adds the headless AgentXFragment; executePendingTransactions attaches it at
        // once so ContactPickerLauncher can use it in this same call. If the add fails, the
        // exception is dropped and the launcher still gets the new fragment.
        val fm = childFragmentManager

        var contactFragment = fm.findFragmentByTag(RQUEST_FRAGMENT_TAG) as AgentXFragment?

        if (contactFragment == null) {
            contactFragment = AgentXFragment()
            try {
                val ft = fm.beginTransaction()
                ft.add(
                    contactFragment, RQUEST_FRAGMENT_TAG
                )
                ft.commit()
                fm.executePendingTransactions()
            } catch (ignored: Exception) {

            }
        }
        ContactPickerLauncher(contactFragment).openContact { ok, info ->
            info?.run {
                //纠正手机号
                var phone = (phone)
                val contactName = name
                // Keeps only the first 11 characters; for example, a 13-character number loses its
                // last two.
                if (phone.length > 11) {
                    phone = phone.substring(0, 11)
                }
                // Written before the duplicate check because hasDuplicateContacts reads the
                // numbers from the views.
                view.setViewText(phone)
                // A duplicate number is cleared from the field rather than kept, and the page
                // scrolls to it with a hint action.
                if (hasDuplicateContacts()) {
                    view.setViewText("")
                    scrollToErrorWithHint(
                        view.bottom, ContactRationaleAction(view)
                    )
                } else {
                    // A pick equal to the session phone is also cleared, with the f8 error shown.
                    val ownPhone = UserSession.getCurrentPhone()
                    val isOwnPhone =
                        InputChecker.isSameNumber(ownPhone, phone)
                    if (isOwnPhone) {
                        view.setViewText("")
                        view.setTextError(R.string.f8)
                        scrollToErrorWithHint(
                            view.bottom, ContactPermissionAction(
                                this@ContactParentFragment
                            )
                        )
                    } else {
                        // Tracking fires for every accepted pick, whether the number is valid or
                        // not.
                        val clickDot = clickDots[view.id]
                        clickDot?.run {
                            trackEvent(clickDot)
                        }
                        val isValid = InputChecker.isValidPhone(phone)
                        if (isValid) {
                            view.clearTextError()
                        }

                        // An invalid number keeps its text but gets the f3 error and an empty
                        // stored name.
                        checkBtnStatus()
                        if (isValid) {
                            setContactValue(view, contactName)
                        } else {
                            setContactValue(view, "")
                            view.setTextError(resources.getString(R.string.f3))
                        }
                        // Re-run because the field now has text, which makes it editable.
                        setupContactView(view)
                    }
                }
            }
        }
    }

    /**
     * Stores a picked name for the field matching the view id; other ids are ignored.
     */
    fun setContactValue(view: BaseInfoView, contactName: String) {
        when (view.id) {
            R.id.ep -> {
                this.contact1Name = contactName
            }
            R.id.eq -> {
                this.contact2Name = contactName
            }
            R.id.er -> {
                this.contact3Name = contactName
            }
        }
    }

    /**
     * Maps server error codes to the field to scroll to and its hint; other codes and a null
     * response do nothing.
     */
    override fun <T> uploadError(errorResponse: BaseResponse<T>?) {
        when (errorResponse?.errorCode) {
            402013 -> {
                scrollToInfoView(ep, R.string.uo)
            }
            402014 -> {
                scrollToInfoView(eq, R.string.up)
            }
            402018 -> {
                scrollToInfoView(er, R.string.uq)
            }
            402004 -> {
                scrollToErrorWithHint(eq.bottom) {
                    eq.setTextError(R.string.fc)
                }
            }
        }
    }

    /**
     * Open hook; returning false makes setupContactView leave the fields as they are.
     */
    open fun isEditable() = true

    /**
     * 若其他关系已选择类型2, 则从可选项中移除类型2
     */
    fun filterRelationshipOptions(
        which: Int,
        option: Map<Int, String>
    ): Map<Int, String> {
        // which is 1-based: fn, fo and, if enabled, fp sit at indices 0 to 2, and the field being
        // edited is skipped. For example, which=1 with fo's tag 2 gives the map without key 2; the
        // source map is unchanged because toMutableMap copies it.
        val list = listOf(fn, fo)
        val target = ArrayList(list)
        if (isThirdContactEnabled()) {
            target.add(fp)
        }
        val cache = option.toMutableMap()
        target.forEachIndexed { index, baseInfoView ->
            if (index != which - 1 && 2 == (baseInfoView.tag as? Int ?: 0)) {
                cache.remove(2)
                // One other field holding code 2 is enough, so the loop returns at once.
                return cache
            }
        }
        return cache
    }
}
