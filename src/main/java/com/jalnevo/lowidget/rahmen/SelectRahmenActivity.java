package com.jalnevo.lowidget.rahmen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.jalnevo.lowidget.rahmen.util.BitmapStorage;
import com.jalnevo.lowidget.rahmen.util.MySurfaceView;
import com.jalnevo.lowidget.rahmen.util.PageRecord;
import com.jalnevo.lowidget.rahmen.util.PageStore;
import com.jalnevo.marshlauncher.R;

/**
 * Sets up a new photo frame: the user picks a picture, then frames it (drag to move it, pinch to
 * zoom and turn it); OK stores the framed picture as the frame's page under the widget id, and
 * then the frame is created through FrameWidgetHelper.ACTION_WIDGET_CREATE.
 */
public class SelectRahmenActivity extends Activity implements View.OnClickListener {
    private static final int REQUEST_PICK_PHOTO = 1;
    private static final String STATE_PHOTO_URI = "photo_uri";
    private MySurfaceView photoView;
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the picker is already open, or the picked picture is shown again.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            // The picker opens only on a fresh start; after a restart its result still comes to
            // onActivityResult.
            startActivityForResult(pick, REQUEST_PICK_PHOTO);
        } else if (savedInstanceState.getParcelable(STATE_PHOTO_URI) != null) {
            // Only the picture's uri survives a restart.
            showPhoto(savedInstanceState.getParcelable(STATE_PHOTO_URI));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null until a picture is picked; a restart then shows nothing until the picker returns.
        outState.putParcelable(STATE_PHOTO_URI, photoUri);
    }

    private void showPhoto(Uri uri) {
        // Kept for onSaveInstanceState.
        photoUri = uri;
        setContentView(R.layout.rahmen_crop_photo);
        photoView = (MySurfaceView) findViewById(R.id.frame_view);
        photoView.loadImage(uri);
        // The OK listener exists only once a picture is shown, so OK cannot store an empty page.
        findViewById(R.id.action).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a picture nothing is stored or created, and the frame is not placed.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            showPhoto(data.getData());
        } else {
            // A cancelled pick, an empty result or any other request code closes the screen.
            finish();
        }
    }

    /** OK: the picture as framed is the frame's page. */
    @Override
    public void onClick(View view) {
        // -1 when the caller gave no id.
        int widgetId = getIntent().getIntExtra(FrameWidgetHelper.EXTRA_WIDGET_ID, FrameWidgetHelper.DEFAULT_WIDGET_ID);
        PageRecord page = new PageRecord();
        page.setIndex(widgetId);
        // The picture is captured as it is framed when OK is pressed.
        page.getFiles().add(BitmapStorage.saveBitmap(this, photoView.captureBitmap()));
        page.setFileName("");
        // Saved before the create broadcast, because RahmenWidget loads the page in its
        // constructor.
        new PageStore(this).savePage(page);

        Intent created = new Intent(FrameWidgetHelper.ACTION_WIDGET_CREATE);
        created.putExtra(FrameWidgetHelper.EXTRA_WIDGET_ID, widgetId);
        // Passed on unchanged; false when the caller gave none.
        created.putExtra(FrameWidgetHelper.EXTRA_DROP_WIDGET,
                getIntent().getBooleanExtra(FrameWidgetHelper.EXTRA_DROP_WIDGET, false));
        sendBroadcast(created);
        finish();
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
