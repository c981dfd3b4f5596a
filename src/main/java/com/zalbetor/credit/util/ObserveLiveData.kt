package com.zalbetor.credit.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Hands every value of data to block while owner is active. */
fun <T> observeLiveData(data: LiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) {
    data.observe(owner) { block(it) }
}
