/*
 * Handles the dialog's delayed message 0 by restarting loader 0 with the query text current at
 * that moment; any exception is dropped.
 */
package com.jalnevo.lowidget.weather;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class QueryHandler extends Handler {
    final LocationChooserDialog fragment;

    QueryHandler(LocationChooserDialog locationchooserdialog) {
        super();
        fragment = locationchooserdialog;
    }

    public final void handleMessage(Message msg) {
        Bundle args = new Bundle();
        args.putString("query", fragment.query);
        try {
            // Restarting rather than initializing the loader replaces the previous query's load,
            // so only the newest query's results arrive.
            fragment.getLoaderManager().restartLoader(0, args, fragment);
        } catch (Exception exception) {
        }
    }
}
