package com.jalnevo.marshlauncher.importer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.jalnevo.marshlauncher.LauncherApp;
import com.jalnevo.marshlauncher.LauncherModel;
import com.jalnevo.marshlauncher.provider.AospLauncherProfile;
import com.jalnevo.marshlauncher.provider.LauncherProfile;
import com.jalnevo.marshlauncher.provider.NovaLauncherProfile;
import com.jalnevo.marshlauncher.provider.SecLauncherProfile;
import com.jalnevo.marshlauncher.provider.WorkspaceBackup;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.util.ArrayList;

/**
 * Another launcher on the device whose desktop can be copied into this one's
 * (content://com.jalnevo.settings). The import list shows these by name, and a tap on one imports
 * it (ImportLauncherItemClickListener).
 */
public final class ImportableLauncher {
    private final LauncherProfile profile;

    private ImportableLauncher(LauncherProfile profile) {
        this.profile = profile;
    }

    /** The launchers of the known profiles that are installed, in the profiles' order. */
    public static ArrayList<ImportableLauncher> findAll(Context context) {
        // The order of this array is the order of the import list.
        LauncherProfile[] profiles = {new AospLauncherProfile(), new NovaLauncherProfile(), new SecLauncherProfile()};
        ArrayList<ImportableLauncher> found = new ArrayList<ImportableLauncher>();
        for (LauncherProfile profile : profiles) {
            if (PackageUtils.isPackageInstalled(context, profile.getPackageName())) {
                found.add(new ImportableLauncher(profile));
            }
        }
        return found;
    }

    public String getName() {
        return profile.getLabel();
    }

    /**
     * Replaces this launcher's desktop with the other launcher's favorites and screens, then has
     * the model load and bind the desktop again. A launcher without a screens table gets one
     * screen for each page that holds items; one whose favorites can't be read changes nothing.
     */
    public void importDesktop(Context context) {
        WorkspaceBackup backup = new WorkspaceBackup();
        backup.loadFavorites(context, query(context, "favorites"), profile);
        // A provider with no screens table yields null here, and the screen list is then built
        // from the favorites' pages.
        Cursor screens = query(context, "workspaceScreens");
        if (screens != null) {
            backup.loadScreens(screens);
        } else {
            backup.buildScreenList();
        }
        // Order matters: rows are written first, then the model is marked for reload, then loading
        // starts, so the load reads the imported desktop.
        backup.writeToProvider(context, context.getContentResolver());
        LauncherModel model = LauncherApp.getInstance().getModel();
        model.forceReload();
        model.startLoader(context, false);
    }

    /** A table of the other launcher's provider, or null when it has no such table or refuses. */
    private Cursor query(Context context, String table) {
        ContentResolver resolver = context.getContentResolver();
        // A missing or unexported provider throws a RuntimeException such as SecurityException or
        // IllegalArgumentException. It is turned into null, the same as a query that returns null.
        try {
            return resolver.query(Uri.parse("content://" + profile.getSettingsAuthority() + "/" + table),
                    null, null, null, null);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
