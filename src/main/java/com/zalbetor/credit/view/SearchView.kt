/*
 * Inflates the search layout into itself and reports each edit of its input field to a single
 * listener. A listener must be set with setOnSearchListener before edits are reported; edits made
 * earlier are dropped.
 */
package com.zalbetor.credit.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Search box for the pick lists: every change of the query reaches the listener, trimmed. */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    interface SearchListener {
        fun onSearch(searchText: String)
    }

    /**
     * One listener at a time; a new one replaces the previous.
     */
    private var mListener: SearchListener? = null

    init {
        View.inflate(context, R.layout.search_view, this)
        findViewById<EditText>(R.id.search_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Fires after every change, typed or set in code, so clearing the field reports an
            // empty string.
            override fun afterTextChanged(s: Editable?) {
                // The query is trimmed first, so "  ab " reaches the listener as "ab".
                mListener?.onSearch(getSearchText())
            }
        })
    }

    fun setOnSearchListener(listener: SearchListener) {
        mListener = listener
    }

    /**
     * Looks the input up again on each call instead of keeping a reference.
     */
    fun getSearchText(): String = findViewById<EditText>(R.id.search_input).text.toString().trim()

    /**
     * Renamed on the JVM because its getter would otherwise clash with getSearchText().
     */
    val searchText: String
        @JvmName("searchTextValue") get() = getSearchText()
}
