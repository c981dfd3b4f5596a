package com.loan.core.event

import androidx.lifecycle.Observer

/** A handler registered on an event channel; unregistering it stops its events. */
class EventSubscription<T>(private val handler: Observer<T>) : Observer<T> {
    override fun onChanged(value: T) = handler.onChanged(value)
}
