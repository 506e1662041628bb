// Stand-in for the Huawei ads SDK's reward item: named after the ad id.
package com.huawei.hms.ads.reward;

public class Reward {
    final String name;
    final int amount;

    Reward(String adId) {
        name = "reward-" + adId;
        amount = adId.length();
    }
}
