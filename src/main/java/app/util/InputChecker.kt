package app.util

/** Checks of what the user types. */
object InputChecker {
    /** An RFC: 3 or 4 letters, 6 digits of the birth date and a 3-character homoclave. */
    private val RFC = Regex("[A-ZÑ&]{3,4}\\d{6}[A-Z0-9]{3}")

    /** The text in capitals, without spaces or dashes. */
    @JvmStatic
    fun normalize(text: String?): String = (text ?: "").replace(" ", "").replace("-", "").uppercase()

    @JvmStatic
    fun isValid(rfc: String?): Boolean = rfc != null && RFC.matches(rfc)
}
