/*
 * Shows one stored Fit session, picked by the identifier in the launching intent, and lets the
 * user delete it. onCreate looks up every view, builds a FitApi from MainActivity's shared client
 * and starts ReadSessionTask. That task reads in the background and, on the UI thread, fills a
 * table with one title row per data set and one row per set, plus totals. Delete from the menu
 * asks for confirmation and then runs DeleteSessionTask. Only a successful delete sets RESULT_OK
 * and closes the screen.
 */
package ch.velvotro.musclewear;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import ch.velvotro.musclewear.shared.C;
import ch.velvotro.musclewear.shared.Set;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SessionActivity extends Activity
{
  /**
   * Comes from the intent extra under C.SESSION_IDENTIFIER and is null when that extra is absent;
   * both tasks pass it to FitApi unchanged.
   */
  private String sessionIdentifier;
  private FitApi fitApi;

  private TextView sessionNameTxt;
  private TextView sessionDateTxt;
  private TableLayout sessionSetsTbl;
  private TextView statsDurationTxt;
  private TextView statsExercisesTxt;
  private TextView statsSetsTxt;
  private TextView statsRepsTxt;
  private TextView statsWeightTxt;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_session);

    sessionIdentifier = getIntent().getStringExtra(C.SESSION_IDENTIFIER);
    sessionNameTxt = (TextView) findViewById(R.id.sessionName);
    sessionDateTxt = (TextView) findViewById(R.id.sessionDate);
    sessionSetsTbl = (TableLayout) findViewById(R.id.sessionSets);
    statsDurationTxt = (TextView) findViewById(R.id.statsDuration);
    statsExercisesTxt = (TextView) findViewById(R.id.statsExercises);
    statsSetsTxt = (TextView) findViewById(R.id.statsSets);
    statsRepsTxt = (TextView) findViewById(R.id.statsReps);
    statsWeightTxt = (TextView) findViewById(R.id.statsWeight);

    // Both tasks share this one instance.
    fitApi = new FitApi(this, MainActivity.googleFitApiClient);

    // Started only after every view field is set, because onPostExecute writes into those views.
    new ReadSessionTask().execute();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.session, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean handled;
    switch(item.getItemId())
    {
      case R.id.deleteBtn:
        // The delete runs only from the positive button; the negative button has a null listener
        // and just dismisses the dialog.
        new AlertDialog.Builder(this)
          .setIcon(android.R.drawable.ic_dialog_alert)
          .setTitle(R.string.action_delete)
          .setMessage(R.string.delete_confirm)
          .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              new DeleteSessionTask().execute();
            }

          }).setNegativeButton(R.string.no, null).show();
        // Returning true consumes the click so the superclass does not also handle it.
        handled = true;
        break;
      default:
        handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  private class DeleteSessionTask extends AsyncTask<Void,Void,Boolean>
  {
    @Override
    protected Boolean doInBackground(Void... params)
    {
      // The boolean from deleteSession is passed to onPostExecute on the UI thread.
      return fitApi.deleteSession(sessionIdentifier);
    }

    @Override
    protected void onPostExecute(Boolean deleted)
    {
      // A session that was not deleted stays on screen, with an error.
      if(!deleted)
      {
        new AlertDialog.Builder(SessionActivity.this)
          .setTitle(R.string.error)
          .setPositiveButton(android.R.string.ok, null).show();
        return;
      }
      // RESULT_OK is set only on this path, so the caller receives it only after a successful
      // delete.
      setResult(Activity.RESULT_OK);
      finish();
    }
  }

  private class ReadSessionTask extends AsyncTask<Void,Void,FitApi.SessionData>
  {
    @Override
    protected FitApi.SessionData doInBackground(Void... params)
    {
      return fitApi.readSessionData(sessionIdentifier);
    }

    @Override
    protected void onPostExecute(FitApi.SessionData sessionData)
    {
      // A null result leaves the views as the layout defines them, with no message.
      if(sessionData != null)
      {
        Session session = sessionData.session;
        List<DataSet> dataSets = sessionData.dataSets;

        sessionNameTxt.setText(session.getName());

        DateFormat dateTimeFormat = SimpleDateFormat.getDateTimeInstance();
        String dateStr = dateTimeFormat.format(session.getStartTime(TimeUnit.MILLISECONDS));
        sessionDateTxt.setText(dateStr);

        // Set rows show only the time of day, since the date is already in the header.
        DateFormat timeFormat = SimpleDateFormat.getTimeInstance();

        int statExercises = 0;
        int statSets = 0;
        int statReps = 0;
        int statWeight = 0;
        // Each DataSet counts as one exercise and gets a bold title row followed by one row per
        // data point.
        for(DataSet dataSet : dataSets)
        {
          // Write exercise name to table.
          TableRow tableTitleRow = new TableRow(SessionActivity.this);
          TextView titleCol = new TextView(SessionActivity.this);
          titleCol.setText(dataSet.getDataSource().getName());
          titleCol.setTextColor(getResources().getColor(R.color.blue));
          titleCol.setTypeface(null, Typeface.BOLD);
          tableTitleRow.addView(titleCol);
          // The 10 px top padding separates consecutive exercise groups in the table.
          tableTitleRow.setPadding(0,10,0,0);
          sessionSetsTbl.addView(tableTitleRow);

          // Field 0 is read as a float weight and field 1 as an int rep count, so the data type
          // must list its fields in that order.
          List<Field> setsFields = dataSet.getDataType().getFields();
          for(DataPoint set : dataSet.getDataPoints())
          {
            // Read values.
            float setWeight = set.getValue(setsFields.get(0)).asFloat();
            int setReps = set.getValue(setsFields.get(1)).asInt();

            // Write values to table.
            TableRow tableRow = new TableRow(SessionActivity.this);

            TextView col1 = new TextView(SessionActivity.this);
            // The weight is truncated for display, so 62.5 kg and 8 reps show as "62 kg  x  8".
            String weightReps = Set.format((int) setWeight, setReps);
            col1.setText(weightReps);
            tableRow.addView(col1);

            TextView col2 = new TextView(SessionActivity.this);
            String timeStr = timeFormat.format(set.getTimestamp(TimeUnit.MILLISECONDS));
            col2.setText(timeStr);
            tableRow.addView(col2);

            sessionSetsTbl.addView(tableRow);

            // Stats.
            statSets++;
            statReps += setReps;
            // The product is a float, and the compound assignment narrows the running sum to int
            // each time: 0 + 8 × 62.5 gives 500, then 500 + 3 × 12.5 = 537.5 gives 537.
            statWeight += setReps * setWeight;
          }
          // A DataSet with no data points still counts as an exercise.
          statExercises++;
        }

        // toMinutes truncates, so 5,399,000 ms (89.98 min) shows as "89 min".
        long duration = session.getEndTime(TimeUnit.MILLISECONDS) - session.getStartTime(TimeUnit.MILLISECONDS);
        long durationMin = TimeUnit.MILLISECONDS.toMinutes(duration);
        statsDurationTxt.setText(durationMin + " min");
        // The int is turned into a String because TextView.setText(int) would treat it as a
        // resource id.
        statsExercisesTxt.setText(statExercises + "");
        statsSetsTxt.setText(statSets + "");
        statsRepsTxt.setText(statReps + "");
        statsWeightTxt.setText(statWeight + "");
      }
    }
  }
}
