/* Stand-in for Google Fit (Google Play services): one stream of data of one type from one app. */
package com.google.android.gms.fitness.data;

import android.content.Context;

public final class DataSource {

    public static final int TYPE_RAW = 0;

    private String packageName;
    private DataType dataType;
    private String streamName = "";
    private String name;
    private int type;

    public static class Builder {
        private final DataSource source = new DataSource();

        public Builder setAppPackageName(Context context) {
            source.packageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            source.dataType = dataType;
            return this;
        }

        public Builder setStreamName(String streamName) {
            source.streamName = streamName;
            return this;
        }

        public Builder setName(String name) {
            source.name = name;
            return this;
        }

        public Builder setType(int type) {
            source.type = type;
            return this;
        }

        public DataSource build() {
            return source;
        }
    }

    public String getName() {
        return name;
    }

    public DataType getDataType() {
        return dataType;
    }

    /** Identifies the stream: two sources with the same identifier hold the same data. */
    public String getStreamIdentifier() {
        return type + ":" + dataType.getName() + ":" + packageName + ":" + streamName;
    }
}
