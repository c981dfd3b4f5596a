package com.zalbetor.credit.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Hands every value of data to block while owner is active. */
fun <T> observeLiveData(data: LiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) {
    data.observe(owner) { block(it) }
}

fun <T> observeLiveData(data: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) {
    data.observe(owner, observer)
}
