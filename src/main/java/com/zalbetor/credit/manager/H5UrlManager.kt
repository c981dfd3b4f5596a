package com.zalbetor.credit.manager

import lib.core.app.net.ApiConfig

/** Where the app's web pages live: the setting "loan.h5Url", else the API host's h5/ path. */
object H5UrlManager {
    @JvmStatic
    val baseUrl: String
        get() = System.getProperty("loan.h5Url") ?: (ApiConfig.endpoints.baseUrl + "h5")

    @JvmField
    val COUPON_URL = "$baseUrl/coupon"

    @JvmField
    val ABOUT_URL = "$baseUrl/about"

    @JvmField
    val HELP_URL = "$baseUrl/help"

    @JvmField
    val RECRUIT_URL = "$baseUrl/recruit"

    @JvmField
    val URL_E_SIGNATURE = "$baseUrl/e-signature"
}
