/*
 * Pure forwarding with no state of its own: each function passes its arguments, in the same order
 * and unchanged, to AppViewUtils or addClickableSpan and returns what that returns, so the result
 * on null or bad input is the delegate's.
 */
package shared.base.app.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.credit.main.util.addClickableSpan
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResponseActivities
import com.zalbetor.credit.util.ViewUtils as AppViewUtils

/**
 * The view helpers of the repeat-loan home (HomeRepeatLoanFragment), in Kotlin so that its calls
 * may name their arguments; each hands on to the app's ViewUtils or clickable-span helper.
 */
object ViewUtils {
    /**
     * The builder goes on as is, so whatever the helper adds lands in the caller's own builder.
     */
    fun addClickSpan(context: Context, builder: SpannableStringBuilder, text: String, listener: () -> Unit) =
        addClickableSpan(context, builder, text, listener)

    fun setClickListener(view: View, listener: View.OnClickListener) = AppViewUtils.setClickListener(view, listener)

    /**
     * Observer<in T> lets an observer of a supertype of T, such as Observer<Any>, watch a
     * LiveData<T>.
     */
    fun <T> observe(data: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) = AppViewUtils.observe(data, owner, observer)

    fun onSingleClick(view: View, listener: View.OnClickListener) = AppViewUtils.onSingleClick(view, listener)

    /**
     * A bare lambda binds to this overload, since Kotlin prefers a function type to a SAM
     * conversion; an OnClickListener object goes to the one above.
     */
    fun onSingleClick(view: View, click: () -> Unit) = AppViewUtils.onSingleClick(view, click)

    fun startActivity(context: Context?, cls: Class<*>, intent: Intent?) = AppViewUtils.startActivity(context, cls, intent)

    fun formatAmount(amount: String): String = AppViewUtils.formatAmount(amount)

    fun showFloatingView(response: BaseResponse<ResponseActivities>?, frame: FrameLayout?) = AppViewUtils.showFloatingView(response, frame)

    fun showDialog(activity: Activity, dialog: Dialog) = AppViewUtils.showDialog(activity, dialog)

    fun toast(textRes: Int) = AppViewUtils.toast(textRes)
}
