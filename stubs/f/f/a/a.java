// Stand-in for the app-log SDK (device register and A/B test config; not served), which the app
// names under its shrunk package f.f.a: the holder of the default client.
package f.f.a;

/** Holder of the default device-register client; b is set once it is initialised. */
public final class a {
    public static final f.f.a.b a = new f.f.a.b();
    public static boolean b;
}
