// Stand-in for the Huawei ads SDK's splash display listener: empty callbacks to override.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
