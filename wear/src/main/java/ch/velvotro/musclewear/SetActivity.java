/*
 * Lets the user enter weight and reps for a new set of the exercise named in the launching intent.
 * Once the WatchViewStub has inflated its layout, the code counts the sets already logged for that
 * exercise in MainActivity.workout. It prefills weight and reps from MainActivity.history for that
 * set index, or else from the last logged set, and wires plus and minus buttons that repeat while
 * held. Save appends a new Set to the shared workout and returns RESULT_OK; cancel returns
 * RESULT_CANCELED without changing anything.
 */
package ch.velvotro.musclewear;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.view.WatchViewStub;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ch.velvotro.musclewear.shared.C;
import ch.velvotro.musclewear.shared.Set;

import java.util.Timer;
import java.util.TimerTask;

public class SetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String exerciseName = getIntent().getStringExtra(C.EXERCISE_NAME);

        setContentView(R.layout.activity_set);

        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        // All view lookups happen in this callback because the stub inflates its actual layout
        // later, and these ids do not exist before then.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                ((TextView)findViewById(R.id.exerciseName)).setText(exerciseName);

                // setNr counts the earlier sets of this exercise, and lastSet ends up as the
                // latest of them. With two earlier sets, setNr is 2, the label shows 3, and
                // history is asked for index 2.
                int setNr = 0;
                Set lastSet = null;

                for(Set set : MainActivity.workout.sets) {
                    if (set.exerciseName.equals(exerciseName)) {
                        setNr++;
                        lastSet = set;
                    }
                }

                ((TextView)findViewById(R.id.setNr)).setText("" + (setNr + 1));

                // One handler, created on the main thread, is shared by all four repeat listeners,
                // so their timer ticks run action() on the UI thread.
                final Handler handler = new Handler();

                final TextView weightTxt = (TextView)findViewById(R.id.weightTxt);
                // A history value of 0 counts as missing and is replaced by the weight of the last
                // set in this workout. If neither exists, 0 is shown.
                int weight = MainActivity.history.getLastWeight(exerciseName, setNr);
                if (weight == 0 && lastSet != null) {
                    weight = lastSet.weight;
                }
                weightTxt.setText("" + weight);
                findViewById(R.id.weightPlusBtn).setOnTouchListener(new RepeatTouchListener(handler) {
                    @Override
                    protected void action() {
                        // The value is read back from the TextView on every step, so the text is
                        // the only place the current value lives.
                        int weight = Integer.parseInt(weightTxt.getText().toString());
                        weight++;
                        weightTxt.setText("" + weight);
                    }
                });
                findViewById(R.id.weightMinusBtn).setOnTouchListener(new RepeatTouchListener(handler) {
                    @Override
                    protected void action() {
                        int weight = Integer.parseInt(weightTxt.getText().toString());
                        // Minus stops at 0, so the value never goes negative.
                        if (weight > 0) {
                            weight--;
                            weightTxt.setText("" + weight);
                        }
                    }
                });

                final TextView repsTxt = (TextView)findViewById(R.id.repsTxt);
                int reps = MainActivity.history.getLastReps(exerciseName, setNr);
                if (reps == 0 && lastSet != null) {
                    reps = lastSet.reps;
                }
                repsTxt.setText("" + reps);
                findViewById(R.id.repsPlusBtn).setOnTouchListener(new RepeatTouchListener(handler) {
                    @Override
                    protected void action() {
                        int reps = Integer.parseInt(repsTxt.getText().toString());
                        reps++;
                        repsTxt.setText("" + reps);
                    }
                });
                findViewById(R.id.repsMinusBtn).setOnTouchListener(new RepeatTouchListener(handler) {
                    @Override
                    protected void action() {
                        int reps = Integer.parseInt(repsTxt.getText().toString());
                        if (reps > 0) {
                            reps--;
                            repsTxt.setText("" + reps);
                        }
                    }
                });

                findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both values are parsed from their TextViews, which this code only ever
                        // fills with integers.
                        int weight = Integer.parseInt(weightTxt.getText().toString());
                        int reps = Integer.parseInt(repsTxt.getText().toString());

                        final Set set = new Set(exerciseName, weight, reps);
                        // The set goes straight into the static workout list before finishing,
                        // which is what ExerciseFragment1 reads again in onResume.
                        MainActivity.workout.sets.add(set);

                        setResult(RESULT_OK);

                        finish();
                    }
                });

                findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Runs action() on touch down and repeats it while the touch is held.
     */
    private abstract class RepeatTouchListener implements View.OnTouchListener {

        private final Handler handler;

        /**
         * Holds the timer for the current press. A new one is created on every ACTION_DOWN.
         */
        private Timer timer = null;

        RepeatTouchListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    action();
                    // After the immediate first action, repeats start after C.TOUCH_DELAY_MS and
                    // then follow every C.TOUCH_PERIOD_MS. The Timer thread only posts to the
                    // handler, because views may be changed only on the UI thread.
                    timer = new Timer();
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    action();
                                }
                            });
                        }
                    }, C.TOUCH_DELAY_MS, C.TOUCH_PERIOD_MS);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cancelling stops further ticks, but a tick already posted to the handler
                    // still runs once.
                    if (timer != null) {
                        timer.cancel();
                    }
                    break;
            }

            // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
            // runs.
            return false;
        }

        protected abstract void action();
    }
}
