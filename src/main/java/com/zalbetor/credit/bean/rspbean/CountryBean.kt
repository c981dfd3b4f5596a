package com.zalbetor.credit.bean.rspbean

import java.util.Locale

/**
 * Country record matched by a case-insensitive substring search of country_name; a null query
 * never matches.
 */
class CountryBean : SearchInfo() {
    var country_code = ""
    var country_name = ""

    override fun match(constraint: CharSequence?): Boolean {
        return constraint?.let { country_name.toLowerCase(Locale.US).contains(it.toString().toLowerCase(Locale.US)) } ?: false
    }
}
