package app.core.common.module.account.auth

/**
 * The number being logged in. status 1 marks a number the backend already knows. needAuthCode
 * says that no code has been sent to this number yet; a new number needs one again.
 */
class LoginInfo {
    var mobile: String = ""
        set(value) {
            if (field != value) {
                needAuthCode = true
            }
            field = value
        }

    var status: Int = 0

    var needAuthCode: Boolean = true
}
