package f.j.a.c0.c

import android.view.View
import com.google.android.gms.ads.AdListener

/** Shows the home banner once it has loaded and hides it when a load fails. */
class AdListenerImpl(private val holder: AdHolder) : AdListener() {
    override fun onAdLoaded() {
        holder.adView?.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        holder.adView?.visibility = View.GONE
    }
}
