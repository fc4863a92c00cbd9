/*
 * Closes the handle editor on the down event of any key, Back included, and consumes it; up events
 * pass through.
 */
package com.jalnevo.sidebar.ui;

import android.view.KeyEvent;
import android.view.View;

final class HandleKeyListener implements View.OnKeyListener {
    final DragHandleController host;

    HandleKeyListener(DragHandleController dragHandleController) {
      this.host = dragHandleController;
    }

    @Override
	public final boolean onKey(View v, int code, KeyEvent event) {
      if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
        this.host.hide();
        return true;
      }
      return false;
    }
  }
