/*
 * Shows the tool names from R.array.lo_tool_item_names as a checkable list, checks the rows whose
 * codes appear in the string passed to start, and on OK writes the checked codes back in that same
 * string form. Row i stands for code FIRST_CODE + i both when reading and when writing, so the
 * array's order fixes which code each tool has. The OK button sits in the list as a footer row,
 * after every tool row.
 */
package com.jalnevo.marshlauncher.hide;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.Arrays;
import java.util.List;

/**
 * Chooses which tools the sidebar's tools panel shows (codes 101 to 106, stored as "101;103;").
 * OK saves the choice and asks the panel to reload ("com.jalnevo.ACTION_LO_TOOL_RESET").
 */
public class ChoseCustomItemActivity extends ListActivity {
    private static final String EXTRA_ITEMS = "intent_key_items";
    private static final String EXTRA_TITLE = "intent_key_title";
    /** The code of the first tool; the others follow in the order of R.array.lo_tool_item_names. */
    private static final int FIRST_CODE = 101;

    /** Opens the chooser with the given items ("101;103;") checked. */
    public static void start(Context context, String items, String title) {
        Intent intent = new Intent(context, ChoseCustomItemActivity.class);
        intent.putExtra(EXTRA_ITEMS, items);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        String[] names = getResources().getStringArray(R.array.lo_tool_item_names);

        ListView list = getListView();
        // Multiple-choice mode is what makes getCheckedItemPositions in saveSelection report the
        // state of every row.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelection();
            }
        });
        // The footer takes position names.length, just past the last tool, so neither the checking
        // loop below nor saveSelection ever reaches it.
        list.addFooterView(done);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));

        String items = getIntent().getStringExtra(EXTRA_ITEMS);
        if (items != null) {
            // "101;103;" splits into "101" and "103", because split drops the trailing empty
            // string; row 2 then looks for "103" and is checked.
            List<String> codes = Arrays.asList(items.split(";"));
            for (int i = 0; i < names.length; i++) {
                list.setItemChecked(i, codes.contains(String.valueOf(FIRST_CODE + i)));
            }
        }
    }

    private void saveSelection() {
        SparseBooleanArray checked = getListView().getCheckedItemPositions();
        // Counting from the array rather than from the list leaves out the footer row.
        int count = getResources().getStringArray(R.array.lo_tool_item_names).length;
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Positions never touched are absent from the array, and get returns false for them.
            if (checked.get(i)) {
                // Rows 0 and 2 checked give "101;103;"; with nothing checked an empty string is
                // stored.
                items.append(FIRST_CODE + i).append(";");
            }
        }
        SettingsPreferences.setSideBarLoToolItems(this, items.toString());
        // Sent after the preference is written, so a receiver that reloads reads the new list.
        sendBroadcast(new Intent("com.jalnevo.ACTION_LO_TOOL_RESET"));
        finish();
    }
}
