/*
 * Overlays one of three lazily inflated child layouts (loading, error, empty), or hides itself. A
 * show method inflates the child for its status on first use, stores it in mChildArr, then moves
 * visibility from the current status's child to the new one. Changing a layout id drops the old
 * child and re-inflates it at once if its status is showing.
 */
package com.zalbetor.credit.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.res.styleable.BaseInfoStyleable

class LoadingStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "LoadingStatusView"
        const val NO_RESOURCE: Int = 0
        const val LOAD_DISMISS = 0 //不显示loadingStatusView的状态
        const val LOADING = 1
        const val LOAD_ERROR = 2
        const val LOAD_EMPTY = 3
    }

    private val mInflater = LayoutInflater.from(context)
    private val mChildArr = HashMap<Int, View>(4)

    private var mLoadingViewResId = 0
    private var mErrorViewResId = 0
    private var mEmptyViewResId = 0

    private var mStatus = 0

    private var mRetryListener: (() -> Unit)? = null

    init {
        // index 2: loading view, index 0: empty view, index 1: error view
        with(context.obtainStyledAttributes(attrs, BaseInfoStyleable.LoadingStatusView)) {
            if (hasValue(2)) {
                mLoadingViewResId = getResourceId(2, NO_RESOURCE)
            }
            if (hasValue(0)) {
                mEmptyViewResId = getResourceId(0, NO_RESOURCE)
            }
            if (hasValue(1)) {
                mErrorViewResId = getResourceId(1, NO_RESOURCE)
            }
            recycle()
        }

        // The empty listener makes the container clickable, so touches on it are consumed instead
        // of reaching views beneath. In dismiss, mStatus already equals LOAD_DISMISS, so only the
        // GONE step takes effect.
        setOnClickListener { }
        dismiss()
    }

    /**
     * 惰性加载
     *
     * @param status     状态
     * @param resourceId 资源ID
     */
    private fun addStatusView(status: Int, resourceId: Int) {
        // Inflates once per status until updateView or detach removes the entry. The error child
        // reads mRetryListener at click time, so a listener set later still applies.
        if (!mChildArr.containsKey(status)) {
            val childView = mInflater.inflate(resourceId, this, false)
            if (status == LOAD_ERROR) {
                childView.setOnClickListener {
                    mRetryListener?.invoke()
                }
            }
            addView(childView)
            mChildArr[status] = childView
        }
    }

    /**
     * set渲染
     *
     * @param status 状态
     */
    private fun setViewState(status: Int, force: Boolean = true) {
        // With force true a repeat of the current status returns early; updateView passes false
        // because it re-shows the status already current.
        if (force && status == mStatus) {
            return
        }

        visibility = View.VISIBLE

        //隐藏当前状态
        mChildArr[mStatus]?.visibility = View.GONE

        //显示状态
        mChildArr[status]?.visibility = View.VISIBLE

        mStatus = status
    }


    /**
     * Compares against the old id, so each setter calls it before storing the new one. A status
     * with no inflated child needs nothing here; its new id is used on the next show.
     */
    private fun updateView(status: Int, oldResourceId: Int, newResourceId: Int) {
        if (newResourceId == oldResourceId) {
            return
        }

        val view = mChildArr[status]
        view?.run {
            removeView(view)
            mChildArr.remove(status)
            if (status == mStatus) {
                addStatusView(status, newResourceId)
                setViewState(status, false)
            }
        }

    }

    fun dismiss() {
        setViewState(LOAD_DISMISS)
        visibility = GONE
    }

    /**
     * mStatus is kept, so after reattaching, showing the same status inflates a fresh child but
     * setViewState returns early.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAllViews()
        mChildArr.clear()
    }

    fun setEmptyViewResId(emptyViewResId: Int) {
        updateView(LOAD_EMPTY, mEmptyViewResId, emptyViewResId)
        mEmptyViewResId = emptyViewResId
    }

    fun setErrorViewResId(errorViewResId: Int) {
        updateView(LOAD_ERROR, mErrorViewResId, errorViewResId)
        mErrorViewResId = errorViewResId
    }

    fun setLoadingViewResId(loadingViewResId: Int) {
        updateView(LOADING, mLoadingViewResId, loadingViewResId)
        mLoadingViewResId = loadingViewResId
    }

    fun setRetryListener(mRetryListener: (() -> Unit)?) {
        this.mRetryListener = mRetryListener
    }

    fun showEmpty() {
        addStatusView(LOAD_EMPTY, mEmptyViewResId)
        setViewState(LOAD_EMPTY)
    }

    fun showLoadError() {
        addStatusView(LOAD_ERROR, mErrorViewResId)
        setViewState(LOAD_ERROR)
    }

    fun showLoading() {
        addStatusView(LOADING, mLoadingViewResId)
        setViewState(LOADING)
    }

}
