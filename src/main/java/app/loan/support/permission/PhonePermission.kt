package app.loan.support.permission

import android.Manifest
import core.loan.app.permission.Permission

/** The runtime permission for the phone's state (the device's identity). */
class PhonePermission : Permission(listOf(Manifest.permission.READ_PHONE_STATE))
