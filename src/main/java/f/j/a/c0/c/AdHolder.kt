package f.j.a.c0.c

import com.google.android.gms.ads.BaseAdView

/** Keeps the home's banner, once one is added, for pause, resume and destroy. */
class AdHolder {
    var adView: BaseAdView? = null
}
