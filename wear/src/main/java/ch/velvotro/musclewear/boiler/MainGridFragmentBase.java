/*
 * Base card for the workout grid. It reads its position from the fragment arguments and looks up
 * the matching program item. It inflates the layout a subclass passes in, and switches the card
 * background between the active and normal drawables.
 */
package ch.velvotro.musclewear.boiler;

import android.os.Bundle;
import android.support.wearable.view.CardFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ch.velvotro.musclewear.MainActivity;
import ch.velvotro.musclewear.R;
import ch.velvotro.musclewear.lib.Program;
import ch.velvotro.musclewear.shared.C;

public class MainGridFragmentBase extends CardFragment {

    protected Program.Item item;

    protected int pos;
    protected boolean active;

    protected ViewGroup container;

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState, int layoutRes) {
        // The position must be in the arguments under C.POS. A position at or past the end of the
        // program's item list leaves item null.
        pos = getArguments().getInt(C.POS);
        if (pos < MainActivity.program.items.size()) {
            item = MainActivity.program.items.get(pos);
        }
        // Kept so that setActive and onResume can change this card's background later.
        this.container = container;
        // Inflating with no parent drops the layout's own root params, so width and height are set
        // explicitly below.
        View contentView = inflater.inflate(layoutRes, null);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored flag so the background matches the active state whenever the card
        // resumes.
        container.setBackgroundResource(active ? R.drawable.bg_card_active : R.drawable.bg_card);
    }

    /**
     * Uses container, so it must only be called after onCreateContentView has stored it.
     */
    public void setActive(boolean active) {
        this.active = active;
        container.setBackgroundResource(active ? R.drawable.bg_card_active : R.drawable.bg_card);
    }

}
