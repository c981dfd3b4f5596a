/*
 * Each member passes its arguments unchanged to the member of the same name in the app's ViewUtils
 * and returns what that gives back. The import alias AppViewUtils lets this object share the name.
 * No member keeps state, so results and threading rules are those of AppViewUtils.
 */
package app.core.common.ext

import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.zalbetor.credit.util.ViewUtils as AppViewUtils

/**
 * The view helpers of the NIP screen (NipVerifyActivity), in Kotlin so that its calls may name
 * their arguments; each hands on to the app's ViewUtils.
 */
object ViewUtils {
    fun startCountDown(view: TextView, onTick: (TextView, Long) -> Unit, onTimerTick: () -> Unit): CountDownTimer =
        AppViewUtils.startCountDown(view, onTick, onTimerTick)

    fun setClickableSpan(applicationContext: Context, ss: SpannableStringBuilder, span: String, clickFun: () -> Unit) =
        AppViewUtils.setClickableSpan(applicationContext, ss, span, clickFun)

    fun <T> handleResult(data: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) = AppViewUtils.handleResult(data, owner, observer)

    fun <T> observeResult(data: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) = AppViewUtils.observeResult(data, owner, observer)

    /**
     * A null nip is passed on as null; the answer for it is whatever AppViewUtils decides.
     */
    fun isNipValid(nip: String?): Boolean = AppViewUtils.isNipValid(nip)

    fun initToolbar(activity: AppCompatActivity, toolbar: Toolbar) = AppViewUtils.initToolbar(activity, toolbar)

    fun setClickListener(view: View, listener: View.OnClickListener) = AppViewUtils.setClickListener(view, listener)

    fun bindInput(field: View, key: Any, fill: (String) -> Unit) = AppViewUtils.bindInput(field, key, fill)

    fun unbindInput(field: View, key: Any) = AppViewUtils.unbindInput(field, key)
}
