package com.zalbetor.credit.manager

import lib.core.app.net.ApiConfig

/** The app's web pages, served beside the loan API (under ApiConfig's base URL). */
object H5UrlManager {
    @JvmField
    val COUPON_URL = ApiConfig.endpoints.baseUrl + "h5/coupon"

    @JvmField
    val ABOUT_URL = ApiConfig.endpoints.baseUrl + "h5/about"

    @JvmField
    val HELP_URL = ApiConfig.endpoints.baseUrl + "h5/help"

    @JvmField
    val RECRUIT_URL = ApiConfig.endpoints.baseUrl + "h5/recruit"

    @JvmField
    val URL_E_SIGNATURE = ApiConfig.endpoints.baseUrl + "h5/e-signature"
}
