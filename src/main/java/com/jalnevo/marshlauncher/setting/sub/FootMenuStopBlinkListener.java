package com.jalnevo.marshlauncher.setting.sub;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * When the dialog is dismissed, removes every pending post of the given runnable from the handler.
 * This stops a self-reposting loop such as FootMenuBlinkRunnable.
 */
final class FootMenuStopBlinkListener
  implements DialogInterface.OnDismissListener
{
  final FootMenuPreference preference;
  private final Handler handler;
  private final Runnable runnable;
  
  FootMenuStopBlinkListener(FootMenuPreference preference, Handler handler, Runnable runnable)
  {
    this.preference = preference;
    this.handler = handler;
    this.runnable = runnable;
  }
  
  public final void onDismiss(DialogInterface dialog)
  {
    this.handler.removeCallbacks(this.runnable);
  }
}
