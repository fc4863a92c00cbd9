/*
 * Posted half a second after the panel is shown; refreshes the list's containers if the list view
 * exists.
 */
package com.jalnevo.sidebar.ui;

final class ShowListRunnable implements Runnable {
    final SidebarPanel panel;

    ShowListRunnable(SidebarPanel sidebarPanel) {
      this.panel = sidebarPanel;
    }

    public final void run() {
      if (this.panel.listView != null) {
        this.panel.listView.refreshContainers();
      }
    }
  }
