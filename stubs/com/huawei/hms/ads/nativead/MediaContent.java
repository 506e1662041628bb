// Stand-in for the Huawei ads SDK's native ad media content: holds nothing.
package com.huawei.hms.ads.nativead;

public class MediaContent {
}
