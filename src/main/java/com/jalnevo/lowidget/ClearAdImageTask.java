/*
 * Downloads an ad icon in the background through BatMobiAdService.downloadIcon and sets the
 * returned bitmap on the header icon in the activity's ad layout. execute must be given a String
 * array of at least two entries, because the first two are passed on.
 */
package com.jalnevo.lowidget;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.jalnevo.ad.BatMobiAdService;
import com.jalnevo.marshlauncher.R;

final class ClearAdImageTask extends AsyncTask {

    final ClearAdDialogActivity activity;

    protected final Object doInBackground(Object... params) {
        String[] downloadParams = (String[]) params;
        return BatMobiAdService.downloadIcon(downloadParams[0], downloadParams[1]);
    }

    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        ((ImageView) activity.adLayout.findViewById(R.id.header_icon)).setImageBitmap(bitmap);
        super.onPostExecute(bitmap);
    }

    ClearAdImageTask(ClearAdDialogActivity act) {
        activity = act;
    }

}
