package com.zalbetor.credit.manager

import lib.core.app.net.ApiConfig

/** Where the app's web pages live: the setting "loan.h5Url", else the API host's h5/ path. */
object H5UrlManager {
    @JvmStatic
    val baseUrl: String
        get() = System.getProperty("loan.h5Url") ?: (ApiConfig.endpoints.baseUrl + "h5")
}
