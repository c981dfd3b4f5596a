package lib.liveness.res;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

/**
 * Styleable attribute sets of the liveness views: RATIO_ATTRS holds prefer (index 0) and ratio (index 1).
 */
public final class Attributes {
    public static final int[] RATIO_ATTRS = R.styleable.AutoRatioImageview;

    private Attributes() {
    }
}
