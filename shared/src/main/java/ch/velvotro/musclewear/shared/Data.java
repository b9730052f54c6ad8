/*
 * Keeps the in-memory lists of plans and workouts and loads and saves them as JSON in private app
 * files through the shared Gson. A single instance is built by whichever factory runs first. The
 * phone environment loads both lists. The watch environment loads only plans, drops those with an
 * empty definition and seeds an example plan when nothing can be read. The persist methods write a
 * list back whole and return the JSON they wrote.
 */
package ch.velvotro.musclewear.shared;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class Data
{
  /**
   * Shared by both factories, so the first call fixes the environment: if getInstanceMobile ran
   * first, getInstanceWear returns that phone instance.
   */
  private static Data instance;
  private Context context;
  private int environment;
  private Gson gson;
  public ArrayList<Plan> plans;
  public ArrayList<Workout> workouts;
  /**
   * The constructor appends "_" and the current year, so each calendar year's workouts go to a
   * separate file.
   */
  private static String DATA_WORKOUTS = "workouts";
  private static final String DATA_PLANS = "plans";
  private static final int ENV_MOBILE = 1;
  private static final int ENV_WEAR = 2;

  private Data(int env, Context ctx)
  {
    // Must be set before readPlans runs, because readPlans checks it to decide on the example
    // plan.
    environment = env;
    context = ctx;

    int year = Calendar.getInstance().get(Calendar.YEAR);
    DATA_WORKOUTS += "_" + year;

    gson = C.getGsonInstance();

    plans = readPlans();
    if(env == ENV_WEAR)
    {
      // Removing through the Iterator avoids a ConcurrentModificationException while looping.
      Iterator<Plan> plansIter = plans.iterator();
      while(plansIter.hasNext())
      {
        Plan plan = plansIter.next();
        if(plan.definition.isEmpty())
        {
          plansIter.remove();
        }
      }
    }
    // Only the phone loads workouts; on the watch the list stays null and persistWorkouts writes
    // nothing and returns null.
    if(env == ENV_MOBILE)
    {
      workouts = readWorkouts();
    }
  }

  public static Data getInstanceMobile(Context context)
  {
    if(instance == null)
    {
      instance = new Data(ENV_MOBILE, context);
    }
    return instance;
  }

  public static Data getInstanceWear(Context context)
  {
    if(instance == null)
    {
      instance = new Data(ENV_WEAR, context);
    }
    return instance;
  }

  /**
   * Linear search that returns the first plan with an equal name, or null when none matches.
   */
  public Plan getPlanByName(String planName)
  {
    Plan plan = null;
    for(Plan p : plans)
    {
      if(p.name.equals(planName))
      {
        plan = p;
        break;
      }
    }
    return plan;
  }

  /**
   * Replaces the list in memory only; nothing is written until persistPlans. A JsonSyntaxException
   * is not caught here and reaches the caller.
   */
  public void setPlansFromJson(String json)
  {
    plans = gson.fromJson(json, new TypeToken<ArrayList<Plan>>(){}.getType());
  }

  /**
   * Returns the JSON that was written, or null when plans is null and no file was touched.
   */
  public String persistPlans()
  {
    String json = null;
    if(plans != null)
    {
      json = gson.toJson(plans);
      writeFile(DATA_PLANS, json);
    }
    return json;
  }

  public String persistWorkouts()
  {
    String json = null;
    if(workouts != null)
    {
      json = gson.toJson(workouts);
      writeFile(DATA_WORKOUTS, json);
    }
    return json;
  }

  private ArrayList<Plan> readPlans()
  {
    ArrayList<Plan> plans = null;

    // readFile returns null when the file cannot be opened, for example before the first save.
    String jsonStr = readFile(DATA_PLANS);
    if(jsonStr != null)
    {
      // An empty file gives null and an invalid one throws: both count as no file.
      try
      {
        plans = gson.fromJson(jsonStr, new TypeToken<ArrayList<Plan>>(){}.getType());
      }
      catch(JsonSyntaxException e)
      {
        e.printStackTrace();
      }
    }
    if(plans == null)
    {
      plans = new ArrayList<Plan>();

      // Only the watch seeds an example plan when no plans file can be read.
      if(environment == ENV_WEAR)
      {
        plans.add(new Plan("Example Plan", "\"Warm up\"\n" +
          "Barbell Bench Press#Seat Pos: 7\n" +
          "30\n" +
          "Bizeps Curl\n" +
          "60\n" +
          "Barbell Bench Press\n" +
          "30\n" +
          "Bizeps Curl\n" +
          "30\n" +
          "\"HIIT Cardio\""));
      }
    }

    return plans;
  }

  private ArrayList<Workout> readWorkouts()
  {
    ArrayList<Workout> workouts = null;

    String jsonStr = readFile(DATA_WORKOUTS);
    if(jsonStr != null)
    {
      try
      {
        // On invalid JSON the workouts file is deleted, whereas readPlans leaves a bad plans file
        // in place.
        workouts = gson.fromJson(jsonStr, new TypeToken<ArrayList<Workout>>(){}.getType());
      }
      catch(JsonSyntaxException e)
      {
        // Invalid json, start from scratch...
        context.deleteFile(DATA_WORKOUTS);
        workouts = new ArrayList<Workout>();
      }
    }
    // No file, or an empty one, which gives null.
    if(workouts == null)
    {
      workouts = new ArrayList<Workout>();
    }

    return workouts;
  }

  /**
   * Any exception, including a missing file, makes the result null. The reader is closed in every
   * case.
   */
  private String readFile(String filename)
  {
    String eol = System.getProperty("line.separator");
    BufferedReader input = null;
    try
    {
      input = new BufferedReader(new InputStreamReader(context.openFileInput(filename)));
      String line;
      StringBuffer buffer = new StringBuffer();
      while((line = input.readLine()) != null)
      {
        // A separator is added after every line, including the last, so "a\nb" reads back as
        // "a\nb\n"; Gson ignores that trailing whitespace.
        buffer.append(line + eol);
      }
      return buffer.toString();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if(input != null)
      {
        try
        {
          input.close();
        }
        catch(IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  private void writeFile(String filename, String data)
  {
    // The file is replaced, not appended to.
    writeFile(filename, data, Context.MODE_PRIVATE);
  }

  private void writeFile(String filename, String data, int mode)
  {
    // The stream is closed even when writing fails.
    try(FileOutputStream output = context.openFileOutput(filename, mode))
    {
      // getBytes uses the platform default charset, the same one InputStreamReader in readFile
      // uses, so the text round-trips.
      output.write(data.getBytes());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
}
