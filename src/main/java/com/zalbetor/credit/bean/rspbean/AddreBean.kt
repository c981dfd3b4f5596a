/*
 * Searchable named entry with id and parent id, matched by case-insensitive substring search on
 * the name.
 */
package com.zalbetor.credit.bean.rspbean

import java.util.Locale

class AddreBean : SearchInfo() {

    var name: String? = null
    var id = -1
    var pid = -1

    override fun match(constraint: CharSequence?): Boolean {
        return if (name == null || constraint == null) false else name!!.toLowerCase(Locale.US).contains(constraint.toString().toLowerCase(Locale.US))
    }
}
