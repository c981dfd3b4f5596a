package app.util

/** Checks of what the user types: a 10-digit mobile number, a 4-digit code, a password. */
object InputChecker {
    private val MOBILE = Regex("\\d{10}")
    private val CODE = Regex("\\d{4}")

    @JvmStatic
    fun isMobileValid(mobile: String?): Boolean = mobile != null && MOBILE.matches(mobile)

    @JvmStatic
    fun isValidMobile(mobile: String?): Boolean = isMobileValid(mobile)

    @JvmStatic
    fun isMobileLegal(mobile: String?): Boolean = isMobileValid(mobile)

    @JvmStatic
    fun isValidCode(code: String?): Boolean = code != null && CODE.matches(code)

    /** A login password: at least 6 characters. */
    @JvmStatic
    fun isValidPassword(password: String?): Boolean = password != null && password.length >= 6

    /** A new password: as PwdValidator asks. */
    @JvmStatic
    fun isPwdLegal(password: String?): Boolean = password != null && app.module.login.PwdValidator.isValid(password)

    /** An RFC: 3 or 4 letters, 6 digits of the birth date and a 3-character homoclave. */
    private val RFC = Regex("[A-ZÑ&]{3,4}\\d{6}[A-Z0-9]{3}")

    /** The text in capitals, trimmed: an RFC or CURP to check, an address to send (its words kept apart). */
    @JvmStatic
    fun normalize(text: String?): String = (text ?: "").trim().uppercase()

    @JvmStatic
    fun isValid(rfc: String?): Boolean = rfc != null && RFC.matches(rfc)

    fun isValidRfc(rfc: String?): Boolean = isValid(rfc)

    /** Keeps the products on offer, read back while the next list is loading. */
    fun cacheProducts(products: List<com.zalbetor.credit.bean.rspbean.ProductInfor>) {
        app.common.base.prefs.SharedPrefs.putString("key_products_info", com.base.util.JsonUtils.toJson(products))
    }

    /** A contact's phone number: 10 digits, as a mobile number. */
    @JvmStatic
    fun isValidPhone(phone: String?): Boolean = isMobileValid(phone)

    @JvmStatic
    fun isValidContact(phone: String?): Boolean = isValidPhone(phone)

    /** Two numbers are the same line when their last 10 digits match; an empty number matches none. */
    @JvmStatic
    fun isSameNumber(first: String?, second: String?): Boolean {
        val a = (first ?: "").filter { it.isDigit() }.takeLast(10)
        val b = (second ?: "").filter { it.isDigit() }.takeLast(10)
        return a.isNotEmpty() && a == b
    }

    /** A Mexican postal code: 5 digits. */
    @JvmStatic
    fun isValidPostalCode(code: String?): Boolean = code != null && Regex("\\d{5}").matches(code)

    @JvmStatic
    fun isValidEmail(email: String?): Boolean = email != null && Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)

    /** A Facebook id or user name: 5 to 50 letters, digits or dots. */
    @JvmStatic
    fun isValidFacebookId(id: String?): Boolean = id != null && Regex("[A-Za-z0-9.]{5,50}").matches(id)

    /** Two phone numbers are the same when they match with spaces and dashes left out; an empty one matches nothing. */
    @JvmStatic
    fun isSameValue(first: String?, second: String?): Boolean {
        val a = (first ?: "").replace(" ", "").replace("-", "")
        return a.isNotEmpty() && a == (second ?: "").replace(" ", "").replace("-", "")
    }
}
