/*
 * Inflates the about layout and fills its version text view with the versionName the package
 * manager reports for the app's own package.
 */
package ch.velvotro.musclewear;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The about texts and the app's version.
 */
public class AboutFragment extends Fragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about, container, false);
        try {
            // Flags 0 asks only for the basic package info, which already holds versionName; if
            // the lookup throws, the version view keeps the text the layout gives it.
            String versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            ((TextView) v.findViewById(R.id.version)).setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        return v;
    }
}
