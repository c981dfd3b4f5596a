/*
 * Serializable record of a splash background's URL, local path and display flags.
 */
package com.zalbetor.credit.manager

import java.io.Serializable

data class SplashBgInfo(
    val url: String,
    val path: String,
    val isShow: Boolean,
    val isCompress: Boolean//是否已经压缩过了
) : Serializable
