/*
 * Remembers, per exercise name, the sets from the most recent workout that contained it, so they
 * can be shown as text and used to prefill weight and reps. update groups a workout's sets by
 * exercise and replaces the stored entry for each exercise present, leaving other exercises
 * untouched. Lookups on unknown names return null or 0.
 */
package ch.velvotro.musclewear.lib;

import ch.velvotro.musclewear.shared.Set;
import ch.velvotro.musclewear.shared.Workout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class History {

    private HashMap<String, ExerciseHistory> exerciseHistory = new HashMap<>();

    /**
     * Returns null for an unknown exercise. Otherwise it returns the record's date in the default
     * date format, followed by each set on its own line as formatted by Set.format.
     */
    public String getExerciseHistory(String exerciseName) {
        String historyTxt = null;
        if (exerciseHistory.containsKey(exerciseName)) {
            ExerciseHistory exHistory = exerciseHistory.get(exerciseName);
            DateFormat dateFormat = SimpleDateFormat.getDateInstance();
            StringBuilder sb = new StringBuilder(dateFormat.format(exHistory.date));
            for (SetItem setItem : exHistory.setItems) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(Set.format(setItem.weight, setItem.reps));
            }
            historyTxt = sb.toString();
        }
        return historyTxt;
    }

    public int getLastWeight(String exerciseName, int setNr) {
        // Past the recorded sets it falls back to the last one. With three sets stored, setNr 4
        // returns the weight of index 2. An unknown exercise gives 0.
        return exerciseHistory.containsKey(exerciseName) ? setNr < exerciseHistory.get(exerciseName).setItems.size() ? exerciseHistory.get(exerciseName).setItems.get(setNr).weight : exerciseHistory.get(exerciseName).getLastSetItem().weight : 0;
    }

    public int getLastReps(String exerciseName, int setNr) {
        // Same lookup as getLastWeight, but for repetitions.
        return exerciseHistory.containsKey(exerciseName) ? setNr < exerciseHistory.get(exerciseName).setItems.size() ? exerciseHistory.get(exerciseName).setItems.get(setNr).reps : exerciseHistory.get(exerciseName).getLastSetItem().reps : 0;
    }

    public void update(Workout workout) {
        // Building a fresh map first means an exercise in this workout loses all its older sets
        // rather than having the new ones appended.
        HashMap<String, ExerciseHistory> newExerciseHistory = new HashMap<>();
        for (Set set : workout.sets) {
            if (!newExerciseHistory.containsKey(set.exerciseName)) {
                newExerciseHistory.put(set.exerciseName, new ExerciseHistory());
            }
            newExerciseHistory.get(set.exerciseName).addSetItem(new SetItem(set.weight, set.reps));
        }
        exerciseHistory.putAll(newExerciseHistory);
    }

    /**
     * Sets of one exercise from one workout, in the order they appeared.
     */
    public class ExerciseHistory {

        /**
         * Set when update first creates the record for the exercise, not taken from the workout
         * itself.
         */
        public Date date = new Date();

        public ArrayList<SetItem> setItems = new ArrayList<>();

        public void addSetItem(SetItem setItem) {
            setItems.add(setItem);
        }

        public SetItem getLastSetItem() {
            // Fails on an empty list. update always adds a set right after creating a record.
            return setItems.get(setItems.size() - 1);
        }

    }

    public class SetItem {

        public int weight;
        public int reps;

        public SetItem(int weight, int reps) {
            this.weight = weight;
            this.reps = reps;
        }

    }

}
