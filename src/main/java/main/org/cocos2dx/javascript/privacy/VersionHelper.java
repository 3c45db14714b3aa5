package main.org.cocos2dx.javascript.privacy;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionHelper {
    /** The app's versionCode from the manifest, as the PackageManager reports it. */
    public static long getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
