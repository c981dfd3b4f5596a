package com.zalbetor.credit.manager

import lib.core.app.net.ApiConfig

/** Addresses of the app's web pages, under the API's base URL. */
object H5UrlManager {
    @JvmStatic
    val baseUrl: String
        get() = System.getProperty("loan.h5Url") ?: (ApiConfig.endpoints.baseUrl + "h5")

    @JvmField
    val HOME_URL: String = ApiConfig.endpoints.baseUrl + "h5/home"

    @JvmField
    val protocolUrl: String = ApiConfig.endpoints.baseUrl + "h5/protocol"

    @JvmField
    val BILL_URL: String = ApiConfig.endpoints.baseUrl + "h5/bill"
}
