/*
 * Collects one more contact for the loan user: a relationship chosen from a popup list, and a
 * phone number either typed or picked from the device contacts. onViewCreated wires the
 * relationship click, the picker icon and a text watcher, then binds the view model, observes its
 * results through ContactObserver and sends a first type-1 request. The submit button stays
 * enabled only while both fields hold text. On click it checks the number against the user's own
 * phone and the two stored contacts before sending type 2. The name from the last picked contact
 * is kept in contactName and sent with that request.
 */
package com.zalbetor.credit.module.additional.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.bean.PhoneAndName
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.zalbetor.credit.bean.rspbean.PopData
import com.zalbetor.credit.module.process.contact.AgentXFragment
import com.zalbetor.credit.popwindow.MessageListPopWindow
import com.zalbetor.credit.view.BaseInfoView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.util.InputChecker
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.utils.ViewStateUtils
import lib.loan.app.module.additional.listener.ContactClickListener
import lib.loan.app.module.additional.listener.ContactObserver
import app.loan.core.module.copywriter.ContactViewModel
import app.loan.core.module.process.contact.ContactPickerLauncher
import core.app.base.text.InputFormatter
import lib.loan.app.ui.isEmptyText
import com.zalbetor.credit.util.observeLiveData
import com.zalbetor.credit.ext.setClick
import lib.loan.app.ui.setVisible
import com.zalbetor.credit.ext.showErrorRes
import lib.loan.app.ui.showErrorText
import kotlin.jvm.internal.Ref

class BindContactFragment : BaseFragment(), View.OnClickListener, MessageListPopWindow.OnItemCallback {

    companion object {
        /**
         * Used both as the container id when adding the picker fragment and as the start index
         * when cutting a picked number.
         */
        const val DEFAULT_VALUE = 0
    }

    @get:JvmName("contactViewModel")
    private val viewModel: ContactViewModel by lazy {
        ViewModelProviders.of(this, getViewModelFactory()).get(ContactViewModel::class.java)
    }


    /**
     * Pairs the two string arrays by index, so key i maps to value i; the key array must be at
     * least as long as the value array. LinkedHashMap keeps the resource order.
     */
    val mRelationship by lazy {
        LoanApplication.getAppContext().let {
            val relationVal = it.resources.getStringArray(R.array.aa)
            val relationKey = it.resources.getStringArray(R.array.a_)
            LinkedHashMap<String, String>().also { map ->
                for (i in relationVal.indices) {
                    map[relationKey[i]] = relationVal[i]
                }
            }
        }
    }

    /**
     * Passed to the popup's show and matched again in onItemCallback to tell which list a
     * selection came from.
     */
    private val relationshipRequestCode = 111

    private var contactName = ""

    private val messagePopWindow: MessageListPopWindow by lazy { MessageListPopWindow(getSupportContext()) }

    /**
     * Reads the shared status, sets the flag and assigns it back so the setter runs; if the status
     * is null nothing is flagged and null is written back.
     */
    fun changeStatus() {
        val statusInfo = BindStatusInfo.statusInfo
        statusInfo?.finish_contact3 = true
        BindStatusInfo.statusInfo = statusInfo
    }

