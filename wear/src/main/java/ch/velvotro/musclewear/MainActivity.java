package ch.velvotro.musclewear;

import android.app.Activity;
import android.os.Bundle;
import android.support.wearable.view.GridViewPager;

import ch.velvotro.musclewear.boiler.MainGridFragmentBase;
import ch.velvotro.musclewear.boiler.MainGridPagerAdapter;
import ch.velvotro.musclewear.lib.History;
import ch.velvotro.musclewear.lib.Program;
import ch.velvotro.musclewear.shared.C;
import ch.velvotro.musclewear.shared.Data;
import ch.velvotro.musclewear.shared.Workout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * The workout screen: the cards of one plan in a grid. The cards read the program, the workout and
 * the history through the static fields.
 */
public class MainActivity extends Activity implements FinishFragment.FinishFragmentListener {

    public static Program program;
    public static Workout workout;
    // kept as long as the app's process, so a later workout can show the sets of this one
    public static History history;

    private GoogleApiClient googleApiClient;
    private MainGridPagerAdapter adapter;
    // the card on screen, -1 before the first one
    private int activeRow = -1;
    private int activeCol = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String planName = getIntent().getStringExtra(C.PLAN_NAME);
        program = new Program(planName, Data.getInstanceWear(this));
        workout = new Workout(planName);
        if (history == null) {
            history = new History();
        }

        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();

        setContentView(R.layout.activity_main);

        adapter = new MainGridPagerAdapter(this, getFragmentManager());
        GridViewPager pager = (GridViewPager) findViewById(R.id.pager);
        pager.setOnPageChangeListener(new GridViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int row, int col) {
                // The card left is no longer active, the one on screen is.
                MainGridFragmentBase left = adapter.getFragmentInstance(activeRow, activeCol);
                if (left != null) {
                    left.setActive(false);
                }
                activeRow = row;
                activeCol = col;
                adapter.getFragmentInstance(row, col).setActive(true);
            }
        });
        pager.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onFinishSave() {
        workout.finishWorkout();
        history.update(workout);

        // send the finished workout to the phone
        PutDataRequest request = PutDataRequest.create(C.MSG_PATH_WORKOUT);
        request.setData(C.getGsonInstance().toJson(workout).getBytes());
        Wearable.DataApi.putDataItem(googleApiClient, request);

        finish();
    }

    @Override
    public void onFinishAbort() {
        finish();
    }
}
