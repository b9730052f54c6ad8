/*
 * Records one workout of a named plan: its start on construction, its end once finishWorkout runs,
 * and its sets in order.
 */
package ch.velvotro.musclewear.shared;

import java.util.ArrayList;
import java.util.Date;

public class Workout
{
  public String planName;
  public Date startDate;
  public Date endDate;
  public boolean persistedToFit;
  public ArrayList<Set> sets;

  public Workout(String plan)
  {
    planName = plan;
    startDate = new Date();
    sets = new ArrayList<Set>();
  }

  public void finishWorkout()
  {
    endDate = new Date();
  }

}