    /**
     * A missing view yields empty texts, so the button ends up disabled.
     */
    fun checkBtnStatus() {
        val relationTxt = view?.findViewById<BaseInfoView>(R.id.fm)?.getViewText() ?: ""
        val contactText = view?.findViewById<BaseInfoView>(R.id.eo)?.getViewText() ?: ""
        view?.findViewById<TextView>(R.id.ahw)?.isEnabled = relationTxt.isNotEmpty() && contactText.isNotEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dh, container, false)
    }

    /**
     * The position stored as the tag is what submit sends as the relation, through toString; the
     * view must exist or !! throws.
     */
    fun setRelationship(value: String, position: Int) {
        view?.findViewById<BaseInfoView>(R.id.fm)!!.setViewText(value)
        view?.findViewById<BaseInfoView>(R.id.fm)!!.setTag(position)
    }

    /**
     * Sets whether the contact field is shown and editable. With empty text and a granted
     * permission on Android 9 or later, the flag is false and the number can only come from the
     * picker. With existing text, or a denied permission, it is true. Below Android 9 the
     * permission is not checked, so only the text decides.
     */
    fun configureContactView(view: BaseInfoView) {
        val contactResult = view.getViewText()
        // Editable when a number is already set or the contacts can't be read; shared with the click listener
        val hasName = Ref.BooleanRef()
        hasName.element = contactResult.isNotEmpty()
        val appCompatActivity = getSupportContext()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(appCompatActivity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                hasName.element = true
            }
        }
        setVisible(view, hasName.element)
        view.getEditView()?.isFocusable = hasName.element
        view.getEditView()?.isFocusableInTouchMode = hasName.element
        view.setOnClickListener(ContactClickListener(hasName, view, this))
    }

    /**
     * The text watcher is attached before configureContactView and the view model setup, so later
     * text changes refresh the button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClick(this.view?.findViewById<BaseInfoView>(R.id.fm)!!, this)
        this.view?.findViewById<TextView>(R.id.ahw)?.let { setClick(it, this) }
        messagePopWindow.setOnItemCallback(this)
        this.view?.findViewById<BaseInfoView>(R.id.eo)!!.setRightIconClickListener {
            openContactPicker(this.view?.findViewById<BaseInfoView>(R.id.eo)!!)
        }
        this.view?.findViewById<BaseInfoView>(R.id.eo)!!.getEditView()?.addTextChangedListener(object : InputFormatter.SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkBtnStatus()
            }
        })

        this.view?.findViewById<BaseInfoView>(R.id.eo)!!.getEditView()?.let { ViewStateUtils.setEditDefaults(it) }
        configureContactView(this.view?.findViewById<BaseInfoView>(R.id.eo)!!)
        bindViewModel(getViewModel())
        observeLiveData(getViewModel().resultLiveData, this, ContactObserver(this))
        // Sent only after the observer is registered, so its result reaches ContactObserver.
        getViewModel().submit(1, "", "", "")
    }

    /**
     * A missing profile gives empty strings for both stored contacts, which are then compared with
     * the typed text.
     */
    fun isContactDuplicate(): Boolean {
        val contactInfoBean = UserSession.getLogin().account_profile?.contact_info
        val contact1 = contactInfoBean?.contact1 ?: ""
        val contact2 = contactInfoBean?.contact2 ?: ""
        val contactText = view?.findViewById<BaseInfoView>(R.id.eo)!!.getViewText()
        return InputChecker.isSameValue(contact1, contactText) || InputChecker.isSameValue(contact2, contactText)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Anchors the popup on the inner text view, or on the whole field if there is none,
            // and passes the text currently shown.
            R.id.fm -> messagePopWindow.show(mRelationship, relationshipRequestCode, view?.findViewById<BaseInfoView>(R.id.fm)!!.getTextView()
                    ?: view?.findViewById<View>(R.id.fm)!!, view?.findViewById<BaseInfoView>(R.id.fm)!!.getViewTextForShow())

            // Checks run in order and the first failure shows its error and stops. An empty
            // relationship returns without any message. After that come the number format, the
            // user's own phone and the stored contacts.
            R.id.ahw -> {
                var isValid = false
                if (isEmptyText(view?.findViewById<BaseInfoView>(R.id.fm)!!.getViewText())) {
                    return
                }
                if (!InputChecker.isValidContact(view?.findViewById<BaseInfoView>(R.id.eo)!!.getViewText())) {
                    showErrorText(view?.findViewById<BaseInfoView>(R.id.eo)!!, getString(R.string.i1, ""))
                } else if (InputChecker.isSameValue(UserSession.getPhone(), view?.findViewById<BaseInfoView>(R.id.eo)!!.getViewText())) {
                    showErrorRes(view?.findViewById<BaseInfoView>(R.id.eo)!!, R.string.f8)
                } else if (isContactDuplicate()) {
                    showErrorRes(view?.findViewById<BaseInfoView>(R.id.eo)!!, R.string.f7)
                } else {
                    isValid = true
                }

                if (!isValid) {
                    return
                }
                // The relation is sent as the tag set by setRelationship, not as the displayed
                // text.
                getViewModel().submit(2, view?.findViewById<BaseInfoView>(R.id.eo)?.getViewText()
                        ?: "", contactName, view?.findViewById<BaseInfoView>(R.id.fm)!!.getTag().toString())
            }
        }
    }

    fun getViewModel(): ContactViewModel {
        return viewModel
    }

    /**
     * Drops selections that arrive after the view is gone, since the lookups below would fail.
     * Other request codes skip straight to the button refresh.
     */
    override fun onItemCallback(data: PopData?, value: Int, posotion: Int) {
        if (isDestroyView) {
            return
        }
        when (value) {
            relationshipRequestCode -> {
                if (data != null) {
                    setRelationship(data.selectValues, data.selectKey)
                }
            }
        }
        checkBtnStatus()
    }

    /**
     * Reuses a helper fragment found by tag in the child manager, or adds one with no container
     * view. executePendingTransactions attaches it right away, before the launcher uses it.
     */
    fun openContactPicker(baseInfoView: BaseInfoView) {
        val fragmentManager = childFragmentManager
        val tag = "com.mexico.loan.contact.agent.Fragment"

        var fragment = fragmentManager.findFragmentByTag(tag) as AgentXFragment?
        if (fragment == null) {
            fragment = AgentXFragment()
            try {
                val transaction = fragmentManager.beginTransaction()
                transaction.add(DEFAULT_VALUE, fragment, tag)
                transaction.commit()
                fragmentManager.executePendingTransactions()
            } catch (e: Exception) {
            }
        }
        val contactLauncher = ContactPickerLauncher(fragment)
        // Only the second callback value is used, and a null value leaves the field unchanged.
        contactLauncher.openContact { _, contact2 ->
            if (contact2 != null) {
                setContactInfo(baseInfoView, contact2)
            }
        }
    }

    /**
     * Puts a picked contact into the field, then checks it against the stored contacts and the
     * user's phone. A match clears the field and shows an error. Otherwise it marks an invalid
     * format, records or clears the name, and recomputes editability.
     */
    private fun setContactInfo(baseInfoView: BaseInfoView, contact2: PhoneAndName) {
        val contactName = contact2.name
        var phoneNumber = contact2.phone
        // Only the first 11 characters of the picked number are kept
        if (phoneNumber.length > 11) {
            // For example, "5512345678901" (13 characters) becomes "55123456789".
            phoneNumber = phoneNumber.substring(DEFAULT_VALUE, 11)
        }

        // isContactDuplicate reads the number from the field, so the text must be set before the
        // check.
        baseInfoView.setViewText(phoneNumber)

        val isDuplicate = isContactDuplicate()
        if (isDuplicate) {
            baseInfoView.setViewText("")
            showErrorRes(baseInfoView, R.string.f4)
            return
        }

        if (InputChecker.isSameValue(UserSession.getPhone(), phoneNumber)) {
            baseInfoView.setViewText("")
            showErrorRes(baseInfoView, R.string.f8)
            return
        }

        val isPhoneValid = InputChecker.isValidPhone(phoneNumber)

        // An invalid number stays in the field, with the error shown, so it can be corrected by
        // hand.
        if (!isPhoneValid) {
            showErrorText(baseInfoView, resources.getString(R.string.f3))
        } else {
            baseInfoView.clearTextError()
        }
        checkBtnStatus()
        if (isPhoneValid) {
            if (baseInfoView.id == R.id.eo) {
                this.contactName = contactName
            }
        } else {
            if (baseInfoView.id == R.id.eo) {
                this.contactName = ""
            }
            showErrorText(baseInfoView, resources.getString(R.string.f3))
        }
        // The field now holds text, so configureContactView makes it editable again.
        configureContactView(baseInfoView)
    }
}
