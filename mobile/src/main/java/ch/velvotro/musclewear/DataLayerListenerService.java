/*
 * Receives data items synced from the wear device and stores each workout found at the workout
 * path in the mobile data store. It then uploads to Google Fit every stored workout not yet marked
 * as uploaded. Workouts are saved locally before any Fit call, so a failed Fit connection loses
 * nothing. The upload loop covers all stored workouts, not only the new ones, so earlier failures
 * are retried on each later data change.
 */
package ch.velvotro.musclewear;

import android.util.Log;

import ch.velvotro.musclewear.shared.C;
import ch.velvotro.musclewear.shared.Data;
import ch.velvotro.musclewear.shared.Workout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.concurrent.TimeUnit;

public class DataLayerListenerService extends WearableListenerService {

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Log.d("DataLayerListenerSrv", "onDataChanged: " + dataEvents);

        // store received workout in the mobile shared data
        Data data = Data.getInstanceMobile(this);
        for (DataEvent event : dataEvents) {
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                Log.d("DataLayerListenerSrv", "DataItem changed: " + event.getDataItem().getUri());
                if (event.getDataItem().getUri().getPath().equals(C.MSG_PATH_WORKOUT)) {
                    // Decoded with the platform default charset; the item bytes are expected to
                    // hold the workout's JSON text.
                    String workoutJson = new String(event.getDataItem().getData());
                    Log.i("workoutJson", workoutJson);
                    Workout workout = C.getGsonInstance().fromJson(workoutJson, Workout.class);
                    data.workouts.add(workout);
                    // Saved after each added workout, so every received workout is on disk before
                    // the Fit upload begins.
                    data.persistWorkouts();
                }
            }
        }

        // init google fit API interface
        GoogleApiClient googleFitApiClient = new GoogleApiClient.Builder(this)
                .addApi(Fitness.CONFIG_API)
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.SESSIONS_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .build();
        // Blocks the calling thread for up to 30 seconds; on failure the workouts stay unflagged
        // for the next event.
        ConnectionResult connectionResult = googleFitApiClient.blockingConnect(30, TimeUnit.SECONDS);
        if (!connectionResult.isSuccess()) {
            Log.e("DataLayerListenerSrv", "Failed to connect to GoogleApiClient.");
        } else {
            FitApi fitApi = new FitApi(this, googleFitApiClient);
            // store workouts (and workout sets) in the google fit api
            for (Workout workout : data.workouts) {
                if (!workout.persistedToFit) {
                    boolean persisted = fitApi.saveWorkout(workout);
                    if (persisted) {
                        workout.persistedToFit = true;
                        // Persisted after each success, so the flag survives if a later upload in
                        // the loop fails or times out.
                        data.persistWorkouts();
                    }
                }
            }
            googleFitApiClient.disconnect();
        }
    }
}
