package app.loan.support.permission

import android.Manifest

/** The runtime permission for the phone's state (the device's identity). */
class PhonePermission : PermissionItem(listOf(Manifest.permission.READ_PHONE_STATE))
