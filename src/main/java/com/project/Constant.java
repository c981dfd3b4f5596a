package com.project;

/**
 * Keys of the API signature and payload cipher, and the tracker's save mode. The keys are settings
 * (system properties), empty unless the run provides them.
 */
public final class Constant {
    public static String apiKey = System.getProperty("loan.apiKey", "");
    public static String aesKey = System.getProperty("loan.aesKey", "");
    public static String aesIv = System.getProperty("loan.aesIv", "");
    public static String macKey = System.getProperty("loan.macKey", "");
    public static String saltKey = System.getProperty("loan.saltKey", "");
    /** True keeps analytics events in memory rather than in the database. */
    public static boolean dbSaveMode = true;
}
