/*
 * Carries out an action picked from an item's popup menu, for the item and view the listener was
 * built with. onAction first works out the item's package name from its type, leaving null when no
 * type applies or the lookup throws. It then switches on the action code, and actions that need a
 * package do nothing when the name is null. Known codes open app info, remove the item, uninstall,
 * resize, edit the icon, share, open gesture settings or open a widget's own settings; unknown
 * codes return.
 */
package com.jalnevo.marshlauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.jalnevo.lowidget.clock.ClockSettingActivity;
import com.jalnevo.lowidget.freestyle.FreeStyleSettingActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.marshlauncher.widget.ActionCallback;
import com.jalnevo.vote.VoteActivity;

import java.util.ArrayList;

final class WorkspaceMenuActionListener implements ActionCallback {
   WorkspaceMenuActionListener(Workspace workspace, AppEntry2 info, View view) {
      this.workspace = workspace;
      this.info = info;
      this.view = view;
   }

   // A private folder that still holds apps is not removed; a dialog is shown instead.
   private boolean handleEmptyFolder(AppEntry2 item) {
      boolean handled = false;
      // Only AppEntry items of type -4 are checked; for any other item this returns false, so the
      // caller goes on with removal.
      if(item instanceof AppEntry && item.itemType == -4) {
         Launcher launcher = this.workspace.launcher;
         // A null list, an empty list or one holding only null entries counts as empty. For
         // example, [null, null] still lets the folder be removed.
         ArrayList apps = PackageUtils.parseComponentList(SettingsPreferences.getPrivateFolderApps(this.workspace.launcher));
         boolean empty = true;
         if(apps != null && !apps.isEmpty()) {
            for(int index = 0; index < apps.size(); ++index) {
               if(apps.get(index) != null) {
                  empty = false;
                  break;
               }
            }
         }

         if(!empty) {
            EditModePagedView.showPrivateFolderRemoveDialog(this.workspace.launcher);
            handled = true;
         }
      }

      // true means the dialog was shown and the caller must skip removal.
      return handled;
   }

