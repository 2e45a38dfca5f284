// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.adsource.gdtsource.bidding.pb;

import com.yao.guang.base.net.proto.bean.StandInMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Server-to-server bidding messages for GDT ads. */
public final class GDTS2SBiddingBean {
    private GDTS2SBiddingBean() {
    }

    public static final class Req extends StandInMessage<Req, Req.Builder> {
        private static final Req DEFAULT = new Req();
        private Ext ext;
        private App app;
        private List<Imp> imp = new ArrayList<>();
        private String sessionId = "";
        private Device device;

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
            c.imp = new ArrayList<>(imp);
            return c;
        }

        /**
         * In this stub, setExt, setApp, setDevice and setSessionId store a null argument, and
         * addImp appends null to the list, whereas protobuf-generated builders throw
         * NullPointerException for a null value or list element.
         */
        public static final class Builder extends StandInMessage.Builder<Req, Builder> {
            private Builder(Req message) {
                super(message);
            }

            public Builder setExt(Ext value) {
                message.ext = value;
                return this;
            }

            public Builder setApp(App value) {
                message.app = value;
                return this;
            }

            public Builder addImp(Imp value) {
                message.imp.add(value);
                return this;
            }

            public Builder setSessionId(String value) {
                message.sessionId = value;
                return this;
            }

