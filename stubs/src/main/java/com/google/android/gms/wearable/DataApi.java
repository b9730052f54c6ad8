/* Stand-in for the Wear data layer (Google Play services): keeps each item put under its path, a later put replacing
 * it. Handing the items to the other device is the host's part. */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataApi {

    private static final Map<String, DataItem> items = new LinkedHashMap<>();

    public PendingResult<DataItem> putDataItem(GoogleApiClient client, PutDataRequest request) {
        DataItem item = new DataItem(request.getUri().getPath(), request.getData());
        synchronized (items) {
            items.put(item.getUri().getPath(), item);
        }
        return new PendingResult<>(item);
    }

    public PendingResult<List<DataItem>> getDataItems(GoogleApiClient client) {
        synchronized (items) {
            return new PendingResult<List<DataItem>>(new ArrayList<>(items.values()));
        }
    }
}
