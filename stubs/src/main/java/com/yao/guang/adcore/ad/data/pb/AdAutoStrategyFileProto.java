// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.ProtocolStringList;
import com.yao.guang.base.net.proto.bean.StandInMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Messages of the automatic ad-strategy file service. */
public final class AdAutoStrategyFileProto {
    private AdAutoStrategyFileProto() {
    }

    public static final class AdAutoStrategyFileRequest extends StandInMessage<AdAutoStrategyFileRequest, AdAutoStrategyFileRequest.Builder> {
        private static final AdAutoStrategyFileRequest DEFAULT = new AdAutoStrategyFileRequest();

        public static Builder newBuilder() {
            return new Builder(new AdAutoStrategyFileRequest());
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new AdAutoStrategyFileRequest());
        }

        @Override
        public AdAutoStrategyFileRequest getDefaultInstanceForType() {
            return DEFAULT;
        }

        public static final class Builder extends StandInMessage.Builder<AdAutoStrategyFileRequest, Builder> {
            private Builder(AdAutoStrategyFileRequest message) {
                super(message);
            }
        }
    }

    public static final class AdAutoStrategyFileResponse extends StandInMessage<AdAutoStrategyFileResponse, AdAutoStrategyFileResponse.Builder> {
        private static final AdAutoStrategyFileResponse DEFAULT = new AdAutoStrategyFileResponse();
        private List<AdAutoStrategyConfig> flash = new ArrayList<>();
        private List<AutoStrategyAddress> addr = new ArrayList<>();

        public static AdAutoStrategyFileResponse getDefaultInstance() {
            return DEFAULT;
        }

        public List<AdAutoStrategyConfig> getFlashList() {
            return Collections.unmodifiableList(flash);
        }

        public List<AutoStrategyAddress> getAddrList() {
            return Collections.unmodifiableList(addr);
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new AdAutoStrategyFileResponse());
        }

        @Override
        public AdAutoStrategyFileResponse getDefaultInstanceForType() {
            return DEFAULT;
        }

        @Override
        protected AdAutoStrategyFileResponse copy() {
            AdAutoStrategyFileResponse c = super.copy();
            c.flash = new ArrayList<>(flash);
            c.addr = new ArrayList<>(addr);
            return c;
        }

        public static final class Builder extends StandInMessage.Builder<AdAutoStrategyFileResponse, Builder> {
            private Builder(AdAutoStrategyFileResponse message) {
                super(message);
            }
        }
    }

    public static final class AdAutoStrategyConfig extends StandInMessage<AdAutoStrategyConfig, AdAutoStrategyConfig.Builder> {
        private static final AdAutoStrategyConfig DEFAULT = new AdAutoStrategyConfig();
        private String autoStrategyId = "";
        private int adPositionType = 0;
        private List<AdAutoStrategyGroup> adAutoStrategyTables = new ArrayList<>();

        public String getAutoStrategyId() {
            return autoStrategyId;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public List<AdAutoStrategyGroup> getAdAutoStrategyTablesList() {
            return Collections.unmodifiableList(adAutoStrategyTables);
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new AdAutoStrategyConfig());
        }

        @Override
        public AdAutoStrategyConfig getDefaultInstanceForType() {
            return DEFAULT;
        }

        @Override
        protected AdAutoStrategyConfig copy() {
            AdAutoStrategyConfig c = super.copy();
            c.adAutoStrategyTables = new ArrayList<>(adAutoStrategyTables);
            return c;
        }

        public static final class Builder extends StandInMessage.Builder<AdAutoStrategyConfig, Builder> {
            private Builder(AdAutoStrategyConfig message) {
                super(message);
            }
        }
    }

    public static final class AutoStrategyAddress extends StandInMessage<AutoStrategyAddress, AutoStrategyAddress.Builder> {
        private static final AutoStrategyAddress DEFAULT = new AutoStrategyAddress();
        private String autoStrategyId = "";
        private int adPositionType = 0;
        private String url = "";

        public String getAutoStrategyId() {
            return autoStrategyId;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new AutoStrategyAddress());
        }

        @Override
        public AutoStrategyAddress getDefaultInstanceForType() {
            return DEFAULT;
        }

        public static final class Builder extends StandInMessage.Builder<AutoStrategyAddress, Builder> {
            private Builder(AutoStrategyAddress message) {
                super(message);
            }
        }
    }

    public static final class AdAutoStrategyGroup extends StandInMessage<AdAutoStrategyGroup, AdAutoStrategyGroup.Builder> {
        private static final AdAutoStrategyGroup DEFAULT = new AdAutoStrategyGroup();
        private int abscissa = 0;
        private double bidPriceHigh = 0.0;
        private double bidPriceLow = 0.0;
        private List<AdAutoStrategyItem> autoStrategyDetails = new ArrayList<>();
        private List<String> adPlatforms = new ArrayList<>();

        public int getAbscissa() {
            return abscissa;
        }

        public double getBidPriceHigh() {
            return bidPriceHigh;
        }

        public double getBidPriceLow() {
            return bidPriceLow;
        }

        public List<AdAutoStrategyItem> getAutoStrategyDetailsList() {
            return Collections.unmodifiableList(autoStrategyDetails);
        }

        public ProtocolStringList getAdPlatformsList_2() {
            return new LazyStringArrayList(adPlatforms).getUnmodifiableView();
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new AdAutoStrategyGroup());
        }

        @Override
        public AdAutoStrategyGroup getDefaultInstanceForType() {
            return DEFAULT;
        }

        @Override
        protected AdAutoStrategyGroup copy() {
            AdAutoStrategyGroup c = super.copy();
            c.autoStrategyDetails = new ArrayList<>(autoStrategyDetails);
            c.adPlatforms = new ArrayList<>(adPlatforms);
            return c;
        }

        public static final class Builder extends StandInMessage.Builder<AdAutoStrategyGroup, Builder> {
            private Builder(AdAutoStrategyGroup message) {
                super(message);
            }
        }
    }

    public static final class AdAutoStrategyItem extends StandInMessage<AdAutoStrategyItem, AdAutoStrategyItem.Builder> {
        private static final AdAutoStrategyItem DEFAULT = new AdAutoStrategyItem();
        private double ecpmGapHigh = 0.0;
        private double ecpmGapLow = 0.0;
        private int ordinate = 0;
        private double probability = 0.0;

        public double getEcpmGapHigh() {
            return ecpmGapHigh;
        }

        public double getEcpmGapLow() {
            return ecpmGapLow;
        }

        public int getOrdinate() {
            return ordinate;
        }

        public double getProbability() {
            return probability;
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new AdAutoStrategyItem());
        }

        @Override
        public AdAutoStrategyItem getDefaultInstanceForType() {
            return DEFAULT;
        }

        public static final class Builder extends StandInMessage.Builder<AdAutoStrategyItem, Builder> {
            private Builder(AdAutoStrategyItem message) {
                super(message);
            }
        }
    }
}
