/*
 * Shows a rest countdown of item.pause seconds, measured from item.pauseStart, which is stamped
 * the first time the page becomes active and kept afterwards. The time left is recomputed from
 * that stamp whenever the fragment resumes or becomes active. The timer is cancelled on pause or
 * when the page becomes inactive, so the display stays correct after leaving and coming back.
 * Until the pause has started, the full pause length is shown.
 */
package ch.velvotro.musclewear;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.velvotro.musclewear.boiler.MainGridFragmentBase;
import ch.velvotro.musclewear.shared.C;

import java.util.Date;

public class PauseFragment extends MainGridFragmentBase {

    private TextView pauseTxt;

    private CountDownTimer countDownTimer;

    public static PauseFragment create(int pos) {
        PauseFragment fragment = new PauseFragment();
        Bundle args = new Bundle();
        args.putInt(C.POS, pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = onCreateContentView(inflater, container, savedInstanceState, R.layout.fragment_pause);

        pauseTxt = (TextView)v.findViewById(R.id.pause);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelCountDown();
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);

        if (active) {
            // set pauseStart only when first active
            if (item.pauseStart == null) {
                item.pauseStart = new Date();
            }

            setupCountDown();
        } else {
            cancelCountDown();
        }
    }

    /**
     * (re)setup countdown based on the current pauseStart
     */
    private void setupCountDown() {
        // Any running timer is cancelled first, so repeated calls from onResume and setActive
        // never leave two timers writing to the text.
        cancelCountDown();

        if (item.pauseStart != null) {
            // Elapsed whole seconds since pauseStart. For example, with pause 90 and 25.7 s
            // elapsed, pauseTime is 25 and pauseLeft is 65, so the timer runs for 65000 ms and
            // ticks every second.
            int pauseTime = (int)((new Date().getTime() - item.pauseStart.getTime()) / 1000);
            int pauseLeft = item.pause - pauseTime;

            if (pauseLeft > 0) {
                countDownTimer = new CountDownTimer(pauseLeft * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates, so 64999 ms left shows as 01:04.
                        int seconds = (int) (millisUntilFinished / 1000);
                        pauseTxt.setText(getFormattedTime(seconds));
                    }

                    @Override
                    public void onFinish() {
                        pauseTxt.setText("00:00");
                    }
                };
                countDownTimer.start();
            } else {
                // The pause is already over, for example when returning after longer than the
                // pause length, so 00:00 is shown and no timer is started.
                pauseTxt.setText("00:00");
            }
        } else {
            // The pause has not begun yet, so the full configured length is shown.
            pauseTxt.setText(getFormattedTime(item.pause));
        }
    }

    /**
     * The field keeps the cancelled timer, and cancelling it again on a later call has no effect.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Formats as zero-padded minutes and seconds, so 65 gives 01:05; from 100 minutes up the
     * minutes take more than two digits.
     */
    private String getFormattedTime(int seconds) {
        int minutes = seconds / 60;
        seconds -= minutes * 60;

        return (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }
}
