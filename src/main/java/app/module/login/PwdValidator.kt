package app.module.login

/** A new password: 8 to 16 characters, letters and digits only, with at least one of each. */
object PwdValidator {
    private val PATTERN = Regex("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{8,16}")

    @JvmStatic
    fun isValid(password: String): Boolean = PATTERN.matches(password)
}
