/*
 * Screen helpers for the ad code: the display's full pixel height and conversion from dp to
 * pixels.
 */
package com.nortator.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    /**
     * The display's real height in pixels, system bars included.
     */
    public static int getRealHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
