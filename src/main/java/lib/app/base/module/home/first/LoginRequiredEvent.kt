package lib.app.base.module.home.first

/** A page asked to apply for a loan: the home goes on with the signed-in user's application. */
class LoginRequiredEvent
