/*
 * A grid card that shows a plan item's message: create keeps the grid position in the fragment's
 * arguments, and the view is the message layout filled from the inherited item.
 */
package ch.velvotro.musclewear;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.velvotro.musclewear.boiler.MainGridFragmentBase;
import ch.velvotro.musclewear.shared.C;

/**
 * Page showing the item's message.
 */
public class MessageFragment extends MainGridFragmentBase {

    public static MessageFragment create(int pos) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putInt(C.POS, pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The four-argument overload from MainGridFragmentBase inflates the given layout; item is
        // a field of that base class.
        View v = onCreateContentView(inflater, container, savedInstanceState, R.layout.fragment_message);

        ((TextView) v.findViewById(R.id.message)).setText(item.message);

        return v;
    }

}
