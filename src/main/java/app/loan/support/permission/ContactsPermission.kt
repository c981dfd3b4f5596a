package app.loan.support.permission

import android.Manifest
import core.loan.app.permission.Permission

/** The runtime permission for the contacts (the references of an application). */
class ContactsPermission : Permission(listOf(Manifest.permission.READ_CONTACTS))
