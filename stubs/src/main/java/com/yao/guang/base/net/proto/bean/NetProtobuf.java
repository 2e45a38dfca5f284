// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.base.net.proto.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

/** The SDK server's reply envelope: a code, a message, and the payload. */
public final class NetProtobuf {
    private NetProtobuf() {
    }

    public static final class Response extends StandInMessage<Response, Response.Builder> {
        private static final Response DEFAULT = new Response();
        private int code = 0;
        private String msg = "";
        private ByteString data = ByteString.EMPTY;

        public static Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return DEFAULT.getParserForType().parseFrom(data);
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public ByteString getData() {
            return data;
        }

        @Override
        public Builder toBuilder() {
            return new Builder(copy());
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder(new Response());
        }

        @Override
        public Response getDefaultInstanceForType() {
            return DEFAULT;
        }

        public static final class Builder extends StandInMessage.Builder<Response, Builder> {
            private Builder(Response message) {
                super(message);
            }
        }
    }
}
