package lib.core.app.net;

/**
 * Where the loan API lives. The base URL is a setting: the system property "loan.baseUrl"
 * (for example http://localhost:8080/), always ending in "/".
 */
public final class ApiConfig {
    public static final Endpoints endpoints = new Endpoints();
    public static final Endpoints current = endpoints;

    public static final class Endpoints {
        public String baseUrl = withSlash(System.getProperty("loan.baseUrl", "http://localhost:8080/"));
    }

    static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
