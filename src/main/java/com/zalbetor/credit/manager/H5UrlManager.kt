package com.zalbetor.credit.manager

import lib.core.app.net.ApiConfig

/** The app's web pages: the setting "loan.h5Url", else the API host's h5/ path. */
object H5UrlManager {


    /** The web pages' root: the setting "loan.h5Url", else the API host's h5/ path. */
    @JvmStatic
    val baseUrl: String
        get() = System.getProperty("loan.h5Url") ?: (ApiConfig.endpoints.baseUrl + "h5")

    /** Where to pay at OXXO stores. */
    @JvmField
    val oxxoMenuUrl: String = "$baseUrl/oxxo"

    /** The page the home notification banner opens. */
    @JvmField
    val URL = "$baseUrl/notice"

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

    /** The home page that users in review see in place of the review screen. */
    @JvmStatic
    val HOME_URL: String
        get() = "$baseUrl/home"

    /** The loan agreement shown before an order is created. */
    @JvmField
    val protocolUrl: String = "$baseUrl/protocol"

    /** The privacy notice. */
    @JvmStatic
    val privacyPolicy: String
        get() = "$baseUrl/protocol/privacy.html"

    /** The customer-service chat. */
    @JvmStatic
    val CHAT_URL: String
        get() = "$baseUrl/chat"

    /** The user's past loans. */
    @JvmStatic
    val LOAN_HISTORY_URL: String
        get() = "$baseUrl/history"

    /** The bill of the current loan. */
    @JvmStatic
    val BILL_URL: String
        get() = "$baseUrl/bill"

    /** The extra credit answer sheet. */
    @JvmStatic
    val answerSheetUrl: String
        get() = "$baseUrl/answer-sheet"

    /** The credit bureau consultation the NIP authorises. */
    @JvmStatic
    val agreementUrl: String
        get() = "$baseUrl/agreement"
}
