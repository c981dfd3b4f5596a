// Stand-in for the app-log SDK (not served; shrunk package f.f.a): the service's endpoint URLs.
package f.f.a;

/** The device-register service's endpoint URLs, built with j_2.a. */
public final class j_2 {
    public final String registerUrl;
    public final String updateUrl;
    public final String alertCheckUrl;
    public final String[] appLogUrls;
    public final String logSettingsUrl;
    public final String abTestUrl;
    public final String profileUrl;
    public final String alinkUrl;
    public final String attributionUrl;

    public j_2(a builder) {
        registerUrl = builder.a;
        updateUrl = builder.b;
        alertCheckUrl = builder.c;
        appLogUrls = builder.d;
        logSettingsUrl = builder.e;
        abTestUrl = builder.f;
        profileUrl = builder.g;
        alinkUrl = builder.h;
        attributionUrl = builder.i;
    }

    public static final class a {
        public String a;
        public String b;
        public String c;
        public String[] d;
        public String e;
        public String f;
        public String g;
        public String h;
        public String i;
    }
}
