/*
 * Drives the phone app with Robolectric: it builds MainActivity, taps the drawer, clicks menu
 * items and dialog buttons, and feeds results from PlanActivity and SessionActivity back through
 * receiveResult. Checks read the screen through texts and collect, the plans and workouts files in
 * app storage, the data items put to the Wearable data API, and sessions read back through FitApi.
 * setUp clears the Data singleton before each test, but nothing clears Fit sessions or data items,
 * so each test relies on its own plan names. Most steps end with idle so queued main-looper work
 * has run before anything is asserted.
 */
package ch.velvotro.musclewear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ch.velvotro.musclewear.shared.C;
import ch.velvotro.musclewear.shared.Data;
import ch.velvotro.musclewear.shared.Plan;
import ch.velvotro.musclewear.shared.Set;
import ch.velvotro.musclewear.shared.Workout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.Wearable;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The phone app, from the launcher on. Fit and the data layer are the process-wide stand-ins, so
 * each test uses names of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    /**
     * Milliseconds: MINUTE is 60 * 1000 = 60000 and DAY is 24 * 60 * 60000 = 86400000, used to
     * place workouts at fixed distances before now.
     */
    private static final long MINUTE = 60 * 1000;
    private static final long DAY = 24 * 60 * MINUTE;

    private final Context context = RuntimeEnvironment.getApplication();
    // whole seconds, as the workout JSON keeps them
    private final long now = System.currentTimeMillis() / 1000 * 1000;

    /**
     * The field named instance in Data is private, so reflection sets it to null; each test then
     * starts without the Data object an earlier test filled.
     */
    @Before
    public void setUp() throws Exception {
        Field instance = Data.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Runs each AsyncTask body directly on the calling thread, so background work started by a
        // screen finishes inside the click or idle call that started it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Starts the launcher and prints the texts on its screen. Also the README's start command.
     */
    @Test
    public void startShowsPlansAndDrawerSwapsContentAndTitle() {
        MainActivity main = start();
        // Only printed to standard output; nothing here is asserted.
        System.out.println(texts(main.getWindow().getDecorView()));
        ListView drawer = drawer(main);
        // Three entries, in the order of the NAV_ constants in MainActivity: 0 Plans, 1 Sessions,
        // 2 About.
        assertEquals(3, drawer.getCount());
        assertEquals(Arrays.asList("Plans", "Sessions", "About"),
                Arrays.asList(drawer.getItemAtPosition(0), drawer.getItemAtPosition(1), drawer.getItemAtPosition(2)));
        // Plans is shown without a tap because the drawer selects position 0 in its own onCreate.
        assertTrue(content(main) instanceof PlansFragment);
        assertEquals("Plans", main.getActionBar().getTitle());

        // The title follows the new fragment because selectItem invalidates the options menu, and
        // building the menu calls restoreActionBar with the new mTitle.
        select(main, 2);
        assertTrue(content(main) instanceof AboutFragment);
        assertEquals("About", main.getActionBar().getTitle());
    }

    @Test
    public void aboutShowsTextsAndVersion() {
        MainActivity main = start();
        select(main, 2);
        String about = texts(content(main).getView());
        assertTrue(about.contains(main.getString(R.string.about_text)));
        // Expects the label and the version to be consecutive visible texts, the second holding
        // the versionName.
        assertTrue(about.contains("Version\n1.0"));
    }

    @Test
    public void addPlanSavesWritesAndSendsIt() throws Exception {
        MainActivity main = start();
        // The menu item starts PlanActivity for REQUEST_PLAN; getNextStartedActivity takes that
        // intent, which carries no plan name, so a new plan is edited.
        shadowOf(main).clickMenuItem(R.id.action_add_plan);
        Intent intent = shadowOf(main).getNextStartedActivity();
        PlanActivity plan = Robolectric.buildActivity(PlanActivity.class, intent).setup().get();
        ((EditText) plan.findViewById(R.id.planName)).setText("Legs");
        // Each fillDialog call opens one add dialog, types into its fields in order and presses
        // the positive button.
        fillDialog(plan, R.id.addExerciseBtn, "Squat", "3x10");
        // The empty second field leaves the note off, so this line becomes just "Lunge", while
        // "Squat" got " #3x10".
        fillDialog(plan, R.id.addExerciseBtn, "Lunge", "");
        fillDialog(plan, R.id.addPauseBtn, "60");
        fillDialog(plan, R.id.addMessageBtn, "Done");
        shadowOf(plan).clickMenuItem(R.id.saveBtn);
        assertTrue(plan.isFinishing());
        // Hands PlanActivity's result code to MainActivity.onActivityResult under REQUEST_PLAN,
        // which refreshes the list, persists the plans and puts them at the plans path.
        shadowOf(main).receiveResult(intent, shadowOf(plan).getResultCode(), null);

        // One line per entry in the order added: an exercise with its note after " #", a bare
        // exercise, a pause in seconds, and a message in quotes.
        String definition = "Squat #3x10\nLunge\n60\n\"Done\"";
        assertEquals("Legs", ((PlansFragment) content(main)).getListView().getItemAtPosition(0));
        assertEquals(definition, plansInFile()[0].definition);
        assertEquals("Legs", sentPlans()[0].name);
        assertEquals(definition, sentPlans()[0].definition);
    }

    @Test
    public void addPlanFromAnotherScreenSavesAndSendsIt() throws Exception {
        MainActivity main = start();
        // About is on screen when the result arrives, so the instanceof check skips the list
        // refresh while saving and sending still take place.
        select(main, 2);
        shadowOf(main).clickMenuItem(R.id.action_add_plan);
        Intent intent = shadowOf(main).getNextStartedActivity();
        PlanActivity plan = Robolectric.buildActivity(PlanActivity.class, intent).setup().get();
        ((EditText) plan.findViewById(R.id.planName)).setText("Core");
        fillDialog(plan, R.id.addExerciseBtn, "Plank", "");
        shadowOf(plan).clickMenuItem(R.id.saveBtn);
        shadowOf(main).receiveResult(intent, shadowOf(plan).getResultCode(), null);

        assertTrue(content(main) instanceof AboutFragment);
        assertEquals("Core", plansInFile()[0].name);
        assertEquals("Core", sentPlans()[0].name);
    }

    @Test
    public void emptyDialogFieldAddsNothing() {
        // Built without an intent, so this is a new plan with an empty definition.
        PlanActivity plan = Robolectric.buildActivity(PlanActivity.class).setup().get();
        // An empty exercise name is refused even when the note field has text.
        fillDialog(plan, R.id.addExerciseBtn, "", "no name");
        fillDialog(plan, R.id.addPauseBtn, "");
        fillDialog(plan, R.id.addMessageBtn, "");
        assertEquals("", ((EditText) plan.findViewById(R.id.planDefinition)).getText().toString());
    }

    @Test
    public void tappedPlanOpensFilledAndSaveChangesItInPlace() throws Exception {
        // startWithPlan taps "Arms", so the next started activity carries that plan's name.
        MainActivity main = startWithPlan();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PlanActivity plan = Robolectric.buildActivity(PlanActivity.class, intent).setup().get();
        assertEquals("Arms", ((EditText) plan.findViewById(R.id.planName)).getText().toString());
        assertEquals("Curl", ((EditText) plan.findViewById(R.id.planDefinition)).getText().toString());
        fillDialog(plan, R.id.addPauseBtn, "90");
        shadowOf(plan).clickMenuItem(R.id.saveBtn);
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);

        // Still one plan: saving an opened plan replaces it instead of adding a second "Arms".
        assertEquals(1, MainActivity.data.plans.size());
        // The 90 second pause is appended on a new line after the existing "Curl".
        assertEquals("Curl\n90", plansInFile()[0].definition);
        assertEquals("Curl\n90", sentPlans()[0].definition);
    }

    @Test
    public void deleteThenYesRemovesThePlan() throws Exception {
        MainActivity main = startWithPlan();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PlanActivity plan = Robolectric.buildActivity(PlanActivity.class, intent).setup().get();
        shadowOf(plan).clickMenuItem(R.id.deleteBtn);
        // Confirms the delete dialog; the activity then finishes with a result the main screen
        // must receive.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(plan.isFinishing());
        shadowOf(main).receiveResult(intent, shadowOf(plan).getResultCode(), null);

        // All three places are empty afterwards: the list, the plans file, which holds an empty
        // array, and the data item sent to the wear device.
        assertEquals(0, ((PlansFragment) content(main)).getListView().getCount());
        assertEquals(0, plansInFile().length);
        assertEquals(0, sentPlans().length);
    }

    @Test
    public void deleteKeepsThePlanOnNoAndDoesNothingForANewPlan() throws Exception {
        MainActivity main = startWithPlan();
        PlanActivity plan = Robolectric.buildActivity(PlanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(plan).clickMenuItem(R.id.deleteBtn);
        // The negative button leaves the activity open and the plan in the store.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(plan.isFinishing());
        assertEquals(1, MainActivity.data.plans.size());

        // Forgets the earlier dialogs, so a null latest dialog proves that deleting a new plan
        // opened none.
        ShadowDialog.reset();
        PlanActivity newPlan = Robolectric.buildActivity(PlanActivity.class).setup().get();
        shadowOf(newPlan).clickMenuItem(R.id.deleteBtn);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(newPlan.isFinishing());
    }

    @Test
    public void sessionsListsTheLastYearNewestFirstWithoutPrefix() {
        MainActivity main = start();
        // Needs start first, because FitApi is given the client that MainActivity assigns and
        // connects. 400 days back lies outside the one-year window, so "Old Plan" must not be
        // listed.
        saveToFit(workout("Old Plan", now - 400 * DAY));
        saveToFit(workout("Earlier Plan", now - 2 * DAY));
        saveToFit(workout("Later Plan", now - 90 * MINUTE));
        select(main, 1);
        assertEquals("Sessions", main.getActionBar().getTitle());

        // Each row reads plan name, newline, start date in the default date format.
        List<String> rows = sessionRows(main);
        int later = rows.indexOf("Later Plan\n" + DateFormat.getDateInstance().format(new Date(now - 90 * MINUTE)));
        assertTrue(later >= 0);
        // If "Earlier Plan" were missing, indexOf would give -1 and this check would fail as well,
        // so both rows must exist and the later one must come first.
        assertTrue(later < rows.indexOf("Earlier Plan\n" + DateFormat.getDateInstance().format(new Date(now - 2 * DAY))));
        assertFalse(String.join("\n", rows).contains("Old Plan"));
    }

    @Test
    public void sessionsWithoutFitAskToRetryOrCancel() {
        MainActivity main = start();
        // With the Fit client disconnected, the Sessions case shows the retry dialog instead of a
        // fragment.
        MainActivity.googleFitApiClient.disconnect();
        select(main, 1);
        assertEquals(main.getString(R.string.error_fit_not_connected),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Cancel calls selectLast, which puts the check back on position 0; no fragment was
        // pushed, so Plans stays.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, drawer(main).getCheckedItemPosition());
        assertTrue(content(main) instanceof PlansFragment);

        // Disconnected again because the first selection started a connect.
        MainActivity.googleFitApiClient.disconnect();
        select(main, 1);
        // Retry runs the Sessions case again; the test expects the connect started with the dialog
        // to have finished by then, so the fragment is pushed.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(content(main) instanceof SessionsFragment);
    }

    @Test
    public void leavingSessionsBeforeTheyAreReadShowsTheNextScreen() {
        MainActivity main = start();
        // Clicks without idle, so the sessions screen is replaced before any of its queued work
        // runs.
        drawer(main).performItemClick(null, 1, 1);
        main.getFragmentManager().executePendingTransactions();
        drawer(main).performItemClick(null, 2, 2);
        main.getFragmentManager().executePendingTransactions();
        idle();
        // About must stay even though the sessions read is only finished by the idle call after it
        // was replaced.
        assertTrue(content(main) instanceof AboutFragment);
    }

    @Test
    public void tappedSessionShowsItsSetsAndStats() {
        MainActivity main = start();
        Workout workout = workout("Chest Plan", now - 3 * DAY);
        saveToFit(workout);
        // openSession finds the row by plan name, taps it and builds the SessionActivity from the
        // started intent.
        SessionActivity session = openSession(main, "Chest Plan");

        DateFormat time = DateFormat.getTimeInstance();
        assertEquals("MuscleWear - Chest Plan", ((TextView) session.findViewById(R.id.sessionName)).getText());
        assertEquals(DateFormat.getDateTimeInstance().format(workout.startDate),
                ((TextView) session.findViewById(R.id.sessionDate)).getText());
        // Sets are grouped under their exercise name, each shown as weight x reps, then the time
        // of the set.
        assertEquals("Bench\n80 kg  x  10\n" + time.format(workout.sets.get(0).date)
                        + "\n85 kg  x  8\n" + time.format(workout.sets.get(1).date)
                        + "\nFly\n20 kg  x  12\n" + time.format(workout.sets.get(2).date),
                texts(session.findViewById(R.id.sessionSets)));
        // Worked numbers for the workout built by workout(): 30 minutes from start to end, 2
        // exercises, 3 sets, reps 10 + 8 + 12 = 30, weight 80*10 + 85*8 + 20*12 = 800 + 680 + 240
        // = 1720.
        assertEquals("Duration\n30 min\nExercises\n2\nSets\n3\nReps\n30\nWeight (kg)\n1720",
                texts((View) session.findViewById(R.id.statsDuration).getParent().getParent()));
    }

    @Test
    public void deletedSessionLeavesFitAndTheList() {
        MainActivity main = start();
        Workout workout = workout("Back Plan", now - 100 * DAY);
        saveToFit(workout);
        FitApi fitApi = new FitApi(context, MainActivity.googleFitApiClient);
        // readSets returns text that holds "Data point" while sets exist in the time range.
        assertTrue(fitApi.readSets(workout.startDate.getTime(), workout.endDate.getTime(), "Bench").contains("Data point"));
        SessionActivity session = openSession(main, "Back Plan");
        // openSession only peeked at the intent, so it is still queued and can be taken here to
        // reply to.
        Intent intent = shadowOf(main).getNextStartedActivity();

        shadowOf(session).clickMenuItem(R.id.deleteBtn);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(session.isFinishing());
        shadowOf(main).receiveResult(intent, shadowOf(session).getResultCode(), null);
        // Lets the sessions list reload before its rows are read.
        idle();

        assertFalse(String.join("\n", sessionRows(main)).contains("Back Plan"));
        // The session identifier is the prefix followed by the start time in milliseconds; null
        // means no session has it.
        assertNull(fitApi.readSessionData(FitApi.SESSION_IDENTIFIER_PREFIX + workout.startDate.getTime()));
        assertFalse(fitApi.readSets(workout.startDate.getTime(), workout.endDate.getTime(), "Bench").contains("Data point"));
    }

    @Test
    public void deletingASessionThatIsNotFoundKeepsTheScreenAndShowsAnError() {
        start();
        // Every workout in these tests starts shortly before now, so no session has start time 0
        // and the delete finds nothing.
        Intent intent = new Intent(context, SessionActivity.class)
                .putExtra(C.SESSION_IDENTIFIER, FitApi.SESSION_IDENTIFIER_PREFIX + "0");
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        idle();
        shadowOf(session).clickMenuItem(R.id.deleteBtn);
        click(AlertDialog.BUTTON_POSITIVE);
        // On failure the screen stays open and an alert titled with the error string is shown.
        assertFalse(session.isFinishing());
        assertEquals(session.getString(R.string.error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void sessionDeletedAfterTheMainScreenWasRecreatedLeavesIt() {
        // The controller is kept so the activity can be recreated while the session screen is
        // open.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Workout workout = workout("Turned Plan", now - 4 * DAY);
        saveToFit(workout);
        openSession(controller.get(), "Turned Plan");
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // the screen turns while the session is open
        controller.recreate();
        idle();
        // The session is deleted directly before the result arrives, as the session screen would
        // have done.
        new FitApi(context, MainActivity.googleFitApiClient).deleteSession(intent.getStringExtra(C.SESSION_IDENTIFIER));
        // The result reaches the recreated MainActivity instance; the check only requires it to
        // keep showing Plans.
        shadowOf(controller.get()).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(content(controller.get()) instanceof PlansFragment);
    }

    @Test
    public void receivedWorkoutIsStoredAndSavedToFit() throws Exception {
        Workout workout = workout("Watch Plan", now - 5 * DAY);
        // onDataChanged is called directly on the test thread, so its blocking Fit connect also
        // runs here.
        DataLayerListenerService service = Robolectric.setupService(DataLayerListenerService.class);
        service.onDataChanged(events("/workout", C.getGsonInstance().toJson(workout)));

        Data data = Data.getInstanceMobile(context);
        assertEquals(1, data.workouts.size());
        assertTrue(data.workouts.get(0).persistedToFit);
        // The workouts file is written twice: once after the add, and again after the upload sets
        // the flag.
        assertTrue(read(workoutsFile()).contains("\"planName\":\"Watch Plan\""));
        assertTrue(read(workoutsFile()).contains("\"persistedToFit\":true"));
        FitApi.SessionData saved = new FitApi(context, new GoogleApiClient.Builder(context).build())
                .readSessionData(FitApi.SESSION_IDENTIFIER_PREFIX + workout.startDate.getTime());
        assertEquals("MuscleWear - Watch Plan", saved.session.getName());
        // Expected counts for the workout from workout(): three sets, two of them on Bench.
        assertEquals(2, saved.dataSets.size());
        assertEquals(2, saved.dataSets.get(0).getDataPoints().size());
    }

    @Test
    public void otherPathsChangeNothingAndAWorkoutInFitIsNotSavedAgain() throws Exception {
        Workout workout = workout("Twice Plan", now - 6 * DAY);
        String json = C.getGsonInstance().toJson(workout);
        DataLayerListenerService service = Robolectric.setupService(DataLayerListenerService.class);
        service.onDataChanged(events("/data/plans", json));
        assertTrue(Data.getInstanceMobile(context).workouts.isEmpty());
        // Only the workout path reaches persistWorkouts, so the plans path creates no workouts
        // file.
        assertFalse(context.getFileStreamPath(workoutsFile()).exists());

        service.onDataChanged(events("/workout", json));
        // This call reaches the upload loop again, but the stored workout is already flagged
        // persistedToFit and is skipped.
        service.onDataChanged(events("/other", json));
        // readSessionData finds nothing unless exactly one session has the identifier
        assertNotNull(new FitApi(context, new GoogleApiClient.Builder(context).build())
                .readSessionData(FitApi.SESSION_IDENTIFIER_PREFIX + workout.startDate.getTime()));
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts with one plan "Arms" in the plans file and taps it. */
    private MainActivity startWithPlan() throws Exception {
        // Written under the name "plans" before start, so the store MainActivity sets up finds the
        // plan.
        FileOutputStream out = context.openFileOutput("plans", Context.MODE_PRIVATE);
        out.write("[{\"name\":\"Arms\",\"definition\":\"Curl\"}]".getBytes());
        out.close();
        MainActivity main = start();
        ((PlansFragment) content(main)).getListView().performItemClick(null, 0, 0);
        return main;
    }

    private SessionActivity openSession(MainActivity main, String planName) {
        select(main, 1);
        List<String> rows = sessionRows(main);
        for (int i = 0; i < rows.size(); i++) {
            // Matching the name plus newline keeps a longer plan name with the same start from
            // being tapped.
            if (rows.get(i).startsWith(planName + "\n")) {
                ((SessionsFragment) content(main)).getListView().performItemClick(null, i, i);
            }
        }
        // peek leaves the intent queued so callers can still take it with getNextStartedActivity.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        idle();
        return session;
    }

    /** 30 minutes from start: Bench 80x10 and 85x8, Fly 20x12. */
    private static Workout workout(String planName, long start) {
        // The sets fall 1, 5 and 10 minutes after start and the workout ends at 30 minutes.
        Workout workout = new Workout(planName);
        workout.startDate = new Date(start);
        workout.sets.add(set("Bench", 80, 10, start + MINUTE));
        workout.sets.add(set("Bench", 85, 8, start + 5 * MINUTE));
        workout.sets.add(set("Fly", 20, 12, start + 10 * MINUTE));
        workout.endDate = new Date(start + 30 * MINUTE);
        return workout;
    }

    private static Set set(String exercise, int weight, int reps, long time) {
        Set set = new Set(exercise, weight, reps);
        set.date = new Date(time);
        return set;
    }

    private void saveToFit(Workout workout) {
        assertTrue(new FitApi(context, MainActivity.googleFitApiClient).saveWorkout(workout));
    }

    private static DataEventBuffer events(String path, String json) {
        // getBytes uses the default charset, as the service's new String does when decoding.
        return new DataEventBuffer(Arrays.asList(new DataEvent(DataEvent.TYPE_CHANGED, new DataItem(path, json.getBytes()))));
    }

    private static ListView drawer(MainActivity main) {
        return (ListView) main.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
    }

    private static android.app.Fragment content(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    private static void select(MainActivity main, int position) {
        // Goes through the list's click listener into selectItem, as a real tap would.
        drawer(main).performItemClick(null, position, position);
        idle();
    }

    private static List<String> sessionRows(MainActivity main) {
        ListView list = ((SessionsFragment) content(main)).getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row view is built fresh from the adapter, so rows can be read even if they are
            // not laid out.
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** Taps the dialog's button, fills its text fields in order, then taps Save. */
    private static void fillDialog(Activity activity, int button, String... texts) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        // Fields come in view-tree order; passing more texts than there are fields throws
        // IndexOutOfBoundsException.
        collect(dialog.getWindow().getDecorView(), EditText.class, fields);
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
        click(AlertDialog.BUTTON_POSITIVE);
    }

    private static void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views below the view, one a line. */
    static String texts(View view) {
        List<TextView> views = new ArrayList<>();
        collect(view, TextView.class, views);
        StringBuilder sb = new StringBuilder();
        for (TextView v : views) {
            // Empty text views are skipped, and lines are joined with newlines; a label "Duration"
            // and a value "30 min" give "Duration\n30 min".
            if (v.getText().length() > 0) {
                sb.append(sb.length() > 0 ? "\n" : "").append(v.getText());
            }
        }
        return sb.toString();
    }

    /** The views of the type below the view, leaving out what is hidden. */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // A hidden view ends the walk, so nothing inside a hidden group is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // isInstance also matches subclasses, so texts also picks up the contents of EditText
        // fields.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private Plan[] plansInFile() throws Exception {
        return C.getGsonInstance().fromJson(read("plans"), Plan[].class);
    }

    private static Plan[] sentPlans() {
        // Returns the first data item at the plans path, or null if none came back within one
        // second.
        for (DataItem item : Wearable.DataApi.getDataItems(null).await(1, TimeUnit.SECONDS)) {
            if (item.getUri().getPath().equals(C.MSG_PATH_DATA_PLANS)) {
                return C.getGsonInstance().fromJson(new String(item.getData()), Plan[].class);
            }
        }
        return null;
    }

    private static String workoutsFile() throws Exception {
        // The workouts file name is a private static constant of Data, read through reflection.
        Field name = Data.class.getDeclaredField("DATA_WORKOUTS");
        name.setAccessible(true);
        return (String) name.get(null);
    }

    private String read(String file) throws Exception {
        // The delimiter \A matches only at the start of input, so next returns the whole file; an
        // empty file makes next throw NoSuchElementException.
        try (Scanner scanner = new Scanner(context.openFileInput(file)).useDelimiter("\\A")) {
            return scanner.next();
        }
    }
}
