/* Stand-in for the Wear UI library (com.google.android.support:wearable): an image that, once started,
 * tells its listener when the time has run out, or of a tap while it runs. */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows only the image and draws no progress while the time runs, unlike the library view, which
 * fills a ring around it until the timer finishes.
 */
public class DelayedConfirmationView extends ImageView {

    public interface DelayedConfirmationListener {
        void onTimerFinished(View view);

        void onTimerSelected(View view);
    }

    private DelayedConfirmationListener listener;
    private long totalTimeMs;
    private boolean running;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            running = false;
            if (listener != null) {
                listener.onTimerFinished(DelayedConfirmationView.this);
            }
        }
    };

    public DelayedConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setListener(DelayedConfirmationListener listener) {
        this.listener = listener;
    }

    public void setTotalTimeMs(long totalTimeMs) {
        this.totalTimeMs = totalTimeMs;
    }

    public void start() {
        running = true;
        postDelayed(finish, totalTimeMs);
    }

    public void reset() {
        running = false;
        removeCallbacks(finish);
    }

    @Override
    public boolean performClick() {
        if (running && listener != null) {
            listener.onTimerSelected(this);
        }
        return super.performClick();
    }
}
