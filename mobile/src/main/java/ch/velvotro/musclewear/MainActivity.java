/*
 * Main phone screen: a navigation drawer switches the container between the plans, sessions and
 * about fragments, and the options menu and list clicks open plan and session activities for a
 * result. onCreate loads the shared data store, builds the Wear and Fit API clients into static
 * fields and starts the service that receives workouts from the watch; onStart connects both
 * clients and onDestroy disconnects them. A Fit connection failure that has a resolution starts
 * the authorization flow, and an approved result reconnects the client. Screens that need Fit open
 * only while its client is connected; otherwise a retry dialog is shown. Edited plans are saved
 * and pushed to the watch as a data item.
 */
package ch.velvotro.musclewear;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import ch.velvotro.musclewear.shared.C;
import ch.velvotro.musclewear.shared.Data;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

public class MainActivity extends Activity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks,
        PlansFragment.OnFragmentInteractionListener,
        SessionsFragment.OnFragmentInteractionListener {

    /**
     * Bundle key under which authInProgress survives recreation of the activity.
     */
    private static final String AUTH_PENDING = "auth_state_pending";
    /**
     * Request code of the authorization flow; it must differ from the other request codes below,
     * since onActivityResult tells the results apart only by code.
     */
    private static final int REQUEST_OAUTH = 1;
    /**
     * Static, so the clients outlive the activity object and can be read without a reference to
     * it; each onCreate builds and replaces both.
     */
    public static GoogleApiClient googleWearApiClient;
    public static GoogleApiClient googleFitApiClient;

    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Used to store the last screen title. For use in {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;
    /**
     * True while the authorization dialog is open; it keeps a second connection failure from
     * starting another resolution, and is cleared when that flow returns in onActivityResult.
     */
    private boolean authInProgress = false;
    /**
     * Drawer positions handled by onNavigationDrawerItemSelected; any other position changes
     * nothing.
     */
    private static final int NAV_PLANS = 0;
    private static final int NAV_SESSIONS = 1;
    private static final int NAV_ABOUT = 2;
    /**
     * Request codes for startActivityForResult; REQUEST_PLAN shares the value 2 with NAV_ABOUT,
     * which is harmless because the two are never compared with each other.
     */
    private static final int REQUEST_PLAN = 2;
    private static final int REQUEST_EXERCISE = 3;
    private static final int REQUEST_SESSION = 4;
    // the data store of the app
    public static Data data;
    // holds the currently visible fragment
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handle onCreate being called due to screen rotation
        if (savedInstanceState != null) {
            // Restored so that a rotation while the authorization dialog is open does not let a
            // new connection failure start the flow again.
            authInProgress = savedInstanceState.getBoolean(AUTH_PENDING);
        }

        setContentView(R.layout.activity_main);

        // The drawer fragment is declared in the layout, so it can be found only after
        // setContentView.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));

        // initialize data store
        data = Data.getInstanceMobile(this);

        // init Google Wear API interface
        googleWearApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        Log.d("googleWearApiClient", "onConnected: " + connectionHint);
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        Log.d("googleWearApiClient", "onConnectionSuspended: " + cause);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        Log.i("googleWearApiClient", "Connection failed. Cause: " + result.toString());
                        // Only a missing Wearable API is reported to the user; other Wear failures
                        // are just logged.
                        if (result.getErrorCode() == ConnectionResult.API_UNAVAILABLE) {
                            // The Wearable API is unavailable
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle(R.string.error)
                                    .setMessage(R.string.error_wear_required)
                                    .create()
                                    .show();
                        }
                    }
                })
                .build();

        // init google fit API interface
        googleFitApiClient = new GoogleApiClient.Builder(this)
                .addApi(Fitness.CONFIG_API)
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.SESSIONS_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        Log.d("googleFitApiClient", "onConnected: " + connectionHint);
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        Log.d("googleFitApiClient", "onConnectionSuspended: " + cause);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        Log.i("googleFitApiClient", "Connection failed. Cause: " + result.toString());
                        // Without a resolution the user only sees the Play services error dialog;
                        // no reconnect is attempted here.
                        if (!result.hasResolution()) {
                            // Show the localized error dialog
                            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), MainActivity.this, 0).show();
                            return;
                        }
                        // The failure has a resolution. Resolve it.
                        // Called typically when the app is not yet authorized, and an
                        // authorization dialog is displayed to the user.
                        if (!authInProgress) {
                            try {
                                Log.i("googleFitApiClient", "Attempting to resolve failed connection");
                                // Set before the resolution starts, so failures reported while the
                                // dialog is open are ignored.
                                authInProgress = true;
                                result.startResolutionForResult(MainActivity.this,
                                        REQUEST_OAUTH);
                            } catch (IntentSender.SendIntentException e) {
                                Log.e("googleFitApiClient",
                                        "Exception while starting resolution activity", e);
                            }
                        }
                    }
                })
                .build();

        // start the service receiving workouts from the wear device
        Intent intent = new Intent(this, DataLayerListenerService.class);
        // Started explicitly here as well; the service handles workout data items and Fit uploads
        // on its own client.
        startService(intent);

    }

    private void pushFragment(Fragment fragment) {
        // Kept so onActivityResult can refresh the visible list; the casts there check its type.
        currentFragment = fragment;
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved for the restore step in onCreate.
        outState.putBoolean(AUTH_PENDING, authInProgress);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connect to the Wearable Api
        if (!googleWearApiClient.isConnected()) {
            // Connect is asynchronous; the callbacks in onCreate report the outcome, and a Fit
            // failure may open the authorization flow.
            googleWearApiClient.connect();
        }
        // Connect to the Fitness Api
        if (!googleFitApiClient.isConnected()) {
            googleFitApiClient.connect();
        }
    }

    @Override
    protected void onDestroy() {
        // Checks connecting too, since onStart, the retry paths and the authorization result may
        // have left a connect in progress.
        if (googleWearApiClient.isConnected() || googleWearApiClient.isConnecting()) {
            googleWearApiClient.disconnect();
        }
        if (googleFitApiClient.isConnected() || googleFitApiClient.isConnecting()) {
            googleFitApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onNavigationDrawerItemSelected(final int position) {
        // update the main content by replacing fragments
        switch (position) {
            case NAV_PLANS:
                pushFragment(PlansFragment.newInstance());
                mTitle = getString(R.string.title_plans);
                break;
            case NAV_SESSIONS:
                // The sessions list reads from Fit, so it opens only with a connected client;
                // otherwise a connect is started and the dialog lets the user retry once it may
                // have finished.
                if (googleFitApiClient.isConnected()) {
                    pushFragment(SessionsFragment.newInstance());
                    mTitle = getString(R.string.title_sessions);
                } else {
                    googleFitApiClient.connect();
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.error)
                            .setMessage(R.string.error_fit_not_connected)
                            .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Retry re-runs this method with the same position, which
                                    // checks the connection again and may show the dialog again.
                                    onNavigationDrawerItemSelected(position);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On cancel the drawer is told to select its previous item,
                                    // since the sessions entry was not opened.
                                    mNavigationDrawerFragment.selectLast();
                                }
                            })
                            .create()
                            .show();
                }
                break;
            case NAV_ABOUT:
                pushFragment(AboutFragment.newInstance());
                mTitle = getString(R.string.title_about);
                break;
        }
    }

    /**
     * mTitle stays null until a drawer item has been opened, so the title set here is null before
     * then.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open the activity adds no menu items and leaves the title as it is.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_add_plan:
                Intent addPlanIntent = new Intent(this, PlanActivity.class);
                // Started without a plan name, so PlanActivity gets no C.PLAN_NAME extra;
                // onPlanItemClick passes one for an existing plan.
                startActivityForResult(addPlanIntent, REQUEST_PLAN);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPlanItemClick(String planName) {
        Intent intent = new Intent(this, PlanActivity.class);
        intent.putExtra(C.PLAN_NAME, planName);
        startActivityForResult(intent, REQUEST_PLAN);
    }

    @Override
    public void onSessionItemClick(final String sessionIdentifier) {
        Intent intent = new Intent(this, SessionActivity.class);
        intent.putExtra(C.SESSION_IDENTIFIER, sessionIdentifier);
        // Same guard as the sessions screen: the session activity opens only with a connected Fit
        // client, and Retry calls this method again with the same identifier.
        if (googleFitApiClient.isConnected()) {
            startActivityForResult(intent, REQUEST_SESSION);
        } else {
            googleFitApiClient.connect();
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.error_fit_not_connected)
                    .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            onSessionItemClick(sessionIdentifier);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        // Each request code gets its own if; the codes differ, so at most one branch runs for a
        // result.
        if (requestCode == REQUEST_OAUTH) {
            // Cleared whatever the outcome, so a later connection failure can start the
            // authorization again.
            authInProgress = false;

            if (resultCode == RESULT_OK) {
                // Make sure the app is not already connected.
                if (!googleFitApiClient.isConnecting() && !googleFitApiClient.isConnected()) {
                    // Only on approval; after a cancelled authorization the client stays
                    // disconnected until onStart or a screen that needs Fit calls connect.
                    googleFitApiClient.connect();
                }
            }
        }
        // RESULT_OK means the plan activity changed the plans; other results leave the list and
        // the watch untouched.
        if (requestCode == REQUEST_PLAN) {
            if (resultCode == RESULT_OK) {
                // data got modified -> update the plan list in the plans fragement, if it is shown
                if (currentFragment instanceof PlansFragment) {
                    ((PlansFragment)currentFragment).refreshList();
                }
                // send updated plans to wear device
                String plansJson = data.persistPlans();
                // persistPlans returns the saved plans as JSON; when it returns null nothing is
                // sent to the watch.
                if (plansJson != null) {
                    PutDataRequest request = PutDataRequest.create(C.MSG_PATH_DATA_PLANS);
                    // Encoded with the platform default charset, the same default
                    // DataLayerListenerService uses when decoding workouts.
                    request.setData(plansJson.getBytes());
                    // Queued through the Wear client without waiting; the data item under the
                    // plans path carries the whole plan list.
                    Wearable.DataApi.putDataItem(googleWearApiClient, request);
                }
            }
        }
        // Only a RESULT_OK from the session activity reloads the sessions list, and only when that
        // fragment is the one shown.
        if (requestCode == REQUEST_SESSION) {
            if (resultCode == RESULT_OK) {
                // data got modified -> update the session list in the sessions fragement, if it is
                // shown
                if (currentFragment instanceof SessionsFragment) {
                    ((SessionsFragment)currentFragment).reloadList();
                }
            }
        }
    }

}
