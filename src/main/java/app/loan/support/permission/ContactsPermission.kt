package app.loan.support.permission

import android.Manifest

class ContactsPermission : PermissionItem(listOf(Manifest.permission.READ_CONTACTS))
