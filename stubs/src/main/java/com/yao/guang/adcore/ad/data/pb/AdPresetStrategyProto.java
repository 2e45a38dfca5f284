// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.ProtocolStringList;
import com.yao.guang.base.net.proto.bean.StandInMessage;

import java.util.ArrayList;
import java.util.List;

/** The preset ad strategies shipped with the SDK. */
public final class AdPresetStrategyProto {
    private AdPresetStrategyProto() {
    }

    public static final class PresetStrategyData extends StandInMessage<PresetStrategyData, PresetStrategyData.Builder> {
        private static final PresetStrategyData DEFAULT = new PresetStrategyData();
        private List<PersetStrategy> data = new ArrayList<>();

        public static PresetStrategyData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT.getParserForType().parseFrom(data);
        }

        public PersetStrategy getData(int index) {
            return data.get(index);
        }

        public int getDataCount() {
            return data.size();
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new PresetStrategyData());
        }

        @Override
        public PresetStrategyData getDefaultInstanceForType() {
            return DEFAULT;
        }

        @Override
        protected PresetStrategyData copy() {
            PresetStrategyData c = super.copy();
            c.data = new ArrayList<>(data);
            return c;
        }

        public static final class Builder extends StandInMessage.Builder<PresetStrategyData, Builder> {
            private Builder(PresetStrategyData message) {
                super(message);
            }
        }
    }

    public static final class PersetStrategy extends StandInMessage<PersetStrategy, PersetStrategy.Builder> {
        private static final PersetStrategy DEFAULT = new PersetStrategy();
        private AdConfigProto.AdConfigResp adConfig;
        private List<String> adPositionIdList = new ArrayList<>();
        private int adPositionType = 0;
        private String adPositionTypeName = "";

        /**
         * Returns null when no config has been set in this stub, unlike a protobuf-generated
         * getter for a message field, which returns the type's default instance and never null;
         * callers that chain on the result can fail here where they would not with the generated
         * class.
         */
        public AdConfigProto.AdConfigResp getAdConfig() {
            return adConfig;
        }

        public ProtocolStringList getAdPositionIdListList_2() {
            return new LazyStringArrayList(adPositionIdList).getUnmodifiableView();
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public String getAdPositionTypeName() {
            return adPositionTypeName;
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new PersetStrategy());
        }

        @Override
        public PersetStrategy getDefaultInstanceForType() {
            return DEFAULT;
        }

        @Override
        protected PersetStrategy copy() {
            PersetStrategy c = super.copy();
            c.adPositionIdList = new ArrayList<>(adPositionIdList);
            return c;
        }

        public static final class Builder extends StandInMessage.Builder<PersetStrategy, Builder> {
            private Builder(PersetStrategy message) {
                super(message);
            }
        }
    }
}
