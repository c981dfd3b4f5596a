package app.loan.core.module.web;

import android.content.Context;

/** A screen that shows a web page and answers the page's calls (see JsInterface). */
public interface WebHost {
    void finish();

    /** Hides the screen's title bar and colours the status bar (a "#RRGGBB" colour). */
    void toolbarGone(String toolbarBgColor, boolean needLogo);

    /** Makes a short link for an invitation and hands it back to the page. */
    void generateShortLink(String template, String inviteCode, String channel, String shareType);

    Context getSupportContext();

    /** The activity that shows the page, or null once it is gone. */
    android.app.Activity getCurrentActivity();
}
