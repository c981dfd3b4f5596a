package common.app.core.page.credit.event

/** The outcome of the RFC / credit authorisation step: "normal", "success" or "interrupt". */
class NipVerifyEvent(val type: String)
