/*
 * Shows locker themes available online in a grid, and a tap opens the theme's store page.
 * loadThemes resets items and starts an OnlineThemeLoadTask on the thread-pool executor, with
 * product type 1 on the first onShow and 2 on refresh. The static bindAdapter and notifyAdapter
 * take the view as a parameter, so code outside it can attach a fresh adapter or redraw the grid.
 * readConfig reads the bundled locker_theme_config resource as text, and filterNotInstalled keeps
 * only product ids whose package is absent.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.model.ThemeInfo;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LockerOnlineView extends TabView implements AdapterView.OnItemClickListener
{

	GridView gridView;
	List items;
	ThemeListAdapter adapter;
	/**
	 * True until the first onShow starts a load; onRelease sets it false so no load starts after
	 * release.
	 */
	private boolean needsLoad = true;
	OnlineThemeLoadTask loadTask;
	int pageNumber = 0;
	Context context;
	/**
	 * Read by LockerThemeTabActivity.selectPage to decide whether to show the progress dialog.
	 */
	public static boolean applyingTheme;
	ProgressDialog progressDialog ;

	public LockerOnlineView(Context context,ProgressDialog progressDialog)
	{
		super(context);
		this.context = context;
		inflateLayout();
		// Only this constructor receives a progress dialog; the two XML constructors leave it
		// null.
		this.progressDialog = progressDialog;
		
	}

	public LockerOnlineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		inflateLayout();
		
	}

	public LockerOnlineView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		inflateLayout();
		
	}

	private void inflateLayout()
	{
		LayoutInflater.from(this.context).inflate(R.layout.theme_list_view, this,
				true);
	}

	@Override
	protected final void onLoad(Bundle savedInstanceState)
	{
		super.onLoad(savedInstanceState);
		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected final void onShow()
	{
		super.onShow();
		if (needsLoad)
		{
			loadThemes(1);
			needsLoad = false;
		}
	}

	
	@Override
	protected final void onPause()
	{
		super.onPause();
	}

	static void bindAdapter(LockerOnlineView view)
	{
		if (view.adapter != null)
		{
			view.adapter.release();
		}
		// Any previous adapter is released before a new one is built over items and set on the
		// grid.
		view.adapter = new ThemeListAdapter(view.context, view.items);
		view.gridView.setAdapter(view.adapter);
	}

	private void loadThemes(int productType)
	{
		// The list is cleared in place and the task is started afterwards, so the grid is empty
		// until the task refills it.
		if (items != null)
		{
			items.clear();
		}
		else
		{
			items = new ArrayList();
		}
		loadTask = new OnlineThemeLoadTask(this, (byte) 0);
		loadTask
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, productType);
		
	}

	static boolean isCurrentTheme(String packageName)
	{
		// TextUtils.equals treats two nulls as equal, so a null package counts as current while no
		// current package is set.
		return TextUtils.equals(packageName, LockerInstalledView.currentPackage);
	}

	public static List filterNotInstalled(Context context, List productIds)
	{
		if (productIds != null)
		{
			List res = new ArrayList();
			for (String productId : (List<String>) productIds)
			{
				if (!PackageUtils.isAppInstalled(context, productId))
				{
					res.add(productId);
				}
			}
			return res;
		}
		return null;
	}

	@Override
	protected final void onRelease()
	{
		super.onRelease();
		needsLoad = false;
		if (items != null)
		{
			items.clear();
		}
		if (adapter != null)
		{
			adapter.release();
		}
		if (loadTask != null)
		{
			// cancel(true) may interrupt the running task; the field is then cleared.
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		
		// The tapped position indexes items directly, so the adapter must show entries in list
		// order.
		ThemeInfo theme=(ThemeInfo)items.get(position);
		PackageUtils.openInMarket(this.context, theme.packageName);
	}
	final String readConfig()
	{
		String content = null;
		InputStream inputStream = this.getResources().openRawResource(
				R.raw.locker_theme_config);
		try
		{
			// The buffer is sized by available() and filled by a single read; the text is decoded
			// with the platform default charset and trimmed.
			byte[] buffer = new byte[inputStream.available()];
			int len = inputStream.read(buffer);
			if (len > 0)
			{
				content = new String(buffer, 0, len).trim();
			}
		}
		catch (IOException e)
		{
		}
		finally
		{
			try
			{
				inputStream.close();
			}
			catch (IOException e1)
			{
			}
		}
		// Null when the read returned no bytes or threw an IOException; the stream is closed in
		// every case.
		return content;
	}

	static void notifyAdapter(LockerOnlineView view)
	{
		if (view.adapter != null)
		{
			view.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void refresh()
	{
		// The running task is cancelled before a new one starts, so only the newest load remains
		// running.
		if (loadTask != null)
		{
			loadTask.cancel(true);
		}
		loadTask = null;
		loadThemes(2);
		
	}
}
