/* Stand-in for Google Fit (Google Play services): keeps sessions with their data sets and reads them back. */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SessionsApi {

    /** The store, shared with HistoryApi; guarded by itself. */
    static final List<Session> sessions = new ArrayList<>();
    static final List<DataSet> dataSets = new ArrayList<>();

    public PendingResult<Status> insertSession(GoogleApiClient client, SessionInsertRequest request) {
        synchronized (sessions) {
            sessions.add(request.getSession());
            dataSets.addAll(request.getDataSets());
        }
        return new PendingResult<>(Status.SUCCESS);
    }

    /** The sessions that overlap the interval; only the one with the identifier when one is set. */
    public PendingResult<SessionReadResult> readSession(GoogleApiClient client, SessionReadRequest request) {
        List<Session> found = new ArrayList<>();
        synchronized (sessions) {
            for (Session session : sessions) {
                boolean overlaps = session.getStartTime(TimeUnit.MILLISECONDS) <= request.getEndTime(TimeUnit.MILLISECONDS)
                        && session.getEndTime(TimeUnit.MILLISECONDS) >= request.getStartTime(TimeUnit.MILLISECONDS);
                if (overlaps && (request.getSessionId() == null || request.getSessionId().equals(session.getIdentifier()))) {
                    found.add(session);
                }
            }
        }
        return new PendingResult<>(new SessionReadResult(found));
    }
}
