/*
 * Drags the whole edited handle up or down: during the move the bar and both end handles share one
 * translation, and on release the offset is added to both handleTop and handleBottom, so the bar
 * keeps its length.
 */
package com.jalnevo.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class HandleTouchListener implements View.OnTouchListener {
    final DragHandleController host;

    HandleTouchListener(DragHandleController dragHandleController) {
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
          if (Math.abs(offset) > this.host.touchSlop) {
            // A move past the touch slop is accepted only while the bar's bottom stays above
            // screen height minus largeSize and its top stays lower than largeSize / 2. With a
            // 1920 px screen, largeSize 100, top 400 and bottom 900, the offset must be under 920
            // and over -350.
            if ((this.host.handleBottom + offset <
                (this.host.settings.getScreenHeight() - this.host.settings.largeSize))
                && (this.host.handleTop + offset >
                (this.host.settings.largeSize / 2))) {
              this.host.dragOffset = offset;
              this.host.entryBar.setTranslationY(this.host.dragOffset);
              this.host.startHandle.setTranslationY(this.host.dragOffset);
              this.host.endHandle.setTranslationY(this.host.dragOffset);
            }
          }
          break;
        case MotionEvent.ACTION_UP:
          if (this.host.dragOffset != 0) {
            this.host.handleTop += this.host.dragOffset;
            this.host.handleBottom += this.host.dragOffset;
            this.host.updateHandleParams();
          }
          this.host.entryBar.setTranslationY(0);
          this.host.startHandle.setTranslationY(0);
          this.host.endHandle.setTranslationY(0);
          this.host.touchStartY = 0;
          break;
      }
      return true;
    }
  }
