// Stand-in for the Huawei ads SDK's request options: child protection and non-personalized flags.
package com.huawei.hms.ads;

/**
 * This stub keeps only two flags, while the HMS Ads RequestOptions also carries ad content
 * classification and an under-age promise tag.
 */
public class RequestOptions {
    private final Integer tagForChildProtection;
    private final Integer nonPersonalizedAd;

    private RequestOptions(Integer tagForChildProtection, Integer nonPersonalizedAd) {
        this.tagForChildProtection = tagForChildProtection;
        this.nonPersonalizedAd = nonPersonalizedAd;
    }

    public Integer getTagForChildProtection() {
        return tagForChildProtection;
    }

    public Integer getNonPersonalizedAd() {
        return nonPersonalizedAd;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.tagForChildProtection = tagForChildProtection;
        builder.nonPersonalizedAd = nonPersonalizedAd;
        return builder;
    }

    public static class Builder {
        private Integer tagForChildProtection;
        private Integer nonPersonalizedAd;

        public Builder setTagForChildProtection(int value) {
            tagForChildProtection = value;
            return this;
        }

        public Builder setNonPersonalizedAd(int value) {
            nonPersonalizedAd = value;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(tagForChildProtection, nonPersonalizedAd);
        }
    }
}
