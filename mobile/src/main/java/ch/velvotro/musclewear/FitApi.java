package ch.velvotro.musclewear;

import android.content.Context;
import android.util.Log;

import ch.velvotro.musclewear.shared.Set;
import ch.velvotro.musclewear.shared.Workout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.DataTypeCreateRequest;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;
import com.google.android.gms.fitness.result.DataTypeResult;
import com.google.android.gms.fitness.result.SessionReadResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Wraps Google Fit calls for the app's custom workout set data type. Every await blocks the
 * calling thread for up to a minute, so callers should stay off the UI thread.
 */
public class FitApi {

    private static final String TAG = "FITAPI";
    public static final String SESSION_NAME_PREFIX = "MuscleWear - ";
    public static final String SESSION_IDENTIFIER_PREFIX = "MuscleWear_";
    private static final int WEIGHTLIFTING = 97;
    /**
     * Custom type name; getDataType reads it back by this name.
     */
    private static final String DATATYPE_WORKOUT_SET = "ch.velvotro.musclewear.workout.set";
    /**
     * Field order matters: weight is index 0 and repetitions index 1, which saveWorkout relies on.
     */
    private static final String FIELD_WEIGHT = "weight";
    private static final String FIELD_REPETITIONS = "repetitions";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private GoogleApiClient googleFitApiClient;
    private Context context;
    // Built by createWorkoutSetDataType; getDataType sends it again when the type is missing.
    private DataTypeCreateRequest workoutSetDataTypeRequest;

    /**
     * Constructor
     *
     * @param context
     * @param googleFitApiClient
     */
    public FitApi(Context context, GoogleApiClient googleFitApiClient) {
        this.context = context;
        this.googleFitApiClient = googleFitApiClient;
        // Creation is asynchronous and the constructor returns before it finishes; later calls
        // look the type up by name, and create it themselves when it is not there yet.
        createWorkoutSetDataType();
    }

    /**
     * Reads the sessions of this app within the given time period.
     *
     * @param startTimestamp
     * @param endTimestamp
     * @return
     */
    public List<Session> readSessions(long startTimestamp, long endTimestamp) {

        // Interval is in milliseconds. getDataType() here is itself a blocking config read.
        SessionReadRequest readRequest = new SessionReadRequest.Builder()
                .setTimeInterval(startTimestamp, endTimestamp, TimeUnit.MILLISECONDS)
                .read(getDataType())
                .build();

        SessionReadResult sessionReadResult =
                Fitness.SessionsApi.readSession(googleFitApiClient, readRequest)
                        .await(1, TimeUnit.MINUTES);

        // Get a list of the sessions that match the criteria to check the result.
        Log.i(TAG, "Session read was successful. Number of returned sessions is: "
                + sessionReadResult.getSessions().size());

        return sessionReadResult.getSessions();
    }

