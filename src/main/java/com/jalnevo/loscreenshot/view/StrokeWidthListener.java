/*
 * Callback that receives the stroke width value the user picks.
 */
package com.jalnevo.loscreenshot.view;

public interface StrokeWidthListener {

    void onStrokeWidthSelected(int strokeWidth);

}
