package app.loan.support.permission

/** A group of runtime permissions a screen asks for. */
open class PermissionItem(val names: List<String>)
