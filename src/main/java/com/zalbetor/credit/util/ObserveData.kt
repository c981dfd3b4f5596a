package com.zalbetor.credit.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeData(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner, Observer { block(it) })
}

fun <T> observeData(data: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) {
    data.observe(owner, observer)
}

@JvmName("observeDataWith")
fun <T> LiveData<T>.observeData(owner: LifecycleOwner, observer: Observer<in T>) {
    observe(owner, observer)
}
