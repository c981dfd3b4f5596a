package com.zalbetor.credit.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Runs a request (from RequestBuilder) that no screen shows: callback gets its one answer. */
fun <T> executeRequest(source: LiveData<T>, callback: Observer<in T>) {
    source.observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            source.removeObserver(this)
            callback.onChanged(value)
        }
    })
}
