package f.f.a;

/** Holder of the default device-register client; b is set once it is initialised. */
public final class a {
    public static final f.f.a.b a = new f.f.a.b();
    public static boolean b;
}
