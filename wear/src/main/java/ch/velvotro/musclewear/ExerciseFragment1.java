/*
 * Shows one exercise on the grid: its name, the sets already logged for it in the shared
 * MainActivity.workout, and a button that opens SetActivity to add another set. The sets text is
 * built when the view is created and rebuilt in onResume, which is how a set saved in SetActivity
 * shows up once the user comes back.
 */
package ch.velvotro.musclewear;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.velvotro.musclewear.boiler.MainGridFragmentBase;
import ch.velvotro.musclewear.shared.C;
import ch.velvotro.musclewear.shared.Set;

public class ExerciseFragment1 extends MainGridFragmentBase {

    private TextView setsText;

    public static ExerciseFragment1 create(int pos) {
        ExerciseFragment1 fragment = new ExerciseFragment1();
        Bundle args = new Bundle();
        args.putInt(C.POS, pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = onCreateContentView(inflater, container, savedInstanceState, R.layout.fragment_exercise_1);

        ((TextView) v.findViewById(R.id.exerciseName)).setText(item.exerciseName);

        v.findViewById(R.id.addSetBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetActivity.class);
                intent.putExtra(C.EXERCISE_NAME, item.exerciseName);
                // startActivityForResult is called on the hosting activity, not on the fragment,
                // so the result for request code 1 is delivered to the activity's onActivityResult
                // and not to this fragment.
                getActivity().startActivityForResult(intent, 1);
            }
        });

        setsText = (TextView)v.findViewById(R.id.sets);
        setSetsText();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        setSetsText();
    }

    /**
     * Joins the format() output of every workout set whose exerciseName equals this item's name,
     * in list order, one per line. A newline is added only before the second and later entries, so
     * two sets give "a\nb" with no trailing newline; with no matching sets the text is empty.
     */
    private void setSetsText() {
        StringBuilder sb = new StringBuilder();

        for(Set set : MainActivity.workout.sets) {
            if (set.exerciseName.equals(item.exerciseName)) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }

                sb.append(set.format());
            }
        }

        setsText.setText(sb.toString());
    }


}
