package com.zalbetor.credit.manager

import lib.core.app.net.ApiConfig

/** Addresses of the app's web pages, under the API's base URL. */
object H5UrlManager {
    @JvmField
    val HOME_URL: String = ApiConfig.endpoints.baseUrl + "h5/home"

    @JvmField
    val protocolUrl: String = ApiConfig.endpoints.baseUrl + "h5/protocol"

    @JvmField
    val BILL_URL: String = ApiConfig.endpoints.baseUrl + "h5/bill"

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

    /** Where the app's web pages live: the setting "loan.h5Url", else the API host's h5/ path. */
    @JvmStatic
    val baseUrl: String
        get() = System.getProperty("loan.h5Url") ?: (ApiConfig.endpoints.baseUrl + "h5")

    /** The extra credit answer sheet. */
    @JvmStatic
    val answerSheetUrl: String
        get() = "$baseUrl/answer-sheet"
}
