package lib.core.app.module.process.identity

/** What the identity capture flow tells its screen. */
class IdentityEvent
