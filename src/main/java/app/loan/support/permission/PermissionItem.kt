package app.loan.support.permission

import core.loan.app.permission.Permission

/** A group of runtime permissions a screen asks for. */
open class PermissionItem(names: List<String>) : Permission(names)
