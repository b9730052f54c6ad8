/*
 * Fills a static page with the exercise name, its description and the history text that
 * MainActivity.history returns for that exercise. create stores the page position in the
 * arguments, and onCreateContentView fills the text views from item after the base class helper
 * has inflated the layout.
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
 * Static page with the exercise name, its description and its history text.
 */
public class ExerciseFragment2 extends MainGridFragmentBase {

    /**
     * The position goes into the arguments bundle, so it is still there when the system recreates
     * the fragment.
     */
    public static ExerciseFragment2 create(int pos) {
        ExerciseFragment2 fragment = new ExerciseFragment2();
        Bundle args = new Bundle();
        args.putInt(C.POS, pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The text views below are read from this inflated view, so this call must come first.
        View v = onCreateContentView(inflater, container, savedInstanceState, R.layout.fragment_exercise_2);

        ((TextView) v.findViewById(R.id.exerciseName)).setText(item.exerciseName);
        ((TextView) v.findViewById(R.id.exerciseDescription)).setText(item.exerciseDescription);
        ((TextView) v.findViewById(R.id.exerciseHistory)).setText(MainActivity.history.getExerciseHistory(item.exerciseName));

        return v;
    }

}
