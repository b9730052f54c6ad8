/* Stand-in for Google Fit (Google Play services): asks for the sessions in an interval, or for one of them. */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public final class SessionReadRequest {

    private long startMs;
    private long endMs;
    private String sessionId;

    public static class Builder {
        private final SessionReadRequest request = new SessionReadRequest();

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            request.startMs = unit.toMillis(start);
            request.endMs = unit.toMillis(end);
            return this;
        }

        /** The stand-in's sessions come without data, so the type asked for changes nothing. */
        public Builder read(DataType dataType) {
            return this;
        }

        public Builder setSessionId(String sessionId) {
            request.sessionId = sessionId;
            return this;
        }

        public SessionReadRequest build() {
            return request;
        }
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMs, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMs, TimeUnit.MILLISECONDS);
    }

    public String getSessionId() {
        return sessionId;
    }
}
