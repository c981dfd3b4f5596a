package modules.loan.app.marketing;

import java.util.Map;

/** AppsFlyer switches and what it reported: conversion data and the last deep link value. */
public final class AppsFlyerSetup {
    public static boolean debug = false;
    public static volatile Map<String, Object> conversionData;
    public static volatile String deepLinkValue;
}
