// A small stand-in for the material-dialogs library's MaterialDialog: an AlertDialog set up from
// a builder j, passing button taps to k and list taps to n (or p for a single-choice list).
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class f extends AlertDialog {

    private ListView listView;

    f(final j builder) {
        super(builder.context, builder.theme.style);
        if (builder.title != null) {
            setTitle(builder.title);
        }
        if (builder.customView != null) {
            setView(builder.customView);
        } else if (builder.adapter != null) {
            listView = new ListView(builder.context);
            listView.setAdapter(builder.adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dismiss();
                    if (builder.listCallback != null) {
                        builder.listCallback.a(f.this, position);
                    }
                }
            });
            setView(listView);
        } else if (builder.items != null) {
            listView = new ListView(builder.context);
            listView.setAdapter(new ArrayAdapter<CharSequence>(builder.context,
                    android.R.layout.simple_list_item_single_choice, builder.items));
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (builder.selectedItem >= 0) {
                listView.setItemChecked(builder.selectedItem, true);
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap always closes the dialog and the callback's boolean result is ignored,
                    // whereas in the material-dialogs library that result decides whether the
                    // choice is accepted.
                    dismiss();
                    if (builder.choiceCallback != null) {
                        builder.choiceCallback.a(position);
                    }
                }
            });
            setView(listView);
        }
        if (builder.progress) {
            int pad = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(builder.context);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new ProgressBar(builder.context));
            TextView text = new TextView(builder.context);
            text.setText(builder.content);
            text.setPadding(pad, 0, 0, 0);
            row.addView(text);
            setView(row);
        } else if (builder.content != null) {
            setMessage(builder.content);
        }
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (builder.callback == null) {
                    return;
                }
                // Any button other than the positive one reaches b; this stub adds no neutral
                // button and offers no callback for any button, both of which the library has.
                if (which == BUTTON_POSITIVE) {
                    builder.callback.a(f.this);
                } else {
                    builder.callback.b(f.this);
                }
            }
        };
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, buttons);
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, buttons);
        }
        setCancelable(builder.cancelable);
        setOnDismissListener(builder.dismissListener);
        setOnCancelListener(builder.cancelListener);
    }

    /** The list view of a list dialog, or null. */
    public final ListView f() {
        return listView;
    }

    /** The button for the given action (exists once the dialog is shown). */
    public final View a(b_2 which) {
        return getButton(which.which);
    }
}
