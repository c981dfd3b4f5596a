package app.loan.support.permission

import android.Manifest
import core.loan.app.permission.Permission

/** The runtime permissions for reading and writing the shared storage. */
class StoragePermission : Permission(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
