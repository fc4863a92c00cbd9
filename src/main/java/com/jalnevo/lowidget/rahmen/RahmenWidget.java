/*
 * Inflates the frame layout, then shows the first file of the page PageStore holds for widgetId,
 * read through BitmapStorage.
 */
package com.jalnevo.lowidget.rahmen;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.jalnevo.lowidget.rahmen.util.BitmapStorage;
import com.jalnevo.lowidget.rahmen.util.PageRecord;
import com.jalnevo.lowidget.rahmen.util.PageStore;
import com.jalnevo.marshlauncher.BaseWidgetView;
import com.jalnevo.marshlauncher.R;

/**
 * The photo frame widget (8087): the picture that SelectRahmenActivity stored under the widget's
 * id.
 */
public final class RahmenWidget extends BaseWidgetView {

    public RahmenWidget(Context context, int widgetId) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.rahmen_photo_widget, this);
        PageRecord page = new PageStore(context).loadPage(widgetId);
        // With no stored page, or a page with no files, the image view stays as the layout sets
        // it, so the widget still builds without a saved picture.
        if (page != null && !page.getFiles().isEmpty()) {
            ((ImageView) findViewById(R.id.rahmen)).setImageBitmap(
                    BitmapStorage.loadBitmap(context, (String) page.getFiles().get(0)));
        }
    }
}
