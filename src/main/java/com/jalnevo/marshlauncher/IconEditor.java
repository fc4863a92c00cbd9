/*
 * Lets the user change the title and icon of a launcher item through a dialog.
 * showEditDialogWithIcon builds the dialog from the item's stored values, or from a previously
 * picked icon. showIconPicker offers the image choices, and a picked image arrives through
 * cropIcon, setIconFromUri or setIconFromBytes, which all end in setCustomIcon to preview it and
 * set iconEdited. saveTitle then writes the result: database row and ChangeIconCache for workspace
 * items, ChangeIconCache for drawer apps. It also refreshes the icon cache, matching workspace
 * views and the drawer. itemInfo, iconView and the flags titleEdited, iconEdited and
 * useDefaultIcon are shared state, set by the dialog listeners and read at save time.
 */
package com.jalnevo.marshlauncher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.r;
import com.jalnevo.marshlauncher.desktop.ChangeIconCache;
import com.jalnevo.marshlauncher.util.BitmapUtils;
import com.jalnevo.marshlauncher.util.Slog;
import com.jalnevo.marshlauncher.util.StreamCloser;
import com.jalnevo.marshlauncher.util.TextConverter;
import com.jalnevo.search.KeywordParser;
import com.jalnevo.search.SearchIndex;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class IconEditor {

	/**
	 * 当前编辑的状态
	 */
	private LauncherState containerMode = LauncherState.WORKSPACE;
	/**
	 * 编辑的对象所在的视图
	 */
	View itemView;
	/**
	 * 编辑的对象
	 */
	AppEntry2 itemInfo;
	Launcher launcher;
	LayoutInflater inflater;
	private IconCache iconCache;
	/**
	 * 应用图标显示在编辑对话框的视图
	 */
	ImageView iconView;
	/**
	 * Last picked icon. setCustomIcon sets it, clearCustomIcon drops it, and
	 * showEditDialogWithIcon reuses it for an AppEntry shown without an explicit icon, or after an
	 * icon edit.
	 */
	Bitmap customIcon;
	/**
	 * Shown in place of the item's title when the dialog is rebuilt after an icon edit; it must be
	 * non-null for customIcon to be shown as well.
	 */
	String customTitle;
	/**
	 * 标题是否有变化
	 */
	boolean titleEdited;
	/**
	 * 图标是否有变化
	 */
	boolean iconEdited;
	/**
	 * 是否在修改对话框中使用系统图标，false为使用自定义图标
	 */
	boolean useDefaultIcon;
	/**
	 * 标题编辑前的标题
	 */
	String initialTitle;
	/**
	 * The open edit dialog; dismissEditDialog nulls it before rebuilding.
	 */
	f dialog;

	/**
	 * PNG target generated anew by each cropIcon call; setIconFromUri(null) decodes the image from
	 * this path.
	 */
	private String cropOutputPath;

	/**
	 * When true, setIconFromUri cuts the decoded image to a circle; showIconPicker resets it and
	 * enableIconCrop sets it.
	 */
	boolean needsIconCrop = false;

	/**
	 * When true, cropIcon decodes and scales the image itself instead of starting the system crop
	 * activity; showIconPicker resets it to false.
	 */
	boolean directLoad = false;

	/**
	 * view may be null; saveTitle then skips every workspace-item write that needs a
	 * BubbleTextView.
	 */
	public IconEditor(Launcher launcher, View view, IconCache iconCache,
			LauncherState containerMode) {
		this.launcher = launcher;
		this.itemView = view;
		this.containerMode = containerMode;
		inflater = (LayoutInflater) this.launcher
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.iconCache = iconCache;
	}

	/**
	 * Without customIcon, a later showEditDialogWithIcon for an AppEntry with no icon given
	 * returns without showing anything.
	 */
	static void clearCustomIcon(IconEditor editor) {
		editor.customIcon = null;
	}

	static void enableIconCrop(IconEditor editor) {
		editor.needsIconCrop = true;
	}

	/**
	 * 显示一个编辑对话框，允许用户修改标题和是否使用系统图标
	 */
	public void showEditDialog(AppEntry2 itemInfo) {
		// With a null icon, an AppEntry is shown only if a usable customIcon is held.
		showEditDialogWithIcon(itemInfo, null);
	}

	/**
	 * Inflates edit_info_view and fills the title field and icon. It then gives the builder the
	 * layout, the confirm and cancel strings, FolderEditDialogCallback and DialogCancelListener,
	 * and keeps the result in dialog.
	 */
	public void showEditDialogWithIcon(AppEntry2 itemInfo, Bitmap defaultIcon) {
		// An AppEntry given no icon falls back to customIcon; if that is missing or recycled,
		// nothing is shown and itemInfo stays unchanged.
		if (itemInfo instanceof AppEntry && defaultIcon == null) {
			if (this.customIcon != null && !this.customIcon.isRecycled()) {
				defaultIcon = this.customIcon;
			} else {
				return;
			}
		}
		this.itemInfo = itemInfo;
		ViewGroup layout = (ViewGroup) inflater.inflate(
				R.layout.edit_info_view, null);
		EditText itemNameET = (EditText) layout
				.findViewById(R.id.info_edit_text);
		CheckBox useDefaultIconCB = (CheckBox) layout
				.findViewById(R.id.checkbox);
		// The default-icon checkbox is hidden in drawer mode, for an AppEntry shown with an icon,
		// and for a workspace item whose intent names no component.
		if (containerMode == LauncherState.APPS_CUSTOMIZE
				|| ((itemInfo instanceof AppEntry) && defaultIcon != null)
				|| ((itemInfo instanceof AppInfo2) && itemInfo.getIntent()
				.getComponent() == null)) {
			useDefaultIconCB.setVisibility(View.GONE);
		}
		useDefaultIconCB.setChecked(this.useDefaultIcon);
		useDefaultIconCB
				.setOnCheckedChangeListener(new CheckedFlagListener(this));

		iconView = (ImageView) layout.findViewById(R.id.info_icon);
		iconView.setOnClickListener(new TitleClickListener(this, itemNameET));

		if (itemInfo instanceof AppInfo2) {
			AppInfo2 appinfo = (AppInfo2) itemInfo;
			// All four conditions must hold for the picked icon and title to be shown; otherwise
			// the item's stored title and icon are used.
			if (iconEdited && customIcon != null && !customIcon.isRecycled()
					&& customTitle != null) {
				itemNameET.setText(customTitle);
				iconView.setImageBitmap(customIcon);
			} else {
				itemNameET.setText(appinfo.title);
				iconView.setImageBitmap(appinfo.getIcon(iconCache));
			}
		} else if (itemInfo instanceof AppInfo) {
			AppInfo appinfo = (AppInfo) itemInfo;
			if (iconEdited && customIcon != null && !customIcon.isRecycled()
					&& customTitle != null) {
				itemNameET.setText(customTitle);
				iconView.setImageBitmap(customIcon);
			} else {
				itemNameET.setText(appinfo.title);
				iconView.setImageBitmap(appinfo.iconBitmap);
			}

		} else if (itemInfo instanceof AppEntry) {
			AppEntry appEntryInfo = (AppEntry) itemInfo;
			if (defaultIcon != null && !defaultIcon.isRecycled()) {
				iconView.setImageBitmap(defaultIcon);
			}
			itemNameET.setText(appEntryInfo.title);
		}
		// Read from the field after it is filled, so it matches whichever title, custom or stored,
		// was shown.
		initialTitle = itemNameET.getText().toString();
		j builder = new j(launcher);
		builder.a(R.string.quickmenu_edit_dialog_title)
				.a(r.LIGHT)
				.a(layout)
				.c(R.string.confirm)
				.d(R.string.cancel)
				.a(new FolderEditDialogCallback(this, itemNameET))
				.a(new DialogCancelListener(this));
		dialog = builder.g();
	}

	/**
	 * Lists five choices in this order: reset, circle crop, square crop, no crop and icon
	 * packages; IconChoiceCallback handles the selection.
	 */
	public void showIconPicker() {
		ArrayList<String> items = new ArrayList<String>(3);
		items.add(launcher.getString(R.string.reset_default));
		items.add(launcher.getString(R.string.crop_picture_as_circle));
		items.add(launcher.getString(R.string.crop_picture_as_square));
		items.add(launcher.getString(R.string.crop_picture_no_crop));
		items.add(launcher.getString(R.string.icon_packages));
		TextListAdapter adapter = new TextListAdapter(this, launcher, items);
		j builder = new j(launcher);
		builder.a(r.LIGHT)
				.a(R.string.select_other_launcher_icon)
				.a(adapter, new IconChoiceCallback(this));
		// Both flags start false for each pick, so an earlier choice does not carry over.
		needsIconCrop = false;
		directLoad = false;
		builder.g();
	}

	/**
	 * With a uri, decodes its path sampled to app_icon_size and normalizes it; with null, decodes
	 * the crop activity's output at cropOutputPath. A failed decode shows an invalid-file toast
	 * and leaves the current icon unchanged.
	 */
	public void setIconFromUri(Uri uri) {
		Bitmap icon = null;
		if (uri != null) {
			Slog.log("change_icon", "change_icon_01");
			// The same pixel size bounds both width and height of the sampled decode.
			int width = (int) (launcher.getResources()
					.getDimension(R.dimen.app_icon_size));
			icon = BitmapUtils.decodeSampledFile(uri.getPath(), width, width);
			if (icon != null) {
				Slog.log("change_icon", "change_icon_02");
				icon = IconUtils.normalizeIcon(icon,
						(Launcher) launcher);
			} else {
				Slog.log("change_icon", "change_icon_03");
			}
		} else {
			Slog.log("change_icon", "change_icon_04");
			icon = BitmapUtils.decodeFile(cropOutputPath);
		}
		if (icon == null) {
			Slog.log("change_icon", "change_icon_05");
			Toast.makeText(launcher, R.string.invalid_file, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// If the circle conversion returns null, the picked image is dropped and the previous
		// preview stays.
		if (needsIconCrop) {
			Bitmap circleIcon = BitmapUtils.toCircle(icon);
			if (circleIcon != null) {
				setCustomIcon(circleIcon);
			}
		} else {
			setCustomIcon(icon);
		}
	}

	/**
	 * Bytes that do not decode give null, which setCustomIcon ignores; a null array throws
	 * NullPointerException on data.length.
	 */
	public void setIconFromBytes(byte[] data) {
		setCustomIcon(BitmapFactory.decodeByteArray(data, 0, data.length));
	}

	/**
	 * 恢复默认图标并清除保存的自定义图标
	 */
	static void resetToDefaultIcon(IconEditor editor) {
		ContentValues values = new ContentValues();
		// Workspace item: iconType 0 is written to its row, and any ChangeIconCache entry for its
		// component is removed. With no component, the removal uses empty package and class names.
		if (editor.itemInfo instanceof AppInfo2) {
			ComponentName component = editor.itemInfo.getIntent()
					.getComponent();
			String packageName = "";
			String className = "";
			values.put("iconType", 0);
			LauncherModel.updateItemInDatabase(editor.launcher, values,
					editor.itemInfo);
			if (component != null) {
				packageName = component.getPackageName();
				className = component.getClassName();
			}
			ChangeIconCache.getInstance(editor.launcher).removeIcon(
					packageName, className);
		} else if (editor.itemInfo instanceof AppEntry) {
			// An AppEntry only has its database row reset; ChangeIconCache is not touched.
			values.put("iconType", 0);
			LauncherModel.updateItemInDatabase(editor.launcher, values,
					editor.itemInfo);
		} else if (editor.itemInfo instanceof AppInfo) {
			// A drawer app keeps its picked icon and title only in ChangeIconCache.
			ComponentName component = ((AppInfo) editor.itemInfo).componentName;
			ChangeIconCache.getInstance(editor.launcher).removeIcon(
					component.getPackageName(), component.getClassName());
		}
		// Delayed by 200 ms so the database update is issued before ProcessKillRunnable ends the
		// process; the restarted launcher loads the default icon.
		new Handler().postDelayed(new ProcessKillRunnable(editor), 200L);
	}

	/**
	 * Ignores null and item types other than these three; otherwise it previews the icon, keeps it
	 * in customIcon and sets iconEdited so saveTitle stores it.
	 */
	private void setCustomIcon(Bitmap icon) {
		if (icon != null) {
			if (itemInfo instanceof AppInfo2 || itemInfo instanceof AppInfo
					|| itemInfo instanceof AppEntry) {
				iconView.setImageBitmap(icon);
				iconEdited = true;
				this.customIcon = icon;
			}
		}
	}

	/**
	 * Save path for drawer apps. putIconPath records the title for the component. The previewed
	 * bitmap is copied and saved in ChangeIconCache when that call hits and iconEdited is set, or
	 * when useDefaultIcon is set. In that case every workspace view for the same intent also gets
	 * iconType 0 in the database.
	 */
	private void saveIconForComponent(String packageName, String className,
			String title) {
		// 更新保存自定义图标
		boolean iconHit = ChangeIconCache.getInstance(launcher).putIconPath(
				packageName, className, title);
		// Empty package and class names stand for no component, so the cache result is ignored.
		if (packageName.equals("") && className.equals("")) {
			iconHit = false;
		}
		ContentValues values = new ContentValues();
		if ((iconHit && (iconEdited)) || useDefaultIcon) {
			BitmapDrawable drawable = (BitmapDrawable) iconView.getDrawable();
			if (drawable != null) {
				Bitmap newIcon = drawable.getBitmap().copy(
						Bitmap.Config.ARGB_8888, true);
				ChangeIconCache.saveIcon(newIcon, packageName, className);
				values.put("iconType", 0);
				List<View> views = launcher.getWorkspace().getViewsForIntent(
						itemInfo.getIntent());
				// A tag that is not AppInfo2 throws ClassCastException and is skipped, as is any
				// failing update.
				for (int i = 0; i < views.size(); i++) {
					try {
						AppInfo2 info = (AppInfo2) views
								.get(i).getTag();
						LauncherModel.updateItemInDatabase(launcher, values,
								info);
					} catch (Exception e) {

					}
				}
			}
		}
	}

	public void saveTitle(String title) {
		// Nothing is saved unless itemInfo is set and at least one of titleEdited, iconEdited or
		// useDefaultIcon is true.
		if (itemInfo != null && (titleEdited || iconEdited || useDefaultIcon)) {
			Bitmap newIcon = null;
			if (itemInfo instanceof AppInfo2) {
				// The item gets an ARGB_8888 mutable copy of the preview, so it does not share the
				// bitmap shown in the dialog.
				if (iconEdited || useDefaultIcon) {
					AppInfo2 appInfo = (AppInfo2) itemInfo;
					BitmapDrawable drawable = (BitmapDrawable) iconView
							.getDrawable();
					newIcon = drawable.getBitmap().copy(
							Bitmap.Config.ARGB_8888, true);
					appInfo.setIcon(newIcon);
				}
				// Database and cache writes for a workspace item happen only when its view is a
				// BubbleTextView; otherwise only the icon set above changes.
				if (itemView != null && itemView instanceof BubbleTextView) {
					itemInfo.title = title;
					((BubbleTextView) itemView).applyFromAppInfo(
							(AppInfo2) itemInfo, null);
					String packageName = ((AppInfo2) itemInfo).getPackageName();
					String className = ((AppInfo2) itemInfo).getClassName();
					boolean iconHit = ChangeIconCache.getInstance(launcher)
							.putIconPath(packageName, className, title);
					// With no component, the save still counts as a hit when the intent's data URI
					// has this launcher's package as scheme or host, or has scheme tel; e.g. a
					// tel: URI sets iconHit true.
					if (packageName.equals("") && className.equals("")) {
						boolean systemApp = false;
						Uri data = itemInfo.getIntent().getData();
						if (data != null) {
							String scheme = data.getScheme();
							String host = data.getHost();
							systemApp = TextUtils.equals(scheme,
									launcher.getPackageName())
									|| TextUtils.equals(host,
									launcher.getPackageName())
									|| TextUtils
									.equals(scheme, "tel");
						}
						if (systemApp) {
							iconHit = true;
						}
					}
					ContentValues contentValues = new ContentValues();
					// The title goes into the row only on a hit with titleEdited, or whenever
					// useDefaultIcon is set.
					if ((iconHit && titleEdited) || useDefaultIcon) {
						contentValues.put("title",
								title);
					}
					if ((iconHit && iconEdited) || useDefaultIcon) {
						BitmapDrawable drawable = (BitmapDrawable) iconView
								.getDrawable();
						if (drawable != null) {
							Bitmap iconCopy = drawable.getBitmap().copy(
									Bitmap.Config.ARGB_8888, true);
							// The ChangeIconCache bitmap is written only in the default-icon case
							// or in drawer mode; other workspace edits keep the icon in the row.
							if (useDefaultIcon
									|| containerMode == LauncherState.APPS_CUSTOMIZE) {
								ChangeIconCache.saveIcon(iconCopy, packageName,
										className);
							}
							byte[] iconData = AppEntry2
									.flattenBitmap(iconCopy);

							// When useDefaultIcon is set or the bitmap cannot be flattened,
							// iconType 0 and any title above are written to every workspace view
							// for the intent. Otherwise iconType 1 and the flattened bytes go only
							// into this item's row below.
							if (useDefaultIcon || iconData == null) {
								contentValues
										.put("iconType", 0);
								List<View> views = launcher.getWorkspace()
										.getViewsForIntent(itemInfo.getIntent());
								for (int i = 0; i < views.size(); i++) {
									try {
										AppInfo2 info = (AppInfo2) views
												.get(i)
												.getTag();
										LauncherModel.updateItemInDatabase(launcher,
												contentValues, info);
									} catch (Exception e) {
									}
								}
							} else {
								contentValues
										.put("iconType", 1);
								contentValues
										.put("icon",
												iconData);
							}
						}
					}
					// Runs even when contentValues stayed empty.
					LauncherModel.updateItemInDatabase(launcher, contentValues,
							itemInfo);
					if (((BubbleTextView) itemView).isEditing()) {
						((BubbleTextView) itemView).setEditing(
								false, null);
					}
				}
			} else if (itemInfo instanceof AppInfo) {
				// newIcon is taken only on an icon change; saveIconForComponent reads the preview
				// again itself.
				if (iconEdited || useDefaultIcon) {
					BitmapDrawable drawable = (BitmapDrawable) iconView
							.getDrawable();
					newIcon = drawable.getBitmap().copy(
							Bitmap.Config.ARGB_8888, true);
				}
				saveIconForComponent(
						((AppInfo) itemInfo).componentName
								.getPackageName(),
						((AppInfo) itemInfo).componentName
								.getClassName(), title);
			}

			// 更新图标缓存和已显示的图标
			ComponentName component = itemInfo.getIntent()
					.getComponent();
			// Precedence groups this as (useDefaultIcon && AppInfo2) || AppInfo. Drawer apps
			// therefore always refresh the cache and views, even with newIcon null after a
			// title-only change.
			if (useDefaultIcon && itemInfo instanceof AppInfo2
					|| itemInfo instanceof AppInfo) {
				iconCache.cacheIcon(component, newIcon, title);
				List<View> views = launcher.getWorkspace().getViewsForIntent(
						itemInfo.getIntent());
				for (int i = 0; i < views.size(); i++) {
					if (views.get(i) != null
							&& views.get(i) instanceof BubbleTextView) {
						((BubbleTextView) views.get(i))
								.updateIconAndTitle(newIcon, title);
					}
				}
			}

			// The drawer copy is updated and redrawn only in the default-icon case or when editing
			// from the drawer.
			if (useDefaultIcon
					|| containerMode == LauncherState.APPS_CUSTOMIZE) {
				// 更新抽屉中的应用
				launcher.getAppsCustomizeContent().updateAppIcon(component, newIcon, title);
				launcher.refreshAppsCustomize();
			}
		}
	}

	/**
	 * 按新标题重建该应用的搜索关键字
	 */
	static void updateSearchKeywords(IconEditor editor, AppEntry2 info,
			String title) {
		// The package is null for item types other than AppInfo2 and AppInfo, and is still passed
		// to removePackage and addKeyword.
		String packageName;
		if (info instanceof AppInfo2) {
			packageName = ((AppInfo2) info).getPackageName();
		} else if (info instanceof AppInfo) {
			packageName = ((AppInfo) info).componentName.getPackageName();
		} else {
			packageName = null;
		}
		SearchIndex.init(editor.launcher);
		// Old entries for the package go first, then searchText becomes the converted title.
		// KeywordParser splits its trimmed text, and each keyword is added under the title and
		// package.
		SearchIndex.removePackage(packageName);
		info.searchText = TextConverter.getInstance().convert(title);
		ArrayList keywords = KeywordParser.parse(info.searchText.toString()
				.trim());
		for (int i = 0; i < keywords.size(); i++) {
			SearchIndex.init(editor.launcher);
			SearchIndex.addKeyword(title, packageName,
					(String) keywords.get(i));
		}
	}

	/**
	 * Acts only while a dialog is showing: it closes the dialog and rebuilds it for the same item,
	 * so the new one shows a changed customIcon or customTitle.
	 */
	public void dismissEditDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
			showEditDialogWithIcon(itemInfo, null);
		}
	}

	/**
	 * Builds a timestamped PNG path in a .cropicon folder on external storage, creating the folder
	 * if needed. With directLoad it resolves the image's file path from the MediaStore DATA
	 * column, else the uri path. It then decodes the image sampled to app_icon_size, normalizes
	 * it, writes it to cropOutputPath and previews it. Otherwise it starts the system crop
	 * activity with a square app_icon_size output to that path and request code 15;
	 * setIconFromUri(null) decodes that path.
	 */
	public void cropIcon(Uri imageUri) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-ddhh-mm-ss",
				Locale.SIMPLIFIED_CHINESE);
		Uri uri = imageUri;
		String folder = Environment.getExternalStorageDirectory().getPath()
				+ "/IMLauncher/.cropicon";
		cropOutputPath = folder + "/lolauncher_" + df.format(new Date())
				+ ".png";
		File file = new File(folder);
		if (!file.exists()) {
			file.mkdirs();
		}
		if (directLoad) {
			Bitmap crop = null;
			FileOutputStream out = null;
			try {
				final int appIconSize = (int) (launcher.getResources()
						.getDimension(R.dimen.app_icon_size));
				String filePath = null;
				if (imageUri != null) {
					String projection[] = { MediaStore.Images.Media.DATA };
					Cursor cursor = launcher.getContentResolver().query(uri,
							projection, null, null, null);
					if (cursor != null) {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// If the cursor has no row, the uri path is used as when there is no
						// cursor.
						if (cursor.moveToFirst()) {
							filePath = cursor.getString(column_index);
						} else {
							filePath = imageUri.getPath();
						}
					} else {
						filePath = imageUri.getPath();
					}
				}
				crop = BitmapUtils.decodeSampledFile(filePath, appIconSize,
						appIconSize);
				if (crop != null) {
					crop = IconUtils.normalizeIcon(crop,
							(Launcher) launcher);
				}
				// The file is opened even when decoding failed; crop stays null then, and
				// setCustomIcon ignores it.
				out = new FileOutputStream(cropOutputPath);
				if (crop != null) {
					crop.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				out.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				StreamCloser.closeQuietly(out);
			}
			setCustomIcon(crop);
		} else {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			final int appIconSize = (int) (launcher.getResources()
					.getDimension(R.dimen.app_icon_size));
			intent.putExtra("outputX", appIconSize);
			intent.putExtra("outputY", appIconSize);
			intent.putExtra("scale", true);
			intent.putExtra("output", Uri.fromFile(new File(cropOutputPath)));
			intent.putExtra("outputFormat", "PNG");
			// False only when launcher is null, in which case no crop activity is started.
			if (launcher instanceof Launcher) {
				IconUtils.startActivityForResultSafely(
						launcher, intent, 15);
			}
		}
	}

}
