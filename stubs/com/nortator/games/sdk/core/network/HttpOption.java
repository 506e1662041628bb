// Stand-in for the publisher's SDK request options: a URL and headers.
package com.nortator.games.sdk.core.network;

import java.util.Map;

public class HttpOption {
    final String url;
    final Map<String, Object> headers;

    private HttpOption(Builder builder) {
        url = builder.url;
        headers = builder.headers;
    }

    public static class Builder {
        private String url;
        private Map<String, Object> headers;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHeaders(Map<String, Object> headers) {
            this.headers = headers;
            return this;
        }

        public HttpOption build() {
            return new HttpOption(this);
        }
    }
}
