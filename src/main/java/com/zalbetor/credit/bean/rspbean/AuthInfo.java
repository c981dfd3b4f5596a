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

    /** Seconds until a new code may be asked for. */
    private int countdown = 60;
    /** The text the resend button shows again once the countdown ends. */
    private String message = "";

    public final int getCountdown() {
        return this.countdown;
    }

    public final String getMessage() {
        return this.message;
    }
}
