package lib.core.app.module.process.identity

/** The identity capture flow's shared helper (the view model takes it; nothing of it is called yet). */
class IdentityManager
