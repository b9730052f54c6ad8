/* Stand-in for the Wear UI library (com.google.android.support:wearable): a fragment shown as a card. Its
 * view is a card frame holding the view of onCreateContentView. */
package android.support.wearable.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps the view from onCreateContentView in a frame padded 12 dp per side (24 px at density 2),
 * with the setCardMarginBottom value read only when the view is built.
 */
public class CardFragment extends Fragment {

    private int cardMarginBottom;

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        FrameLayout card = new FrameLayout(inflater.getContext());
        int padding = (int) (12 * inflater.getContext().getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = cardMarginBottom;
        root.addView(card, params);
        View content = onCreateContentView(inflater, card, savedInstanceState);
        if (content != null) {
            card.addView(content);
        }
        return root;
    }

    public void setCardMarginBottom(int cardMarginBottom) {
        this.cardMarginBottom = cardMarginBottom;
    }
}
