/* Stand-in for Google Fit (Google Play services): asks for the points of data sources in a time range. */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {

    private long startMs;
    private long endMs;
    private final List<DataSource> dataSources = new ArrayList<>();

    public static class Builder {
        private final DataReadRequest request = new DataReadRequest();

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            request.startMs = unit.toMillis(start);
            request.endMs = unit.toMillis(end);
            return this;
        }

        /** A source asked for twice is read once. */
        public Builder read(DataSource dataSource) {
            for (DataSource asked : request.dataSources) {
                if (asked.getStreamIdentifier().equals(dataSource.getStreamIdentifier())) {
                    return this;
                }
            }
            request.dataSources.add(dataSource);
            return this;
        }

        /**
         * No check here; Play services rejects a request without a time range or without anything
         * to read.
         */
        public DataReadRequest build() {
            return request;
        }
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMs, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMs, TimeUnit.MILLISECONDS);
    }

    public List<DataSource> getDataSources() {
        return dataSources;
    }
}
