package shared.base.app.permission

/** One runtime permission a screen asks for. */
typealias PermissionRequestItem = core.loan.app.permission.Permission
