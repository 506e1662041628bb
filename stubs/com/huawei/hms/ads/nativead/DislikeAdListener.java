// Stand-in for the Huawei ads SDK's native ad dislike listener.
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
