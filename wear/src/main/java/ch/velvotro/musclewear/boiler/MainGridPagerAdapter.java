/*
 * Supplies the wearable grid pager with cards built from the shared program's items. Each item
 * gets a row: exercises get two columns, while messages and pauses get one. An extra last row
 * holds the finish card. Created fragments are cached by row and column, so repeat calls return
 * the same instance, and getFragmentInstance can reach a card later to change it, for example to
 * mark it active.
 */
package ch.velvotro.musclewear.boiler;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.wearable.view.FragmentGridPagerAdapter;

import ch.velvotro.musclewear.ExerciseFragment1;
import ch.velvotro.musclewear.ExerciseFragment2;
import ch.velvotro.musclewear.FinishFragment;
import ch.velvotro.musclewear.MainActivity;
import ch.velvotro.musclewear.MessageFragment;
import ch.velvotro.musclewear.PauseFragment;
import ch.velvotro.musclewear.R;
import ch.velvotro.musclewear.lib.Program;

import java.util.ArrayList;
import java.util.HashMap;

public class MainGridPagerAdapter extends FragmentGridPagerAdapter {

    private final Context context;
    private ArrayList<Program.Item> items;
    /**
     * Cache keyed by "row-col". Nothing here removes entries, so each cell's fragment is created
     * once per adapter.
     */
    private HashMap<String, MainGridFragmentBase> fragments;

    public MainGridPagerAdapter(Context ctx, FragmentManager fm) {
        super(fm);
        context = ctx;
        // Refers to the program's list itself, so row and column counts follow that list.
        items = MainActivity.program.items;
        fragments = new HashMap<>();
    }

    // One row per program item plus a final row for the finish card
    @Override
    public Fragment getFragment(int row, int col) {
        Fragment fragment;
        String fragmentKey = getFragmentKey(row, col);
        if (fragments.containsKey(fragmentKey)) {
            fragment = fragments.get(fragmentKey);
        } else {
            MainGridFragmentBase cardFragment = null;
            // With three items, rows 0 to 2 map to items and row 3 is the finish card. The finish
            // card is given the item count, 3, as its position.
            if (row < items.size()) {
                Program.Item item = items.get(row);
                switch (item.type) {
                    case Program.Item.TYPE_EXERCISE:
                        // Column 0 of an exercise row is the first exercise card, and any other
                        // column is the second.
                        if (col == 0) {
                            cardFragment = ExerciseFragment1.create(row);
                        } else {
                            cardFragment = ExerciseFragment2.create(row);
                        }
                        break;
                    case Program.Item.TYPE_MESSAGE:
                        cardFragment = MessageFragment.create(row);
                        break;
                    case Program.Item.TYPE_PAUSE:
                        cardFragment = PauseFragment.create(row);
                        break;
                }
            } else {
                cardFragment = FinishFragment.create(items.size());
            }
            // Every new card gets the same bottom margin from resources before it is cached.
            cardFragment.setCardMarginBottom(context.getResources().getDimensionPixelSize(R.dimen.card_margin_bottom));
            fragments.put(fragmentKey, cardFragment);
            fragment = cardFragment;
        }
        return fragment;
    }

    @Override
    public int getRowCount() {
        // The extra row is for the finish card.
        return items.size() + 1;
    }

    @Override
    public int getColumnCount(int row) {
        // Only exercise rows have two columns. Message rows, pause rows and the finish row have
        // one.
        int colCount = 1;
        if (row < items.size()) {
            Program.Item item = items.get(row);
            switch (item.type) {
                case Program.Item.TYPE_EXERCISE:
                    colCount = 2;
                    break;
            }
        }
        return colCount;
    }

    public MainGridFragmentBase getFragmentInstance(int row, int col) {
        // Returns null for a cell whose fragment getFragment has not created yet.
        return fragments.get(getFragmentKey(row, col));
    }

    private String getFragmentKey(int row, int col) {
        // Keys look like "2-1". The dash keeps row 1, column 12 distinct from row 11, column 2.
        return row + "-" + col;
    }

}
