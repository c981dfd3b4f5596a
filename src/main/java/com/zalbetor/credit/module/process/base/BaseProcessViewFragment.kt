/*
 * Base screen for one step of a multi-step form. It inflates a shared layout, sets up the toolbar
 * and progress indicator, and places the subclass's content view inside it. It wires the submit
 * button through emptiness and validity checks before uploading. Validation records the topmost
 * error position in a filtered property, and the scroll helpers move the page there, offset below
 * the toolbar, then clear it.
 */
package com.zalbetor.credit.module.process.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import app.shared.core.listener.ToolbarNavigationListener
import app.shared.core.module.process.navigation.BackPressedCallback
import app.shared.core.util.scrollToPosition
import app.shared.core.util.setOnSingleClickListener
import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.view.BaseInfoView
import com.zalbetor.credit.view.ProcessView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

abstract class BaseProcessViewFragment : BaseProcessFragment() {
    companion object {
        const val EXTRA_PROGESS = "progress"
        const val EXTRA_STEP = "step"
        const val JOB_TYPE_FULL = 1
        const val JOB_TYPE_PART = 2
        const val JOB_TYPE_SELF = 6
    }

    /**
     * The start value 0 doubles as "nothing recorded". The initial value is also 0, so the first
     * assignment is always accepted.
     */
    private val errorScrollDelegate: ErrorScrollObservable = ErrorScrollObservable(0, 0)

    // Topmost error position found while validating the form
    var mErrorScrollY by errorScrollDelegate

    /**
     * Goes through the same filter as direct assignment, so a y below an already recorded nonzero
     * position is ignored.
     */
    fun setErrorScrollY(y: Int) {
        mErrorScrollY = y
    }

    abstract fun getTitle(): String
    open fun uploadClick() {
    }

    /**
     * Uses view!!, so call it only while the fragment's view exists.
     */
    fun requestFocusOnField() {
        view!!.findViewById<LinearLayout>(R.id.w9).requestFocus()
    }

    fun scrollTo(x: Int, y: Int) {
        view?.findViewById<NestedScrollView>(R.id.dz)?.scrollTo(x, y)
    }

    fun scrollToErrorPosition(errorPosition: Int) {
        // Leaves room for the toolbar plus 100 px so the field is not hidden under it:
        // errorPosition 900 with a 168 px toolbar scrolls to 632.
        val temp = errorPosition - (view!!.findViewById<Toolbar>(R.id.s4).height + 100)
        scrollTo(0, temp)
        // With a positive value stored, 0 passes the filter because it is smaller, and 0 marks the
        // property empty so the next validation pass starts fresh.
        mErrorScrollY = 0
    }

    // The same steps under the names the form pages call them by
    fun scrollToY(errorPosition: Int) = scrollToErrorPosition(errorPosition)
    fun scrollToError(errorPosition: Int, errorHint: () -> Unit) = scrollToErrorWithHint(errorPosition, errorHint)
    fun showEmptyError(targetView: BaseInfoView, paddingTop: Int) = scrollToInfoView(targetView, paddingTop)
    fun prepareBack() = hideSoftInput()

    fun scrollToErrorWithHint(errorPosition: Int, errorHint: () -> Unit) {
        // This assignment can be rejected: with 300 stored, passing 800 keeps 300, so the scroll
        // below uses the stored value rather than errorPosition.
        mErrorScrollY = errorPosition
        errorHint.invoke()
        scrollToErrorPosition(mErrorScrollY)
    }

    fun scrollToInfoView(targetView: BaseInfoView, paddingTop: Int) {
        // Uses the view's bottom edge, in its parent's coordinates, as the error position, subject
        // to the same filter.
        mErrorScrollY = targetView.bottom
        targetView.scrollToPosition(paddingTop)
        scrollToErrorPosition(mErrorScrollY)
    }

    abstract fun getSubmitView(): View?

    abstract fun checkInfoNotEmpty(): Boolean
    abstract fun checkInfoValid(): Boolean
    abstract fun contentView(): View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.s4).title = getTitle()

        val toolbar: Toolbar = view.findViewById(R.id.s4)
        val backPressed = BackPressedCallback(this)
        val currentActivity = getCurrentActivity() as BaseActivity?
        if (currentActivity != null) {
            currentActivity.setSupportActionBar(toolbar)
            currentActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            currentActivity.supportActionBar?.setDisplayShowHomeEnabled(true)
            toolbar.setTitleTextColor(currentActivity.resources.getColor(R.color.bf))
            toolbar.setBackgroundResource(R.color.p8)
            toolbar.setNavigationOnClickListener(ToolbarNavigationListener(backPressed))
        }

        // Progress falls back to -1 when arguments are null or lack the key.
        view.findViewById<ProcessView>(R.id.a2b).setCurrentProcess(arguments?.getInt(EXTRA_PROGESS, -1) ?: -1)
        val contentView = contentView()
        // ViewGroup.addView throws if the child already has a parent, so the content is attached
        // only when it has none.
        if (contentView.parent == null) {
            view.findViewById<LinearLayout>(R.id.vf).addView(
                contentView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
        }

        // uploadClick runs first as a hook, then focus moves. An empty form stops here with no
        // upload, and a filled but invalid form scrolls to the topmost position recorded during
        // the checks.
        getSubmitView()?.setOnSingleClickListener {
            uploadClick()
            requestFocusOnField()
            if (checkInfoNotEmpty()) {
                if (checkInfoValid()) {
                    uploadCurrentInfo()
                } else {
                    scrollToErrorPosition(mErrorScrollY)
                }
            }
        }

    }

    /**
     * Final, so every step shares layout dg; subclasses supply their page through contentView()
     * instead.
     */
    final override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dg, parent, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Accepts a new value only while nothing is stored yet or when it lies above the stored one
    class ErrorScrollObservable(private val start: Int, initialValue: Int) :
        ObservableProperty<Int>(initialValue) {
        /**
         * Example: with 0 stored, 500 is accepted, then 300 is accepted, then 800 is rejected and
         * 300 stays.
         */
        override fun beforeChange(property: KProperty<*>, oldValue: Int, newValue: Int): Boolean {
            return oldValue == start || newValue < oldValue
        }
    }

}
