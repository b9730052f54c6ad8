/* Stand-in for Google Fit (Google Play services): reads and deletes the points that sessions brought. */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryApi {

    /** For each data source asked for, one data set with its points inside the time range. */
    public PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<DataSet> result = new ArrayList<>();
        synchronized (SessionsApi.sessions) {
            for (DataSource source : request.getDataSources()) {
                DataSet read = DataSet.create(source);
                for (DataSet stored : SessionsApi.dataSets) {
                    if (stored.getDataSource().getStreamIdentifier().equals(source.getStreamIdentifier())) {
                        for (DataPoint point : stored.getDataPoints()) {
                            long time = point.getTimestamp(TimeUnit.MILLISECONDS);
                            if (time >= start && time <= end) {
                                // The read set holds the stored point objects themselves, so
                                // changing a value read here changes the store; Play services
                                // hands back copies.
                                read.add(point);
                            }
                        }
                    }
                }
                result.add(read);
            }
        }
        return new PendingResult<>(new DataReadResult(result));
    }

    /** Removes the points of the given types inside the interval, and the given sessions. */
    public PendingResult<Status> deleteData(GoogleApiClient client, DataDeleteRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        synchronized (SessionsApi.sessions) {
            for (DataSet stored : SessionsApi.dataSets) {
                for (DataType type : request.getDataTypes()) {
                    if (stored.getDataType().getName().equals(type.getName())) {
                        Iterator<DataPoint> points = stored.getDataPoints().iterator();
                        while (points.hasNext()) {
                            long time = points.next().getTimestamp(TimeUnit.MILLISECONDS);
                            if (time >= start && time <= end) {
                                // This removes points from the very data sets passed to
                                // insertSession, so the caller's own sets shrink too; Play
                                // services deletes only its stored copy.
                                points.remove();
                            }
                        }
                    }
                }
            }
            for (Session session : request.getSessions()) {
                Iterator<Session> sessions = SessionsApi.sessions.iterator();
                while (sessions.hasNext()) {
                    if (sessions.next().getIdentifier().equals(session.getIdentifier())) {
                        sessions.remove();
                    }
                }
            }
        }
        return new PendingResult<>(Status.SUCCESS);
    }
}
