/*
 * Feeds plan names to a WearableListView, one row per array entry in array order; the array is
 * kept as passed, not copied.
 */
package ch.velvotro.musclewear.boiler;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.velvotro.musclewear.R;

/**
 * One row per plan name. The name is also kept as the row's tag, which StartActivity reads.
 */
public class WearableListViewAdapter extends WearableListView.Adapter {

    private final LayoutInflater inflater;
    private final String[] items;

    public WearableListViewAdapter(Context context, String[] items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list adds the row view to itself.
        return new WearableListView.ViewHolder(inflater.inflate(R.layout.list_item_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(items[position]);
        // Text and tag are both set on every bind because row views are reused, and a reused row
        // would otherwise keep an earlier plan's name.
        holder.itemView.setTag(items[position]);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
