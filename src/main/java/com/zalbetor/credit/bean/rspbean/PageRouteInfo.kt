/*
 * Pairs a target page name with an optional URL for navigation.
 */
package com.zalbetor.credit.bean.rspbean

data class PageRouteInfo(
        var page_name: String, //目标的页面名称
        var url: String?
                         )
