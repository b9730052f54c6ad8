/*
 * Program turns a plan's text definition into an ordered list of items and keeps two separate
 * indexes into that list, pos and activePos. The constructor looks up the plan by name, splits its
 * definition into lines, trims them, skips blank ones and turns each remaining line into a
 * message, pause or exercise item. next and setPos move pos, and setActivePos moves activePos.
 * Both setters ignore an index at or past the end of the list.
 */
package ch.velvotro.musclewear.lib;

import ch.velvotro.musclewear.shared.Data;
import ch.velvotro.musclewear.shared.Plan;

import java.util.ArrayList;
import java.util.Date;

public class Program {

    public ArrayList<Item> items = new ArrayList<>();

    /**
     * Both indexes start at 0 and are only changed through next, setPos and setActivePos.
     */
    private int pos;
    private int activePos;

    public Program() {

    }

    public Program(String planName, Data data) {
        this();

        Plan plan = data.getPlanByName(planName);

        // Parse plan
        String planItems[] = plan.definition.split("\n");
        for (String line : planItems) {
            line = line.trim();
            if (!line.isEmpty()) {
                // matches() tests the whole line: "\"Warm up\"" gives the message Warm up, "30"
                // gives a 30 pause, and "30s" becomes an exercise.
                if (line.matches("^\".*\"$")) {
                    // Message
                    String message = line.substring(1, line.length() - 1);
                    items.add(Item.createMessage(message));
                } else if (line.matches("^\\d+")) {
                    // Pause
                    int pause = Integer.parseInt(line);
                    items.add(Item.createPause(pause));
                } else {
                    // Exercise
                    String[] parts = line.split("#");
                    items.add(Item.createExercise(parts[0].trim(), parts.length > 1 ? parts[1].trim() : ""));
                }
            }
        }
    }

    public int getPos() {
        return pos;
    }

    public int getActivePos() {
        return activePos;
    }

    public Item getCurrentItem() {
        // Throws if the program has no items.
        return items.get(pos);
    }

    public boolean next() {
        boolean moved = false;
        // Stops at the last item and returns false there or on an empty list.
        if (pos < items.size() - 1) {
            pos++;
            moved = true;
        }
        return moved;
    }

    public boolean setPos(int pos) {
        boolean isValid = false;
        // An index at or past the end returns false and leaves pos unchanged.
        if (pos < items.size()) {
            this.pos = pos;
            isValid = true;
        }
        return isValid;
    }

    public void setActivePos(int activePos) {
        // Out-of-range values are dropped silently, so activePos keeps its previous value.
        if (activePos < items.size()) {
            this.activePos = activePos;
        }
    }

    /**
     * Which fields are set depends on type: exercises set exerciseName and exerciseDescription,
     * messages set message, and pauses set pause.
     */
    public static class Item {

        public static final int TYPE_EXERCISE = 1;
        public static final int TYPE_MESSAGE = 2;
        public static final int TYPE_PAUSE = 3;

        public int type;
        public String exerciseName;
        public String exerciseDescription;
        public int pause;
        public String message;
        public Date pauseStart;

        public static Item createExercise(String exerciseName, String exerciseDescription) {
            Item item = new Item();
            item.type = TYPE_EXERCISE;
            item.exerciseName = exerciseName;
            item.exerciseDescription = exerciseDescription;
            return item;
        }

        public static Item createMessage(String message) {
            Item item = new Item();
            item.type = TYPE_MESSAGE;
            item.message = message;
            return item;
        }

        public static Item createPause(int pause) {
            Item item = new Item();
            item.type = TYPE_PAUSE;
            item.pause = pause;
            return item;
        }

    }

}
