package modules.crypto.config;

/** Keys the request signing reads; the application copies them from Constant at start. */
public final class CryptoConfig {
    public static String apiKey;
    public static String aesKey;
    public static String aesIv;
    public static String macKey;
    public static String saltKey;
}
