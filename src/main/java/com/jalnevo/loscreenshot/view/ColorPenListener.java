/*
 * Callback that receives the colour of the tapped swatch.
 */
package com.jalnevo.loscreenshot.view;

public interface ColorPenListener {

    void onColorSelected(int color);
}
