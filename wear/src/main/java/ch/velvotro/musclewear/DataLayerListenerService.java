package ch.velvotro.musclewear;

import android.util.Log;

import ch.velvotro.musclewear.shared.C;
import ch.velvotro.musclewear.shared.Data;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.WearableListenerService;

/**
 * Receives the plans from the phone over the data layer and stores them.
 */
public class DataLayerListenerService extends WearableListenerService {

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Log.d("DataLayerListenerSrv", "onDataChanged: " + dataEvents);

        Data data = Data.getInstanceWear(this);
        for (DataEvent event : dataEvents) {
            // Only changed items at the plans path replace the plans; others change nothing.
            if (event.getType() == DataEvent.TYPE_CHANGED
                    && event.getDataItem().getUri().getPath().equals(C.MSG_PATH_DATA_PLANS)) {
                data.setPlansFromJson(new String(event.getDataItem().getData()));
                data.persistPlans();
            }
        }
    }
}
