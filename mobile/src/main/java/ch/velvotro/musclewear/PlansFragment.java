package ch.velvotro.musclewear;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ch.velvotro.musclewear.shared.Plan;

import java.util.ArrayList;

/**
 * A list of the plan names of MainActivity.data.
 * Activities that contain this fragment must implement the
 * {@link PlansFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class PlansFragment extends ListFragment {

    private OnFragmentInteractionListener listener;
    private ArrayAdapter<String> listAdapter;

    public static PlansFragment newInstance() {
        return new PlansFragment();
    }

    public PlansFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        setListAdapter(listAdapter);
        refreshList();
    }

    /**
     * Shows the plan names again, after the plans changed.
     */
    public void refreshList() {
        listAdapter.clear();
        for (Plan plan : MainActivity.data.plans) {
            listAdapter.add(plan.name);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (listener != null) {
            listener.onPlanItemClick(listAdapter.getItem(position));
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        public void onPlanItemClick(String planName);
    }
}
