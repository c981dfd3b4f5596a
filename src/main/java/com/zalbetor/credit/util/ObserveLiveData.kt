package com.zalbetor.credit.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> observeLiveData(data: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) {
    data.observe(owner, observer)
}