   @Override
   public final void onAction(int action, View target, Object data) {
      // data is cast without a check, so callers must pass a DragObject or null; null only fails
      // once an action reads dragObject.
      DragObject dragObject = (DragObject)data;

      String packageName;
      // Any exception while reading the name, such as a null componentName, leaves packageName
      // null, so the package actions below do nothing.
      try {
         if(this.info instanceof AppInfo) {
            packageName = ((AppInfo)this.info).componentName.getPackageName();
         } else if(this.info instanceof AppInfo2) {
            packageName = ((AppInfo2)this.info).getPackageName();
         } else if(this.info instanceof ComponentItemInfo) {
            packageName = ((ComponentItemInfo)this.info).componentName.getPackageName();
         } else {
            packageName = null;
         }
      } catch (Exception e) {
         packageName = null;
      }

      CellLayout layout;
      Bitmap bitmap;
      Launcher launcher;
      Intent intent;
      Bitmap icon;
      switch(action) {
      default:
         return;
      case 101:
         if(packageName != null) {
            launcher = this.workspace.launcher;
            intent = new Intent();
            // From API level 9 the app details settings screen is opened by package URI; older
            // versions target the settings app's component and pass the package name in two
            // extras.
            if(Build.VERSION.SDK_INT >= 9) {
               intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
               intent.setData(Uri.fromParts("package", packageName, (String)null));
            } else {
               intent.setAction("android.intent.action.VIEW");
               intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails"));
               intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
               intent.putExtra("pkg", packageName);
            }

            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(268435456);
            launcher.startActivitySafely(null, intent, null);
            if(this.info.container != -100L && this.info.container == -101L) {
            }
         }

         return;
      case 102:
         // Removal is skipped when handleEmptyFolder has already shown the dialog for a private
         // folder that still holds apps.
         if(!this.handleEmptyFolder(this.info)) {
            // The view is taken off its page and, if it is a drop target, unregistered from the
            // drag controller before the database is updated.
            layout = this.workspace.getLayoutContaining(target);
            if(layout != null) {
               layout.removeView(target);
            }

            if(target instanceof DragHandler) {
               this.workspace.dragController.removeDropTarget((DragHandler)target);
            }

            launcher = this.workspace.launcher;
            AppEntry2 item = this.info;
            // Without a bound item the drag object's info is used, which needs dragObject to be
            // non-null.
            if(item == null) {
               item = (AppEntry2)dragObject.dragInfo;
            }

            // These checks test the drag object, not item, so item must match what was dragged for
            // the casts below to hold.
            if(DeleteDropTarget.isWorkspaceShortcut(dragObject)) {
               LauncherModel.deleteItemFromDatabase(launcher, item);
            } else if(DeleteDropTarget.isWorkspaceFolder(dragObject)) {
               // A folder is removed from the launcher, and then its contents are deleted from the
               // database.
               AppEntry folder = (AppEntry)item;
               Launcher.removeFolder(folder);
               LauncherModel.deleteFolderContentsFromDatabase(launcher, folder);
            } else if(DeleteDropTarget.isWorkspaceWidget(dragObject)) {
               launcher.removeAppWidget((LauncherAppWidgetInfo)item);
               LauncherModel.deleteItemFromDatabase(launcher, item);
               LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo)item;
               LauncherAppWidgetHost host = launcher.getAppWidgetHost();
               if(host != null) {
                  // The widget id is freed on a new background thread, and only when the launcher
                  // has a widget host.
                  Thread deleteThread = new WidgetDeleteThread("deleteAppWidgetId", host, widget);
                  deleteThread.start();
               }
            }

            if(item.itemType != 2 && item.itemType != -4 && item.container != -100L && item.container == -101L) {
            }
         }

         return;
      case 103:
         // Uninstall starts the system DELETE intent for the package URI.
         if(packageName != null) {
            launcher = this.workspace.launcher;
            Uri uri = Uri.parse("package:" + packageName);
            launcher.startActivitySafely(null, new Intent("android.intent.action.DELETE", uri), null);
            // Uninstalling this launcher's own package, or one other hard-coded package name, also
            // opens the vote screen.
            if("com.jalnevo.marshlauncher".equals(packageName) || packageName.equals("com.s.launcher")) {
               VoteActivity.launch(this.workspace.launcher);
            }

            if(this.info.container != -100L && this.info.container == -101L) {
            }
         }

         return;
      case 104:
         // Draggable views get the general resize frame and widget views get the widget resize
         // frame, both for the page returned by getNextPage; any other view is ignored.
         if(target instanceof DraggableView) {
            DragLayer dragLayer = this.workspace.launcher.getDragLayer();
            AppEntry2 item = this.info;
            dragLayer.addResizeFrame((DraggableView)target, this.workspace.getNextPage());
            return;
         } else {
            if(target instanceof BaseWidgetView) {
               DragLayer widgetDragLayer = this.workspace.launcher.getDragLayer();
               AppEntry2 widgetItem = this.info;
               widgetDragLayer.addWidgetResizeFrame((BaseWidgetView)target, this.workspace.getNextPage());
            }

            return;
         }
      case 105:
         // Items of any type except 2 and -4 open the icon editor directly; those two types are
         // cast to AppEntry and first need a bitmap to show.
         if(this.info.itemType != 2 && this.info.itemType != -4) {
            this.workspace.launcher.getIconEditor(this.view, LauncherState.WORKSPACE).showEditDialog(this.info);
            if(this.info.container != -100L && this.info.container == -101L) {
            }

            return;
         } else {
            // A custom icon takes precedence. Otherwise type 2 uses a built-in preview chosen by
            // the folder preview style setting, or the live preview of its FolderIcon, and type -4
            // uses the drawable of the view's preview background.
            if(((AppEntry)this.info).hasCustomIcon) {
               icon = ((AppEntry)this.info).customIcon;
               bitmap = icon;
            } else if(this.info.itemType == 2) {
               if(((AppEntry)this.info).customPreview) {
                  BitmapDrawable preview;
                  // Styles 1 to 5 pick a matching drawable; any other value, including 0, falls
                  // back to the stack preview.
                  switch(SettingsPreferences.getFolderPreviewStyle(this.workspace.launcher)) {
                  case 1:
                     preview = (BitmapDrawable)this.workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_fan);
                     break;
                  case 2:
                     preview = (BitmapDrawable)this.workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2);
                     break;
                  case 3:
                     preview = (BitmapDrawable)this.workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2x3);
                     break;
                  case 4:
                     preview = (BitmapDrawable)this.workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_grid3);
                     break;
                  case 5:
                     preview = (BitmapDrawable)this.workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_line);
                     break;
                  default:
                     preview = (BitmapDrawable)this.workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_stack);
                  }

                  if(preview != null) {
                     icon = preview.getBitmap();
                     bitmap = icon;
                  } else {
                     bitmap = null;
                  }
               } else {
                  bitmap = null;
                  // When the view is not a FolderIcon, bitmap stays null and no editor opens.
                  if(this.view instanceof FolderIcon) {
                     FastBitmapDrawable folderPreview = (FastBitmapDrawable)((FolderIcon)this.view).getPreviewDrawable(this.workspace.launcher);
                     if(folderPreview != null) {
                        icon = folderPreview.getBitmap();
                        bitmap = icon;
                     }
                  }
               }
            } else {
               bitmap = null;
               if(this.info.itemType == -4) {
                  BitmapDrawable background = (BitmapDrawable)((ImageView)this.view.findViewById(R.id.preview_background)).getDrawable();
                  if(background != null) {
                     icon = background.getBitmap();
                     bitmap = icon;
                  }
               }
            }

            // A missing or recycled bitmap falls through to the break and opens no editor.
            if(bitmap != null && !bitmap.isRecycled()) {
               Launcher editLauncher = this.workspace.launcher;
               AppEntry2 item = this.info;
               editLauncher.getIconEditor(this.view, LauncherState.WORKSPACE).showEditDialogWithIcon(item, bitmap);
               return;
            }
         }
         break;
      case 106:
         // Share builds a plain-text SEND intent whose text fills share_app_content with the app
         // title and package name, and shows it in a chooser.
         if(packageName != null) {
            Object title;
            // Only the two app types carry a title; for other items null is passed as the title
            // argument.
            if(this.info instanceof AppInfo) {
               title = ((AppInfo)this.info).title;
            } else {
               title = null;
               if(this.info instanceof AppInfo2) {
                  title = ((AppInfo2)this.info).title;
               }
            }

            launcher = this.workspace.launcher;
            intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", launcher.getString(R.string.share_app_title));
            intent.putExtra("android.intent.extra.TEXT", String.format(launcher.getString(R.string.share_app_content), new Object[]{title, packageName}));
            launcher.startActivitySafely(null, Intent.createChooser(intent, launcher.getString(R.string.share_app_via)), null);
            if(this.info.container != -100L && this.info.container == -101L) {
            }
         }

         return;
      case 107:
         // The gesture dialog opens only when the premium key check passes; otherwise a premium
         // prompt is shown.
         if(!PackageUtils.hasPremiumKey(this.workspace.launcher, "com.jalnevo.prime", "com.jalnevo.PREMIUN_KEY")) {
            PackageUtils.showPremiumPrompt(this.workspace.launcher);
         } else {
            LauncherSetting.logEvent("Launcher.Workspace", "Gestures");
            this.workspace.launcher.getGestureDialog(this.info).rebuild();
         }

         if(this.info.itemType != 2 && this.info.itemType != -4 && this.info.container != -101L && this.info.container == -100L) {
         }

         return;
      case 108:
         // Actions 108 and 109 need data to be a non-null DragObject carrying a LauncherAppWidgetInfo.
         LauncherAppWidgetInfo freeStyleWidget = (LauncherAppWidgetInfo)dragObject.dragInfo;
         // Only a widget of custom type 8091 opens its settings, keyed by its id narrowed to int.
         if(freeStyleWidget != null && freeStyleWidget.customType == 8091) {
            FreeStyleSettingActivity.start(this.workspace.launcher, (int)freeStyleWidget.id);
            return;
         }

         return;
      case 109:
         LauncherAppWidgetInfo clockWidget = (LauncherAppWidgetInfo)dragObject.dragInfo;
         // The clock settings screen opens with the fixed code 102, unlike the code 101 that
         // WidgetAddTask uses when adding this widget.
         if(clockWidget != null && clockWidget.customType == 8090) {
            ClockSettingActivity.start(this.workspace.launcher, 102, false);
            return;
         }
      }

   }

   final Workspace workspace;
   private final AppEntry2 info;
   private final View view;
}
