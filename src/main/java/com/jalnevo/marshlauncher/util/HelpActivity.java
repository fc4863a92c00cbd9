/*
 * Shows one of two built-in help texts in a padded, scrolling text view; one intent extra picks
 * the page, and another decides whether the title shows or is blanked.
 */
package com.jalnevo.marshlauncher.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

/**
 * Help pages, shown from text kept in the app (no network): "switch_webview_select" 204 is the
 * translators page, 206 the terms of use. "show_or_hide_title" 101 shows the page title.
 */
public class HelpActivity extends Activity {
    static final int PAGE_TRANSLATORS = 204;
    static final int PAGE_TERMS = 206;
    static final int SHOW_TITLE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than 204 gives the terms page, including a missing extra, which defaults
        // to 206.
        int page = getIntent().getIntExtra("switch_webview_select", PAGE_TERMS);
        // A missing extra counts as showing the title; any value other than 101 hides it.
        boolean showTitle = getIntent().getIntExtra("show_or_hide_title", SHOW_TITLE) == SHOW_TITLE;
        int title = page == PAGE_TRANSLATORS ? R.string.help_translators_title : R.string.help_terms_title;
        int text = page == PAGE_TRANSLATORS ? R.string.help_translators_text : R.string.help_terms_text;
        if (showTitle) {
            setTitle(title);
        } else {
            setTitle("");
        }
        // Converts 16 dp to pixels; for example, density 2.625 gives 42 px.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        TextView view = new TextView(this);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(view);
        setContentView(scroll);
    }
}
