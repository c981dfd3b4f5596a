package com.account.bind.event.model

import common.app.core.bus.EventBus

/** Posted on the event bus when an extra credit item has been bound. */
class BindEvent {
    companion object {
        /** Tells the extra credit list (AdditionalCreditActivity) that a bind succeeded. */
        @JvmStatic
        fun post() = EventBus.of(BindEvent::class.java).post(BindEvent())
    }
}
