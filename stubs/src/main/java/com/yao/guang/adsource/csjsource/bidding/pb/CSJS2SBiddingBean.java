// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.adsource.csjsource.bidding.pb;

import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.ProtocolStringList;
import com.yao.guang.base.net.proto.bean.StandInMessage;

import java.util.ArrayList;
import java.util.List;

/** Server-to-server bidding messages for CSJ (Pangle) ads. */
public final class CSJS2SBiddingBean {
    private CSJS2SBiddingBean() {
    }

    public static final class Resp extends StandInMessage<Resp, Resp.Builder> {
        private static final Resp DEFAULT = new Resp();
        private int statusCode = 0;
        private String adm = "";
        private double price = 0.0;
        private String desc = "";
        private List<String> winNoticeUrl = new ArrayList<>();
        private List<String> lossNoticeUrl = new ArrayList<>();

        public int getStatusCode() {
            return statusCode;
        }

        public String getAdm() {
            return adm;
        }

        public double getPrice() {
            return price;
        }

        public String getDesc() {
            return desc;
        }

        public ProtocolStringList getWinNoticeUrlList_2() {
            return new LazyStringArrayList(winNoticeUrl).getUnmodifiableView();
        }

        public ProtocolStringList getLossNoticeUrlList_2() {
            return new LazyStringArrayList(lossNoticeUrl).getUnmodifiableView();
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

        @Override
        protected Resp copy() {
            Resp c = super.copy();
            c.winNoticeUrl = new ArrayList<>(winNoticeUrl);
            c.lossNoticeUrl = new ArrayList<>(lossNoticeUrl);
            return c;
        }

        public static final class Builder extends StandInMessage.Builder<Resp, Builder> {
            private Builder(Resp message) {
                super(message);
            }
        }
    }
}
