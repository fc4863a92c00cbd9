/*
 * A full-screen activity showing the front camera preview on a SurfaceView, with the screen kept
 * on and orientation not following the sensor. The camera is opened and its preview started when
 * the surface is created, and it is stopped and released when the surface is destroyed, so the
 * camera's lifetime follows the surface rather than onResume and onPause.
 */
package com.jalnevo.slidingmenu;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.PackageUtils;

public class LOtoolsMirrorActivity extends Activity implements SurfaceHolder.Callback{
	private SurfaceView surfaceView;
	private SurfaceHolder holder;
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        setContentView(R.layout.activity_lotools_mirror);

        surfaceView = (SurfaceView)this.findViewById(R.id.lotools_mirror_surfaceview);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        // Push buffers are needed for a camera preview on older platform levels, and newer levels
        // ignore this setting.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
    protected void onResume() {
        super.onResume();
        com.b.a.b_2.b(this);
    }

	@Override
	protected void onPause() {
		super.onPause();
        com.b.a.b_2.a(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// The null check keeps a repeated surfaceCreated from opening the camera a second time.
		if(camera==null){
			int cameraId = PackageUtils.getFrontCameraId();
			try {
				if(cameraId!=-1){
					camera = Camera.open(cameraId);
					camera.setDisplayOrientation(90); 
				}
				camera.setPreviewDisplay(arg0);
				camera.startPreview();              
            } catch (Exception e) {
            	 // Any failure while opening or starting the preview is caught and reported with a
            	 // short toast.
            	 Toast.makeText(this,R.string.unsupport, 0).show();
            }
		}
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stopping, releasing and clearing the field frees the camera for other apps and lets a
		// new surfaceCreated open it again.
		if(camera!=null){
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		surfaceView = null;		
	}
}
