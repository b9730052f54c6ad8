/*
 * Lists Fit sessions from a one-year window, newest first, and reports the identifier of a tapped
 * session to the host activity. onCreate builds a FitApi and starts ReadSessionsTask. Its
 * onPostExecute stores the list and installs a fresh adapter. reloadList reads everything again.
 * refreshList only redraws from the list already held. The listener is taken from the activity in
 * onAttach and cleared in onDetach.
 */
package ch.velvotro.musclewear;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.fitness.data.Session;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A list of the sessions of the last year.
 * Activities that contain this fragment must implement the
 * {@link SessionsFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class SessionsFragment extends ListFragment
{
  /**
   * Null after onDetach, so clicks that arrive after that are ignored.
   */
  private OnFragmentInteractionListener listener;
  /**
   * Null until the first read finishes; the adapter wraps this exact list.
   */
  private List<Session> sessions;
  private SessionsArrayAdapter listAdapter;
  private FitApi fitApi;

  public static SessionsFragment newInstance()
  {
    return new SessionsFragment();
  }

  public SessionsFragment()
  {
  }

  /**
   * Must only be called after a read has finished, because listAdapter is assigned in
   * onPostExecute.
   */
  public void refreshList()
  {
    listAdapter.notifyDataSetChanged();
  }

  /**
   * Replaces both the list and the adapter when the new read completes.
   */
  public void reloadList()
  {
    new ReadSessionsTask().execute();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // getActivity() is available here because onAttach runs before onCreate.
    fitApi = new FitApi(getActivity(), MainActivity.googleFitApiClient);

    new ReadSessionsTask().execute();
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    try
    {
      listener = (OnFragmentInteractionListener) activity;
    }
    catch(ClassCastException e)
    {
      // Rethrown with a message that names the activity, so a host missing the interface fails on
      // attach.
      throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach()
  {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id)
  {
    super.onListItemClick(l, v, position, id);
    if(listener != null)
    {
      // Positions match because the adapter wraps this same list.
      listener.onSessionItemClick(sessions.get(position).getIdentifier());
    }
  }

  /**
   * This interface must be implemented by activities that contain this
   * fragment to allow an interaction in this fragment to be communicated
   * to the activity.
   */
  public interface OnFragmentInteractionListener
  {
    public void onSessionItemClick(String sessionIdentifier);
  }

  class SessionsArrayAdapter extends ArrayAdapter
  {
    private Context context;

    public SessionsArrayAdapter(Context context, List<Session> sessions)
    {
      super(context, android.R.layout.simple_list_item_2, sessions);
      this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // A new row is inflated on every call; convertView is not reused.
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View rowView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);

      TextView text1 = (TextView) rowView.findViewById(android.R.id.text1);
      TextView text2 = (TextView) rowView.findViewById(android.R.id.text2);

      // Reads the fragment's sessions field, the same list the adapter was built on.
      Session session = sessions.get(position);
      // Every session name must be at least as long as FitApi.SESSION_NAME_PREFIX, or substring
      // throws; the name is cut by length only, without checking that the prefix is actually
      // there.
      String name = session.getName().substring(FitApi.SESSION_NAME_PREFIX.length());
      text1.setText(name);

      DateFormat dateFormat = SimpleDateFormat.getDateInstance();
      String dateStr = dateFormat.format(session.getStartTime(TimeUnit.MILLISECONDS));
      text2.setText(dateStr);

      return rowView;
    }
  }

  /**
   * The sessions are read and sorted on the background thread. sessions is assigned on the UI
   * thread in onPostExecute, together with the adapter.
   */
  private class ReadSessionsTask extends AsyncTask<Void,Void,List<Session>>
  {
    @Override
    protected List<Session> doInBackground(Void... params)
    {
      // The window runs from the same moment one calendar year back up to now.
      Calendar cal = Calendar.getInstance();
      long endTime = cal.getTimeInMillis();
      cal.add(Calendar.YEAR, -1);
      long startTime = cal.getTimeInMillis();
      List<Session> readSessions = fitApi.readSessions(startTime, endTime);
      // Sorts in place on the background thread, so readSessions must be non-null and mutable.
      Collections.sort(readSessions, new Comparator<Session>()
      {
        @Override
        public int compare(Session lhs, Session rhs)
        {
          // The arguments are swapped for a descending order: start times 100 and 200 are sorted
          // as 200 and then 100.
          return Long.compare(rhs.getStartTime(TimeUnit.MILLISECONDS), lhs.getStartTime(TimeUnit.MILLISECONDS));
        }
      });
      return readSessions;
    }

    @Override
    protected void onPostExecute(List<Session> readSessions)
    {
      // The fragment was left before the read finished.
      if(getActivity() == null)
      {
        return;
      }
      sessions = readSessions;
      listAdapter = new SessionsArrayAdapter(getActivity(), sessions);
      setListAdapter(listAdapter);
    }
  }
}
