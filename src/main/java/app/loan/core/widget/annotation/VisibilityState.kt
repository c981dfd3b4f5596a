package app.loan.core.widget.annotation

/** Marks a visibility code: 0 gone, 1 visible, 2 invisible. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class VisibilityState
