/*
 * Dialog callback for the icon editor that applies or drops a title and icon edit. a compares the
 * typed title with initialTitle. For AppInfo2 and AppInfo items it saves the title through the
 * editor; for an AppEntry whose title or icon changed it updates the folder view and writes the
 * changes to the database. b clears any custom icon and the custom title. Both reset
 * useDefaultIcon and end by telling the launcher the edit dialog closed.
 */
package com.jalnevo.marshlauncher;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.f;
import com.jalnevo.marshlauncher.util.BitmapUtils;

final class FolderEditDialogCallback extends com.afollestad.materialdialogs.k {
    final IconEditor owner;
    private final EditText input;

    FolderEditDialogCallback(IconEditor icnEditor, EditText etvText) {
        owner = icnEditor;
        input = etvText;
    }

    public final void a(f draDialog) {
        super.a(draDialog);
        String sTitle = input.getText().toString();
        // The comparison is exact, so a title that differs only in case or spacing still counts as
        // edited.
        owner.titleEdited = !owner.initialTitle.equals(sTitle);
        if ((owner.itemInfo instanceof AppInfo2) || (owner.itemInfo instanceof AppInfo)) {
            owner.saveTitle(sTitle);
            // Search keywords follow the new title only while the default icon is in use.
            if (owner.useDefaultIcon) {
                IconEditor.updateSearchKeywords(owner, owner.itemInfo, sTitle);
            }
        } else if ((owner.itemInfo instanceof AppEntry)
                && owner.itemInfo != null
                && (owner.titleEdited || owner.iconEdited)
                && (owner.itemInfo instanceof AppEntry)) {
            // Reached only for an AppEntry whose title or icon changed; other item types go
            // straight to the reset at the end. The preview shows a mutable ARGB_8888 copy of the
            // edited drawable, padded 10px on each side.
            if (owner.iconEdited) {
                Bitmap btpTarget = ((BitmapDrawable) owner.iconView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                ImageView imgPreview = (ImageView) owner.itemView.findViewById(R.id.preview_background);
                imgPreview.setPadding(10, 10, 10, 10);
                imgPreview.setImageBitmap(btpTarget);
            }
            // A new title is set on the item, on the folder icon and on its folder's title view,
            // so all three show the same text.
            if (owner.titleEdited) {
                owner.itemInfo.title = sTitle;
                ((FolderIcon) owner.itemView).setTitle(sTitle);
                ((FolderIcon) owner.itemView).folder.titleView.setText(sTitle);
            }
            // Only the fields that changed go into the values, so an unchanged title or icon keeps
            // its stored value.
            ContentValues cvVals = new ContentValues();
            if (owner.titleEdited) {
                cvVals.put("title", sTitle);
            }
            if (owner.iconEdited) {
                BitmapDrawable draBmp = (BitmapDrawable) owner.iconView.getDrawable();
                // With no drawable, no icon fields are written, though a changed title still is.
                if (draBmp != null) {
                    Bitmap btpTarget = draBmp.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    byte[] iconData = BitmapUtils.bitmapToBytes(btpTarget);
                    // Choosing the default icon, or a failed encoding, stores iconType 0 and
                    // clears hasCustomIcon. Otherwise iconType 2 is stored with the encoded bytes,
                    // and the bitmap is kept as customIcon.
                    if (owner.useDefaultIcon || iconData == null) {
                        cvVals.put("iconType", 0);
                        ((AppEntry) owner.itemInfo).hasCustomIcon = false;
                    } else {
                        cvVals.put("iconType", 2);
                        cvVals.put("icon", iconData);
                        ((AppEntry) owner.itemInfo).hasCustomIcon = true;
                        ((AppEntry) owner.itemInfo).customIcon = btpTarget;
                    }
                }
            }
            LauncherModel.updateItemInDatabase(owner.launcher, cvVals, owner.itemInfo);
        }
        // Reset here so that the next edit starts with the default-icon flag off.
        owner.useDefaultIcon = false;
        owner.launcher.onEditIconDialogClosed();
    }

    public final void b(f draDialog) {
        super.b(draDialog);
        // Clears the icon only when a custom icon was set.
        if (owner.customIcon != null) {
            IconEditor.clearCustomIcon(owner);
        }
        owner.customTitle = null;
        owner.useDefaultIcon = false;
        owner.launcher.onEditIconDialogClosed();
    }
}
