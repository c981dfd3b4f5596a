// Stand-in for the app-log SDK (not served; shrunk package f.f.a): the client's configuration.
package f.f.a;

/** Configuration of the device-register client: app id, channel, endpoints and switches. */
public final class i_2 {
    public final String appId;
    public final String channel;
    /** Endpoints. */
    public j_2 f_3;
    /** Auto start. */
    public boolean g;
    /** Log to the console. */
    public boolean j;
    /** Collect the advertising id. */
    public boolean h;
    /** Session observer (debug only). */
    public SessionObserver d;
    /** Track activity pages. */
    public boolean b;
    /** Name of the local store. */
    public String i;

    public i_2(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }
}
