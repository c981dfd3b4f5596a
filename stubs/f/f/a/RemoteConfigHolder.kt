// Stand-in for the app-log SDK (not served; shrunk package f.f.a): the one RemoteConfig.
package f.f.a

/** The app's one RemoteConfig. */
object RemoteConfigHolder {
    @JvmStatic
    val instance: RemoteConfig by lazy { RemoteConfig() }
}
