/*
 * Builds and rebuilds a dialog where the user picks swipe-up and swipe-down actions for one dock
 * item. rebuild inflates the layout and reads saved settings from preferences as flat five-field
 * records: item id, direction "3" for up or "4" for down, action index, action string and intent
 * URI. It fills the public fields and button labels from them and hands the saved array to
 * GestureDialogCallback, which writes the result back. Calling setRestoring and then
 * dismissAndRebuild makes the next rebuild keep the current fields instead of reloading them.
 */
package com.jalnevo.marshlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.r;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.GestureActions;

import java.net.URISyntaxException;

/**
 * Dock手势设置对话框
 */
public final class DockGestureDialog {
	public static int unsetIndex = -1;
	Launcher launcher;
	AppEntry2 item;
	/**
	 * Set by each rebuild and cleared by dismissAndRebuild.
	 */
	f dialog;
	/**
	 * Holds the action entry labels; until rebuild creates it, the refresh methods do nothing.
	 */
	private ArrayAdapter adapter;
	/** 向上滑动的action设置Button */
	public Button upButton;
	/** 向下滑动的action设置Button */
	public Button downButton;
	/** 向上滑动action的Index，默认是0 */
	public int upIndex = 0;
	/** 向下滑动action的Index，默认是0 */
	public int downIndex = 0;
	/** 向上滑动的action名称 */
	public String upAction = null;
	/** 向下滑动的action名称 */
	public String downAction = null;
	/** action对应的Intent URI */
	public String upIntentUri = null;
	/** action对应的Intent URI */
	public String downIntentUri = null;

	/**
	 * A one-shot flag, cleared at the end of every rebuild.
	 */
	private boolean restoring = false;
	private LayoutInflater inflater;

