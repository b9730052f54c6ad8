/* Stand-in for Google Fit (Google Play services): its APIs. All of them share one in-memory store that lives
 * as long as the process, in place of the Fit server. */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

public class Fitness {

    public static final Api CONFIG_API = new Api("Fitness.CONFIG_API");
    public static final Api HISTORY_API = new Api("Fitness.HISTORY_API");
    public static final Api SESSIONS_API = new Api("Fitness.SESSIONS_API");

    public static final ConfigApi ConfigApi = new ConfigApi();
    public static final HistoryApi HistoryApi = new HistoryApi();
    public static final SessionsApi SessionsApi = new SessionsApi();
}
