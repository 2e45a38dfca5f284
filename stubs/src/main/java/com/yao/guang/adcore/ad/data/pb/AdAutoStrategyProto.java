// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.adcore.ad.data.pb;

import com.yao.guang.base.net.proto.bean.StandInMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Messages of the automatic ad-strategy service. */
public final class AdAutoStrategyProto {
    private AdAutoStrategyProto() {
    }

    public static final class AdAutoStrategyRequest extends StandInMessage<AdAutoStrategyRequest, AdAutoStrategyRequest.Builder> {
        private static final AdAutoStrategyRequest DEFAULT = new AdAutoStrategyRequest();

        public static Builder newBuilder() {
            return new Builder(new AdAutoStrategyRequest());
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new AdAutoStrategyRequest());
        }

        @Override
        public AdAutoStrategyRequest getDefaultInstanceForType() {
            return DEFAULT;
        }

        public static final class Builder extends StandInMessage.Builder<AdAutoStrategyRequest, Builder> {
            private Builder(AdAutoStrategyRequest message) {
                super(message);
            }
        }
    }

    public static final class AdAutoStrategyResponse extends StandInMessage<AdAutoStrategyResponse, AdAutoStrategyResponse.Builder> {
        private static final AdAutoStrategyResponse DEFAULT = new AdAutoStrategyResponse();

        public static AdAutoStrategyResponse getDefaultInstance() {
            return DEFAULT;
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new AdAutoStrategyResponse());
        }

        @Override
        public AdAutoStrategyResponse getDefaultInstanceForType() {
            return DEFAULT;
        }

        public static final class Builder extends StandInMessage.Builder<AdAutoStrategyResponse, Builder> {
            private Builder(AdAutoStrategyResponse message) {
                super(message);
            }
        }
    }

    public static final class AdAutoStrategy extends StandInMessage<AdAutoStrategy, AdAutoStrategy.Builder> {
        private static final AdAutoStrategy DEFAULT = new AdAutoStrategy();
        private List<AdAutoStrategyFileProto.AdAutoStrategyGroup> adAutoStrategyTables = new ArrayList<>();

        public static AdAutoStrategy parseFrom(InputStream in) throws IOException {
            return DEFAULT.getParserForType().parseFrom(in);
        }

        public List<AdAutoStrategyFileProto.AdAutoStrategyGroup> getAdAutoStrategyTablesList() {
            return Collections.unmodifiableList(adAutoStrategyTables);
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new AdAutoStrategy());
        }

        @Override
        public AdAutoStrategy getDefaultInstanceForType() {
            return DEFAULT;
        }

        @Override
        protected AdAutoStrategy copy() {
            AdAutoStrategy c = super.copy();
            c.adAutoStrategyTables = new ArrayList<>(adAutoStrategyTables);
            return c;
        }

        public static final class Builder extends StandInMessage.Builder<AdAutoStrategy, Builder> {
            private Builder(AdAutoStrategy message) {
                super(message);
            }
        }
    }
}
