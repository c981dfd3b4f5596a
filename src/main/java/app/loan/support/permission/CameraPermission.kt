package app.loan.support.permission

import android.Manifest
import core.loan.app.permission.Permission

/** The runtime permission for the camera (the liveness check and document photos). */
class CameraPermission : Permission(listOf(Manifest.permission.CAMERA))
