// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.adsource.kuaishousource.bidding.pb;

import com.yao.guang.base.net.proto.bean.StandInMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Server-to-server bidding messages for Kuaishou ads. */
public final class KuaiShouS2SBiddingBean {
    private KuaiShouS2SBiddingBean() {
    }

    public static final class Req extends StandInMessage<Req, Req.Builder> {
        private static final Req DEFAULT = new Req();
        private String sdkToken = "";
        private String sessionId = "";
        private List<AdImpInfo> adImpInfo = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder(new Req());
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new Req());
        }

        @Override
        public Req getDefaultInstanceForType() {
            return DEFAULT;
        }

        @Override
        protected Req copy() {
            Req c = super.copy();
            c.adImpInfo = new ArrayList<>(adImpInfo);
            return c;
        }

        public static final class Builder extends StandInMessage.Builder<Req, Builder> {
            private Builder(Req message) {
                super(message);
            }

            /**
             * Stores a null value as given, where protobuf-generated setters for string fields
             * throw NullPointerException on null; the other string setters in this file behave the
             * same way.
             */
            public Builder setSdkToken(String value) {
                message.sdkToken = value;
                return this;
            }

            public Builder setSessionId(String value) {
                message.sessionId = value;
                return this;
            }

            /**
             * Appends null like any other element, where generated protobuf add methods throw
             * NullPointerException on null; addAdBids below behaves the same way.
             */
            public Builder addAdImpInfo(AdImpInfo value) {
                message.adImpInfo.add(value);
                return this;
            }
        }
    }

    public static final class AdImpInfo extends StandInMessage<AdImpInfo, AdImpInfo.Builder> {
        private static final AdImpInfo DEFAULT = new AdImpInfo();
        private long posId = 0L;

        public static Builder newBuilder() {
            return new Builder(new AdImpInfo());
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new AdImpInfo());
        }

        @Override
        public AdImpInfo getDefaultInstanceForType() {
            return DEFAULT;
        }

        public static final class Builder extends StandInMessage.Builder<AdImpInfo, Builder> {
            private Builder(AdImpInfo message) {
                super(message);
            }

            public Builder setPosId(long value) {
                message.posId = value;
                return this;
            }
        }
    }

    public static final class Resp extends StandInMessage<Resp, Resp.Builder> {
        private static final Resp DEFAULT = new Resp();
        private String requestId = "";
        private KsOriginResponse ksOriginResponse;

        public static Resp getDefaultInstance() {
            return DEFAULT;
        }

        public static Builder newBuilder() {
            return new Builder(new Resp());
        }

        /**
         * Returns null until setKsOriginResponse has been called, and the shared default Resp
         * keeps it null for good, whereas a generated protobuf getter for an unset message field
         * returns that field type's default instance, never null.
         */
        public KsOriginResponse getKsOriginResponse() {
            return ksOriginResponse;
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new Resp());
        }

        @Override
        public Resp getDefaultInstanceForType() {
            return DEFAULT;
        }

        public static final class Builder extends StandInMessage.Builder<Resp, Builder> {
            private Builder(Resp message) {
                super(message);
            }

            public Builder setRequestId(String value) {
                message.requestId = value;
                return this;
            }

            public Builder setKsOriginResponse(KsOriginResponse value) {
                message.ksOriginResponse = value;
                return this;
            }
        }
    }

    public static final class KsOriginResponse extends StandInMessage<KsOriginResponse, KsOriginResponse.Builder> {
        private static final KsOriginResponse DEFAULT = new KsOriginResponse();
        private long result = 0L;
        private String errorMsg = "";
        private long llsid = 0L;
        private String egid = "";
        private String cookie = "";
        private String impAdInfo = "";
        private String extra = "";
        private List<AdBids> adBids = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder(new KsOriginResponse());
        }

        public long getResult() {
            return result;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public List<AdBids> getAdBidsList() {
            return Collections.unmodifiableList(adBids);
        }

        public AdBids getAdBids(int index) {
            return adBids.get(index);
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new KsOriginResponse());
        }

        @Override
        public KsOriginResponse getDefaultInstanceForType() {
            return DEFAULT;
        }

        @Override
        protected KsOriginResponse copy() {
            KsOriginResponse c = super.copy();
            c.adBids = new ArrayList<>(adBids);
            return c;
        }

        public static final class Builder extends StandInMessage.Builder<KsOriginResponse, Builder> {
            private Builder(KsOriginResponse message) {
                super(message);
            }

            public Builder setResult(long value) {
                message.result = value;
                return this;
            }

            public Builder setErrorMsg(String value) {
                message.errorMsg = value;
                return this;
            }

            public Builder setLlsid(long value) {
                message.llsid = value;
                return this;
            }

            public Builder setEgid(String value) {
                message.egid = value;
                return this;
            }

            public Builder setCookie(String value) {
                message.cookie = value;
                return this;
            }

            public Builder setImpAdInfo(String value) {
                message.impAdInfo = value;
                return this;
            }

            public Builder setExtra(String value) {
                message.extra = value;
                return this;
            }

            public Builder addAdBids(AdBids value) {
                message.adBids.add(value);
                return this;
            }

            public Builder setAdBids(int index, AdBids value) {
                message.adBids.set(index, value);
                return this;
            }
        }
    }

    public static final class AdBids extends StandInMessage<AdBids, AdBids.Builder> {
        private static final AdBids DEFAULT = new AdBids();
        private long creativeId = 0L;
        private long ecpm = 0L;
        private long bidEcpm = 0L;
        private String winNoticeUrl = "";
        private String lossNoticeUrl = "";

        public static Builder newBuilder() {
            return new Builder(new AdBids());
        }

        public long getEcpm() {
            return ecpm;
        }

        public long getBidEcpm() {
            return bidEcpm;
        }

        public String getWinNoticeUrl() {
            return winNoticeUrl;
        }

        public String getLossNoticeUrl() {
            return lossNoticeUrl;
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new AdBids());
        }

        @Override
        public AdBids getDefaultInstanceForType() {
            return DEFAULT;
        }

        public static final class Builder extends StandInMessage.Builder<AdBids, Builder> {
            private Builder(AdBids message) {
                super(message);
            }

            public Builder setCreativeId(long value) {
                message.creativeId = value;
                return this;
            }

            public Builder setEcpm(long value) {
                message.ecpm = value;
                return this;
            }

            public Builder setBidEcpm(long value) {
                message.bidEcpm = value;
                return this;
            }

            public Builder setWinNoticeUrl(String value) {
                message.winNoticeUrl = value;
                return this;
            }

            public Builder setLossNoticeUrl(String value) {
                message.lossNoticeUrl = value;
                return this;
            }
        }
    }
}
