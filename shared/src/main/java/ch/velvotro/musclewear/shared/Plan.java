package ch.velvotro.musclewear.shared;

/**
 * A named workout plan. The definition holds one entry per line: an exercise ("name #description"),
 * a pause in seconds, or a message in quotes.
 */
public class Plan
{
  public String name;
  public String definition;

  public Plan(String name, String definition)
  {
    this.name = name;
    this.definition = definition;
  }
}
