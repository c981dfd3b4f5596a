package app.credit.core.widget

/** A row of the coupon list: its text, and the title and icon resources it shows (null for none). */
interface SelectableItem {
    var text: CharSequence
    val titleRes: Int?
    val iconRes: Int?
}