            public Builder setDevice(Device value) {
                message.device = value;
                return this;
            }
        }
    }

    public static final class Ext extends StandInMessage<Ext, Ext.Builder> {
        private static final Ext DEFAULT = new Ext();
        private String buyerId = "";
        private boolean wxInstalled = false;
        private String opensdkVer = "";
        private String sdkInfo = "";

        public static Builder newBuilder() {
            return new Builder(new Ext());
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new Ext());
        }

        @Override
        public Ext getDefaultInstanceForType() {
            return DEFAULT;
        }

        /**
         * Each string setter here stores null as given, where a protobuf-generated setter throws
         * NullPointerException.
         */
        public static final class Builder extends StandInMessage.Builder<Ext, Builder> {
            private Builder(Ext message) {
                super(message);
            }

            public Builder setBuyerId(String value) {
                message.buyerId = value;
                return this;
            }

            public Builder setWxInstalled(boolean value) {
                message.wxInstalled = value;
                return this;
            }

            public Builder setOpensdkVer(String value) {
                message.opensdkVer = value;
                return this;
            }

            public Builder setSdkInfo(String value) {
                message.sdkInfo = value;
                return this;
            }
        }
    }

    public static final class App extends StandInMessage<App, App.Builder> {
        private static final App DEFAULT = new App();
        private String id = "";
        private String bundle = "";
        private String name = "";

        public static Builder newBuilder() {
            return new Builder(new App());
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new App());
        }

        @Override
        public App getDefaultInstanceForType() {
            return DEFAULT;
        }

        /**
         * As in the other builders of this stub, a null string is stored rather than rejected with
         * NullPointerException as generated protobuf code does.
         */
        public static final class Builder extends StandInMessage.Builder<App, Builder> {
            private Builder(App message) {
                super(message);
            }

            public Builder setId(String value) {
                message.id = value;
                return this;
            }

            public Builder setBundle(String value) {
                message.bundle = value;
                return this;
            }

            public Builder setName(String value) {
                message.name = value;
                return this;
            }
        }
    }

    public static final class Imp extends StandInMessage<Imp, Imp.Builder> {
        private static final Imp DEFAULT = new Imp();
        private String bidfloorcur = "";
        private String tagid = "";
        private Video video;

        public static Builder newBuilder() {
            return new Builder(new Imp());
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new Imp());
        }

        @Override
        public Imp getDefaultInstanceForType() {
            return DEFAULT;
        }

        /**
         * setVideo and the string setters accept null in this stub, whereas protobuf-generated
         * setters throw NullPointerException on a null argument.
         */
        public static final class Builder extends StandInMessage.Builder<Imp, Builder> {
            private Builder(Imp message) {
                super(message);
            }

            public Builder setBidfloorcur(String value) {
                message.bidfloorcur = value;
                return this;
            }

            public Builder setTagid(String value) {
                message.tagid = value;
                return this;
            }

            public Builder setVideo(Video value) {
                message.video = value;
                return this;
            }
        }
    }

    public static final class Video extends StandInMessage<Video, Video.Builder> {
        private static final Video DEFAULT = new Video();
        private int h = 0;
        private int w = 0;

        public static Builder newBuilder() {
            return new Builder(new Video());
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new Video());
        }

        @Override
        public Video getDefaultInstanceForType() {
            return DEFAULT;
        }

        public static final class Builder extends StandInMessage.Builder<Video, Builder> {
            private Builder(Video message) {
                super(message);
            }

            public Builder setH(int value) {
                message.h = value;
                return this;
            }

            public Builder setW(int value) {
                message.w = value;
                return this;
            }
        }
    }

    public static final class Device extends StandInMessage<Device, Device.Builder> {
        private static final Device DEFAULT = new Device();
        private String ua = "";
        private int h = 0;
        private int w = 0;
        private int connectiontype = 0;
        private String ifa = "";
        private String make = "";
        private String model = "";
        private String osv = "";
        private String os = "";
        private String devicetype = "";
        private String language = "";
        private Geo geo;
        private DeviceExt ext;

        public static Builder newBuilder() {
            return new Builder(new Device());
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new Device());
        }

        @Override
        public Device getDefaultInstanceForType() {
            return DEFAULT;
        }

        /**
         * In this stub, setGeo, setExt and every string setter store null as given, unlike
         * protobuf-generated setters, which throw NullPointerException.
         */
        public static final class Builder extends StandInMessage.Builder<Device, Builder> {
            private Builder(Device message) {
                super(message);
            }

            public Builder setUa(String value) {
                message.ua = value;
                return this;
            }

            public Builder setH(int value) {
                message.h = value;
                return this;
            }

            public Builder setW(int value) {
                message.w = value;
                return this;
            }

            public Builder setConnectiontype(int value) {
                message.connectiontype = value;
                return this;
            }

            public Builder setIfa(String value) {
                message.ifa = value;
                return this;
            }

            public Builder setMake(String value) {
                message.make = value;
                return this;
            }

            public Builder setModel(String value) {
                message.model = value;
                return this;
            }

            public Builder setOsv(String value) {
                message.osv = value;
                return this;
            }

            public Builder setOs(String value) {
                message.os = value;
                return this;
            }

            public Builder setDevicetype(String value) {
                message.devicetype = value;
                return this;
            }

            public Builder setLanguage(String value) {
                message.language = value;
                return this;
            }

            public Builder setGeo(Geo value) {
                message.geo = value;
                return this;
            }

            public Builder setExt(DeviceExt value) {
                message.ext = value;
                return this;
            }
        }
    }

    public static final class Geo extends StandInMessage<Geo, Geo.Builder> {
        private static final Geo DEFAULT = new Geo();
        private String country = "";

        public static Builder newBuilder() {
            return new Builder(new Geo());
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new Geo());
        }

        @Override
        public Geo getDefaultInstanceForType() {
            return DEFAULT;
        }

        /**
         * setCountry stores null as given, where a protobuf-generated setter throws
         * NullPointerException.
         */
        public static final class Builder extends StandInMessage.Builder<Geo, Builder> {
            private Builder(Geo message) {
                super(message);
            }

            public Builder setCountry(String value) {
                message.country = value;
                return this;
            }
        }
    }

    public static final class DeviceExt extends StandInMessage<DeviceExt, DeviceExt.Builder> {
        private static final DeviceExt DEFAULT = new DeviceExt();
        private String oaid = "";
        private String androidId = "";

        public static Builder newBuilder() {
            return new Builder(new DeviceExt());
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new DeviceExt());
        }

        @Override
        public DeviceExt getDefaultInstanceForType() {
            return DEFAULT;
        }

        /**
         * Both setters store null in this stub instead of throwing NullPointerException as
         * generated protobuf setters do.
         */
        public static final class Builder extends StandInMessage.Builder<DeviceExt, Builder> {
            private Builder(DeviceExt message) {
                super(message);
            }

            public Builder setOaid(String value) {
                message.oaid = value;
                return this;
            }

            public Builder setAndroidId(String value) {
                message.androidId = value;
                return this;
            }
        }
    }

    public static final class Resp extends StandInMessage<Resp, Resp.Builder> {
        private static final Resp DEFAULT = new Resp();
        private String id = "";
        private String bidid = "";
        private String cur = "";
        private String token = "";
        private String nbr = "";
        private List<SeatBid> seatbid = new ArrayList<>();

        public static Resp getDefaultInstance() {
            return DEFAULT;
        }

        public static Builder newBuilder() {
            return new Builder(new Resp());
        }

        public String getToken() {
            return token;
        }

        public String getNbr() {
            return nbr;
        }

        public List<SeatBid> getSeatbidList() {
            return Collections.unmodifiableList(seatbid);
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
            c.seatbid = new ArrayList<>(seatbid);
            return c;
        }

        /**
         * The string setters store null and addSeatbid appends null in this stub, whereas
         * protobuf-generated builders throw NullPointerException for a null value or list element.
         */
        public static final class Builder extends StandInMessage.Builder<Resp, Builder> {
            private Builder(Resp message) {
                super(message);
            }

            public Builder setId(String value) {
                message.id = value;
                return this;
            }

            public Builder setBidid(String value) {
                message.bidid = value;
                return this;
            }

            public Builder setCur(String value) {
                message.cur = value;
                return this;
            }

            public Builder setToken(String value) {
                message.token = value;
                return this;
            }

            public Builder setNbr(String value) {
                message.nbr = value;
                return this;
            }

            public Builder addSeatbid(SeatBid value) {
                message.seatbid.add(value);
                return this;
            }
        }
    }

    public static final class SeatBid extends StandInMessage<SeatBid, SeatBid.Builder> {
        private static final SeatBid DEFAULT = new SeatBid();
        private String seat = "";
        private List<Bid> bid = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder(new SeatBid());
        }

        public List<Bid> getBidList() {
            return Collections.unmodifiableList(bid);
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new SeatBid());
        }

        @Override
        public SeatBid getDefaultInstanceForType() {
            return DEFAULT;
        }

        @Override
        protected SeatBid copy() {
            SeatBid c = super.copy();
            c.bid = new ArrayList<>(bid);
            return c;
        }

        /**
         * setSeat stores null and addBid appends null in this stub; protobuf-generated builders
         * throw NullPointerException for either.
         */
        public static final class Builder extends StandInMessage.Builder<SeatBid, Builder> {
            private Builder(SeatBid message) {
                super(message);
            }

            public Builder setSeat(String value) {
                message.seat = value;
                return this;
            }

            public Builder addBid(Bid value) {
                message.bid.add(value);
                return this;
            }
        }
    }

    public static final class Bid extends StandInMessage<Bid, Bid.Builder> {
        private static final Bid DEFAULT = new Bid();
        private double price = 0.0;
        private String lurl = "";
        private String nurl = "";
        private String id = "";
        private String impid = "";
        private String cid = "";
        private String crid = "";
        private String bundle = "";
        private int h = 0;
        private int w = 0;

        public static Builder newBuilder() {
            return new Builder(new Bid());
        }

        public double getPrice() {
            return price;
        }

        public String getLurl() {
            return lurl;
        }

        public String getNurl() {
            return nurl;
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new Bid());
        }

        @Override
        public Bid getDefaultInstanceForType() {
            return DEFAULT;
        }

        /**
         * The string setters here store null as given, unlike protobuf-generated setters, which
         * throw NullPointerException on null.
         */
        public static final class Builder extends StandInMessage.Builder<Bid, Builder> {
            private Builder(Bid message) {
                super(message);
            }

            public Builder setPrice(double value) {
                message.price = value;
                return this;
            }

            public Builder setLurl(String value) {
                message.lurl = value;
                return this;
            }

            public Builder setNurl(String value) {
                message.nurl = value;
                return this;
            }

            public Builder setId(String value) {
                message.id = value;
                return this;
            }

            public Builder setImpid(String value) {
                message.impid = value;
                return this;
            }

            public Builder setCid(String value) {
                message.cid = value;
                return this;
            }

            public Builder setCrid(String value) {
                message.crid = value;
                return this;
            }

            public Builder setBundle(String value) {
                message.bundle = value;
                return this;
            }

            public Builder setH(int value) {
                message.h = value;
                return this;
            }

            public Builder setW(int value) {
                message.w = value;
                return this;
            }
        }
    }
}
