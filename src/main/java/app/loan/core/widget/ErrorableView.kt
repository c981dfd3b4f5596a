package app.loan.core.widget

/** A field that can show an error and be locked against editing. */
interface ErrorableView {
    fun setError(errorStr: String, hasIcon: Boolean)

    fun setError(resId: Int, hasIcon: Boolean)

    fun setCanEdit(canEdit: Boolean, errorMessage: Int)
}