    /**
     * Reads the data of a session by the session identifier.
     *
     * @param sessionIdentifier
     * @return
     */
    public SessionData readSessionData(String sessionIdentifier) {

        // get the last year
        Calendar cal = Calendar.getInstance();
        long end = cal.getTimeInMillis();
        // Window is the last year up to now, so a session that started more than a year ago is not
        // found.
        cal.add(Calendar.YEAR, -1);
        long start = cal.getTimeInMillis();

        SessionReadRequest readRequest = new SessionReadRequest.Builder()
                .setTimeInterval(start, end, TimeUnit.MILLISECONDS)
                .setSessionId(sessionIdentifier)
                .read(getDataType())
                .build();

        SessionReadResult sessionReadResult =
                Fitness.SessionsApi.readSession(googleFitApiClient, readRequest)
                        .await(1, TimeUnit.MINUTES);

        // Get a list of the sessions that match the criteria to check the result.
        Log.i(TAG, "Session read was successful. Number of returned sessions is: "
                + sessionReadResult.getSessions().size());

        SessionData data = null;

        // Null is returned unless exactly one session matches, covering both no match and
        // duplicate identifiers.
        if (sessionReadResult.getSessions().size() == 1) {
            Session session = sessionReadResult.getSessions().get(0);

            // read session data for each datasource
            DataReadRequest.Builder readRequestBuilder = new DataReadRequest.Builder()
                    .setTimeRange(session.getStartTime(TimeUnit.MILLISECONDS), session.getEndTime(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS);
            // The description holds the newline-separated exercise names written by saveWorkout.
            // Each name is also a stream name, so this rebuilds the data sources. A name
            // containing a newline would split in two.
            String[] sourceNames = session.getDescription().split("\n");
            for (String sourceName : sourceNames) {
                readRequestBuilder.read(getDataSource(getDataType(), sourceName));
            }
            DataReadRequest dataReadRequest = readRequestBuilder.build();
            DataReadResult dataReadResult =
                    Fitness.HistoryApi.readData(googleFitApiClient, dataReadRequest)
                            .await(1, TimeUnit.MINUTES);

            List<DataSet> dataSets = dataReadResult.getDataSets();

            data = new SessionData(session, dataSets);
        }

        return data;
    }

    /**
     * Deletes a session by the session identifier.
     *
     * @param sessionIdentifier
     * @return true when the session and its data were deleted
     */
    public boolean deleteSession(String sessionIdentifier) {
        SessionData sessionData = readSessionData(sessionIdentifier);
        // Nothing is deleted unless readSessionData found exactly one session.
        if (sessionData == null) {
            return false;
        }
        DataDeleteRequest deleteRequest = new DataDeleteRequest.Builder()
                .setTimeInterval(sessionData.session.getStartTime(TimeUnit.MILLISECONDS), sessionData.session.getEndTime(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS)
                .addDataType(getDataType())
                .addSession(sessionData.session)
                .build();
        Status deleteStatus =
                Fitness.HistoryApi.deleteData(googleFitApiClient, deleteRequest)
                        .await(1, TimeUnit.MINUTES);
        return deleteStatus.isSuccess();
    }

    /**
     * Reads the sets of a workout day of given datasource.
     *
     * @param datasource
     * @param startTimestamp
     * @param endTimestamp
     * @return users workout sets
     */
    public String readSets(long startTimestamp, long endTimestamp, String datasource) {
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .read(getDataSource(getDataType(), datasource))
                .setTimeRange(startTimestamp, endTimestamp, TimeUnit.MILLISECONDS)
                .build();

        DataReadResult dataReadResult =
                Fitness.HistoryApi.readData(googleFitApiClient, readRequest)
                        .await(1, TimeUnit.MINUTES);

        // if buckets exist: read data from buckets
        String txt = "";
        // Bucketed results are read per bucket, otherwise the plain data sets; an empty result
        // yields "". Each set text ends with a blank line.
        if (dataReadResult.getBuckets().size() > 0) {
            Log.i(TAG, "Number of returned buckets of DataSets is: "
                    + dataReadResult.getBuckets().size());
            for (Bucket bucket : dataReadResult.getBuckets()) {
                List<DataSet> dataSets = bucket.getDataSets();
                for (DataSet dataSet : dataSets) {
                    txt += getDataSetTxt(dataSet) + "\n\n";
                }
            }
        }
        // if no buckets exist: read data from datasets
        else if (dataReadResult.getDataSets().size() > 0) {
            Log.i(TAG, "Number of returned DataSets is: "
                    + dataReadResult.getDataSets().size());
            for (DataSet dataSet : dataReadResult.getDataSets()) {
                txt += getDataSetTxt(dataSet) + "\n\n";
            }
        }
        Log.i("readSets", txt);
        return txt;
    }

    /**
     * Creates a human readable text of a datset.
     *
     * @param dataSet
     * @return
     */
    private String getDataSetTxt(DataSet dataSet) {
        StringBuilder sb = new StringBuilder();
        sb.append("Data returned for Data type: ").append(
                dataSet.getDataType().getName());
        // Created per call and uses the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

        for (DataPoint dp : dataSet.getDataPoints()) {
            sb.append("Data point:");
            sb.append("\tType: " + dp.getDataType().getName());
            // format accepts the millisecond long as a Number, e.g. 0 gives 1970-01-01 in UTC.
            sb.append("\tStart: " + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
            sb.append("\tEnd: " + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));
            for (Field field : dp.getDataType().getFields()) {
                sb.append("\tField: " + field.getName() +
                        " Value: " + dp.getValue(field));
            }
        }
        return sb.toString();
    }

    /**
     * Saves a whole workout as session with datasets into the google fit api.
     *
     * @param workout
     */
    public boolean saveWorkout(Workout workout) {

        // generate a newline separated list of involved exercises
        StringBuilder sb = new StringBuilder();
        // Repeated exercises are kept, e.g. sets Squat, Squat, Bench give "Squat\nSquat\nBench".
        for (Set set : workout.sets) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(set.exerciseName);
        }

        // create the session and fill it with the involved data sets
        Session session = new Session.Builder()
                .setName(SESSION_NAME_PREFIX + workout.planName)
                .setDescription(sb.toString())
                .setIdentifier(SESSION_IDENTIFIER_PREFIX + workout.startDate.getTime())
                .setActivity("weightlifting")
                .setStartTime(workout.startDate.getTime(), TimeUnit.MILLISECONDS)
                .setEndTime(workout.endDate.getTime(), TimeUnit.MILLISECONDS)
                .build();

        SessionInsertRequest.Builder sessionInsertBuilder = new SessionInsertRequest.Builder();
        sessionInsertBuilder.setSession(session);

        DataType dataType = getDataType();
        // Without the type nothing can be saved; false leaves the workout for a later retry.
        if (dataType == null) {
            return false;
        }

        // unique list of exercises -> datasets
        HashMap<String, DataSet> dataSets = new HashMap<String, DataSet>();
        // A data set belongs to one data source, so there is one set per distinct exercise name
        // and repeated exercises add points to the same set.
        for (Set set : workout.sets) {

            DataSet dataSet;
            if (dataSets.containsKey(set.exerciseName)) {
                dataSet = dataSets.get(set.exerciseName);
            } else {
                // create the data source for this specific exercise
                DataSource dataSource = getDataSource(dataType, set.exerciseName);
                // create the data set for the data source
                dataSet = DataSet.create(dataSource);
                // and store it in the unique list of datasets
                dataSets.put(set.exerciseName, dataSet);
            }

            // for each workout set, create a data point with the given exercise weight and reps
            DataPoint dataPoint =
                    dataSet.createDataPoint().setTimestamp(set.date.getTime(), TimeUnit.MILLISECONDS);
            // weight
            dataPoint.getValue(dataType.getFields().get(0)).setFloat(set.weight);
            // reps
            dataPoint.getValue(dataType.getFields().get(1)).setInt(set.reps);
            // activity
            dataPoint.getValue(Field.FIELD_ACTIVITY).setActivity("weightlifting");
            // add data point to dataset
            dataSet.add(dataPoint);
        }

        // add data sets to session
        for (DataSet dataSet : dataSets.values()) {
            sessionInsertBuilder.addDataSet(dataSet);
        }

        // And now finally insert the new workout session into the history
        Log.i(TAG, "Inserting the dataset in the Session API");
        // On success the caller flags the workout as persisted; false leaves it for a later retry.
        Status insertStatus =
                Fitness.SessionsApi.insertSession(googleFitApiClient, sessionInsertBuilder.build())
                        .await(1, TimeUnit.MINUTES);
        if (!insertStatus.isSuccess()) {
            Log.i(TAG, "There was a problem inserting the dataset.");
            return false;
        }

        Log.i(TAG, "Data insert was successful!");
        return true;
    }

    /**
     * Gets our custom data type.
     *
     * @return custom data type
     */
    private DataType getDataType() {
        // Blocking lookup by name, repeated on every call; saveWorkout does it once per workout.
        PendingResult<DataTypeResult> pendingResult =
                Fitness.ConfigApi.readDataType(googleFitApiClient, DATATYPE_WORKOUT_SET);
        DataTypeResult dataTypeResult =
                pendingResult.await(1, TimeUnit.MINUTES);
        DataType dataType = dataTypeResult.getDataType();
        // The creation started by the constructor may not have finished, or it failed: create the
        // type here and wait for it. Creating a type that exists returns it.
        if (dataType == null) {
            dataType = Fitness.ConfigApi.createCustomDataType(googleFitApiClient, workoutSetDataTypeRequest)
                    .await(1, TimeUnit.MINUTES).getDataType();
        }
        return dataType;
    }

    /**
     * Gets a data source related to our custom data type, but for a given exercise name.
     *
     * @param dataType
     * @param exerciseName
     * @return data source for exercise
     */
    private DataSource getDataSource(DataType dataType, String exerciseName) {
        // The stream name is the exercise name, so the same exercise maps to the same source
        // across workouts and reads.
        return new DataSource.Builder()
                        .setAppPackageName(context)
                        .setDataType(dataType)
                        .setStreamName(exerciseName)
                        .setName(exerciseName)
                        .setType(DataSource.TYPE_RAW)
                        .build();
    }

    /**
     * Creates our custom data type.
     */
    private void createWorkoutSetDataType() {
        // Field order defines the indices used in saveWorkout.
        workoutSetDataTypeRequest = new DataTypeCreateRequest.Builder()
                .setName(DATATYPE_WORKOUT_SET)
                .addField(FIELD_WEIGHT, Field.FORMAT_FLOAT)
                .addField(FIELD_REPETITIONS, Field.FORMAT_INT32)
                .addField(Field.FIELD_ACTIVITY)
                .build();
        PendingResult<DataTypeResult> pendingResult =
                Fitness.ConfigApi.createCustomDataType(googleFitApiClient, workoutSetDataTypeRequest);
        // The callback only logs; the returned type is not kept, and getDataType reads it again
        // (or creates it, if this has not finished or failed).
        pendingResult.setResultCallback(new ResultCallback<DataTypeResult>() {
            @Override
            public void onResult(DataTypeResult dataTypeResult) {
                Log.i(TAG, dataTypeResult.getStatus().isSuccess() ? "created successfully!" : "create error");
            }
        });
    }
    
    /**
     * Struct class to provide the data sets for a session.
     */
    public class SessionData {
        /**
         * Holds one session and the data sets read for its exercise sources.
         */
        public Session session;
        public List<DataSet> dataSets;

        public SessionData(Session session, List<DataSet> dataSets) {
            this.session = session;
            this.dataSets = dataSets;
        }
    }
}
