// Stand-in for the Baidu Mobads SDK, which can't be had here: only the members the app calls; no ad is ever available.
package com.baidu.mobads.sdk.api;

public final class RequestParameters {
    private RequestParameters() {
    }

    public static class Builder {
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder addCustExt(String key, String value) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
