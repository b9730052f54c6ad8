/*
 * Checks, under Robolectric, how Data loads plans and workouts from the app's private files, for
 * both the mobile and the wear instance, including files that are missing, empty, cut off or not
 * JSON. Data is reached through a static field named instance, so resetInstance clears it by
 * reflection before each test, and tests call it again mid-test to make the next getInstance call
 * build a new Data. Files are written straight into the app's file directory: "plans", and the
 * workouts file named from the private DATA_WORKOUTS constant plus "_" and the current year.
 */
package ch.velvotro.musclewear.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTest
{
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void resetInstance() throws Exception
  {
    Field instance = Data.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
  }

  private void write(String name, String text) throws Exception
  {
    FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
    out.write(text.getBytes());
    out.close();
  }

  @Test
  public void persistedPlansComeBackInANewInstance() throws Exception
  {
    Data data = Data.getInstanceMobile(context);
    data.plans.add(new Plan("Legs", "Squat #3x10\n60"));
    data.persistPlans();

    // Dropping the held instance makes the second Data read the plan back from the file that
    // persistPlans wrote.
    resetInstance();
    Data again = Data.getInstanceMobile(context);
    assertEquals("Squat #3x10\n60", again.getPlanByName("Legs").definition);
  }

  @Test
  public void watchSeedsExamplePlanWithoutPlansFile()
  {
    Data data = Data.getInstanceWear(context);
    assertEquals(1, data.plans.size());
    assertEquals("Example Plan", data.plans.get(0).name);
  }

  @Test
  public void watchDropsPlansWithEmptyDefinition() throws Exception
  {
    write("plans", "[{\"name\":\"Empty\",\"definition\":\"\"},{\"name\":\"Arms\",\"definition\":\"Curl\"}]");
    Data data = Data.getInstanceWear(context);
    assertEquals(1, data.plans.size());
    assertEquals("Arms", data.plans.get(0).name);
  }

  @Test
  public void corruptOrEmptyFilesCountAsNone() throws Exception
  {
    // The JSON breaks off inside a key, so it cannot be parsed, and the wear instance falls back
    // to the example plan as if no file existed.
    write("plans", "[{\"name\":\"Arms\",\"defin");
    assertEquals("Example Plan", Data.getInstanceWear(context).plans.get(0).name);

    resetInstance();
    Field workoutsName = Data.class.getDeclaredField("DATA_WORKOUTS");
    workoutsName.setAccessible(true);
    // Both files exist but are empty; the mobile instance then holds no plans at all, unlike the
    // wear one, which seeds its example plan.
    write(workoutsName.get(null) + "_" + Calendar.getInstance().get(Calendar.YEAR), "");
    write("plans", "");
    Data data = Data.getInstanceMobile(context);
    assertTrue(data.plans.isEmpty());
    assertTrue(data.workouts.isEmpty());
  }

  @Test
  public void invalidWorkoutsFileIsDeleted() throws Exception
  {
    // The constructor appends the year to the file name it finds.
    Field workoutsName = Data.class.getDeclaredField("DATA_WORKOUTS");
    workoutsName.setAccessible(true);
    String fileName = workoutsName.get(null) + "_" + Calendar.getInstance().get(Calendar.YEAR);
    write(fileName, "{not json");

    Data data = Data.getInstanceMobile(context);
    assertTrue(data.workouts.isEmpty());
    assertFalse(context.getFileStreamPath(fileName).exists());
  }
}
