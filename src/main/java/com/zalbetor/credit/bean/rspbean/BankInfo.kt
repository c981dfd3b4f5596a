/*
 * Bank record whose match is a case-insensitive substring search of bank_name; it fails when the
 * name or the query is null.
 */
package com.zalbetor.credit.bean.rspbean

import java.util.Locale

class BankInfo : SearchInfo() {
    var clabe_prefix = ""
    var bank_id = ""
    var bank_name: String? = ""
    override fun match(constraint: CharSequence?): Boolean {
        return if (bank_name == null || constraint == null) false else bank_name!!.toLowerCase(Locale.US).contains(constraint.toString().toLowerCase(Locale.US))
    }

}
