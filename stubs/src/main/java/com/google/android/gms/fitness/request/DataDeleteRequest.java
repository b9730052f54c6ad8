/* Stand-in for Google Fit (Google Play services): asks to delete the data of some types in an interval, and
 * some sessions. */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataDeleteRequest {

    private long startMs;
    private long endMs;
    private final List<DataType> dataTypes = new ArrayList<>();
    private final List<Session> sessions = new ArrayList<>();

    public static class Builder {
        private final DataDeleteRequest request = new DataDeleteRequest();

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            request.startMs = unit.toMillis(start);
            request.endMs = unit.toMillis(end);
            return this;
        }

        public Builder addDataType(DataType dataType) {
            request.dataTypes.add(dataType);
            return this;
        }

        public Builder addSession(Session session) {
            request.sessions.add(session);
            return this;
        }

        /**
         * Nothing is checked here; Play services throws IllegalStateException for a request with
         * no valid time interval or nothing marked for deletion.
         */
        public DataDeleteRequest build() {
            return request;
        }
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMs, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMs, TimeUnit.MILLISECONDS);
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public List<Session> getSessions() {
        return sessions;
    }
}
