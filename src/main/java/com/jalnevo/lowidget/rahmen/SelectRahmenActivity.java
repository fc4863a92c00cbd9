package com.jalnevo.lowidget.rahmen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.jalnevo.lowidget.rahmen.util.BitmapStorage;
import com.jalnevo.lowidget.rahmen.util.PageRecord;
import com.jalnevo.lowidget.rahmen.util.PageStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets up a new photo frame: the user picks a picture, which is stored as the frame's page under
 * the widget id, and then the frame is created through FrameWidgetHelper.ACTION_WIDGET_CREATE.
 */
public class SelectRahmenActivity extends Activity {
    private static final int REQUEST_PICK_PHOTO = 1;
    /** Longest side of the stored picture, in pixels. */
    private static final int MAX_PHOTO_SIZE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the picker is already open.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a picture nothing is stored or created, and the frame is not placed.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap photo = loadPhoto(data.getData());
            if (photo != null) {
                int widgetId = getIntent().getIntExtra(FrameWidgetHelper.EXTRA_WIDGET_ID, FrameWidgetHelper.DEFAULT_WIDGET_ID);
                PageRecord page = new PageRecord();
                page.setIndex(widgetId);
                page.getFiles().add(BitmapStorage.saveBitmap(this, photo));
                page.setFileName("");
                new PageStore(this).savePage(page);

                Intent created = new Intent(FrameWidgetHelper.ACTION_WIDGET_CREATE);
                created.putExtra(FrameWidgetHelper.EXTRA_WIDGET_ID, widgetId);
                created.putExtra(FrameWidgetHelper.EXTRA_DROP_WIDGET,
                        getIntent().getBooleanExtra(FrameWidgetHelper.EXTRA_DROP_WIDGET, false));
                sendBroadcast(created);
            }
        }
        finish();
    }

    /**
     * Decodes the picture scaled down by a power of two until its longest side is at most
     * MAX_PHOTO_SIZE; null if it cannot be read.
     */
    private Bitmap loadPhoto(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_PHOTO_SIZE) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Opens the picker for the frame with the given widget id; dropWidget tells the launcher the
     * frame was dropped on a cell of the desktop.
     */
    public static void start(Context context, int widgetId, boolean dropWidget) {
        Intent intent = new Intent(context, SelectRahmenActivity.class);
        intent.putExtra(FrameWidgetHelper.EXTRA_WIDGET_ID, widgetId);
        intent.putExtra(FrameWidgetHelper.EXTRA_DROP_WIDGET, dropWidget);
        context.startActivity(intent);
    }
}
