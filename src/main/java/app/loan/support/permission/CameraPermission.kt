package app.loan.support.permission

import android.Manifest

/** The runtime permission for the camera (the liveness check and document photos). */
class CameraPermission : PermissionItem(listOf(Manifest.permission.CAMERA))
