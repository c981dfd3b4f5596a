package com.account.bind.event.model

/** Posted on the event bus when an extra credit item has been bound. */
class BindEvent
