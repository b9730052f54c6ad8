/* Stand-in for the Wear data layer (Google Play services): data to put at a path. */
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {

    private final Uri uri;
    private byte[] data;

    private PutDataRequest(String path) {
        uri = new Uri.Builder().scheme("wear").path(path).build();
    }

    public static PutDataRequest create(String path) {
        return new PutDataRequest(path);
    }

    public Uri getUri() {
        return uri;
    }

    public byte[] getData() {
        return data;
    }

    public PutDataRequest setData(byte[] data) {
        this.data = data;
        return this;
    }
}
