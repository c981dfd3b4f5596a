package app.credit.common.support

private val EMAIL = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}")

/** An e-mail address: name, "@", and a domain with a dot. */
fun String.isValidEmail(): Boolean = EMAIL.matches(trim())
