/*
 * Three front-light modes; readPref reads one from shared preferences and falls back to AUTO when
 * none is stored.
 */
package com.zalbetor.credit.scanqrcde.camera;

import android.content.SharedPreferences;

public enum FrontLightMode {

    ON,
    AUTO,
    OFF;

    public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
        String valueString = sharedPrefs.getString("preferences_front_light_mode", AUTO.toString());
        return valueString == null ? OFF : valueOf(valueString);
    }
}
