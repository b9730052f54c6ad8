/* Stand-in for Google Fit (Google Play services): data sets grouped by time. The stand-in's reads ask for no
 * buckets, so none is ever made. */
package com.google.android.gms.fitness.data;

import java.util.List;

public final class Bucket {

    private List<DataSet> dataSets;

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
