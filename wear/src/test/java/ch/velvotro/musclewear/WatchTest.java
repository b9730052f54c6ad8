/*
 * Robolectric tests that drive the watch app from the launcher through the workout screen, the set
 * screen and the listener service, and check the texts the view tree shows. setUp clears the Data
 * singleton and the static history, so plans and workouts from one test don't leak into the next.
 * openWorkout, openSet and press drive the screens, card and texts read what the pager shows, and
 * sentWorkout reads what was put on the process-wide DataApi. Timing tests run the main looper
 * with idle, or with idleFor to move time forward.
 */
package ch.velvotro.musclewear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.view.GridViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.velvotro.musclewear.shared.C;
import ch.velvotro.musclewear.shared.Data;
import ch.velvotro.musclewear.shared.Plan;
import ch.velvotro.musclewear.shared.Set;
import ch.velvotro.musclewear.shared.Workout;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.Wearable;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The watch app, from the launcher on. The data layer is the process-wide stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    /**
     * The application context; its openFileOutput and openFileInput reach the private files where
     * the plans file lives.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The controller of the last workout screen opened, kept so a test can still drive its
     * lifecycle after openWorkout returns.
     */
    private ActivityController<MainActivity> workoutScreen;

    @Before
    public void setUp() throws Exception {
        // Setting the private static field instance to null drops the Data object an earlier test
        // built, along with its plans.
        Field instance = Data.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // history is static and only created when null, so without this a workout saved in one
        // test would show as history in the next.
        MainActivity.history = null;
    }

    /**
     * Starts the launcher and prints the texts on its screen. Also the README's start command.
     */
    @Test
    public void startListsThePlansAndStartsTheListener() {
        // With no plans file written, the list shows the default "Example Plan"; the printout
        // lists every visible text on the screen.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println(texts(start.getWindow().getDecorView()));
        assertEquals("Example Plan", texts(start.findViewById(R.id.wearable_list)));
        assertEquals(DataLayerListenerService.class.getName(),
                shadowOf(start).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void noPlansShowsNoData() throws Exception {
        // Written before the activity is built, so the empty list is what gets loaded; the list
        // view is then absent and only the no-plans text is visible.
        writePlans("[]");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(start.findViewById(R.id.wearable_list));
        assertEquals(start.getString(R.string.no_plans), texts(start.getWindow().getDecorView()));
    }

    @Test
    public void receivedPlansReplaceTheStoredOnesAndOtherPathsChangeNothing() throws Exception {
        // as the phone puts them
        String json = C.getGsonInstance().toJson(new ArrayList<>(Arrays.asList(new Plan("Legs", "Squat"), new Plan("Arms", "Curl"))));
        // An event at another path carries an empty list; if the path check were ignored it would
        // wipe the plans, so the first plan staying "Example Plan" shows the event changed
        // nothing.
        DataLayerListenerService service = Robolectric.setupService(DataLayerListenerService.class);
        service.onDataChanged(events("/other", "[]"));
        assertEquals("Example Plan", Data.getInstanceWear(context).plans.get(0).name);

        service.onDataChanged(events(C.MSG_PATH_DATA_PLANS, json));
        // The stored file holds exactly the JSON sent; trim drops any trailing whitespace.
        assertEquals(json, read("plans").trim());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("Legs\nArms", texts(start.findViewById(R.id.wearable_list)));
    }

    @Test
    public void tappedPlanRunsAsCardsAndTheCardOnScreenIsActive() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The first child of the view with id wearable_list holds the rows, so clicking child 0
        // picks the first plan.
        ViewGroup list = (ViewGroup) ((ViewGroup) start.findViewById(R.id.wearable_list)).getChildAt(0);
        list.getChildAt(0).performClick();
        assertTrue(start.isFinishing());
        // The intent StartActivity started is used to build the workout screen, so its plan-name
        // extra reaches onCreate.
        MainActivity main = openWorkout(shadowOf(start).getNextStartedActivity());

        assertEquals("Example Plan", MainActivity.workout.planName);
        assertEquals(10, MainActivity.program.items.size());
        assertEquals("Warm up", cardText(main));
        assertEquals(R.drawable.bg_card_active, background(main));

        // The first card's view is kept so that, after moving away, it can be checked to have gone
        // back to the inactive background.
        View first = card(main);
        pager(main).setCurrentItem(1, 0);
        assertEquals("Barbell Bench Press\nAdd set", cardText(main));
        assertEquals(R.drawable.bg_card_active, background(main));
        assertEquals(R.drawable.bg_card, shadowOf(first.getBackground()).getCreatedFromResId());
        pager(main).setCurrentItem(1, 1);
        assertEquals("Barbell Bench Press\nSeat Pos: 7", cardText(main));
    }

    @Test
    public void addSetTakesValuesAndSaveListsTheSet() throws Exception {
        // The definition "Squat" gives a plan with one exercise, so row 0 is its card and row 1 is
        // the finish card.
        MainActivity main = openWorkout("Squat");
        SetActivity set = openSet(main);
        assertEquals("Squat\nSet\n1\n-\n0\n+\nkg\n-\n0\n+\nreps\nCancel\nSave", texts(set.getWindow().getDecorView()));
        press(set, R.id.weightPlusBtn, 0);
        press(set, R.id.weightPlusBtn, 0);
        // A hold of 800 ms repeats the step, but the exact number of repeats depends on timing, so
        // only reps greater than 1 is checked.
        press(set, R.id.repsPlusBtn, 800);
        int reps = Integer.parseInt(text(set, R.id.repsTxt));
        assertTrue(reps > 1);
        set.findViewById(R.id.saveBtn).performClick();
        assertTrue(set.isFinishing());
        // Pausing and resuming the workout screen brings it back to the foreground as it would
        // after the set screen closes; the card then lists the saved set.
        workoutScreen.pause().resume();
        assertEquals("Squat\nAdd set\n2 kg  x  " + reps, cardText(main));

        // the next set starts from the last one of this workout
        SetActivity next = openSet(main);
        // The next set is number 2 and starts from the last set's values: 2 kg and the same reps.
        assertEquals("2", text(next, R.id.setNr));
        assertEquals("2", text(next, R.id.weightTxt));
        assertEquals("" + reps, text(next, R.id.repsTxt));
    }

    @Test
    public void minusStopsAtZeroAndCancelAddsNoSet() throws Exception {
        MainActivity main = openWorkout("Squat");
        SetActivity set = openSet(main);
        // Both values start at 0, so one minus press each must leave them at 0, not -1.
        press(set, R.id.weightMinusBtn, 0);
        press(set, R.id.repsMinusBtn, 0);
        assertEquals("0", text(set, R.id.weightTxt));
        assertEquals("0", text(set, R.id.repsTxt));
        set.findViewById(R.id.cancelBtn).performClick();
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(set).getResultCode());
        assertTrue(MainActivity.workout.sets.isEmpty());
    }

    @Test
    public void aCancelledHoldStopsRepeating() throws Exception {
        SetActivity set = openSet(openWorkout("Squat"));
        View plus = set.findViewById(R.id.weightPlusBtn);
        long now = SystemClock.uptimeMillis();
        // Touch-down applies one step, giving 1; a repeat still scheduled after the cancel would
        // have run during the sleep and idle and raised it.
        plus.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        plus.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        Thread.sleep(800);
        idle();
        assertEquals("1", text(set, R.id.weightTxt));
    }

    @Test
    public void pauseShowsItsLengthAndCountsDownFromItsFirstActivation() throws Exception {
        // Three items: the exercise Squat, a 75-second pause shown as 01:15, and Curl.
        MainActivity main = openWorkout("Squat\n75\nCurl");
        pager(main).setCurrentItem(1, 0);
        idle();
        assertEquals("01:15", cardText(main));
        // 45 seconds later: 75 - 45 = 30, shown as 00:30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals("00:30", cardText(main));

        // Coming back later goes on from the first activation, to the end.
        MainActivity.program.items.get(1).pauseStart = new Date(System.currentTimeMillis() - 80 * 1000);
        pager(main).setCurrentItem(2, 0);
        pager(main).setCurrentItem(1, 0);
        idle();
        assertEquals("00:00", cardText(main));
    }

    @Test
    public void saveThenTwoSecondsEndsSendsAndCloses() throws Exception {
        MainActivity main = openWorkout("Squat");
        // The set is added straight to the workout; row 1 is then the finish card, whose save
        // button starts a two-second countdown.
        MainActivity.workout.sets.add(new Set("Squat", 50, 5));
        pager(main).setCurrentItem(1, 0);
        card(main).findViewById(R.id.saveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(main.isFinishing());
        assertNotNull(MainActivity.workout.endDate);
        Workout sent = C.getGsonInstance().fromJson(new String(sentWorkout().getData()), Workout.class);
        assertEquals("Squat", sent.sets.get(0).exerciseName);
        assertEquals(50, sent.sets.get(0).weight);
        // Compared to the second, since the JSON form of the date may not keep milliseconds.
        assertEquals(MainActivity.workout.endDate.getTime() / 1000, sent.endDate.getTime() / 1000);
        assertNotNull(MainActivity.history.getExerciseHistory("Squat"));
    }

    @Test
    public void tapOnTheCountdownCancelsAndAbortSendsNothing() throws Exception {
        MainActivity main = openWorkout("Squat");
        pager(main).setCurrentItem(1, 0);
        View finish = card(main);
        // The DataApi outlives each test, so an item sent by an earlier test may already be there;
        // assertSame later proves nothing new was put.
        DataItem before = sentWorkout();
        finish.findViewById(R.id.saveBtn).performClick();
        // A tap on the countdown cancels it: after 3 seconds the screen is still open and the save
        // button is back.
        finish.findViewById(R.id.saveConfirmationBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, finish.findViewById(R.id.saveBtn).getVisibility());

        // Abort closes the screen without ending the workout or sending it.
        finish.findViewById(R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(main.isFinishing());
        assertNull(MainActivity.workout.endDate);
        assertSame(before, sentWorkout());
    }

    @Test
    public void historyOfTheLastWorkoutShowsOnTheSecondCardAndFillsTheSet() throws Exception {
        MainActivity first = openWorkout("Squat");
        MainActivity.workout.sets.add(new Set("Squat", 60, 8));
        MainActivity.workout.sets.add(new Set("Squat", 70, 6));
        // Saved directly, without the countdown; this fills the static history the next workout
        // reads.
        first.onFinishSave();

        MainActivity main = openWorkout("Squat");
        pager(main).setCurrentItem(0, 1);
        // The card shows the save day in the default date format, followed by the sets in the
        // order they were done.
        String date = DateFormat.getDateInstance().format(new Date());
        assertEquals("Squat\n" + date + "\n60 kg  x  8\n70 kg  x  6", cardText(main));
        pager(main).setCurrentItem(0, 0);
        SetActivity set = openSet(main);
        // The set screen fills from the first set of the last workout, 60 kg x 8, not from the
        // last one.
        assertEquals("60", text(set, R.id.weightTxt));
        assertEquals("8", text(set, R.id.repsTxt));
    }

    /** Stores a plan "Plan" with the definition and opens the workout screen for it. */
    private MainActivity openWorkout(String definition) throws Exception {
        // The plan is set on the in-memory Data object only, not written to a file; the workout
        // screen finds it by the name "Plan".
        Data.getInstanceWear(context).setPlansFromJson(C.getGsonInstance().toJson(Arrays.asList(new Plan("Plan", definition))));
        return openWorkout(new Intent(context, MainActivity.class).putExtra(C.PLAN_NAME, "Plan"));
    }

    private MainActivity openWorkout(Intent intent) {
        // setup runs create, start and resume, so the pager is laid out and its first card is
        // selected.
        workoutScreen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return workoutScreen.get();
    }

    /** Taps add set on the exercise card on screen and opens what it starts. */
    private static SetActivity openSet(MainActivity main) {
        // The card on screen must be an exercise card; the SetActivity is built from the intent
        // the workout screen started, so that intent's extras reach it.
        card(main).findViewById(R.id.addSetBtn).performClick();
        return Robolectric.buildActivity(SetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Holds the button down for the time given, then lets it go. */
    private static void press(Activity activity, int button, long holdMs) throws InterruptedException {
        View view = activity.findViewById(button);
        // Both events share one down time; the sleep and idle in between let any repeat posted
        // while the button is held run on the main looper.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(holdMs);
        idle();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static GridViewPager pager(MainActivity main) {
        return (GridViewPager) main.findViewById(R.id.pager);
    }

    /** The card frame on screen. */
    private static View card(MainActivity main) {
        // The first child of the pager's first child is taken as the card on screen.
        return ((ViewGroup) pager(main).getChildAt(0)).getChildAt(0);
    }

    private static String cardText(MainActivity main) {
        return texts(card(main));
    }

    private static int background(MainActivity main) {
        // The drawable resource the card's background was created from tells active and inactive
        // cards apart.
        return shadowOf(card(main).getBackground()).getCreatedFromResId();
    }

    private static DataItem sentWorkout() {
        // Returns the first item at the workout path, or null when none has been put.
        for (DataItem item : Wearable.DataApi.getDataItems(null).await(1, TimeUnit.SECONDS)) {
            if (item.getUri().getPath().equals(C.MSG_PATH_WORKOUT)) {
                return item;
            }
        }
        return null;
    }

    private static DataEventBuffer events(String path, String json) {
        // One changed event carrying the JSON bytes at the path, as the listener receives them
        // from the phone.
        return new DataEventBuffer(Arrays.asList(new DataEvent(DataEvent.TYPE_CHANGED, new DataItem(path, json.getBytes()))));
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving time forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the visible text views below the view, one a line. */
    private static String texts(View view) {
        // Hidden views and everything below them count for nothing, so buttons that are not shown
        // don't appear in the text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                // A newline goes only between non-empty parts, so "Squat", then an empty group,
                // then "Add set" gives "Squat\nAdd set" with no blank line.
                sb.append(sb.length() > 0 && child.length() > 0 ? "\n" : "").append(child);
            }
        }
        return sb.toString();
    }

    private void writePlans(String json) throws Exception {
        // MODE_PRIVATE replaces any existing plans file.
        FileOutputStream out = context.openFileOutput("plans", Context.MODE_PRIVATE);
        out.write(json.getBytes());
        out.close();
    }

    private String read(String file) throws Exception {
        // The \A delimiter makes next() return the whole file as one token; next() throws on an
        // empty file.
        try (Scanner scanner = new Scanner(context.openFileInput(file)).useDelimiter("\\A")) {
            return scanner.next();
        }
    }
}
