/*
 * Caches two Huawei channel values for later requests: the advertising OAID and app-market install
 * attribution. setOAID fetches the OAID on a background thread and keeps it either in shared
 * preferences or in a volatile field, and getOAID reads it back from there. initTrackId queries
 * the app market's content provider and fills a static JSONObject that getTrackId hands out.
 * Callers must run both setters before reading, or they get the empty defaults.
 */
package com.nortator.games.sdk.channel.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.nortator.games.sdk.core.utils.PlatformSharedUtils;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 华为渠道工具类
 */

public class HwUtils {

    private static final String SHARED_NAME = "DL_HW_CHANNEL_SHARED_NAME";
    private static final String SHARED_OAID = "DL_HW_CHANNEL_OAID";
    private static final String DEFAULT_OAID = "00000000-0000-0000-0000-000000000000";
    /**
     * Fallback for getOAID when nothing is persisted; it is volatile because setOAID writes it
     * from a worker thread.
     */
    private static volatile String mOAID = "";
    /**
     * Filled in place by initTrackId and returned as-is by getTrackId, so every caller shares this
     * one instance.
     */
    private static JSONObject json = new JSONObject();

    //渠道归因相关
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    /**
     * Column positions in the attribution cursor; column 0 is never read.
     */
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACKID = 4;

    public static void setOAID(final Context context) {
        // The lookup runs off the calling thread, so getOAID can still return the fallback right
        // after this call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.Info info;
                try {
                    info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (info != null) {
                        String oaid = info.getId();
                        if (!TextUtils.isEmpty(oaid)) {
                            HwLog.i("获取到的华为OAID : " + oaid);
                            // Only an id that differs from DEFAULT_OAID is persisted; an id equal
                            // to it is kept in memory only, so it is lost on restart while a
                            // stored id survives.
                            if (!oaid.equals(DEFAULT_OAID)) {
                                PlatformSharedUtils.putAndApply(context, SHARED_NAME, SHARED_OAID, oaid);
                            } else {
                                mOAID = oaid;
                            }
                        } else {
                            HwLog.e("获取华为OAID为空");
                        }
                    }
                } catch (IOException e) {
                    HwLog.i("获取华为OAID异常 : " + e.toString());
                }
            }
        }).start();
    }

    public static String getOAID(Context context) {
        // mOAID is passed as the default for the preference lookup, so a persisted id wins over
        // the in-memory one.
        return (String) PlatformSharedUtils.get(context, SHARED_NAME, SHARED_OAID, mOAID);
    }

    public static JSONObject getTrackId() {
        return json == null ? new JSONObject() : json;
    }

    public static void initTrackId(Context context) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                // The package name is the only selection argument; no projection, selection or
                // sort order is given.
                cursor = resolver.query(Uri.parse(PROVIDER_URI), null, null, new String[]{context.getPackageName()}, null);
                // parse trackId and start app time
                if (cursor != null) {
                    // The result of moveToFirst is not checked; on an empty cursor the reads below
                    // throw, and the catch logs that.
                    cursor.moveToFirst();
                    // At least five columns are needed because INDEX_TRACKID is 4; with fewer, the
                    // query is logged as unsupported and json stays unchanged.
                    if (cursor.getColumnCount() > INDEX_TRACKID) {
                        json.put("enter_ag_time", cursor.getString(INDEX_ENTER_AG_TIME));
                        json.put("installed_finish_time", cursor.getString(INDEX_INSTALLED_FINISH_TIME));
                        json.put("start_download_time", cursor.getString(INDEX_START_DOWNLOAD_TIME));
                        json.put("track_id", cursor.getString(INDEX_TRACKID));
                        HwLog.i("获取到的归因信息 : " + json.toString());
                    } else {
                        HwLog.e("不支持归因信息查询");
                    }
                } else {
                    HwLog.e("客户端归因信息查询为空");
                }
            } else {
                HwLog.e("客户端归因信息查询时resolver为空,查询失败");
            }
        } catch (Exception e) {
            // Any failure here, including a JSONException from put, is logged and can leave json
            // partly filled.
            HwLog.e("客户端归因信息查询异常 : " + e.toString());
        } finally {
            // Runs on every path that obtained a cursor, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
