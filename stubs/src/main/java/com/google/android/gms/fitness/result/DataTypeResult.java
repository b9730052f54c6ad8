/* Stand-in for Google Fit (Google Play services): the data type that was created or read. */
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;

public final class DataTypeResult {

    private final Status status;
    private final DataType dataType;

    public DataTypeResult(Status status, DataType dataType) {
        this.status = status;
        this.dataType = dataType;
    }

    public Status getStatus() {
        return status;
    }

    public DataType getDataType() {
        return dataType;
    }
}
