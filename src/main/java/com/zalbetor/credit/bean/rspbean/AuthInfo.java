package com.zalbetor.credit.bean.rspbean;

/**
 * class auth
 */
public final class AuthInfo {
    /**
     * There is no setter here, so it stays false unless written from outside.
     */
    private boolean voice_code;

    public final boolean getVoice_code() {
        return this.voice_code;
    }
}
