package lib.app.base.module.home.first

/** The user has to sign in (or has just signed in) to go on with the loan being applied for. */
class LoginRequiredEvent
