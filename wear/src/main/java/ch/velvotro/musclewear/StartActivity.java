/*
 * Entry screen. It loads the stored Data into a static field and lists the plan names in a
 * WearableListView, or shows a no-data layout when there are no plans. Either way it starts
 * DataLayerListenerService. Tapping a plan opens MainActivity with that plan's name and closes
 * this screen.
 */
package ch.velvotro.musclewear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;

import ch.velvotro.musclewear.boiler.WearableListViewAdapter;
import ch.velvotro.musclewear.shared.C;
import ch.velvotro.musclewear.shared.Data;
import ch.velvotro.musclewear.shared.Plan;

public class StartActivity extends Activity implements WearableListView.ClickListener {

    /**
     * Static, so it is shared across the process and replaced on every onCreate.
     */
    public static Data data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        data = Data.getInstanceWear(this);

        if (data.plans.size() > 0) {
            setContentView(R.layout.activity_start);

            WearableListView listView = (WearableListView) findViewById(R.id.wearable_list);

            // The array follows the iteration order of data.plans, so row i shows the name of the
            // i-th plan.
            String[] items = new String[data.plans.size()];
            int i = 0;
            for (Plan plan : data.plans) {
                items[i++] = plan.name;
            }

            listView.setAdapter(new WearableListViewAdapter(this, items));
            listView.setClickListener(this);
        } else {
            setContentView(R.layout.activity_start_nodata);
        }

        // start the data layer listener service
        Intent intent = new Intent(this, DataLayerListenerService.class);
        startService(intent);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // The plan name is taken from the row view's tag, so that tag must hold a String.
        String planName = (String)viewHolder.itemView.getTag();

        final Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra(C.PLAN_NAME, planName);
        startActivity(mainIntent);

        // Finishing here keeps this list off the back stack, so going back from MainActivity does
        // not return to it.
        finish();
    }

    /**
     * Taps in the empty area above the first row are ignored.
     */
    @Override
    public void onTopEmptyRegionClick() { }

}
