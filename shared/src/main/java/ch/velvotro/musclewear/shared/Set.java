/*
 * Records one performed set: exercise name, whole-number weight and reps, and the moment the set
 * was created, with a shared display format.
 */
package ch.velvotro.musclewear.shared;

import java.util.Date;

public class Set
{
  public String exerciseName;
  public int weight;
  public int reps;
  public Date date;

  public Set(String name, int weight, int reps)
  {
    exerciseName = name;
    this.weight = weight;
    this.reps = reps;
    date = new Date();
  }

  public String format()
  {
    return format(this.weight, this.reps);
  }

  public static String format(int weight, int reps)
  {
    // format(60, 10) gives "60 kg  x  10", with two spaces on each side of the x.
    return weight + " kg" + "  x  " + reps;
  }

}
