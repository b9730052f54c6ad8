/*
 * Holds values the phone and watch modules share: touch timing in milliseconds, message paths and
 * key strings. It also provides one lazily built Gson that reads and writes dates as text in
 * DATETIME_FORMAT.
 */
package ch.velvotro.musclewear.shared;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class C
{
  public static final long TOUCH_DELAY_MS = 500;
  public static final long TOUCH_PERIOD_MS = 100;

  public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
  public static final String MSG_PATH_DATA_PLANS = "/data/plans";
  public static final String MSG_PATH_DATA_EXERCISES = "/data/exercises";
  public static final String MSG_PATH_WORKOUT = "/workout";
  public static final String MESSAGE = "message";
  public static final String EXERCISE = "exercise";
  public static final String EXERCISE_NAME = "exercise_name";
  public static final String PLAN_NAME = "plan_name";
  public static final String POS = "pos";
  public static final String PAUSE = "pause";
  public static final String PAUSESTART = "pausestart";
  public static final String SESSION_IDENTIFIER = "session_identifier";

  /**
   * Created on the first call to getGsonInstance and reused on every later call.
   */
  private static Gson gsonInstance;

  public static Gson getGsonInstance()
  {
    if(gsonInstance == null)
    {
      GsonBuilder gsonBuilder = new GsonBuilder();
      // Dates are written as text at second resolution, so their milliseconds are lost on a round
      // trip.
      gsonBuilder.setDateFormat(DATETIME_FORMAT);
      gsonInstance = gsonBuilder.create();
    }
    return gsonInstance;
  }
}
