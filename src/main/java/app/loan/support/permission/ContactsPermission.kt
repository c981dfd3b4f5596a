package app.loan.support.permission

import android.Manifest

/** The runtime permission for the contacts (the references of an application). */
class ContactsPermission : PermissionItem(listOf(Manifest.permission.READ_CONTACTS))
