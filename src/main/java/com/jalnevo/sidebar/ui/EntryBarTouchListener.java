/*
 * Drags the top edge of the edited handle: moves translate the start handle live, and lifting the
 * finger commits the offset to handleTop.
 */
package com.jalnevo.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class EntryBarTouchListener implements View.OnTouchListener {
    final DragHandleController host;

    EntryBarTouchListener(DragHandleController dragHandleController) {
      this.host = dragHandleController;
    }

    @Override
	public final boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          this.host.touchStartY = event.getRawY();
          this.host.dragOffset = 0;
          break;
        case MotionEvent.ACTION_CANCEL:
          this.host.touchStartY = 0;
          break;
        case MotionEvent.ACTION_MOVE:
          float offset = event.getRawY() - this.host.touchStartY;
          // Moves inside the touch slop are ignored, and a move that breaks a bound keeps the last
          // accepted offset. With top 400, bottom 900, spacing 120 and barHeight 80, the offset
          // must lie strictly between -320 and 380.
          if (Math.abs(offset) > this.host.touchSlop) {
            if ((this.host.handleTop + offset <
                (this.host.handleBottom - this.host.spacing)) &&
                ((this.host.handleTop + offset - this.host.barHeight) > 0)) {
              this.host.dragOffset = offset;
              this.host.startHandle.setTranslationY(
            		  this.host.dragOffset);
            }
          }
          break;
        case MotionEvent.ACTION_UP:
          if (this.host.dragOffset != 0) {
            // handleTop is an int, so the float offset is truncated toward zero when added.
            this.host.handleTop += this.host.dragOffset;
            this.host.updateHandleParams();
          }
          this.host.startHandle.setTranslationY(0);
          this.host.touchStartY = 0;
          break;
      }
      return true;
    }
  }
