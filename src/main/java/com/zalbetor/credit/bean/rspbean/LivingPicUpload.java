/*
 * Liveness check result on top of FillInInfoProgressImpl: an alive flag and a confidence value.
 */
package com.zalbetor.credit.bean.rspbean;

import com.zalbetor.credit.bean.FillInInfoProgressImpl;

public final class LivingPicUpload extends FillInInfoProgressImpl {
    /**
     * Starts at 1.0 until set.
     */
    private float confidence = 1.0f;
    private boolean is_alive;

    public final float getConfidence() {
        return confidence;
    }

    public final boolean is_alive() {
        return is_alive;
    }

    public final void setConfidence(float value) {
        confidence = value;
    }

    public final void set_alive(boolean alive) {
        is_alive = alive;
    }


}
