/* Stand-in for Google Fit (Google Play services): one timed reading, a value per field of its type. */
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final DataSource dataSource;
    private final Map<String, Value> values = new HashMap<>();
    private long timestampMs;

    DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public DataPoint setTimestamp(long timestamp, TimeUnit unit) {
        timestampMs = unit.toMillis(timestamp);
        return this;
    }

    public long getTimestamp(TimeUnit unit) {
        return unit.convert(timestampMs, TimeUnit.MILLISECONDS);
    }

    public long getStartTime(TimeUnit unit) {
        return getTimestamp(unit);
    }

    public long getEndTime(TimeUnit unit) {
        return getTimestamp(unit);
    }

    /**
     * Any field is accepted here; Play services throws IllegalArgumentException for a field
     * outside the point's data type.
     */
    public Value getValue(Field field) {
        Value value = values.get(field.getName());
        if (value == null) {
            value = new Value();
            values.put(field.getName(), value);
        }
        return value;
    }
}
