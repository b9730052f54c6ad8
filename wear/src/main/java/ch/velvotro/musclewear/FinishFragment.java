/*
 * Offers save and cancel buttons for ending the workout, each guarded by a two-second
 * DelayedConfirmationView. Tapping either button hides and disables both buttons and starts the
 * matching countdown. When the countdown runs out, the hosting activity is told through
 * FinishFragmentListener (onFinishSave or onFinishAbort). When the countdown is tapped instead, it
 * is reset and the buttons come back after 100 ms. The listener is taken from the activity in
 * onAttach and cleared in onDetach, so a countdown that ends after detach does nothing.
 */
package ch.velvotro.musclewear;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.view.BoxInsetLayout;
import android.support.wearable.view.DelayedConfirmationView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import ch.velvotro.musclewear.boiler.MainGridFragmentBase;
import ch.velvotro.musclewear.shared.C;

public class FinishFragment extends MainGridFragmentBase {

    public static FinishFragment create(int pos) {
        FinishFragment fragment = new FinishFragment();
        Bundle args = new Bundle();
        args.putInt(C.POS, pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pos and container are filled in here directly, from the argument written by create and
        // from the container passed in.
        pos = getArguments().getInt(C.POS);
        this.container = container;

        // Inflating with a null root drops the layout params declared on the layout's root, so
        // full-size BoxInsetLayout params are set explicitly right after.
        View v = inflater.inflate(R.layout.fragment_finish, null);

        v.setLayoutParams(new BoxInsetLayout.LayoutParams(BoxInsetLayout.LayoutParams.MATCH_PARENT, BoxInsetLayout.LayoutParams.MATCH_PARENT));

        // The Handler belongs to the thread building the view and is used only to delay restoring
        // the buttons after a countdown is cancelled.
        final Handler handler = new Handler();
        final ImageButton saveBtn = (ImageButton)v.findViewById(R.id.saveBtn);
        final ImageButton cancelBtn = (ImageButton)v.findViewById(R.id.cancelBtn);
        final DelayedConfirmationView saveConfirmationBtn = (DelayedConfirmationView)v.findViewById(R.id.saveConfirmationBtn);
        final DelayedConfirmationView cancelConfirmationBtn = (DelayedConfirmationView)v.findViewById(R.id.cancelConfirmationBtn);

        // Puts the screen back to its starting state: both confirmation views hidden, both plain
        // buttons visible and enabled. Both cancel-by-tap paths use it.
        final Runnable showButtonsRunnable = new Runnable() {
            @Override
            public void run() {
                saveConfirmationBtn.setVisibility(View.INVISIBLE);
                cancelConfirmationBtn.setVisibility(View.INVISIBLE);
                saveBtn.setVisibility(View.VISIBLE);
                saveBtn.setEnabled(true);
                cancelBtn.setVisibility(View.VISIBLE);
                cancelBtn.setEnabled(true);
            }
        };

        // At the start only the two plain buttons are shown.
        saveConfirmationBtn.setVisibility(View.INVISIBLE);
        cancelConfirmationBtn.setVisibility(View.INVISIBLE);

        // Hides and disables both buttons so only the save countdown is on screen. The 2000 ms
        // duration is set again before every start.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBtn.setVisibility(View.INVISIBLE);
                saveBtn.setEnabled(false);
                cancelBtn.setVisibility(View.INVISIBLE);
                cancelBtn.setEnabled(false);
                saveConfirmationBtn.setVisibility(View.VISIBLE);
                saveConfirmationBtn.setTotalTimeMs(2000);
                saveConfirmationBtn.start();
            }
        });

        saveConfirmationBtn.setListener(new DelayedConfirmationView.DelayedConfirmationListener() {
            @Override
            public void onTimerFinished(View view) {
                if (listener != null) {
                    listener.onFinishSave();
                }
            }

            @Override
            public void onTimerSelected(View view) {
                saveConfirmationBtn.reset();
                handler.postDelayed(showButtonsRunnable, 100);
            }
        });


        // Mirrors the save path but starts the cancel countdown, whose completion ends the workout
        // without saving.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBtn.setVisibility(View.INVISIBLE);
                saveBtn.setEnabled(false);
                cancelBtn.setVisibility(View.INVISIBLE);
                cancelBtn.setEnabled(false);
                cancelConfirmationBtn.setVisibility(View.VISIBLE);
                cancelConfirmationBtn.setTotalTimeMs(2000);
                cancelConfirmationBtn.start();
            }
        });

        cancelConfirmationBtn.setListener(new DelayedConfirmationView.DelayedConfirmationListener() {
            @Override
            public void onTimerFinished(View view) {
                if (listener != null) {
                    listener.onFinishAbort();
                }
            }

            @Override
            public void onTimerSelected(View view) {
                cancelConfirmationBtn.reset();
                handler.postDelayed(showButtonsRunnable, 100);
            }
        });

        return v;
    }

    private FinishFragmentListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try
        {
            listener = (FinishFragmentListener)activity;
        }
        catch (ClassCastException e)
        {
            listener = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    /**
     * Implemented by the hosting activity, which is called once a save or cancel countdown
     * finishes without being tapped.
     */
    public interface FinishFragmentListener {
        void onFinishSave();
        void onFinishAbort();
    }

}
