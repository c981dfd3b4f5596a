package app.loan.support.permission

/** The permissions every install holds; none needs asking. */
class GeneralPermission : PermissionItem(emptyList())
