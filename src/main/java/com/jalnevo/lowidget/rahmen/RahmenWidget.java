package com.jalnevo.lowidget.rahmen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalnevo.lowidget.rahmen.util.BitmapStorage;
import com.jalnevo.lowidget.rahmen.util.PageRecord;
import com.jalnevo.lowidget.rahmen.util.PageStore;
import com.jalnevo.marshlauncher.BaseWidgetView;
import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo frame widget (8087): the pictures that SelectRahmenActivity stored under the widget's
 * id, one at a time; a tap shows the next.
 */
public final class RahmenWidget extends BaseWidgetView implements View.OnClickListener {
    private final ImageView pictureView;
    private final List pictures;
    private int shown;

    public RahmenWidget(Context context, int widgetId) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.rahmen_photo_widget, this);
        pictureView = (ImageView) findViewById(R.id.rahmen);
        PageRecord page = new PageStore(context).loadPage(widgetId);
        pictures = page != null ? page.getFiles() : new ArrayList();
        showPicture(0);
        pictureView.setOnClickListener(this);
    }

    private void showPicture(int index) {
        if (index < pictures.size()) {
            shown = index;
            pictureView.setImageBitmap(BitmapStorage.loadBitmap(getContext(), (String) pictures.get(index)));
        }
    }

    @Override
    public void onClick(View view) {
        if (!pictures.isEmpty()) {
            showPicture((shown + 1) % pictures.size());
        }
    }
}
