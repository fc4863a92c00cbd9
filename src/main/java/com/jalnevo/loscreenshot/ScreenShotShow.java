/*
 * Loads the image named by the filePath intent extra onto a PaintSurfaceView, where the user can
 * draw, undo, redo, pick pen color and width, save, share or delete. Each helper listener holds
 * this activity and reads its package-private fields, so those fields must be set in onCreate
 * before any click or canvas callback. A saved copy is tracked by cacheKey, a fresh key for each
 * instance. The source file at filePath is deleted in onDestroy, and earlier on delete, discard,
 * or back after saving. cleanup clears ScreenShotService.running and, when a saved copy exists,
 * passes it to ScreenshotFiles.scanFile.
 */
package com.jalnevo.loscreenshot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.b.a.b_2;
import com.jalnevo.loscreenshot.service.ScreenShotService;
import com.jalnevo.loscreenshot.util.ScreenshotFiles;
import com.jalnevo.loscreenshot.util.ScreenshotKeys;
import com.jalnevo.loscreenshot.view.ColorPenLinearLayout;
import com.jalnevo.loscreenshot.view.ColorPenListener;
import com.jalnevo.loscreenshot.view.PaintCountListener;
import com.jalnevo.loscreenshot.view.PaintSurfaceView;
import com.jalnevo.loscreenshot.view.StrokeWidthLinearLayout;
import com.jalnevo.loscreenshot.view.StrokeWidthListener;
import com.jalnevo.marshlauncher.R;

import java.io.File;

/**文件名：ScreenShotShow.java
 * 描述：截屏展示Activity，在这里可以完成截图的标注、保存和分享。截图文件路径通过Intent参数filePath传入。
 * 
 */
public class ScreenShotShow extends Activity {

	/** 缓存待删除的文件 */
	String filePath;
	/** 缓存截屏图片 */
	private Bitmap bitmap;
	/**
	 * The drawing surface shared with the listeners: color, width, undo, redo and export all go
	 * through it.
	 */
	PaintSurfaceView canvas;

	
	/** 该screenshot对应的文件key */ 
	String cacheKey = ScreenshotKeys.newKey();

	/**
	 * scrollLayout holds back and next and is shown or hidden by PageChangeListener;
	 * ShowClickListener toggles the two picker layouts so that at most one is visible.
	 */
	LinearLayout scrollLayout;
	StrokeWidthLinearLayout strokeWidthLayout;
	ColorPenLinearLayout colorPenLayout;

	/**
	 * PageChangeListener enables or disables these according to the canvas position.
	 */
	ImageButton backButton;
	ImageButton nextButton;

	View.OnClickListener toolbarClickListener = new ShowClickListener(this);

	PaintCountListener pageChangeListener = new PageChangeListener(
			this);

	StrokeWidthListener strokeWidthListener = new StrokeWidthSelectListener(
			this);

	ColorPenListener colorPenListener = new ColorSelectListener(this);

	View.OnClickListener navigationListener = new NavigationClickListener(
			this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screenshot_screenshotshow);
		 
		filePath = getIntent().getStringExtra("filePath");
		canvas = (PaintSurfaceView) findViewById(R.id.canvas);
		canvas.setCountListener(pageChangeListener);
		bitmap = BitmapFactory.decodeFile(filePath);
		canvas.setBitmap(bitmap);

		backButton = (ImageButton) findViewById(R.id.back);
		nextButton = (ImageButton) findViewById(R.id.next);
		
		backButton.setOnClickListener(navigationListener);
		nextButton.setOnClickListener(navigationListener);

		scrollLayout = (LinearLayout) findViewById(R.id.scrollback);
		strokeWidthLayout = (StrokeWidthLinearLayout) findViewById(R.id.stroke_pick);
		colorPenLayout = (ColorPenLinearLayout) findViewById(R.id.color_pick);

		strokeWidthLayout.setStrokeListener(strokeWidthListener);
		colorPenLayout.setColorListener(colorPenListener);

		View colorButton = findViewById(R.id.color);
		View strokeWidthButton = findViewById(R.id.StrokeWidth);
		View shareButton = findViewById(R.id.share);
		View saveButton = findViewById(R.id.save);
		View deleteButton = findViewById(R.id.delete); 

		colorButton.setOnClickListener(toolbarClickListener);
		strokeWidthButton.setOnClickListener(toolbarClickListener);
		shareButton.setOnClickListener(toolbarClickListener);
		saveButton.setOnClickListener(toolbarClickListener);
		deleteButton.setOnClickListener(toolbarClickListener);
		
		
		ScreenshotFiles.prepareDirectory();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
    protected void onResume() {
    	super.onResume();
    	b_2.b(this);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		b_2.a(this);
	}

	/**截图尚未保存时，按返回键先询问用户是否保存。*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The prompt is offered only while nothing is saved under cacheKey; once a copy is
			// saved, back goes straight to the default handling below.
			if (!ScreenshotFiles.hasFile(cacheKey)) {
				new AlertDialog.Builder(ScreenShotShow.this, 3)
						.setTitle("Notice").setMessage("Save screenshot?")
						.setNeutralButton("Save", new SaveDialogPositiveListener(this))
						.setNegativeButton("Discard", new SaveDialogNegativeListener(this))
						.show()
						.show();
				//拦截返回键，由对话框决定后续操作
				return false;
			} else {//把文件删除
				// A copy is already saved, so the source image is removed now and the default back
				// handling runs after this.
				new File(filePath).delete();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**保存编辑后的截图，并提示保存结果。 */
	final protected void saveScreenshot() {
		// Exports the current drawing and writes it under this instance's cacheKey; both the
		// toolbar Save button and the Save choice in the back prompt use this.
		if (ScreenshotFiles.saveBitmap(canvas.exportBitmap(), cacheKey)) {
			Toast.makeText(this, "Saved to dir: " + ScreenshotFiles.dir, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "Save failed",Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		// The source file is removed whether or not a copy was saved; if delete or discard already
		// removed it, this call finds nothing to delete.
		new File(filePath).delete();
		// cleanup may already have run from the delete or discard listeners, so its flag reset and
		// conditional scan can happen twice.
		cleanup();
		super.onDestroy();
	}

	final void cleanup() {
		ScreenShotService.running = false;
    	// Only a copy actually saved under cacheKey is scanned.
    	if (ScreenshotFiles.hasFile(cacheKey)) {
    		ScreenshotFiles.scanFile(this, cacheKey);
    	}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any request code, so it follows the share screen started by ShowClickListener
		// and any other result alike.
		ScreenshotFiles.refresh();
		super.onActivityResult(requestCode, resultCode, data);
    }

}
