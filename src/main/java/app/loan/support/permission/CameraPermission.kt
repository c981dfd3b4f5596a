package app.loan.support.permission

import android.Manifest

class CameraPermission : PermissionItem(listOf(Manifest.permission.CAMERA))
