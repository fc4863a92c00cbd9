/*
 * Background loop that runs while clockView.running stays true. Once per second it checks that the
 * clock's top-left corner in the window lies above zero and within screenWidth and screenHeight,
 * and only then posts updateRunnable to the view's handler. An exception during the sleep is
 * ignored and the loop just rechecks running.
 */
package com.jalnevo.lowidget.clock;

final class ClockTickThread extends Thread {
    
    final ClockView clockView;
    
    ClockTickThread(final ClockView clockView) {
        super();
        this.clockView = clockView;
    }
    
    @Override
    public final void run() {
        while (this.clockView.running) {
            if (this.clockView.updateRunnable != null && this.clockView.handler != null) {
                int[] location = new int[2];
                this.clockView.getLocationInWindow(location);
                if (location[0] > 0 && location[0] <= this.clockView.screenWidth && location[1] > 0 && location[1] <= this.clockView.screenHeight) {
                    this.clockView.handler.post(this.clockView.updateRunnable);
                }
            }
            
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
            }
        }
    }
}
