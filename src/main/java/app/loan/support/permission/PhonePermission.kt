package app.loan.support.permission

import android.Manifest

class PhonePermission : PermissionItem(listOf(Manifest.permission.READ_PHONE_STATE))
