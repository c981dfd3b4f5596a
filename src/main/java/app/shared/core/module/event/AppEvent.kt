package app.shared.core.module.event

/** An app-wide event, told apart by its type ("notify", "login", "logOut", "account_info_update", ...). */
class AppEvent(val type: String)
