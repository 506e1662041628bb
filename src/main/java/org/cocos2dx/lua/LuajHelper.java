package org.cocos2dx.lua;

import android.provider.Settings;

public class LuajHelper {

    /**
     * The device id (ANDROID_ID), read through the running activity.
     */
    public static String getMobileId() {
        return Settings.Secure.getString(AppActivity.sActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
