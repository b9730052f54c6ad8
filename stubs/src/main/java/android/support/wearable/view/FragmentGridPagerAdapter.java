/* Stand-in for the Wear UI library (com.google.android.support:wearable): gives the fragment of each row
 * and column of a GridViewPager. */
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;

public abstract class FragmentGridPagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentGridPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getFragment(int row, int column);

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