	/**
	 * 构造函数,用于手势设置对话框
	 * 
	 * @param launcher {@link Launcher}
	 * @param item {@link AppEntry2}
	 */
	public DockGestureDialog(Launcher launcher, AppEntry2 item) {
		this.launcher = launcher;
		this.item = item;
		inflater = (LayoutInflater) this.launcher
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 标记下次重建对话框时保留当前的设置
	 */
	public final void setRestoring() {
		restoring = true;
	}

	/**
	 * 重构对话框
	 */
	public final void rebuild() {
		// The layout is inflated again on every rebuild, so the button fields point at new views
		// each time.
		ViewGroup content = (ViewGroup) inflater.inflate(
				R.layout.dialog_guestures_dock, null);
		j builder = new j(launcher)
				.a(r.LIGHT).a(content);

		// Set title
		if (item instanceof AppEntry) {
			if (item.title != null && !item.title.equals("")) {
				builder.a(item.title);
			} else {
				builder.a(R.string.folder_gestures);
			}
		} else {
			if (item.title != null && !item.title.equals("")) {
				builder.a(item.title);
			} else {
				builder.a(R.string.folder_gestures);
			}
		}

		upButton = (Button) content.findViewById(R.id.dockSwipeUpSpinner);
		downButton = (Button) content.findViewById(R.id.dockSwipeDownSpinner);
		adapter = ArrayAdapter.createFromResource(launcher,
				R.array.pref_guesture_action_entries,
				android.R.layout.simple_spinner_item);

		// A null result is treated as nothing saved.
		String[] savedStrings = GestureActions
				.splitPairs(SettingsPreferences.getDockAppUpAndDown(launcher));

		// A fresh load starts from index 0 for both directions, with intents that point at
		// Launcher, before any saved record overrides them.
		if (!restoring) {
			upIndex = 0;
			downIndex = 0;
			upAction = "null_string";
			downAction = "null_string";
			upIntentUri = new Intent(launcher, Launcher.class).toURI();
			downIntentUri = new Intent(launcher, Launcher.class).toURI();

			if (savedStrings != null) {
				// Records are matched by the item id in string form.
				String packageName = item.id + "";
				if (packageName != null) {
					refreshUpLabel(0);
					refreshDownLabel(0);

					// Each record takes five consecutive entries, so the array length must be a
					// multiple of five. For example, ["12","3","2","x","u"] for item 12 sets
					// upIndex to the parsed "2", upAction to "x" and upIntentUri to "u".
					for (int i = 0; i < savedStrings.length; i = i + 5) {
						if (savedStrings[i].equals(packageName)) {
							int ordinal = GestureActions
									.parseActionCode(savedStrings[i + 2]);
							if (savedStrings[i + 1]
									.equals("3")) {
								upIndex = ordinal;
								upAction = savedStrings[i + 3];
								upIntentUri = savedStrings[i + 4];
								refreshUpLabel(upIndex);
							} else if (savedStrings[i + 1]
									.equals("4")) {
								downIndex = ordinal;
								downAction = savedStrings[i + 3];
								downIntentUri = savedStrings[i + 4];
								refreshDownLabel(downIndex);
							}
						}
					}
				}
			} else {
				// 初始默认值
				refreshUpLabel(0);
				refreshDownLabel(0);
			}
		} else {
			// The fields set before setRestoring are shown as they are.
			refreshUpLabel(upIndex);
			refreshDownLabel(downIndex);
		}

		restoring = false;

		upButton.setOnClickListener(new SwipeUpClickListener(this));
		downButton.setOnClickListener(new SwipeDownClickListener(this));

		builder.d(R.string.cancel).c(R.string.confirm);

		// The callback gets the array as loaded by this rebuild, so it can carry other items'
		// records over.
		dialog = builder.a(new GestureDialogCallback(this, savedStrings)).g();
	}

	/**
	 * Refresh up label on change
	 * 
	 * @param i Action index
	 */
	public final void refreshUpLabel(int i) {
		if (adapter != null) {
			setUpLabel(labelFor(i, true));
		}
	}

	/**
	 * Update up label
	 * 
	 * @param newVal Text to set
	 */
	public final void setUpLabel(CharSequence newVal) {
		// A null label falls back to the label at index 0.
		if (newVal != null) {
			upButton.setText(newVal);
		} else {
			refreshUpLabel(0);
		}
	}

	/**
	 * Refresh down label on change
	 * 
	 * @param i Action index
	 */
	public final void refreshDownLabel(int i) {
		if (adapter != null) {
			setDownLabel(labelFor(i, false));
		}
	}

	/**
	 * Update down label
	 * 
	 * @param newVal Text to set
	 */
	public final void setDownLabel(CharSequence newVal) {
		downButton.setText(newVal);
	}

	/**
	 * upOrDown true reads the up fields. Index 6 shows the third field of the split action string,
	 * and index 7 shows the intent's shortcut_extra_name extra. If these are missing, the adapter
	 * entry at that index is shown. Any other index shows its adapter entry.
	 */
	private CharSequence labelFor(int i, boolean upOrDown) {
		String act = null;
		String intUri = "";
		if (upOrDown) {
			act = upAction;
			intUri = upIntentUri;
		} else {
			act = downAction;
			intUri = downIntentUri;
		}
		CharSequence value = null;
		if (i == 6) {
			String[] actSplitArray = GestureActions.splitActions(act);
			if (actSplitArray != null) {
				value = actSplitArray[2];
			} else {
				value = (CharSequence) adapter.getItem(i);
			}
		} else if (i == 7) {
			try {
				Intent parsedIntent = Intent.parseUri(intUri, 0);
				String shortcut_name = parsedIntent
						.getStringExtra("shortcut_extra_name");

				if (shortcut_name == null) {
					value = (CharSequence) adapter.getItem(i);
				} else {
					value = shortcut_name;
				}
			} catch (URISyntaxException e) {
				// If the URI cannot be parsed and the index is past the adapter, the label stays
				// null.
				try {
					value = (CharSequence) adapter.getItem(i);
				} catch (java.lang.IndexOutOfBoundsException exp) {
				}
			}
		} else {
			value = (CharSequence) adapter.getItem(i);
		}
		return value;
	}

	/**
	 * 退出并重建对话框
	 */
	public final void dismissAndRebuild() {
		// When no dialog is showing, nothing is rebuilt.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
			rebuild();
		}
	}

	/**
	 * 根据数据返回真应用的Component
	 */
	public final ComponentName getComponent() {
		// Returns null for a null item or any item that is not a AppInfo2.
		return item == null || !(item instanceof AppInfo2) ? null
				: ((AppInfo2) item).intent.getComponent();
	}
}
