/*
 * Builds a labelled input row by inflating R.layout.gr into this ConstraintLayout and then
 * applying its custom attributes: hint, input type, length limit, line count, side icons and a
 * message line under the field. Errors and warnings share one message TextView and the isError
 * flag; either one sets the flag, and any text change, or text set through setViewText, clears it
 * through clearTextError. Showing or hiding the right icon changes the field's right padding.
 * While the field is disabled, onInterceptTouchEvent keeps touches from the children unless they
 * land near a clickable right icon.
 */
package com.zalbetor.credit.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.res.styleable.BaseInfoStyleable
import app.core.common.ext.click
import app.ext.setClickListener
import app.credit.common.ext.setEditable
import com.zalbetor.credit.utils.ViewStateUtils
import app.loan.core.widget.ErrorableView
import app.loan.core.widget.annotation.VisibilityState
import app.util.display.dp2px
import java.util.Arrays

/*
    描述：通用输入框，提示
*/

class BaseInfoView : ConstraintLayout, ErrorableView {
    /**
     * Visibility codes read from attributes and passed to the icon visibility setters. 0, 1 and 2
     * map to View.GONE, View.VISIBLE and View.INVISIBLE; any other value counts as visible.
     */
    companion object {
        const val GONE = 0
        const val VISIBLE = 1
        const val INVISIBLE = 2

    }

