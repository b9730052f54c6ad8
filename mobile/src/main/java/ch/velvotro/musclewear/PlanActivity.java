/*
 * Edits a workout plan held as a name plus a free-text definition. It either loads an existing
 * plan from the shared MainActivity.data store or starts blank. Three add buttons each open a
 * dialog, and the input saved there is appended to the definition as a new line: an exercise with
 * an optional " #" description, a pause as typed, or a message wrapped in double quotes. Nothing
 * is written to the store until a menu action runs. Save copies both text fields into the store,
 * delete removes the plan after confirmation, and both finish with RESULT_OK.
 */
package ch.velvotro.musclewear;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ch.velvotro.musclewear.shared.C;
import ch.velvotro.musclewear.shared.Plan;

public class PlanActivity extends Activity {

	/**
	 * Null means create mode. It keeps the name the plan had on entry, so editing the name field
	 * later does not switch modes.
	 */
	private String planName;
	/**
	 * Stays null in create mode until save builds it. In edit mode it holds what getPlanByName
	 * returned, and save assigns its fields instead of adding a new entry.
	 */
	private Plan plan;

	private TextView planNameTxt;
	private TextView planDefinitionTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan);

		planNameTxt = (TextView) findViewById(R.id.planName);
		planDefinitionTxt = (TextView) findViewById(R.id.planDefinition);

		// The C.PLAN_NAME extra picks the mode: if present, an existing plan is edited; if absent,
		// a new plan is being created and the fields start as laid out.
		planName = getIntent().getStringExtra(C.PLAN_NAME);
		if (planName != null) {
			plan = MainActivity.data.getPlanByName(planName);
			planNameTxt.setText(planName);
			planDefinitionTxt.setText(plan.definition);
		}

		findViewById(R.id.addExerciseBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final View dlgView = getLayoutInflater().inflate(R.layout.dialog_plan_exercise, null);
				new AlertDialog.Builder(PlanActivity.this).setTitle(R.string.add_exercise).setView(dlgView).setPositiveButton(R.string.action_save,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							String exerciseName = ((EditText) dlgView.findViewById(R.id.exerciseName)).getText().toString();
							// An empty name discards the whole entry, including any description
							// typed.
							if (exerciseName.length() > 0) {
								// A newline goes only between entries, so the first line has no
								// leading break. For example, empty text plus "Squat" gives
								// "Squat", and then "Lunge" gives "Squat\nLunge".
								if (planDefinitionTxt.length() > 0) {
									planDefinitionTxt.append("\n");
								}
								planDefinitionTxt.append(exerciseName);
								String exerciseDescription = ((EditText) dlgView.findViewById(R.id.exerciseDescription)).getText().toString();
								if (exerciseDescription.length() > 0) {
									// For example, name "Squat" with description "slow" yields the
									// line "Squat #slow".
									planDefinitionTxt.append(" #" + exerciseDescription);
								}
							}
						}
					}).setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).create().show();
			}
		});
		findViewById(R.id.addPauseBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final View dlgView = getLayoutInflater().inflate(R.layout.dialog_plan_pause, null);
				new AlertDialog.Builder(PlanActivity.this).setTitle(R.string.add_pause).setView(dlgView).setPositiveButton(R.string.action_save,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							String pause = ((EditText) dlgView.findViewById(R.id.pause)).getText().toString();
							// An empty pause adds nothing; otherwise the text is appended exactly
							// as typed, with no marker.
							if (pause.length() > 0) {
								if (planDefinitionTxt.length() > 0) {
									planDefinitionTxt.append("\n");
								}
								planDefinitionTxt.append(pause);
							}
						}
					}).setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).create().show();
			}
		});
		findViewById(R.id.addMessageBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final View dlgView = getLayoutInflater().inflate(R.layout.dialog_plan_message, null);
				new AlertDialog.Builder(PlanActivity.this).setTitle(R.string.add_message).setView(dlgView).setPositiveButton(R.string.action_save,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							String message = ((EditText) dlgView.findViewById(R.id.message)).getText().toString();
							if (message.length() > 0) {
								if (planDefinitionTxt.length() > 0) {
									planDefinitionTxt.append("\n");
								}
								// The message is quoted on its own line, so hi becomes "hi".
								planDefinitionTxt.append("\"" + message + "\"");
							}
						}
					}).setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).create().show();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.plan, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.saveBtn:
			// The mode comes from the planName read in onCreate, not from what the name field
			// currently holds.
			if (planName == null) {
				// The new plan is appended to data.plans with no check for an existing plan of the
				// same name.
				plan = new Plan(planNameTxt.getText().toString(), planDefinitionTxt.getText().toString());
				MainActivity.data.plans.add(plan);
			} else {
				plan.name = planNameTxt.getText().toString();
				plan.definition = planDefinitionTxt.getText().toString();
			}
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.deleteBtn:
			// In create mode delete does nothing, since no stored plan exists to remove.
			if (planName != null) {
				new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.action_delete).setMessage(R.string.delete_confirm).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

				    public void onClick(DialogInterface dialog, int which) {
						// This removes the plan object loaded in onCreate. The result is set only
						// after the user confirms; "no" just closes the dialog.
						MainActivity.data.plans.remove(plan);
						setResult(Activity.RESULT_OK);
						finish();
				    }
				}).setNegativeButton(R.string.no, null).show();
			}
			break;
		default:
			// Unrecognised items defer to Activity's default handling, and its result is returned.
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

}
