package common.app.core.module.home

/** The user's sign-in state changed (type: "login" or "logOut"). */
class StatusEvent(val type: String)
