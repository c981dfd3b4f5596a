package core.support.common.helper

import java.util.regex.Pattern

object RegexMatcher {
    /** True when the whole input matches the regular expression. */
    @JvmStatic
    fun matches(regex: String, input: CharSequence?): Boolean = input != null && Pattern.matches(regex, input)
}
