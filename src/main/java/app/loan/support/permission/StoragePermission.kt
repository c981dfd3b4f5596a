package app.loan.support.permission

import android.Manifest

/** The runtime permissions for reading and writing the shared storage. */
class StoragePermission : PermissionItem(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
