/* Stand-in for Google Fit (Google Play services): creates custom data types and reads them back by name. */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataTypeCreateRequest;
import com.google.android.gms.fitness.result.DataTypeResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Types live in one static map keyed by name for the life of the process, shared by every
 * instance; reading an unknown name gives a null type with a non-success status.
 */
public class ConfigApi {

    private static final int UNKNOWN_DATA_TYPE = 5003;
    private static final Map<String, DataType> dataTypes = new HashMap<>();

    /** A type that exists already is kept and returned. */
    public PendingResult<DataTypeResult> createCustomDataType(GoogleApiClient client, DataTypeCreateRequest request) {
        synchronized (dataTypes) {
            DataType dataType = dataTypes.get(request.getName());
            if (dataType == null) {
                dataType = new DataType(request.getName(), request.getFields());
                dataTypes.put(request.getName(), dataType);
            }
            return new PendingResult<>(new DataTypeResult(Status.SUCCESS, dataType));
        }
    }

    public PendingResult<DataTypeResult> readDataType(GoogleApiClient client, String name) {
        synchronized (dataTypes) {
            DataType dataType = dataTypes.get(name);
            Status status = dataType != null ? Status.SUCCESS : new Status(UNKNOWN_DATA_TYPE);
            return new PendingResult<>(new DataTypeResult(status, dataType));
        }
    }
}
