package app.loan.support.permission

import android.Manifest

class StoragePermission : PermissionItem(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
