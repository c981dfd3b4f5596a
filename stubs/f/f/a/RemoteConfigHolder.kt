package f.f.a

/** The app's one RemoteConfig. */
object RemoteConfigHolder {
    @JvmStatic
    val instance: RemoteConfig by lazy { RemoteConfig() }
}
