package app.loan.main.module.sign

/** The sign-in rewards screen's binding; the screen declares it and finds its views itself. */
class SignRewardBinding
