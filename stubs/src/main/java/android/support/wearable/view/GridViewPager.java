/* Stand-in for the Wear UI library (com.google.android.support:wearable): shows the fragment of one row and
 * column at a time. A vertical swipe moves a row (to its first column), a horizontal one a column.
 * Each page that comes on screen, the first one too, is told to the OnPageChangeListener. */
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class GridViewPager extends FrameLayout {

    /**
     * Only page selection is reported here; the library's listener also receives scroll offsets
     * and changes of scroll state.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int row, int column);
    }

    private FragmentGridPagerAdapter adapter;
    private OnPageChangeListener listener;
    private Fragment shown;
    private int row;
    private int column;
    private float downX;
    private float downY;
    private final int touchSlop;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        this.adapter = adapter;
        if (isAttachedToWindow()) {
            show();
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int row, int column) {
        this.row = Math.max(0, Math.min(row, adapter.getRowCount() - 1));
        this.column = Math.max(0, Math.min(column, adapter.getColumnCount(this.row) - 1));
        show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null && shown == null) {
            show();
        }
    }

    private void show() {
        Fragment fragment = adapter.getFragment(row, column);
        if (fragment == shown) {
            return;
        }
        FragmentTransaction transaction = adapter.getFragmentManager().beginTransaction();
        if (shown != null) {
            transaction.detach(shown);
        }
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else {
            transaction.add(getId(), fragment);
        }
        transaction.commitNow();
        shown = fragment;
        if (listener != null) {
            listener.onPageSelected(row, column);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Pages change only once the finger lifts, with no drag or animation, whereas the
            // library view moves its pages with the finger and settles them with a scroll.
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (Math.hypot(dx, dy) > touchSlop) {
                if (Math.abs(dy) > Math.abs(dx)) {
                    setCurrentItem(dy < 0 ? row + 1 : row - 1, 0);
                } else {
                    setCurrentItem(row, dx < 0 ? column + 1 : column - 1);
                }
            }
        }
        return true;
    }
}
