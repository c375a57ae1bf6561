package com.iflytek.icase.service;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class Protos {
    private Protos() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface Int32ValueOrBuilder extends MessageLiteOrBuilder {
        int getValue();
    }

    public interface ScanDeviceOrBuilder extends MessageLiteOrBuilder {
        String getDeviceName();

        ByteString getDeviceNameBytes();

        String getMac();

        ByteString getMacBytes();

        int getRssi();
    }

    public interface CommonResponseOrBuilder extends MessageLiteOrBuilder {
        int getErrCode();

        int getOpt();

        int getOptNum();
    }

    public interface DeviceInfoOrBuilder extends MessageLiteOrBuilder {
        int getBatLevel();

        int getBleAlwaysOn();

        String getBleName();

        ByteString getBleNameBytes();

        String getBlueAddress();

        ByteString getBlueAddressBytes();

        int getChargingSta();

        long getDiskFree();

        long getDiskRecTime();

        int getDiskSta();

        long getDiskTotal();

        int getEncType();

        String getFwVersion();

        ByteString getFwVersionBytes();

        int getMicSwitch();

        String getOtaVersion();

        ByteString getOtaVersionBytes();

        int getPowerOffTime();

        String getRecFileName();

        ByteString getRecFileNameBytes();

        int getRecSta();

        int getRttSta();

        String getSn();

        ByteString getSnBytes();

        int getWifiEnable();

        boolean hasBase();

        Protos.CommonResponse getBase();
    }

    public interface WifiInfoOrBuilder extends MessageLiteOrBuilder {
        int getWifiInte();

        String getWifiName();

        ByteString getWifiNameBytes();

        String getWifiPswd();

        ByteString getWifiPswdBytes();

        int getWifiStatus();
    }

    public interface WifiListOrBuilder extends MessageLiteOrBuilder {
        Protos.WifiInfo getWifis(int index);

        int getWifisCount();

        List<WifiInfo> getWifisList();
    }

    public interface ScanWifiInfoOrBuilder extends MessageLiteOrBuilder {
        int getRssi();

        String getSsid();

        ByteString getSsidBytes();
    }

    public interface ScanWifiListOrBuilder extends MessageLiteOrBuilder {
        Protos.ScanWifiInfo getWifis(int index);

        int getWifisCount();

        List<ScanWifiInfo> getWifisList();
    }

    public interface NotifyDeviceOrBuilder extends MessageLiteOrBuilder {
        int getIntArg();

        String getStringArg();

        ByteString getStringArgBytes();

        Protos.NotifyDevice.Type getType();

        int getTypeValue();
    }

    public interface RecordStreamOrBuilder extends MessageLiteOrBuilder {
        ByteString getAudio();

        int getLength();
    }

    public interface FileInfoOrBuilder extends MessageLiteOrBuilder {
        String getFileName();

        ByteString getFileNameBytes();

        String getFilePath();

        ByteString getFilePathBytes();

        long getFileSize();

        int getProcess();

        int getState();
    }

    public interface FileListOrBuilder extends MessageLiteOrBuilder {
        Protos.FileInfo getFiles(int index);

        int getFilesCount();

        List<FileInfo> getFilesList();
    }

    public interface UserInfoOrBuilder extends MessageLiteOrBuilder {
        String getPassword();

        ByteString getPasswordBytes();

        String getSn();

        ByteString getSnBytes();

        String getToken();

        ByteString getTokenBytes();

        String getUserName();

        ByteString getUserNameBytes();
    }

    public static final class UserInfo extends GeneratedMessageLite<UserInfo, UserInfo.Builder> implements UserInfoOrBuilder {
        private static final UserInfo DEFAULT_INSTANCE = new UserInfo();
        public static final int SN_FIELD_NUMBER = 1;
        private String sn_;
        public static final int USERNAME_FIELD_NUMBER = 2;
        private String userName_;
        public static final int PASSWORD_FIELD_NUMBER = 3;
        private String password_;
        public static final int TOKEN_FIELD_NUMBER = 4;
        private String token_;
        private static volatile Parser<UserInfo> PARSER;

        public static UserInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(UserInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static UserInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static UserInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UserInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UserInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UserInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UserInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UserInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UserInfo parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UserInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UserInfo parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UserInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<UserInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private UserInfo() {
            this.sn_ = "";
            this.userName_ = "";
            this.password_ = "";
            this.token_ = "";
        }

        public String getSn() {
            return this.sn_;
        }

        public ByteString getSnBytes() {
            return ByteString.copyFromUtf8(this.sn_);
        }

        private void setSn(String value) {
            value.getClass();
            this.sn_ = value;
        }

        private void setSnBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.sn_ = value.toStringUtf8();
        }

        private void clearSn() {
            this.sn_ = getDefaultInstance().getSn();
        }

        public String getUserName() {
            return this.userName_;
        }

        public ByteString getUserNameBytes() {
            return ByteString.copyFromUtf8(this.userName_);
        }

        private void setUserName(String value) {
            value.getClass();
            this.userName_ = value;
        }

        private void setUserNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.userName_ = value.toStringUtf8();
        }

        private void clearUserName() {
            this.userName_ = getDefaultInstance().getUserName();
        }

        public String getPassword() {
            return this.password_;
        }

        public ByteString getPasswordBytes() {
            return ByteString.copyFromUtf8(this.password_);
        }

        private void setPassword(String value) {
            value.getClass();
            this.password_ = value;
        }

        private void setPasswordBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.password_ = value.toStringUtf8();
        }

        private void clearPassword() {
            this.password_ = getDefaultInstance().getPassword();
        }

        public String getToken() {
            return this.token_;
        }

        public ByteString getTokenBytes() {
            return ByteString.copyFromUtf8(this.token_);
        }

        private void setToken(String value) {
            value.getClass();
            this.token_ = value;
        }

        private void setTokenBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.token_ = value.toStringUtf8();
        }

        private void clearToken() {
            this.token_ = getDefaultInstance().getToken();
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UserInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"sn_", "userName_", "password_", "token_"};
                    String info = "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_PARSER:
                    Parser<UserInfo> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized(UserInfo.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return tmpPARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(UserInfo.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<UserInfo, Builder> implements UserInfoOrBuilder {
            private Builder() {
                super(UserInfo.DEFAULT_INSTANCE);
            }

            public String getSn() {
                return ((UserInfo)this.instance).getSn();
            }

            public ByteString getSnBytes() {
                return ((UserInfo)this.instance).getSnBytes();
            }

            public Builder setSn(String value) {
                this.copyOnWrite();
                ((UserInfo)this.instance).setSn(value);
                return this;
            }

            public Builder setSnBytes(ByteString value) {
                this.copyOnWrite();
                ((UserInfo)this.instance).setSnBytes(value);
                return this;
            }

            public Builder clearSn() {
                this.copyOnWrite();
                ((UserInfo)this.instance).clearSn();
                return this;
            }

            public String getUserName() {
                return ((UserInfo)this.instance).getUserName();
            }

            public ByteString getUserNameBytes() {
                return ((UserInfo)this.instance).getUserNameBytes();
            }

            public Builder setUserName(String value) {
                this.copyOnWrite();
                ((UserInfo)this.instance).setUserName(value);
                return this;
            }

            public Builder setUserNameBytes(ByteString value) {
                this.copyOnWrite();
                ((UserInfo)this.instance).setUserNameBytes(value);
                return this;
            }

            public Builder clearUserName() {
                this.copyOnWrite();
                ((UserInfo)this.instance).clearUserName();
                return this;
            }

            public String getPassword() {
                return ((UserInfo)this.instance).getPassword();
            }

            public ByteString getPasswordBytes() {
                return ((UserInfo)this.instance).getPasswordBytes();
            }

            public Builder setPassword(String value) {
                this.copyOnWrite();
                ((UserInfo)this.instance).setPassword(value);
                return this;
            }

            public Builder setPasswordBytes(ByteString value) {
                this.copyOnWrite();
                ((UserInfo)this.instance).setPasswordBytes(value);
                return this;
            }

            public Builder clearPassword() {
                this.copyOnWrite();
                ((UserInfo)this.instance).clearPassword();
                return this;
            }

            public String getToken() {
                return ((UserInfo)this.instance).getToken();
            }

            public ByteString getTokenBytes() {
                return ((UserInfo)this.instance).getTokenBytes();
            }

            public Builder setToken(String value) {
                this.copyOnWrite();
                ((UserInfo)this.instance).setToken(value);
                return this;
            }

            public Builder setTokenBytes(ByteString value) {
                this.copyOnWrite();
                ((UserInfo)this.instance).setTokenBytes(value);
                return this;
            }

            public Builder clearToken() {
                this.copyOnWrite();
                ((UserInfo)this.instance).clearToken();
                return this;
            }
        }
    }

    public static final class FileList extends GeneratedMessageLite<FileList, FileList.Builder> implements FileListOrBuilder {
        private static final FileList DEFAULT_INSTANCE = new FileList();
        public static final int FILES_FIELD_NUMBER = 1;
        private Internal.ProtobufList<FileInfo> files_;
        private static volatile Parser<FileList> PARSER;

        private FileList() {
            this.files_ = emptyProtobufList();
        }

        public List<FileInfo> getFilesList() {
            return this.files_;
        }

        public List<? extends Protos.FileInfoOrBuilder> getFilesOrBuilderList() {
            return this.files_;
        }

        public int getFilesCount() {
            return this.files_.size();
        }

        public FileInfo getFiles(int index) {
            return (FileInfo)this.files_.get(index);
        }

        public Protos.FileInfoOrBuilder getFilesOrBuilder(int index) {
            return (Protos.FileInfoOrBuilder)this.files_.get(index);
        }

        private void ensureFilesIsMutable() {
            if (!this.files_.isModifiable()) {
                this.files_ = mutableCopy(this.files_);
            }

        }

        private void setFiles(int index, FileInfo value) {
            value.getClass();
            this.ensureFilesIsMutable();
            this.files_.set(index, value);
        }

        private void addFiles(FileInfo value) {
            value.getClass();
            this.ensureFilesIsMutable();
            this.files_.add(value);
        }

        private void addFiles(int index, FileInfo value) {
            value.getClass();
            this.ensureFilesIsMutable();
            this.files_.add(index, value);
        }

        private void addAllFiles(Iterable<? extends FileInfo> values) {
            this.ensureFilesIsMutable();
            addAll(values, this.files_);
        }

        private void clearFiles() {
            this.files_ = emptyProtobufList();
        }

        private void removeFiles(int index) {
            this.ensureFilesIsMutable();
            this.files_.remove(index);
        }

        public static FileList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FileList prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static FileList parseDelimitedFrom(InputStream input) throws IOException {
            return (FileList)parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static FileList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FileList)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FileList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (FileList)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FileList)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (FileList)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FileList)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (FileList)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FileList)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileList parseFrom(InputStream input) throws IOException {
            return (FileList)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FileList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FileList)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FileList parseFrom(CodedInputStream input) throws IOException {
            return (FileList)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FileList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FileList)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<FileList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FileList();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"files_", FileInfo.class};
                    String info = "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_PARSER:
                    Parser<FileList> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized(FileList.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return tmpPARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(FileList.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FileList, Builder> implements FileListOrBuilder {
            private Builder() {
                super(FileList.DEFAULT_INSTANCE);
            }

            public List<FileInfo> getFilesList() {
                return Collections.unmodifiableList(((FileList)this.instance).getFilesList());
            }

            public int getFilesCount() {
                return ((FileList)this.instance).getFilesCount();
            }

            public FileInfo getFiles(int index) {
                return ((FileList)this.instance).getFiles(index);
            }

            public Builder setFiles(int index, FileInfo value) {
                this.copyOnWrite();
                ((FileList)this.instance).setFiles(index, value);
                return this;
            }

            public Builder setFiles(int index, FileInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((FileList)this.instance).setFiles(index, (FileInfo)builderForValue.build());
                return this;
            }

            public Builder addFiles(FileInfo value) {
                this.copyOnWrite();
                ((FileList)this.instance).addFiles(value);
                return this;
            }

            public Builder addFiles(int index, FileInfo value) {
                this.copyOnWrite();
                ((FileList)this.instance).addFiles(index, value);
                return this;
            }

            public Builder addFiles(FileInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((FileList)this.instance).addFiles((FileInfo)builderForValue.build());
                return this;
            }

            public Builder addFiles(int index, FileInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((FileList)this.instance).addFiles(index, (FileInfo)builderForValue.build());
                return this;
            }

            public Builder addAllFiles(Iterable<? extends FileInfo> values) {
                this.copyOnWrite();
                ((FileList)this.instance).addAllFiles(values);
                return this;
            }

            public Builder clearFiles() {
                this.copyOnWrite();
                ((FileList)this.instance).clearFiles();
                return this;
            }

            public Builder removeFiles(int index) {
                this.copyOnWrite();
                ((FileList)this.instance).removeFiles(index);
                return this;
            }
        }
    }

    public static final class FileInfo extends GeneratedMessageLite<FileInfo, FileInfo.Builder> implements FileInfoOrBuilder {
        private static final FileInfo DEFAULT_INSTANCE = new FileInfo();
        public static final int FILENAME_FIELD_NUMBER = 1;
        private String fileName_;
        public static final int FILESIZE_FIELD_NUMBER = 2;
        private long fileSize_;
        public static final int STATE_FIELD_NUMBER = 3;
        private int state_;
        public static final int FILEPATH_FIELD_NUMBER = 4;
        private String filePath_;
        public static final int PROCESS_FIELD_NUMBER = 5;
        private int process_;
        private static volatile Parser<FileInfo> PARSER;

        public static FileInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FileInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static FileInfo parseDelimitedFrom(InputStream input) throws IOException {
            return (FileInfo)parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static FileInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FileInfo)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FileInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (FileInfo)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FileInfo)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (FileInfo)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FileInfo)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (FileInfo)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FileInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FileInfo)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileInfo parseFrom(InputStream input) throws IOException {
            return (FileInfo)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FileInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FileInfo)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FileInfo parseFrom(CodedInputStream input) throws IOException {
            return (FileInfo)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FileInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FileInfo)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<FileInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private FileInfo() {
            this.fileName_ = "";
            this.filePath_ = "";
        }

        public String getFileName() {
            return this.fileName_;
        }

        public ByteString getFileNameBytes() {
            return ByteString.copyFromUtf8(this.fileName_);
        }

        private void setFileName(String value) {
            value.getClass();
            this.fileName_ = value;
        }

        private void setFileNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.fileName_ = value.toStringUtf8();
        }

        private void clearFileName() {
            this.fileName_ = getDefaultInstance().getFileName();
        }

        public long getFileSize() {
            return this.fileSize_;
        }

        private void setFileSize(long value) {
            this.fileSize_ = value;
        }

        private void clearFileSize() {
            this.fileSize_ = 0L;
        }

        public int getState() {
            return this.state_;
        }

        private void setState(int value) {
            this.state_ = value;
        }

        private void clearState() {
            this.state_ = 0;
        }

        public String getFilePath() {
            return this.filePath_;
        }

        public ByteString getFilePathBytes() {
            return ByteString.copyFromUtf8(this.filePath_);
        }

        private void setFilePath(String value) {
            value.getClass();
            this.filePath_ = value;
        }

        private void setFilePathBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.filePath_ = value.toStringUtf8();
        }

        private void clearFilePath() {
            this.filePath_ = getDefaultInstance().getFilePath();
        }

        public int getProcess() {
            return this.process_;
        }

        private void setProcess(int value) {
            this.process_ = value;
        }

        private void clearProcess() {
            this.process_ = 0;
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FileInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"fileName_", "fileSize_", "state_", "filePath_", "process_"};
                    String info = "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\u0208\u0002\u0002\u0003\u0004\u0004\u0208\u0005\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_PARSER:
                    Parser<FileInfo> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized(FileInfo.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return tmpPARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(FileInfo.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FileInfo, Builder> implements FileInfoOrBuilder {
            private Builder() {
                super(FileInfo.DEFAULT_INSTANCE);
            }

            public String getFileName() {
                return ((FileInfo)this.instance).getFileName();
            }

            public ByteString getFileNameBytes() {
                return ((FileInfo)this.instance).getFileNameBytes();
            }

            public Builder setFileName(String value) {
                this.copyOnWrite();
                ((FileInfo)this.instance).setFileName(value);
                return this;
            }

            public Builder setFileNameBytes(ByteString value) {
                this.copyOnWrite();
                ((FileInfo)this.instance).setFileNameBytes(value);
                return this;
            }

            public Builder clearFileName() {
                this.copyOnWrite();
                ((FileInfo)this.instance).clearFileName();
                return this;
            }

            public long getFileSize() {
                return ((FileInfo)this.instance).getFileSize();
            }

            public Builder setFileSize(long value) {
                this.copyOnWrite();
                ((FileInfo)this.instance).setFileSize(value);
                return this;
            }

            public Builder clearFileSize() {
                this.copyOnWrite();
                ((FileInfo)this.instance).clearFileSize();
                return this;
            }

            public int getState() {
                return ((FileInfo)this.instance).getState();
            }

            public Builder setState(int value) {
                this.copyOnWrite();
                ((FileInfo)this.instance).setState(value);
                return this;
            }

            public Builder clearState() {
                this.copyOnWrite();
                ((FileInfo)this.instance).clearState();
                return this;
            }

            public String getFilePath() {
                return ((FileInfo)this.instance).getFilePath();
            }

            public ByteString getFilePathBytes() {
                return ((FileInfo)this.instance).getFilePathBytes();
            }

            public Builder setFilePath(String value) {
                this.copyOnWrite();
                ((FileInfo)this.instance).setFilePath(value);
                return this;
            }

            public Builder setFilePathBytes(ByteString value) {
                this.copyOnWrite();
                ((FileInfo)this.instance).setFilePathBytes(value);
                return this;
            }

            public Builder clearFilePath() {
                this.copyOnWrite();
                ((FileInfo)this.instance).clearFilePath();
                return this;
            }

            public int getProcess() {
                return ((FileInfo)this.instance).getProcess();
            }

            public Builder setProcess(int value) {
                this.copyOnWrite();
                ((FileInfo)this.instance).setProcess(value);
                return this;
            }

            public Builder clearProcess() {
                this.copyOnWrite();
                ((FileInfo)this.instance).clearProcess();
                return this;
            }
        }
    }

    public static final class RecordStream extends GeneratedMessageLite<RecordStream, RecordStream.Builder> implements RecordStreamOrBuilder {
        private static final RecordStream DEFAULT_INSTANCE = new RecordStream();
        public static final int LENGTH_FIELD_NUMBER = 1;
        private int length_;
        public static final int AUDIO_FIELD_NUMBER = 2;
        private ByteString audio_;
        private static volatile Parser<RecordStream> PARSER;

        private RecordStream() {
            this.audio_ = ByteString.EMPTY;
        }

        public int getLength() {
            return this.length_;
        }

        private void setLength(int value) {
            this.length_ = value;
        }

        private void clearLength() {
            this.length_ = 0;
        }

        public ByteString getAudio() {
            return this.audio_;
        }

        private void setAudio(ByteString value) {
            value.getClass();
            this.audio_ = value;
        }

        private void clearAudio() {
            this.audio_ = getDefaultInstance().getAudio();
        }

        public static RecordStream getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RecordStream prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static RecordStream parseDelimitedFrom(InputStream input) throws IOException {
            return (RecordStream)parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RecordStream parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (RecordStream)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RecordStream parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (RecordStream)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecordStream parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecordStream)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecordStream parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (RecordStream)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecordStream parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecordStream)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecordStream parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (RecordStream)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecordStream parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecordStream)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecordStream parseFrom(InputStream input) throws IOException {
            return (RecordStream)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RecordStream parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (RecordStream)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RecordStream parseFrom(CodedInputStream input) throws IOException {
            return (RecordStream)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RecordStream parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (RecordStream)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<RecordStream> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RecordStream();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"length_", "audio_"};
                    String info = "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0004\u0002\n";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_PARSER:
                    Parser<RecordStream> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized(RecordStream.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return tmpPARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(RecordStream.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RecordStream, Builder> implements RecordStreamOrBuilder {
            private Builder() {
                super(RecordStream.DEFAULT_INSTANCE);
            }

            public int getLength() {
                return ((RecordStream)this.instance).getLength();
            }

            public Builder setLength(int value) {
                this.copyOnWrite();
                ((RecordStream)this.instance).setLength(value);
                return this;
            }

            public Builder clearLength() {
                this.copyOnWrite();
                ((RecordStream)this.instance).clearLength();
                return this;
            }

            public ByteString getAudio() {
                return ((RecordStream)this.instance).getAudio();
            }

            public Builder setAudio(ByteString value) {
                this.copyOnWrite();
                ((RecordStream)this.instance).setAudio(value);
                return this;
            }

            public Builder clearAudio() {
                this.copyOnWrite();
                ((RecordStream)this.instance).clearAudio();
                return this;
            }
        }
    }

    public static final class NotifyDevice extends GeneratedMessageLite<NotifyDevice, NotifyDevice.Builder> implements NotifyDeviceOrBuilder {
        private static final NotifyDevice DEFAULT_INSTANCE = new NotifyDevice();
        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;
        public static final int STRINGARG_FIELD_NUMBER = 2;
        private String stringArg_;
        public static final int INTARG_FIELD_NUMBER = 3;
        private int intArg_;
        private static volatile Parser<NotifyDevice> PARSER;

        public static NotifyDevice getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(NotifyDevice prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static NotifyDevice parseDelimitedFrom(InputStream input) throws IOException {
            return (NotifyDevice)parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NotifyDevice parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (NotifyDevice)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NotifyDevice parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (NotifyDevice)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NotifyDevice parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (NotifyDevice)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NotifyDevice parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (NotifyDevice)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NotifyDevice parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (NotifyDevice)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NotifyDevice parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (NotifyDevice)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NotifyDevice parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (NotifyDevice)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NotifyDevice parseFrom(InputStream input) throws IOException {
            return (NotifyDevice)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NotifyDevice parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (NotifyDevice)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NotifyDevice parseFrom(CodedInputStream input) throws IOException {
            return (NotifyDevice)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NotifyDevice parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (NotifyDevice)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<NotifyDevice> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private NotifyDevice() {
            this.type_ = 0;
            this.stringArg_ = "";
        }

        public int getTypeValue() {
            return this.type_;
        }

        public Type getType() {
            Type result = Protos.NotifyDevice.Type.forNumber(this.type_);
            return result == null ? Protos.NotifyDevice.Type.UNRECOGNIZED : result;
        }

        private void setType(Type value) {
            this.type_ = value.getNumber();
        }

        private void setTypeValue(int value) {
            this.type_ = value;
        }

        private void clearType() {
            this.type_ = 0;
        }

        public String getStringArg() {
            return this.stringArg_;
        }

        public ByteString getStringArgBytes() {
            return ByteString.copyFromUtf8(this.stringArg_);
        }

        private void setStringArg(String value) {
            value.getClass();
            this.stringArg_ = value;
        }

        private void setStringArgBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.stringArg_ = value.toStringUtf8();
        }

        private void clearStringArg() {
            this.stringArg_ = getDefaultInstance().getStringArg();
        }

        public int getIntArg() {
            return this.intArg_;
        }

        private void setIntArg(int value) {
            this.intArg_ = value;
        }

        private void clearIntArg() {
            this.intArg_ = 0;
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new NotifyDevice();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"type_", "stringArg_", "intArg_"};
                    String info = "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\f\u0002\u0208\u0003\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_PARSER:
                    Parser<NotifyDevice> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized(NotifyDevice.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return tmpPARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(NotifyDevice.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<NotifyDevice, Builder> implements NotifyDeviceOrBuilder {
            private Builder() {
                super(NotifyDevice.DEFAULT_INSTANCE);
            }

            public int getTypeValue() {
                return ((NotifyDevice)this.instance).getTypeValue();
            }

            public Builder setTypeValue(int value) {
                this.copyOnWrite();
                ((NotifyDevice)this.instance).setTypeValue(value);
                return this;
            }

            public Type getType() {
                return ((NotifyDevice)this.instance).getType();
            }

            public Builder setType(Type value) {
                this.copyOnWrite();
                ((NotifyDevice)this.instance).setType(value);
                return this;
            }

            public Builder clearType() {
                this.copyOnWrite();
                ((NotifyDevice)this.instance).clearType();
                return this;
            }

            public String getStringArg() {
                return ((NotifyDevice)this.instance).getStringArg();
            }

            public ByteString getStringArgBytes() {
                return ((NotifyDevice)this.instance).getStringArgBytes();
            }

            public Builder setStringArg(String value) {
                this.copyOnWrite();
                ((NotifyDevice)this.instance).setStringArg(value);
                return this;
            }

            public Builder setStringArgBytes(ByteString value) {
                this.copyOnWrite();
                ((NotifyDevice)this.instance).setStringArgBytes(value);
                return this;
            }

            public Builder clearStringArg() {
                this.copyOnWrite();
                ((NotifyDevice)this.instance).clearStringArg();
                return this;
            }

            public int getIntArg() {
                return ((NotifyDevice)this.instance).getIntArg();
            }

            public Builder setIntArg(int value) {
                this.copyOnWrite();
                ((NotifyDevice)this.instance).setIntArg(value);
                return this;
            }

            public Builder clearIntArg() {
                this.copyOnWrite();
                ((NotifyDevice)this.instance).clearIntArg();
                return this;
            }
        }

        public static enum Type implements Internal.EnumLite {
            DISK_FULL_STATUS(0),
            CHARGING_STATUS(1),
            BATTERY_STATUS(2),
            SLICE_AUDIO(3),
            CHECK_USERID(4),
            POWER_OFF(5),
            UPLOAD_FILE_ERR(6),
            DISK_MOUNT_STATUS(7),
            OTA_STATUS(8),
            RECORD_STATUS(9),
            BATTERY_TEMP_STATUS(10),
            BLE_STATUS(11),
            BLE_CONNECT_STATUS(12),
            RECORD_START(13),
            RECORD_STOP(14),
            FILE_SYNC_START(15),
            FILE_SYNC_STOP(16),
            FILE_SYNC_PROCESS(17),
            FILE_SYNC_FINISH(18),
            FILE_SYNC_FAILED(19),
            FILE_UPLOAD_START(20),
            FILE_UPLOAD_SUCCESS(21),
            FILE_UPLOAD_PROCESS(27),
            FILE_UPLOAD_FAIL(22),
            FILE_UPLOAD_CANCEL(23),
            OTA_FAIL(24),
            OTA_PROGRESS(25),
            OTA_SUCCESS(26),
            WIFI_STATUS(28),
            FILE_UPLOAD_STATUS(29),
            UNRECOGNIZED(-1);

            public static final int DISK_FULL_STATUS_VALUE = 0;
            public static final int CHARGING_STATUS_VALUE = 1;
            public static final int BATTERY_STATUS_VALUE = 2;
            public static final int SLICE_AUDIO_VALUE = 3;
            public static final int CHECK_USERID_VALUE = 4;
            public static final int POWER_OFF_VALUE = 5;
            public static final int UPLOAD_FILE_ERR_VALUE = 6;
            public static final int DISK_MOUNT_STATUS_VALUE = 7;
            public static final int OTA_STATUS_VALUE = 8;
            public static final int RECORD_STATUS_VALUE = 9;
            public static final int BATTERY_TEMP_STATUS_VALUE = 10;
            public static final int BLE_STATUS_VALUE = 11;
            public static final int BLE_CONNECT_STATUS_VALUE = 12;
            public static final int RECORD_START_VALUE = 13;
            public static final int RECORD_STOP_VALUE = 14;
            public static final int FILE_SYNC_START_VALUE = 15;
            public static final int FILE_SYNC_STOP_VALUE = 16;
            public static final int FILE_SYNC_PROCESS_VALUE = 17;
            public static final int FILE_SYNC_FINISH_VALUE = 18;
            public static final int FILE_SYNC_FAILED_VALUE = 19;
            public static final int FILE_UPLOAD_START_VALUE = 20;
            public static final int FILE_UPLOAD_SUCCESS_VALUE = 21;
            public static final int FILE_UPLOAD_FAIL_VALUE = 22;
            public static final int FILE_UPLOAD_CANCEL_VALUE = 23;
            public static final int OTA_FAIL_VALUE = 24;
            public static final int OTA_PROGRESS_VALUE = 25;
            public static final int OTA_SUCCESS_VALUE = 26;
            public static final int FILE_UPLOAD_PROCESS_VALUE = 27;
            public static final int WIFI_STATUS_VALUE = 28;
            public static final int FILE_UPLOAD_STATUS_VALUE = 29;
            private static final Internal.EnumLiteMap<Type> internalValueMap = new Internal.EnumLiteMap<Type>() {
                public Type findValueByNumber(int number) {
                    return Protos.NotifyDevice.Type.forNumber(number);
                }
            };
            private final int value;

            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                } else {
                    return this.value;
                }
            }

            @Deprecated
            public static Type valueOf(int value) {
                return forNumber(value);
            }

            public static Type forNumber(int value) {
                switch(value) {
                    case 0:
                        return DISK_FULL_STATUS;
                    case 1:
                        return CHARGING_STATUS;
                    case 2:
                        return BATTERY_STATUS;
                    case 3:
                        return SLICE_AUDIO;
                    case 4:
                        return CHECK_USERID;
                    case 5:
                        return POWER_OFF;
                    case 6:
                        return UPLOAD_FILE_ERR;
                    case 7:
                        return DISK_MOUNT_STATUS;
                    case 8:
                        return OTA_STATUS;
                    case 9:
                        return RECORD_STATUS;
                    case 10:
                        return BATTERY_TEMP_STATUS;
                    case 11:
                        return BLE_STATUS;
                    case 12:
                        return BLE_CONNECT_STATUS;
                    case 13:
                        return RECORD_START;
                    case 14:
                        return RECORD_STOP;
                    case 15:
                        return FILE_SYNC_START;
                    case 16:
                        return FILE_SYNC_STOP;
                    case 17:
                        return FILE_SYNC_PROCESS;
                    case 18:
                        return FILE_SYNC_FINISH;
                    case 19:
                        return FILE_SYNC_FAILED;
                    case 20:
                        return FILE_UPLOAD_START;
                    case 21:
                        return FILE_UPLOAD_SUCCESS;
                    case 22:
                        return FILE_UPLOAD_FAIL;
                    case 23:
                        return FILE_UPLOAD_CANCEL;
                    case 24:
                        return OTA_FAIL;
                    case 25:
                        return OTA_PROGRESS;
                    case 26:
                        return OTA_SUCCESS;
                    case 27:
                        return FILE_UPLOAD_PROCESS;
                    case 28:
                        return WIFI_STATUS;
                    case 29:
                        return FILE_UPLOAD_STATUS;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Type> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return NotifyDevice.Type.TypeVerifier.INSTANCE;
            }

            private Type(int value) {
                this.value = value;
            }

            private static final class TypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new NotifyDevice.Type.TypeVerifier();

                private TypeVerifier() {
                }

                public boolean isInRange(int number) {
                    return Type.forNumber(number) != null;
                }
            }
        }
    }

    public static final class ScanWifiList extends GeneratedMessageLite<ScanWifiList, ScanWifiList.Builder> implements ScanWifiListOrBuilder {
        private static final ScanWifiList DEFAULT_INSTANCE = new ScanWifiList();
        public static final int WIFIS_FIELD_NUMBER = 1;
        private Internal.ProtobufList<ScanWifiInfo> wifis_;
        private static volatile Parser<ScanWifiList> PARSER;

        private ScanWifiList() {
            this.wifis_ = emptyProtobufList();
        }

        public List<ScanWifiInfo> getWifisList() {
            return this.wifis_;
        }

        public List<? extends Protos.ScanWifiInfoOrBuilder> getWifisOrBuilderList() {
            return this.wifis_;
        }

        public int getWifisCount() {
            return this.wifis_.size();
        }

        public ScanWifiInfo getWifis(int index) {
            return (ScanWifiInfo)this.wifis_.get(index);
        }

        public Protos.ScanWifiInfoOrBuilder getWifisOrBuilder(int index) {
            return (Protos.ScanWifiInfoOrBuilder)this.wifis_.get(index);
        }

        private void ensureWifisIsMutable() {
            if (!this.wifis_.isModifiable()) {
                this.wifis_ = mutableCopy(this.wifis_);
            }

        }

        private void setWifis(int index, ScanWifiInfo value) {
            value.getClass();
            this.ensureWifisIsMutable();
            this.wifis_.set(index, value);
        }

        private void addWifis(ScanWifiInfo value) {
            value.getClass();
            this.ensureWifisIsMutable();
            this.wifis_.add(value);
        }

        private void addWifis(int index, ScanWifiInfo value) {
            value.getClass();
            this.ensureWifisIsMutable();
            this.wifis_.add(index, value);
        }

        private void addAllWifis(Iterable<? extends ScanWifiInfo> values) {
            this.ensureWifisIsMutable();
            addAll(values, this.wifis_);
        }

        private void clearWifis() {
            this.wifis_ = emptyProtobufList();
        }

        private void removeWifis(int index) {
            this.ensureWifisIsMutable();
            this.wifis_.remove(index);
        }

        public static ScanWifiList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ScanWifiList prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static ScanWifiList parseDelimitedFrom(InputStream input) throws IOException {
            return (ScanWifiList)parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ScanWifiList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ScanWifiList)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ScanWifiList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ScanWifiList)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ScanWifiList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ScanWifiList)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ScanWifiList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ScanWifiList)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ScanWifiList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ScanWifiList)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ScanWifiList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ScanWifiList)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ScanWifiList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ScanWifiList)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ScanWifiList parseFrom(InputStream input) throws IOException {
            return (ScanWifiList)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ScanWifiList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ScanWifiList)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ScanWifiList parseFrom(CodedInputStream input) throws IOException {
            return (ScanWifiList)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ScanWifiList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ScanWifiList)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<ScanWifiList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ScanWifiList();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"wifis_", ScanWifiInfo.class};
                    String info = "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_PARSER:
                    Parser<ScanWifiList> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized(ScanWifiList.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return tmpPARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(ScanWifiList.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ScanWifiList, Builder> implements ScanWifiListOrBuilder {
            private Builder() {
                super(ScanWifiList.DEFAULT_INSTANCE);
            }

            public List<ScanWifiInfo> getWifisList() {
                return Collections.unmodifiableList(((ScanWifiList)this.instance).getWifisList());
            }

            public int getWifisCount() {
                return ((ScanWifiList)this.instance).getWifisCount();
            }

            public ScanWifiInfo getWifis(int index) {
                return ((ScanWifiList)this.instance).getWifis(index);
            }

            public Builder setWifis(int index, ScanWifiInfo value) {
                this.copyOnWrite();
                ((ScanWifiList)this.instance).setWifis(index, value);
                return this;
            }

            public Builder setWifis(int index, ScanWifiInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((ScanWifiList)this.instance).setWifis(index, (ScanWifiInfo)builderForValue.build());
                return this;
            }

            public Builder addWifis(ScanWifiInfo value) {
                this.copyOnWrite();
                ((ScanWifiList)this.instance).addWifis(value);
                return this;
            }

            public Builder addWifis(int index, ScanWifiInfo value) {
                this.copyOnWrite();
                ((ScanWifiList)this.instance).addWifis(index, value);
                return this;
            }

            public Builder addWifis(ScanWifiInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((ScanWifiList)this.instance).addWifis((ScanWifiInfo)builderForValue.build());
                return this;
            }

            public Builder addWifis(int index, ScanWifiInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((ScanWifiList)this.instance).addWifis(index, (ScanWifiInfo)builderForValue.build());
                return this;
            }

            public Builder addAllWifis(Iterable<? extends ScanWifiInfo> values) {
                this.copyOnWrite();
                ((ScanWifiList)this.instance).addAllWifis(values);
                return this;
            }

            public Builder clearWifis() {
                this.copyOnWrite();
                ((ScanWifiList)this.instance).clearWifis();
                return this;
            }

            public Builder removeWifis(int index) {
                this.copyOnWrite();
                ((ScanWifiList)this.instance).removeWifis(index);
                return this;
            }
        }
    }

    public static final class ScanWifiInfo extends GeneratedMessageLite<ScanWifiInfo, ScanWifiInfo.Builder> implements ScanWifiInfoOrBuilder {
        private static final ScanWifiInfo DEFAULT_INSTANCE = new ScanWifiInfo();
        public static final int SSID_FIELD_NUMBER = 1;
        private String ssid_;
        public static final int RSSI_FIELD_NUMBER = 2;
        private int rssi_;
        private static volatile Parser<ScanWifiInfo> PARSER;

        public static ScanWifiInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ScanWifiInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static ScanWifiInfo parseDelimitedFrom(InputStream input) throws IOException {
            return (ScanWifiInfo)parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ScanWifiInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ScanWifiInfo)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ScanWifiInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ScanWifiInfo)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ScanWifiInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ScanWifiInfo)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ScanWifiInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ScanWifiInfo)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ScanWifiInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ScanWifiInfo)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ScanWifiInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ScanWifiInfo)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ScanWifiInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ScanWifiInfo)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ScanWifiInfo parseFrom(InputStream input) throws IOException {
            return (ScanWifiInfo)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ScanWifiInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ScanWifiInfo)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ScanWifiInfo parseFrom(CodedInputStream input) throws IOException {
            return (ScanWifiInfo)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ScanWifiInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ScanWifiInfo)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<ScanWifiInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private ScanWifiInfo() {
            this.ssid_ = "";
        }

        public String getSsid() {
            return this.ssid_;
        }

        public ByteString getSsidBytes() {
            return ByteString.copyFromUtf8(this.ssid_);
        }

        private void setSsid(String value) {
            value.getClass();
            this.ssid_ = value;
        }

        private void setSsidBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.ssid_ = value.toStringUtf8();
        }

        private void clearSsid() {
            this.ssid_ = getDefaultInstance().getSsid();
        }

        public int getRssi() {
            return this.rssi_;
        }

        private void setRssi(int value) {
            this.rssi_ = value;
        }

        private void clearRssi() {
            this.rssi_ = 0;
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ScanWifiInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"ssid_", "rssi_"};
                    String info = "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_PARSER:
                    Parser<ScanWifiInfo> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized(ScanWifiInfo.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return tmpPARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(ScanWifiInfo.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ScanWifiInfo, Builder> implements ScanWifiInfoOrBuilder {
            private Builder() {
                super(ScanWifiInfo.DEFAULT_INSTANCE);
            }

            public String getSsid() {
                return ((ScanWifiInfo)this.instance).getSsid();
            }

            public ByteString getSsidBytes() {
                return ((ScanWifiInfo)this.instance).getSsidBytes();
            }

            public Builder setSsid(String value) {
                this.copyOnWrite();
                ((ScanWifiInfo)this.instance).setSsid(value);
                return this;
            }

            public Builder setSsidBytes(ByteString value) {
                this.copyOnWrite();
                ((ScanWifiInfo)this.instance).setSsidBytes(value);
                return this;
            }

            public Builder clearSsid() {
                this.copyOnWrite();
                ((ScanWifiInfo)this.instance).clearSsid();
                return this;
            }

            public int getRssi() {
                return ((ScanWifiInfo)this.instance).getRssi();
            }

            public Builder setRssi(int value) {
                this.copyOnWrite();
                ((ScanWifiInfo)this.instance).setRssi(value);
                return this;
            }

            public Builder clearRssi() {
                this.copyOnWrite();
                ((ScanWifiInfo)this.instance).clearRssi();
                return this;
            }
        }
    }

    public static final class WifiList extends GeneratedMessageLite<WifiList, WifiList.Builder> implements WifiListOrBuilder {
        private static final WifiList DEFAULT_INSTANCE = new WifiList();
        public static final int WIFIS_FIELD_NUMBER = 1;
        private Internal.ProtobufList<WifiInfo> wifis_;
        private static volatile Parser<WifiList> PARSER;

        private WifiList() {
            this.wifis_ = emptyProtobufList();
        }

        public List<WifiInfo> getWifisList() {
            return this.wifis_;
        }

        public List<? extends Protos.WifiInfoOrBuilder> getWifisOrBuilderList() {
            return this.wifis_;
        }

        public int getWifisCount() {
            return this.wifis_.size();
        }

        public WifiInfo getWifis(int index) {
            return (WifiInfo)this.wifis_.get(index);
        }

        public Protos.WifiInfoOrBuilder getWifisOrBuilder(int index) {
            return (Protos.WifiInfoOrBuilder)this.wifis_.get(index);
        }

        private void ensureWifisIsMutable() {
            if (!this.wifis_.isModifiable()) {
                this.wifis_ = mutableCopy(this.wifis_);
            }

        }

        private void setWifis(int index, WifiInfo value) {
            value.getClass();
            this.ensureWifisIsMutable();
            this.wifis_.set(index, value);
        }

        private void addWifis(WifiInfo value) {
            value.getClass();
            this.ensureWifisIsMutable();
            this.wifis_.add(value);
        }

        private void addWifis(int index, WifiInfo value) {
            value.getClass();
            this.ensureWifisIsMutable();
            this.wifis_.add(index, value);
        }

        private void addAllWifis(Iterable<? extends WifiInfo> values) {
            this.ensureWifisIsMutable();
            addAll(values, this.wifis_);
        }

        private void clearWifis() {
            this.wifis_ = emptyProtobufList();
        }

        private void removeWifis(int index) {
            this.ensureWifisIsMutable();
            this.wifis_.remove(index);
        }

        public static WifiList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(WifiList prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static WifiList parseDelimitedFrom(InputStream input) throws IOException {
            return (WifiList)parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static WifiList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (WifiList)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WifiList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (WifiList)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static WifiList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (WifiList)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WifiList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (WifiList)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static WifiList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (WifiList)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WifiList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (WifiList)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static WifiList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (WifiList)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WifiList parseFrom(InputStream input) throws IOException {
            return (WifiList)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static WifiList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (WifiList)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WifiList parseFrom(CodedInputStream input) throws IOException {
            return (WifiList)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static WifiList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (WifiList)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<WifiList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new WifiList();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"wifis_", WifiInfo.class};
                    String info = "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_PARSER:
                    Parser<WifiList> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized(WifiList.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return tmpPARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(WifiList.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<WifiList, Builder> implements WifiListOrBuilder {
            private Builder() {
                super(WifiList.DEFAULT_INSTANCE);
            }

            public List<WifiInfo> getWifisList() {
                return Collections.unmodifiableList(((WifiList)this.instance).getWifisList());
            }

            public int getWifisCount() {
                return ((WifiList)this.instance).getWifisCount();
            }

            public WifiInfo getWifis(int index) {
                return ((WifiList)this.instance).getWifis(index);
            }

            public Builder setWifis(int index, WifiInfo value) {
                this.copyOnWrite();
                ((WifiList)this.instance).setWifis(index, value);
                return this;
            }

            public Builder setWifis(int index, WifiInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((WifiList)this.instance).setWifis(index, (WifiInfo)builderForValue.build());
                return this;
            }

            public Builder addWifis(WifiInfo value) {
                this.copyOnWrite();
                ((WifiList)this.instance).addWifis(value);
                return this;
            }

            public Builder addWifis(int index, WifiInfo value) {
                this.copyOnWrite();
                ((WifiList)this.instance).addWifis(index, value);
                return this;
            }

            public Builder addWifis(WifiInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((WifiList)this.instance).addWifis((WifiInfo)builderForValue.build());
                return this;
            }

            public Builder addWifis(int index, WifiInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((WifiList)this.instance).addWifis(index, (WifiInfo)builderForValue.build());
                return this;
            }

            public Builder addAllWifis(Iterable<? extends WifiInfo> values) {
                this.copyOnWrite();
                ((WifiList)this.instance).addAllWifis(values);
                return this;
            }

            public Builder clearWifis() {
                this.copyOnWrite();
                ((WifiList)this.instance).clearWifis();
                return this;
            }

            public Builder removeWifis(int index) {
                this.copyOnWrite();
                ((WifiList)this.instance).removeWifis(index);
                return this;
            }
        }
    }

    public static final class WifiInfo extends GeneratedMessageLite<WifiInfo, WifiInfo.Builder> implements WifiInfoOrBuilder {
        private static final WifiInfo DEFAULT_INSTANCE = new WifiInfo();
        public static final int WIFINAME_FIELD_NUMBER = 1;
        private String wifiName_;
        public static final int WIFIPSWD_FIELD_NUMBER = 2;
        private String wifiPswd_;
        public static final int WIFISTATUS_FIELD_NUMBER = 3;
        private int wifiStatus_;
        public static final int WIFIINTE_FIELD_NUMBER = 4;
        private int wifiInte_;
        private static volatile Parser<WifiInfo> PARSER;

        public static WifiInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(WifiInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static WifiInfo parseDelimitedFrom(InputStream input) throws IOException {
            return (WifiInfo)parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static WifiInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (WifiInfo)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WifiInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (WifiInfo)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static WifiInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (WifiInfo)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WifiInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (WifiInfo)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static WifiInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (WifiInfo)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WifiInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (WifiInfo)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static WifiInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (WifiInfo)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WifiInfo parseFrom(InputStream input) throws IOException {
            return (WifiInfo)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static WifiInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (WifiInfo)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WifiInfo parseFrom(CodedInputStream input) throws IOException {
            return (WifiInfo)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static WifiInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (WifiInfo)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<WifiInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private WifiInfo() {
            this.wifiName_ = "";
            this.wifiPswd_ = "";
        }

        public String getWifiName() {
            return this.wifiName_;
        }

        public ByteString getWifiNameBytes() {
            return ByteString.copyFromUtf8(this.wifiName_);
        }

        private void setWifiName(String value) {
            value.getClass();
            this.wifiName_ = value;
        }

        private void setWifiNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.wifiName_ = value.toStringUtf8();
        }

        private void clearWifiName() {
            this.wifiName_ = getDefaultInstance().getWifiName();
        }

        public String getWifiPswd() {
            return this.wifiPswd_;
        }

        public ByteString getWifiPswdBytes() {
            return ByteString.copyFromUtf8(this.wifiPswd_);
        }

        private void setWifiPswd(String value) {
            value.getClass();
            this.wifiPswd_ = value;
        }

        private void setWifiPswdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.wifiPswd_ = value.toStringUtf8();
        }

        private void clearWifiPswd() {
            this.wifiPswd_ = getDefaultInstance().getWifiPswd();
        }

        public int getWifiStatus() {
            return this.wifiStatus_;
        }

        private void setWifiStatus(int value) {
            this.wifiStatus_ = value;
        }

        private void clearWifiStatus() {
            this.wifiStatus_ = 0;
        }

        public int getWifiInte() {
            return this.wifiInte_;
        }

        private void setWifiInte(int value) {
            this.wifiInte_ = value;
        }

        private void clearWifiInte() {
            this.wifiInte_ = 0;
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new WifiInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"wifiName_", "wifiPswd_", "wifiStatus_", "wifiInte_"};
                    String info = "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0208\u0002\u0208\u0003\u0004\u0004\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_PARSER:
                    Parser<WifiInfo> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized(WifiInfo.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return tmpPARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(WifiInfo.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<WifiInfo, Builder> implements WifiInfoOrBuilder {
            private Builder() {
                super(WifiInfo.DEFAULT_INSTANCE);
            }

            public String getWifiName() {
                return ((WifiInfo)this.instance).getWifiName();
            }

            public ByteString getWifiNameBytes() {
                return ((WifiInfo)this.instance).getWifiNameBytes();
            }

            public Builder setWifiName(String value) {
                this.copyOnWrite();
                ((WifiInfo)this.instance).setWifiName(value);
                return this;
            }

            public Builder setWifiNameBytes(ByteString value) {
                this.copyOnWrite();
                ((WifiInfo)this.instance).setWifiNameBytes(value);
                return this;
            }

            public Builder clearWifiName() {
                this.copyOnWrite();
                ((WifiInfo)this.instance).clearWifiName();
                return this;
            }

            public String getWifiPswd() {
                return ((WifiInfo)this.instance).getWifiPswd();
            }

            public ByteString getWifiPswdBytes() {
                return ((WifiInfo)this.instance).getWifiPswdBytes();
            }

            public Builder setWifiPswd(String value) {
                this.copyOnWrite();
                ((WifiInfo)this.instance).setWifiPswd(value);
                return this;
            }

            public Builder setWifiPswdBytes(ByteString value) {
                this.copyOnWrite();
                ((WifiInfo)this.instance).setWifiPswdBytes(value);
                return this;
            }

            public Builder clearWifiPswd() {
                this.copyOnWrite();
                ((WifiInfo)this.instance).clearWifiPswd();
                return this;
            }

            public int getWifiStatus() {
                return ((WifiInfo)this.instance).getWifiStatus();
            }

            public Builder setWifiStatus(int value) {
                this.copyOnWrite();
                ((WifiInfo)this.instance).setWifiStatus(value);
                return this;
            }

            public Builder clearWifiStatus() {
                this.copyOnWrite();
                ((WifiInfo)this.instance).clearWifiStatus();
                return this;
            }

            public int getWifiInte() {
                return ((WifiInfo)this.instance).getWifiInte();
            }

            public Builder setWifiInte(int value) {
                this.copyOnWrite();
                ((WifiInfo)this.instance).setWifiInte(value);
                return this;
            }

            public Builder clearWifiInte() {
                this.copyOnWrite();
                ((WifiInfo)this.instance).clearWifiInte();
                return this;
            }
        }
    }

    public static final class DeviceInfo extends GeneratedMessageLite<DeviceInfo, DeviceInfo.Builder> implements DeviceInfoOrBuilder {
        private static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
        public static final int BASE_FIELD_NUMBER = 1;
        private CommonResponse base_;
        public static final int SN_FIELD_NUMBER = 2;
        private String sn_;
        public static final int BLUEADDRESS_FIELD_NUMBER = 3;
        private String blueAddress_;
        public static final int BATLEVEL_FIELD_NUMBER = 4;
        private int batLevel_;
        public static final int OTAVERSION_FIELD_NUMBER = 5;
        private String otaVersion_;
        public static final int FWVERSION_FIELD_NUMBER = 6;
        private String fwVersion_;
        public static final int BLENAME_FIELD_NUMBER = 7;
        private String bleName_;
        public static final int RECSTA_FIELD_NUMBER = 8;
        private int recSta_;
        public static final int RTTSTA_FIELD_NUMBER = 9;
        private int rttSta_;
        public static final int DISKFREE_FIELD_NUMBER = 10;
        private long diskFree_;
        public static final int DISKTOTAL_FIELD_NUMBER = 11;
        private long diskTotal_;
        public static final int DISKSTA_FIELD_NUMBER = 12;
        private int diskSta_;
        public static final int DISKRECTIME_FIELD_NUMBER = 13;
        private long diskRecTime_;
        public static final int RECFILENAME_FIELD_NUMBER = 14;
        private String recFileName_;
        public static final int CHARGINGSTA_FIELD_NUMBER = 15;
        private int chargingSta_;
        public static final int POWEROFFTIME_FIELD_NUMBER = 16;
        private int powerOffTime_;
        public static final int ENCTYPE_FIELD_NUMBER = 17;
        private int encType_;
        public static final int MICSWITCH_FIELD_NUMBER = 18;
        private int micSwitch_;
        public static final int BLEALWAYSON_FIELD_NUMBER = 20;
        private int bleAlwaysOn_;
        public static final int WIFIENABLE_FIELD_NUMBER = 21;
        private int wifiEnable_;
        private static volatile Parser<DeviceInfo> PARSER;

        public static DeviceInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(DeviceInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static DeviceInfo parseDelimitedFrom(InputStream input) throws IOException {
            return (DeviceInfo)parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DeviceInfo)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (DeviceInfo)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DeviceInfo)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (DeviceInfo)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DeviceInfo)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DeviceInfo)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DeviceInfo)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceInfo parseFrom(InputStream input) throws IOException {
            return (DeviceInfo)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DeviceInfo)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceInfo parseFrom(CodedInputStream input) throws IOException {
            return (DeviceInfo)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DeviceInfo)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<DeviceInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private DeviceInfo() {
            this.sn_ = "";
            this.blueAddress_ = "";
            this.otaVersion_ = "";
            this.fwVersion_ = "";
            this.bleName_ = "";
            this.recFileName_ = "";
        }

        public boolean hasBase() {
            return this.base_ != null;
        }

        public CommonResponse getBase() {
            return this.base_ == null ? CommonResponse.getDefaultInstance() : this.base_;
        }

        private void setBase(CommonResponse value) {
            value.getClass();
            this.base_ = value;
        }

        private void mergeBase(CommonResponse value) {
            value.getClass();
            if (this.base_ != null && this.base_ != CommonResponse.getDefaultInstance()) {
                this.base_ = CommonResponse.newBuilder(this.base_).mergeFrom(value).buildPartial();
            } else {
                this.base_ = value;
            }

        }

        private void clearBase() {
            this.base_ = null;
        }

        public String getSn() {
            return this.sn_;
        }

        public ByteString getSnBytes() {
            return ByteString.copyFromUtf8(this.sn_);
        }

        private void setSn(String value) {
            value.getClass();
            this.sn_ = value;
        }

        private void setSnBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.sn_ = value.toStringUtf8();
        }

        private void clearSn() {
            this.sn_ = getDefaultInstance().getSn();
        }

        public String getBlueAddress() {
            return this.blueAddress_;
        }

        public ByteString getBlueAddressBytes() {
            return ByteString.copyFromUtf8(this.blueAddress_);
        }

        private void setBlueAddress(String value) {
            value.getClass();
            this.blueAddress_ = value;
        }

        private void setBlueAddressBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.blueAddress_ = value.toStringUtf8();
        }

        private void clearBlueAddress() {
            this.blueAddress_ = getDefaultInstance().getBlueAddress();
        }

        public int getBatLevel() {
            return this.batLevel_;
        }

        private void setBatLevel(int value) {
            this.batLevel_ = value;
        }

        private void clearBatLevel() {
            this.batLevel_ = 0;
        }

        public String getOtaVersion() {
            return this.otaVersion_;
        }

        public ByteString getOtaVersionBytes() {
            return ByteString.copyFromUtf8(this.otaVersion_);
        }

        private void setOtaVersion(String value) {
            value.getClass();
            this.otaVersion_ = value;
        }

        private void setOtaVersionBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.otaVersion_ = value.toStringUtf8();
        }

        private void clearOtaVersion() {
            this.otaVersion_ = getDefaultInstance().getOtaVersion();
        }

        public String getFwVersion() {
            return this.fwVersion_;
        }

        public ByteString getFwVersionBytes() {
            return ByteString.copyFromUtf8(this.fwVersion_);
        }

        private void setFwVersion(String value) {
            value.getClass();
            this.fwVersion_ = value;
        }

        private void setFwVersionBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.fwVersion_ = value.toStringUtf8();
        }

        private void clearFwVersion() {
            this.fwVersion_ = getDefaultInstance().getFwVersion();
        }

        public String getBleName() {
            return this.bleName_;
        }

        public ByteString getBleNameBytes() {
            return ByteString.copyFromUtf8(this.bleName_);
        }

        private void setBleName(String value) {
            value.getClass();
            this.bleName_ = value;
        }

        private void setBleNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.bleName_ = value.toStringUtf8();
        }

        private void clearBleName() {
            this.bleName_ = getDefaultInstance().getBleName();
        }

        public int getRecSta() {
            return this.recSta_;
        }

        private void setRecSta(int value) {
            this.recSta_ = value;
        }

        private void clearRecSta() {
            this.recSta_ = 0;
        }

        public int getRttSta() {
            return this.rttSta_;
        }

        private void setRttSta(int value) {
            this.rttSta_ = value;
        }

        private void clearRttSta() {
            this.rttSta_ = 0;
        }

        public long getDiskFree() {
            return this.diskFree_;
        }

        private void setDiskFree(long value) {
            this.diskFree_ = value;
        }

        private void clearDiskFree() {
            this.diskFree_ = 0L;
        }

        public long getDiskTotal() {
            return this.diskTotal_;
        }

        private void setDiskTotal(long value) {
            this.diskTotal_ = value;
        }

        private void clearDiskTotal() {
            this.diskTotal_ = 0L;
        }

        public int getDiskSta() {
            return this.diskSta_;
        }

        private void setDiskSta(int value) {
            this.diskSta_ = value;
        }

        private void clearDiskSta() {
            this.diskSta_ = 0;
        }

        public long getDiskRecTime() {
            return this.diskRecTime_;
        }

        private void setDiskRecTime(long value) {
            this.diskRecTime_ = value;
        }

        private void clearDiskRecTime() {
            this.diskRecTime_ = 0L;
        }

        public String getRecFileName() {
            return this.recFileName_;
        }

        public ByteString getRecFileNameBytes() {
            return ByteString.copyFromUtf8(this.recFileName_);
        }

        private void setRecFileName(String value) {
            value.getClass();
            this.recFileName_ = value;
        }

        private void setRecFileNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.recFileName_ = value.toStringUtf8();
        }

        private void clearRecFileName() {
            this.recFileName_ = getDefaultInstance().getRecFileName();
        }

        public int getChargingSta() {
            return this.chargingSta_;
        }

        private void setChargingSta(int value) {
            this.chargingSta_ = value;
        }

        private void clearChargingSta() {
            this.chargingSta_ = 0;
        }

        public int getPowerOffTime() {
            return this.powerOffTime_;
        }

        private void setPowerOffTime(int value) {
            this.powerOffTime_ = value;
        }

        private void clearPowerOffTime() {
            this.powerOffTime_ = 0;
        }

        public int getEncType() {
            return this.encType_;
        }

        private void setEncType(int value) {
            this.encType_ = value;
        }

        private void clearEncType() {
            this.encType_ = 0;
        }

        public int getMicSwitch() {
            return this.micSwitch_;
        }

        private void setMicSwitch(int value) {
            this.micSwitch_ = value;
        }

        private void clearMicSwitch() {
            this.micSwitch_ = 0;
        }

        public int getBleAlwaysOn() {
            return this.bleAlwaysOn_;
        }

        private void setBleAlwaysOn(int value) {
            this.bleAlwaysOn_ = value;
        }

        private void clearBleAlwaysOn() {
            this.bleAlwaysOn_ = 0;
        }

        public int getWifiEnable() {
            return this.wifiEnable_;
        }

        private void setWifiEnable(int value) {
            this.wifiEnable_ = value;
        }

        private void clearWifiEnable() {
            this.wifiEnable_ = 0;
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DeviceInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"base_", "sn_", "blueAddress_", "batLevel_", "otaVersion_", "fwVersion_", "bleName_", "recSta_", "rttSta_", "diskFree_", "diskTotal_", "diskSta_", "diskRecTime_", "recFileName_", "chargingSta_", "powerOffTime_", "encType_", "micSwitch_", "bleAlwaysOn_", "wifiEnable_"};
                    String info = "\0\u0014\0\0\u0001\u0015\u0014\0\0\0\u0001\t\u0002\u0208\u0003\u0208\u0004\u0004\u0005\u0208\u0006\u0208\u0007\u0208\b\u0004\t\u0004\n\u0002\u000b\u0002\f\u0004\r\u0002\u000e\u0208\u000f\u0004\u0010\u0004\u0011\u0004\u0012\u0004\u0014\u0004\u0015\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_PARSER:
                    Parser<DeviceInfo> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized(DeviceInfo.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return tmpPARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(DeviceInfo.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<DeviceInfo, Builder> implements DeviceInfoOrBuilder {
            private Builder() {
                super(DeviceInfo.DEFAULT_INSTANCE);
            }

            public boolean hasBase() {
                return ((DeviceInfo)this.instance).hasBase();
            }

            public CommonResponse getBase() {
                return ((DeviceInfo)this.instance).getBase();
            }

            public Builder setBase(CommonResponse value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setBase(value);
                return this;
            }

            public Builder setBase(CommonResponse.Builder builderForValue) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setBase((CommonResponse)builderForValue.build());
                return this;
            }

            public Builder mergeBase(CommonResponse value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).mergeBase(value);
                return this;
            }

            public Builder clearBase() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearBase();
                return this;
            }

            public String getSn() {
                return ((DeviceInfo)this.instance).getSn();
            }

            public ByteString getSnBytes() {
                return ((DeviceInfo)this.instance).getSnBytes();
            }

            public Builder setSn(String value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setSn(value);
                return this;
            }

            public Builder setSnBytes(ByteString value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setSnBytes(value);
                return this;
            }

            public Builder clearSn() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearSn();
                return this;
            }

            public String getBlueAddress() {
                return ((DeviceInfo)this.instance).getBlueAddress();
            }

            public ByteString getBlueAddressBytes() {
                return ((DeviceInfo)this.instance).getBlueAddressBytes();
            }

            public Builder setBlueAddress(String value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setBlueAddress(value);
                return this;
            }

            public Builder setBlueAddressBytes(ByteString value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setBlueAddressBytes(value);
                return this;
            }

            public Builder clearBlueAddress() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearBlueAddress();
                return this;
            }

            public int getBatLevel() {
                return ((DeviceInfo)this.instance).getBatLevel();
            }

            public Builder setBatLevel(int value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setBatLevel(value);
                return this;
            }

            public Builder clearBatLevel() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearBatLevel();
                return this;
            }

            public String getOtaVersion() {
                return ((DeviceInfo)this.instance).getOtaVersion();
            }

            public ByteString getOtaVersionBytes() {
                return ((DeviceInfo)this.instance).getOtaVersionBytes();
            }

            public Builder setOtaVersion(String value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setOtaVersion(value);
                return this;
            }

            public Builder setOtaVersionBytes(ByteString value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setOtaVersionBytes(value);
                return this;
            }

            public Builder clearOtaVersion() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearOtaVersion();
                return this;
            }

            public String getFwVersion() {
                return ((DeviceInfo)this.instance).getFwVersion();
            }

            public ByteString getFwVersionBytes() {
                return ((DeviceInfo)this.instance).getFwVersionBytes();
            }

            public Builder setFwVersion(String value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setFwVersion(value);
                return this;
            }

            public Builder setFwVersionBytes(ByteString value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setFwVersionBytes(value);
                return this;
            }

            public Builder clearFwVersion() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearFwVersion();
                return this;
            }

            public String getBleName() {
                return ((DeviceInfo)this.instance).getBleName();
            }

            public ByteString getBleNameBytes() {
                return ((DeviceInfo)this.instance).getBleNameBytes();
            }

            public Builder setBleName(String value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setBleName(value);
                return this;
            }

            public Builder setBleNameBytes(ByteString value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setBleNameBytes(value);
                return this;
            }

            public Builder clearBleName() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearBleName();
                return this;
            }

            public int getRecSta() {
                return ((DeviceInfo)this.instance).getRecSta();
            }

            public Builder setRecSta(int value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setRecSta(value);
                return this;
            }

            public Builder clearRecSta() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearRecSta();
                return this;
            }

            public int getRttSta() {
                return ((DeviceInfo)this.instance).getRttSta();
            }

            public Builder setRttSta(int value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setRttSta(value);
                return this;
            }

            public Builder clearRttSta() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearRttSta();
                return this;
            }

            public long getDiskFree() {
                return ((DeviceInfo)this.instance).getDiskFree();
            }

            public Builder setDiskFree(long value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setDiskFree(value);
                return this;
            }

            public Builder clearDiskFree() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearDiskFree();
                return this;
            }

            public long getDiskTotal() {
                return ((DeviceInfo)this.instance).getDiskTotal();
            }

            public Builder setDiskTotal(long value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setDiskTotal(value);
                return this;
            }

            public Builder clearDiskTotal() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearDiskTotal();
                return this;
            }

            public int getDiskSta() {
                return ((DeviceInfo)this.instance).getDiskSta();
            }

            public Builder setDiskSta(int value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setDiskSta(value);
                return this;
            }

            public Builder clearDiskSta() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearDiskSta();
                return this;
            }

            public long getDiskRecTime() {
                return ((DeviceInfo)this.instance).getDiskRecTime();
            }

            public Builder setDiskRecTime(long value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setDiskRecTime(value);
                return this;
            }

            public Builder clearDiskRecTime() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearDiskRecTime();
                return this;
            }

            public String getRecFileName() {
                return ((DeviceInfo)this.instance).getRecFileName();
            }

            public ByteString getRecFileNameBytes() {
                return ((DeviceInfo)this.instance).getRecFileNameBytes();
            }

            public Builder setRecFileName(String value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setRecFileName(value);
                return this;
            }

            public Builder setRecFileNameBytes(ByteString value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setRecFileNameBytes(value);
                return this;
            }

            public Builder clearRecFileName() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearRecFileName();
                return this;
            }

            public int getChargingSta() {
                return ((DeviceInfo)this.instance).getChargingSta();
            }

            public Builder setChargingSta(int value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setChargingSta(value);
                return this;
            }

            public Builder clearChargingSta() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearChargingSta();
                return this;
            }

            public int getPowerOffTime() {
                return ((DeviceInfo)this.instance).getPowerOffTime();
            }

            public Builder setPowerOffTime(int value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setPowerOffTime(value);
                return this;
            }

            public Builder clearPowerOffTime() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearPowerOffTime();
                return this;
            }

            public int getEncType() {
                return ((DeviceInfo)this.instance).getEncType();
            }

            public Builder setEncType(int value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setEncType(value);
                return this;
            }

            public Builder clearEncType() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearEncType();
                return this;
            }

            public int getMicSwitch() {
                return ((DeviceInfo)this.instance).getMicSwitch();
            }

            public Builder setMicSwitch(int value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setMicSwitch(value);
                return this;
            }

            public Builder clearMicSwitch() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearMicSwitch();
                return this;
            }

            public int getBleAlwaysOn() {
                return ((DeviceInfo)this.instance).getBleAlwaysOn();
            }

            public Builder setBleAlwaysOn(int value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setBleAlwaysOn(value);
                return this;
            }

            public Builder clearBleAlwaysOn() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearBleAlwaysOn();
                return this;
            }

            public int getWifiEnable() {
                return ((DeviceInfo)this.instance).getWifiEnable();
            }

            public Builder setWifiEnable(int value) {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).setWifiEnable(value);
                return this;
            }

            public Builder clearWifiEnable() {
                this.copyOnWrite();
                ((DeviceInfo)this.instance).clearWifiEnable();
                return this;
            }
        }
    }

    public static final class CommonResponse extends GeneratedMessageLite<CommonResponse, CommonResponse.Builder> implements CommonResponseOrBuilder {
        private static final CommonResponse DEFAULT_INSTANCE = new CommonResponse();
        public static final int OPT_FIELD_NUMBER = 1;
        private int opt_;
        public static final int OPTNUM_FIELD_NUMBER = 2;
        private int optNum_;
        public static final int ERRCODE_FIELD_NUMBER = 3;
        private int errCode_;
        private static volatile Parser<CommonResponse> PARSER;

        private CommonResponse() {
        }

        public static CommonResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CommonResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static CommonResponse parseDelimitedFrom(InputStream input) throws IOException {
            return (CommonResponse)parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CommonResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (CommonResponse)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CommonResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (CommonResponse)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CommonResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (CommonResponse)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CommonResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (CommonResponse)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CommonResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (CommonResponse)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CommonResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (CommonResponse)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CommonResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (CommonResponse)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CommonResponse parseFrom(InputStream input) throws IOException {
            return (CommonResponse)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CommonResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (CommonResponse)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CommonResponse parseFrom(CodedInputStream input) throws IOException {
            return (CommonResponse)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CommonResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (CommonResponse)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<CommonResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public int getOpt() {
            return this.opt_;
        }

        private void setOpt(int value) {
            this.opt_ = value;
        }

        private void clearOpt() {
            this.opt_ = 0;
        }

        public int getOptNum() {
            return this.optNum_;
        }

        private void setOptNum(int value) {
            this.optNum_ = value;
        }

        private void clearOptNum() {
            this.optNum_ = 0;
        }

        public int getErrCode() {
            return this.errCode_;
        }

        private void setErrCode(int value) {
            this.errCode_ = value;
        }

        private void clearErrCode() {
            this.errCode_ = 0;
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CommonResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"opt_", "optNum_", "errCode_"};
                    String info = "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0004\u0002\u0004\u0003\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_PARSER:
                    Parser<CommonResponse> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized(CommonResponse.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return tmpPARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(CommonResponse.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CommonResponse, Builder> implements CommonResponseOrBuilder {
            private Builder() {
                super(CommonResponse.DEFAULT_INSTANCE);
            }

            public int getOpt() {
                return ((CommonResponse)this.instance).getOpt();
            }

            public Builder setOpt(int value) {
                this.copyOnWrite();
                ((CommonResponse)this.instance).setOpt(value);
                return this;
            }

            public Builder clearOpt() {
                this.copyOnWrite();
                ((CommonResponse)this.instance).clearOpt();
                return this;
            }

            public int getOptNum() {
                return ((CommonResponse)this.instance).getOptNum();
            }

            public Builder setOptNum(int value) {
                this.copyOnWrite();
                ((CommonResponse)this.instance).setOptNum(value);
                return this;
            }

            public Builder clearOptNum() {
                this.copyOnWrite();
                ((CommonResponse)this.instance).clearOptNum();
                return this;
            }

            public int getErrCode() {
                return ((CommonResponse)this.instance).getErrCode();
            }

            public Builder setErrCode(int value) {
                this.copyOnWrite();
                ((CommonResponse)this.instance).setErrCode(value);
                return this;
            }

            public Builder clearErrCode() {
                this.copyOnWrite();
                ((CommonResponse)this.instance).clearErrCode();
                return this;
            }
        }
    }

    public static final class ScanDevice extends GeneratedMessageLite<ScanDevice, ScanDevice.Builder> implements ScanDeviceOrBuilder {
        private static final ScanDevice DEFAULT_INSTANCE = new ScanDevice();
        public static final int DEVICENAME_FIELD_NUMBER = 1;
        private String deviceName_;
        public static final int MAC_FIELD_NUMBER = 2;
        private String mac_;
        public static final int RSSI_FIELD_NUMBER = 3;
        private int rssi_;
        private static volatile Parser<ScanDevice> PARSER;

        public static ScanDevice getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ScanDevice prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static ScanDevice parseDelimitedFrom(InputStream input) throws IOException {
            return (ScanDevice)parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ScanDevice parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ScanDevice)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ScanDevice parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ScanDevice)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ScanDevice parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ScanDevice)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ScanDevice parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ScanDevice)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ScanDevice parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ScanDevice)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ScanDevice parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ScanDevice)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ScanDevice parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ScanDevice)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ScanDevice parseFrom(InputStream input) throws IOException {
            return (ScanDevice)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ScanDevice parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ScanDevice)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ScanDevice parseFrom(CodedInputStream input) throws IOException {
            return (ScanDevice)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ScanDevice parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ScanDevice)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<ScanDevice> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private ScanDevice() {
            this.deviceName_ = "";
            this.mac_ = "";
        }

        public String getDeviceName() {
            return this.deviceName_;
        }

        public ByteString getDeviceNameBytes() {
            return ByteString.copyFromUtf8(this.deviceName_);
        }

        private void setDeviceName(String value) {
            value.getClass();
            this.deviceName_ = value;
        }

        private void setDeviceNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.deviceName_ = value.toStringUtf8();
        }

        private void clearDeviceName() {
            this.deviceName_ = getDefaultInstance().getDeviceName();
        }

        public String getMac() {
            return this.mac_;
        }

        public ByteString getMacBytes() {
            return ByteString.copyFromUtf8(this.mac_);
        }

        private void setMac(String value) {
            value.getClass();
            this.mac_ = value;
        }

        private void setMacBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.mac_ = value.toStringUtf8();
        }

        private void clearMac() {
            this.mac_ = getDefaultInstance().getMac();
        }

        public int getRssi() {
            return this.rssi_;
        }

        private void setRssi(int value) {
            this.rssi_ = value;
        }

        private void clearRssi() {
            this.rssi_ = 0;
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ScanDevice();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"deviceName_", "mac_", "rssi_"};
                    String info = "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0208\u0003\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_PARSER:
                    Parser<ScanDevice> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized(ScanDevice.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return tmpPARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(ScanDevice.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ScanDevice, Builder> implements ScanDeviceOrBuilder {
            private Builder() {
                super(ScanDevice.DEFAULT_INSTANCE);
            }

            public String getDeviceName() {
                return ((ScanDevice)this.instance).getDeviceName();
            }

            public ByteString getDeviceNameBytes() {
                return ((ScanDevice)this.instance).getDeviceNameBytes();
            }

            public Builder setDeviceName(String value) {
                this.copyOnWrite();
                ((ScanDevice)this.instance).setDeviceName(value);
                return this;
            }

            public Builder setDeviceNameBytes(ByteString value) {
                this.copyOnWrite();
                ((ScanDevice)this.instance).setDeviceNameBytes(value);
                return this;
            }

            public Builder clearDeviceName() {
                this.copyOnWrite();
                ((ScanDevice)this.instance).clearDeviceName();
                return this;
            }

            public String getMac() {
                return ((ScanDevice)this.instance).getMac();
            }

            public ByteString getMacBytes() {
                return ((ScanDevice)this.instance).getMacBytes();
            }

            public Builder setMac(String value) {
                this.copyOnWrite();
                ((ScanDevice)this.instance).setMac(value);
                return this;
            }

            public Builder setMacBytes(ByteString value) {
                this.copyOnWrite();
                ((ScanDevice)this.instance).setMacBytes(value);
                return this;
            }

            public Builder clearMac() {
                this.copyOnWrite();
                ((ScanDevice)this.instance).clearMac();
                return this;
            }

            public int getRssi() {
                return ((ScanDevice)this.instance).getRssi();
            }

            public Builder setRssi(int value) {
                this.copyOnWrite();
                ((ScanDevice)this.instance).setRssi(value);
                return this;
            }

            public Builder clearRssi() {
                this.copyOnWrite();
                ((ScanDevice)this.instance).clearRssi();
                return this;
            }
        }
    }

    public static final class Int32Value extends GeneratedMessageLite<Int32Value, Int32Value.Builder> implements Int32ValueOrBuilder {
        private static final Int32Value DEFAULT_INSTANCE = new Int32Value();
        public static final int VALUE_FIELD_NUMBER = 1;
        private int value_;
        private static volatile Parser<Int32Value> PARSER;

        private Int32Value() {
        }

        public static Int32Value getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Int32Value prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Int32Value parseDelimitedFrom(InputStream input) throws IOException {
            return (Int32Value)parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Int32Value parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Int32Value)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Int32Value parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Int32Value)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Int32Value parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Int32Value)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Int32Value parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Int32Value)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Int32Value parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Int32Value)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Int32Value parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Int32Value)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Int32Value parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Int32Value)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Int32Value parseFrom(InputStream input) throws IOException {
            return (Int32Value)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Int32Value parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Int32Value)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Int32Value parseFrom(CodedInputStream input) throws IOException {
            return (Int32Value)parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Int32Value parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Int32Value)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<Int32Value> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public int getValue() {
            return this.value_;
        }

        private void setValue(int value) {
            this.value_ = value;
        }

        private void clearValue() {
            this.value_ = 0;
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Int32Value();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"value_"};
                    String info = "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_PARSER:
                    Parser<Int32Value> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized(Int32Value.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return tmpPARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(Int32Value.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Int32Value, Builder> implements Int32ValueOrBuilder {
            private Builder() {
                super(Int32Value.DEFAULT_INSTANCE);
            }

            public int getValue() {
                return ((Int32Value)this.instance).getValue();
            }

            public Builder setValue(int value) {
                this.copyOnWrite();
                ((Int32Value)this.instance).setValue(value);
                return this;
            }

            public Builder clearValue() {
                this.copyOnWrite();
                ((Int32Value)this.instance).clearValue();
                return this;
            }
        }
    }
}