    /**
     * -1 means no limit has been set. setFilters only adds a LengthFilter when this is positive.
     */
    private var maxLength: Int = -1

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        // Runs after the property initializers below, so mWaringColor, isError and maxLength
        // already hold their defaults when the attributes are applied.
        init(context, attributeSet)
    }

    private var mWaringText = ""
    private var mWaringHasIcon = true
    private var mWaringColor = ContextCompat.getColor(context, R.color.cx)
    private var mErrorColors: ColorStateList? = null

    /*错误显示*/
    var isError = false
        private set

    /*自行初始化*/
    private fun init(context: Context?, attrs: AttributeSet?) {
        context ?: return
        inflate(context, R.layout.gr, this)
        // Keeps the message view's original colours, so setError can restore them after setWarning
        // has recoloured the text.
        mErrorColors = findViewById<TextView>(R.id.fv).textColors

        getAttrs(context, attrs)

        // When the parent dispatches a state save or restore, this view and its children are
        // skipped.
        isSaveFromParentEnabled = false
        // Only the bottom padding keeps its layout value; left, top and right are fixed in dp.
        setPadding(
            context.dp2px(16f),
            context.dp2px(12f),
            context.dp2px(16f),
            paddingBottom
        )
        //输入框监听 清除之前的错误显示
        findViewById<SafeEditText>(R.id.ew)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Every edit, typed or set in code, removes a shown error or warning.
                    clearTextError()
                }
            })

        // 组织长按事件,  复制粘贴
        findViewById<SafeEditText>(R.id.ew).isLongClickable = false
        if (findViewById<AppCompatImageView>(R.id.ee).visibility ==  View.GONE) {
            // With no right icon, the field keeps only a 2 dp right padding.
            updatePaddingRight()
        }
    }

    // 自定义属性获取
    @SuppressLint("CustomViewStyleable", "Recycle")
    private fun getAttrs(context: Context, attrs: AttributeSet?) {
        // The numbers match positions in BaseInfoStyleable.attrArray, and each case acts as soon
        // as its index is read. The warning at 16 uses mWaringHasIcon and mWaringColor as they
        // stand then, so 14 and 15 only affect it if they are read first. Indexes 2 and 12 both
        // set the hint, so the one read last wins.
        context.obtainStyledAttributes(attrs, BaseInfoStyleable.attrArray)?.run {
            if (indexCount > 0) {
                for (i in 0 until indexCount) {
                    val attr = getIndex(i)
                    when (attr) {
                        2 -> {
                            setTitle(getString(attr) ?: "")
                        }

                        0 -> {
                            setDescription(getString(attr) ?: "")
                        }

                        5 -> {
                            // With no value given the default is 0, which maps to GONE.
                            setLeftIconVisiblity(getInt(attr, 0))
                        }

                        6 -> {
                            getResourceId(attr, -1).let {
                                if (it != -1) setLeftIcon(it)
                            }
                        }

                        9 -> {
                            setRightIconVisiblity(getInt(attr, 0))
                        }

                        10 -> {
                            getResourceId(attr, -1).let {
                                if (it != -1) setRightIcon(it)
                            }
                        }

                        7 -> {
                            // Zero, negative or missing values leave the field without a length
                            // filter.
                            getInt(attr, -1).let { if (it > 0) setInputMaxLength(it) }
                        }

                        8 -> {
                            setMaxLine(getInt(attr, 1))
                        }

                        4 -> {
                            // A missing value, -1, falls through to the plain-text branch of
                            // setInputType.
                            setInputType(getInt(attr, -1))
                        }

                        3 -> {
                            setEditable(getBoolean(attr, true))
                        }

                        12 -> {
                            setTitle(getString(attr) ?: "")
                        }

                        15 -> {
                            mWaringHasIcon = getBoolean(attr, true)
                        }

                        14 -> {
                           mWaringColor = getColor(attr, mWaringColor)
                        }
                        16 -> {
                            val warningText = getString(attr) ?: ""
                            if (warningText.isNotEmpty()) {
                                setWarning(warningText, mWaringHasIcon)
                            }

                        }

                        else -> {

                        }
                    }
                }
            }
            recycle()
        }
    }

    // 设置左图
    fun setLeftIcon(drawable: Drawable) {
        findViewById<AppCompatImageView>(R.id.ed).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ed).setImageDrawable(drawable)
    }

    // 右边点击事件
    fun setRightIconClickListener(listener: View.OnClickListener) {
        // Without a drawable no listener is set, so call this after setRightIcon.
        findViewById<AppCompatImageView>(R.id.ee).drawable ?: return
        findViewById<AppCompatImageView>(R.id.ee).setClickListener(listener)
    }

    // 右边点击事件
    fun setRightIconClickListener(listener: (View) -> Unit) {
        findViewById<AppCompatImageView>(R.id.ee).drawable ?: return
        findViewById<AppCompatImageView>(R.id.ee).click(listener)
    }

    // 右边图片是否可以操作事件
    fun setRightClickable(clickable: Boolean) {
        // Toggles enabled, not clickable; onInterceptTouchEvent checks isClickable.
        findViewById<AppCompatImageView>(R.id.ee).isEnabled = clickable
    }

    //输入描述
    fun setDescription(resId: Int) {
        setDescription(resources.getString(resId))
    }

    //输入描述
    fun setDescription(text: CharSequence) {
        findViewById<TextView>(R.id.fu).visibility = View.VISIBLE
        findViewById<TextView>(R.id.fu).text = text
    }

    // 设置标题
    fun setTitle(resId: Int) {
        findViewById<SafeEditText>(R.id.ew).setHint(resId)
    }

    // 设置标题
    fun setTitle(text: String) {
        findViewById<SafeEditText>(R.id.ew).setHint(text)
    }

    //设置输入类型
    fun setInputType(inputType: Int) {
        // The whole inputType is replaced, so a multi-line flag added earlier by setMaxLine is
        // lost. Set the type before the line count.
        when (inputType) {
            0 -> {
                findViewById<SafeEditText>(R.id.ew).inputType = InputType.TYPE_CLASS_NUMBER  //数字
            }

            1 -> {
                findViewById<SafeEditText>(R.id.ew).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS  //邮箱
            }

            2 ->{
                findViewById<SafeEditText>(R.id.ew).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD //密码
            }

            else -> {
                findViewById<SafeEditText>(R.id.ew).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }
        }
    }

    //设置最大输入
    fun setInputMaxLength(maxLength: Int) {
        this.maxLength = maxLength
        // Replaces every filter already on the field with this single LengthFilter.
        findViewById<SafeEditText>(R.id.ew).filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    fun setFilters(filters: Array<InputFilter>) {
        var inputFilters = filters

        // A length limit that was set is kept when the caller's array has no LengthFilter. With
        // maxLength 10 and filters [A], the field gets [A, LengthFilter(10)]. If the array already
        // has a LengthFilter, that one is used and no filter is added.
        if (maxLength > 0) {
            var index = -1

            filters.forEachIndexed { i, filter ->
                if (filter is InputFilter.LengthFilter) index = i
            }
            if (index < 0) {
                inputFilters = Arrays.copyOf(filters, filters.size + 1)
                inputFilters[inputFilters.size - 1] = InputFilter.LengthFilter(maxLength)
            }

        }

        findViewById<SafeEditText>(R.id.ew).filters = inputFilters
    }

    //支持换行
    fun setMaxLine(maxLine: Int) {
        // Zero or less adds the multi-line flag without a line limit. 1 limits the field to one
        // line with an end ellipsis. Above 1, it limits the lines and also adds the multi-line
        // flag.
        if (maxLine <= 0) {
            addLinesInputType()
            return
        }
        findViewById<SafeEditText>(R.id.ew).maxLines = maxLine
        findViewById<SafeEditText>(R.id.ew).ellipsize = TextUtils.TruncateAt.END
        if (maxLine > 1) {
            addLinesInputType()
        }
    }

    private fun addLinesInputType() {
        val inputType = findViewById<SafeEditText>(R.id.ew).inputType
        // An inputType of 0 (TYPE_NULL) gets only the multi-line flag; any other type keeps its
        // bits and gains the flag.
        if (inputType == 0) {
            findViewById<SafeEditText>(R.id.ew).inputType = (InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        } else {
            findViewById<SafeEditText>(R.id.ew).inputType = (
                    inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        }
    }

    // 显示错误提示
    override fun setError(errorStr: String, hasIcon: Boolean) {
        isError = true
        val content = SpannableStringBuilder(errorStr)
        if (hasIcon) {
            // The icon text is put in front of the message.
            content.insert(0, ViewStateUtils.errorIcon.value)
        }
        findViewById<TextView>(R.id.fv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.fv).text = content
        mErrorColors?.let { findViewById<TextView>(R.id.fv).setTextColor(it) }

        // Selected marks the error state; setWarning and clearTextError deselect the field.
        findViewById<SafeEditText>(R.id.ew).isSelected = true
    }

    fun setWarning(warningStr: String, hasIcon: Boolean) {
        // The warning also sets isError, so the next text change hides it just as it hides an
        // error.
        isError = true
        mWaringText = warningStr
        mWaringHasIcon = hasIcon
        val content = SpannableStringBuilder(warningStr)
        if (hasIcon) {
            content.insert(0, ViewStateUtils.warningIcon.value)
        }
        findViewById<TextView>(R.id.fv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.fv).text = content
        // The field stays unselected, and the warning colour replaces the colours that setError
        // restores.
        findViewById<TextView>(R.id.fv)?.setTextColor(mWaringColor)

        findViewById<SafeEditText>(R.id.ew).isSelected = false
    }

    override fun setError(resId: Int, hasIcon: Boolean) {
        val errorStr = context.resources.getString(resId)
        setError(errorStr, hasIcon)
    }

    // 清除输入框错误状态
    fun clearTextError() {
        // Does nothing unless an error or warning is shown, so the text watcher can call it on
        // every change.
        if (!isError) return

        isError = false
        findViewById<TextView>(R.id.fv).visibility = View.GONE
        findViewById<SafeEditText>(R.id.ew).isSelected = false
    }

    // 可以编辑
    override fun setCanEdit(canEdit: Boolean, errorMessage: Int) {
        // Only the enabled state changes; errorMessage is not used here.
        findViewById<SafeEditText>(R.id.ew).isEnabled = canEdit
    }

    // 左边图
    fun setLeftIconVisiblity(@VisibilityState visiblity: Int) {
        findViewById<AppCompatImageView>(R.id.ed).visibility = when (visiblity) {
            Companion.GONE -> {
                View.GONE
            }
            Companion.INVISIBLE -> {
                View.INVISIBLE
            }
            else -> {
                View.VISIBLE
            }
        }
    }


    // 右边图
    fun setRightIconVisiblity(@VisibilityState visiblity: Int) {
        // Padding only changes on a transition. GONE to VISIBLE or INVISIBLE reserves 48 dp on the
        // right, and shown to GONE returns to 2 dp. An INVISIBLE icon still keeps its space. Codes
        // other than 0, 1 and 2 show the icon but leave the padding unchanged.
        if ((visiblity == Companion.VISIBLE || visiblity == Companion.INVISIBLE) && findViewById<AppCompatImageView>(R.id.ee).visibility == View.GONE) {
            updatePaddingRight(context.dp2px(48f))
        } else if (visiblity == Companion.GONE && findViewById<AppCompatImageView>(R.id.ee).visibility != View.GONE) {
            updatePaddingRight()
        }

        findViewById<AppCompatImageView>(R.id.ee).visibility = when (visiblity) {
            Companion.GONE -> {
                View.GONE
            }
            Companion.INVISIBLE -> {
                View.INVISIBLE
            }
            else -> {
                View.VISIBLE
            }
        }
    }

    // 设置输入框右内边距，默认 2dp
    private fun updatePaddingRight(paddingRight: Int = context.dp2px(2f)) {
        findViewById<SafeEditText>(R.id.ew).setPadding(
            findViewById<SafeEditText>(R.id.ew).paddingLeft,
            findViewById<SafeEditText>(R.id.ew).paddingTop,
            paddingRight,
            findViewById<SafeEditText>(R.id.ew).paddingBottom
        )
    }

    // 设置上内边距，左右为 16dp，底部为其一半
    private fun updatePaddingTop(paddingTop: Int = context.dp2px(10f)) {
        val padding = context.dp2px(16f)
        setPadding(padding, paddingTop, padding, padding / 2)
    }

    fun setRightIcon(resId: Int) {
        // If the resource cannot be loaded, the icon stays as it was.
        AppCompatResources.getDrawable(context, resId)?.let {
            setRightIcon(it)
        }
    }

    fun setLeftIcon(resId: Int) {
        AppCompatResources.getDrawable(context, resId)?.let {
            setLeftIcon(it)
        }
    }

    fun setRightIcon(drawable: Drawable) {
        // Shows the icon first, so the right padding is updated before the image is set.
        setRightIconVisiblity(Companion.VISIBLE)
        findViewById<AppCompatImageView>(R.id.ee).setImageDrawable(drawable)
    }

    // 设置输入框内容
    fun setViewText(text: String) {
        findViewById<SafeEditText>(R.id.ew).setText(text)
        // The text watcher has usually cleared the error already; this call also covers text that
        // did not change.
        this.clearTextError()
    }

    // 设置输入框内容
    fun setViewText(text: String, hideText: String) {

        findViewById<SafeEditText>(R.id.ew).setText(text, hideText)
        this.clearTextError()
    }


    // 获取输入框内容
    fun getViewText(): String = findViewById<SafeEditText>(R.id.ew).getRealText()

    // The screens read and write the text as a property too
    var viewText: String
        /**
         * A property named viewText would get the JVM getter getViewText and clash with the
         * function of that name, so the accessors are renamed. The same holds for the properties
         * below.
         */
        @JvmName("viewTextGet") get() = getViewText()
        @JvmName("viewTextSet") set(value) = setViewText(value)

    // and the views and the text to show as properties
    val editView: EditText
        @JvmName("editViewGet") get() = getEditView()
    val textView: TextView
        @JvmName("textViewGet") get() = getTextView()
    val viewTextForShow: CharSequence
        @JvmName("viewTextForShowGet") get() = getViewTextForShow()

    // 获取显示的文本
    fun getViewTextForShow(): CharSequence {
        var text: CharSequence = getViewText()
        if (text.isEmpty()) {
            // An empty field shows its hint instead, and an empty hint gives an unstyled empty
            // string.
            text = findViewById<SafeEditText>(R.id.ew).hint?: ""
        }
        if (text.count() > 0) {
            // The whole string, text or hint, is coloured with R.color.dc.
            text = SpannableStringBuilder(text).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.dc)),
                    0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return text
    }


    // 获取输入框内容
    fun getEditViewText(): String = findViewById<SafeEditText>(R.id.ew)?.text.toString()

    //editView
    fun getEditView(): EditText = findViewById<SafeEditText>(R.id.ew)

    //TextView
    fun getTextView(): TextView = findViewById<SafeEditText>(R.id.ew)


    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Only a disabled field is guarded; while it is enabled, touches reach the children as
        // usual.
        if (ev != null && !findViewById<SafeEditText>(R.id.ew).isEnabled) {
            if (!findViewById<AppCompatImageView>(R.id.ee).isClickable) {
                // With no clickable right icon, every gesture is intercepted and no child gets it.
                return true
            }

            val action = ev.actionMasked
            if (action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN
            ) {
                val x = ev.x
                val y = ev.y
                // There is a 10 px slop around the icon bounds. For an icon from left 300 to right
                // 348, x between 290 and 358 passes. Anything outside is taken by this layout.
                if (x < findViewById<AppCompatImageView>(R.id.ee).left - 10 || x > findViewById<AppCompatImageView>(R.id.ee).right + 10) {
                    return true
                }

                if (y < findViewById<AppCompatImageView>(R.id.ee).top - 10 || y > findViewById<AppCompatImageView>(R.id.ee).bottom + 10) {
                    return true
                }
            } else {
                // Actions other than down, move and up, such as cancel or extra pointers, are
                // always intercepted.
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }


}
