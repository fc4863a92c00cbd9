/*
 * One method, onDrop, with no arguments and no result; implementers decide its effect.
 */
package com.jalnevo.marshlauncher;

public interface DropCallback {
  public void onDrop();
}
