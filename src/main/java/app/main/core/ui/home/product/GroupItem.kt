package app.main.core.ui.home.product

/** One choice of a product row: the text it shows and what it stands for. */
abstract class GroupItem<T>(val title: String, val data: T)
