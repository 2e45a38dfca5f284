// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
package com.yao.guang.base.net.proto.bean;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Empty;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * Base of the SDK's protobuf messages as stand-ins. The SDK's .proto schemas are not here, so a message keeps its
 * fields as plain Java fields, describes itself with no fields at all, writes no bytes, and reads any bytes as its
 * default instance.
 */
public abstract class StandInMessage<M extends StandInMessage<M, B>, B extends StandInMessage.Builder<M, B>>
        extends AbstractMessage implements Cloneable {

    @Override
    public abstract B toBuilder();

    @Override
    public abstract B newBuilderForType();

    @Override
    public abstract M getDefaultInstanceForType();

    @SuppressWarnings("unchecked")
    protected M copy() {
        try {
            return (M) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public Parser<M> getParserForType() {
        return new AbstractParser<M>() {
            @Override
            public M parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                    throws InvalidProtocolBufferException {
                try {
                    input.skipMessage();
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e);
                }
                return getDefaultInstanceForType();
            }
        };
    }

    @Override
    public Descriptor getDescriptorForType() {
        return Empty.getDescriptor();
    }

    @Override
    public Map<FieldDescriptor, Object> getAllFields() {
        return Collections.emptyMap();
    }

    @Override
    public boolean hasField(FieldDescriptor field) {
        return false;
    }

    @Override
    public Object getField(FieldDescriptor field) {
        throw new IllegalArgumentException(field.getFullName());
    }

    @Override
    public int getRepeatedFieldCount(FieldDescriptor field) {
        return 0;
    }

    @Override
    public Object getRepeatedField(FieldDescriptor field, int index) {
        throw new IllegalArgumentException(field.getFullName());
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return UnknownFieldSet.getDefaultInstance();
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    /** Builds on a private copy of a message; build() hands out a copy of it. */
    public abstract static class Builder<M extends StandInMessage<M, B>, B extends Builder<M, B>>
            extends AbstractMessage.Builder<B> {
        protected M message;

        protected Builder(M message) {
            this.message = message;
        }

        @Override
        public M build() {
            return message.copy();
        }

        @Override
        public M buildPartial() {
            return message.copy();
        }

        @Override
        @SuppressWarnings("unchecked")
        public B clone() {
            return (B) message.copy().toBuilder();
        }

        @Override
        public M getDefaultInstanceForType() {
            return message.getDefaultInstanceForType();
        }

        @Override
        public Descriptor getDescriptorForType() {
            return Empty.getDescriptor();
        }

        @Override
        public Map<FieldDescriptor, Object> getAllFields() {
            return Collections.emptyMap();
        }

        @Override
        public boolean hasField(FieldDescriptor field) {
            return false;
        }

        @Override
        public Object getField(FieldDescriptor field) {
            throw new IllegalArgumentException(field.getFullName());
        }

        @Override
        public int getRepeatedFieldCount(FieldDescriptor field) {
            return 0;
        }

        @Override
        public Object getRepeatedField(FieldDescriptor field, int index) {
            throw new IllegalArgumentException(field.getFullName());
        }

        @Override
        public Message.Builder newBuilderForField(FieldDescriptor field) {
            throw new IllegalArgumentException(field.getFullName());
        }

        @Override
        public B setField(FieldDescriptor field, Object value) {
            throw new IllegalArgumentException(field.getFullName());
        }

        @Override
        public B clearField(FieldDescriptor field) {
            throw new IllegalArgumentException(field.getFullName());
        }

        @Override
        public B setRepeatedField(FieldDescriptor field, int index, Object value) {
            throw new IllegalArgumentException(field.getFullName());
        }

        @Override
        public B addRepeatedField(FieldDescriptor field, Object value) {
            throw new IllegalArgumentException(field.getFullName());
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Drops the given set, so getUnknownFields stays empty, whereas generated builders keep
         * the unknown fields they are handed.
         */
        @Override
        @SuppressWarnings("unchecked")
        public B setUnknownFields(UnknownFieldSet unknownFields) {
            return (B) this;
        }

        @Override
        public boolean isInitialized() {
            return true;
        }
    }
}
