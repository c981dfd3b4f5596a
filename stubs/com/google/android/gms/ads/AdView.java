// Stand-in for Google Mobile Ads (play-services-ads is not served): the plain banner view.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
