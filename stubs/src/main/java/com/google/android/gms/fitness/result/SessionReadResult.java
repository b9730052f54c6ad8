/* Stand-in for Google Fit (Google Play services): the sessions that were read. */
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Session;

import java.util.List;

public final class SessionReadResult {

    private final List<Session> sessions;

    public SessionReadResult(List<Session> sessions) {
        this.sessions = sessions;
    }

    public List<Session> getSessions() {
        return sessions;
    }
}
