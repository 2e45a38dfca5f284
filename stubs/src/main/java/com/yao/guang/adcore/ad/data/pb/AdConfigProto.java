// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.adcore.ad.data.pb;

import com.yao.guang.base.net.proto.bean.StandInMessage;

import java.util.HashMap;
import java.util.Map;

/** Messages of the ad position config service. */
public final class AdConfigProto {
    private AdConfigProto() {
    }

    public static final class AdConfigRequest extends StandInMessage<AdConfigRequest, AdConfigRequest.Builder> {
        private static final AdConfigRequest DEFAULT = new AdConfigRequest();
        private String position = "";
        private String sessionId = "";
        private boolean realtimeBid = false;
        private String networkType = "";
        private int operationCount = 0;
        private int realTimeBidType = 0;
        private String preStgId = "";
        private boolean bidSupport = false;
        private int stgType = 0;
        private Double cachePrice;
        private Map<String, Object> maxBidEcpmMap = new HashMap<>();
        private Map<String, Object> customTagMap = new HashMap<>();
        private int firstAdPositionType = 0;
        private String firstSessionId = "";
        private int firstAdPosId = 0;

        public static Builder newBuilder() {
            return new Builder(new AdConfigRequest());
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new AdConfigRequest());
        }

        @Override
        public AdConfigRequest getDefaultInstanceForType() {
            return DEFAULT;
        }

        @Override
        protected AdConfigRequest copy() {
            AdConfigRequest c = super.copy();
            c.maxBidEcpmMap = new HashMap<>(maxBidEcpmMap);
            c.customTagMap = new HashMap<>(customTagMap);
            return c;
        }

        /**
         * The string setters of this stub store a null argument as given, whereas
         * protobuf-generated builder setters throw NullPointerException on null, so a null set
         * here stays in the message instead of failing at the call.
         */
        public static final class Builder extends StandInMessage.Builder<AdConfigRequest, Builder> {
            private Builder(AdConfigRequest message) {
                super(message);
            }

            public Builder setPosition(String value) {
                message.position = value;
                return this;
            }

            public Builder setSessionId(String value) {
                message.sessionId = value;
                return this;
            }

            public Builder setRealtimeBid(boolean value) {
                message.realtimeBid = value;
                return this;
            }

            public Builder setNetworkType(String value) {
                message.networkType = value;
                return this;
            }

            public Builder setOperationCount(int value) {
                message.operationCount = value;
                return this;
            }

            public Builder setRealTimeBidType(int value) {
                message.realTimeBidType = value;
                return this;
            }

            public Builder setPreStgId(String value) {
                message.preStgId = value;
                return this;
            }

            public Builder setBidSupport(boolean value) {
                message.bidSupport = value;
                return this;
            }

            public Builder setStgType(int value) {
                message.stgType = value;
                return this;
            }

            public Builder setCachePrice(Double value) {
                message.cachePrice = value;
                return this;
            }

            public Builder putAllMaxBidEcpmMap(Map<String, ?> values) {
                message.maxBidEcpmMap.putAll(values);
                return this;
            }

            public Builder putAllCustomTagMap(Map<String, ?> values) {
                message.customTagMap.putAll(values);
                return this;
            }

            public Builder setFirstAdPositionType(int value) {
                message.firstAdPositionType = value;
                return this;
            }

            public Builder setFirstSessionId(String value) {
                message.firstSessionId = value;
                return this;
            }

            public Builder setFirstAdPosId(int value) {
                message.firstAdPosId = value;
                return this;
            }
        }
    }

    public static final class AdConfigResp extends StandInMessage<AdConfigResp, AdConfigResp.Builder> {
        private static final AdConfigResp DEFAULT = new AdConfigResp();

        public static AdConfigResp getDefaultInstance() {
            return DEFAULT;
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new AdConfigResp());
        }

        @Override
        public AdConfigResp getDefaultInstanceForType() {
            return DEFAULT;
        }

        public static final class Builder extends StandInMessage.Builder<AdConfigResp, Builder> {
            private Builder(AdConfigResp message) {
                super(message);
            }
        }
    }
}
