/*
 * Checks and requests the floating-window permission through two content providers and a set of
 * settings screens. getFloatPermissionStatus queries the first provider for this package's row and
 * falls back to getFloatPermissionStatus2 when that cursor is null or empty; a status of 0 means
 * granted. applyIntent walks the ordered candidates from intentList and returns the first one
 * whose target activity resolves and is exported, or null if none does.
 */
package com.baidu.voice.assistant.utils.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class VivoWmPermisssionHelper {

    /**
     * 判断是否有悬浮窗权限
     * 
     * @return Boolean
     */
    public static boolean isHavePermission(Context context) throws Exception {
        // Example: a provider row with mode 0 gives true, while no row in either provider leaves
        // the default 1 and gives false.
        return (getFloatPermissionStatus(context) == 0);
    }

    // 跳转到开启页面
    public static Intent getApplyPermissionIntent(Context context) throws Exception {
        return applyIntent(context);
    }

    // 获取悬浮窗权限状态，查询不到时返回状态 ：1
    public static int getFloatPermissionStatus(Context context) {
        // Throws IllegalArgumentException for a null context; getFloatPermissionStatus2 has no
        // such check and is reached from here only after this guard.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        String pkgName = context.getPackageName();
        int currentmode;
        int columnIndex = 0;
        String uriString = "content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp";
        Uri uri = Uri.parse(uriString);
        // The selection binds the package name, so only this app's row is read, and only the first
        // row is used.
        Cursor cursor = context.getContentResolver().query(uri, null, "pkgname = ?", new String[] { pkgName }, null);
        if (cursor != null) {
            cursor.getColumnNames();
            if (cursor.moveToFirst()) {
                columnIndex = cursor.getColumnIndex("currentlmode");
                currentmode = cursor.getInt(columnIndex);
                // The cursor is closed on both branches before any fallback query runs.
                cursor.close();
            } else {
                cursor.close();
                currentmode = getFloatPermissionStatus2(context);
            }
        } else {
            currentmode = getFloatPermissionStatus2(context);
        }
        return currentmode;
    }

    public static int getFloatPermissionStatus2(Context context) {
        String pkgName = context.getPackageName();
        // Starts at 1 so that a missing provider or a missing row reports the permission as not
        // granted.
        int currentmode = 1;
        String uriString = "content://com.vivo.permissionmanager.provider.permission/float_window_apps";
        Uri uri = Uri.parse(uriString);
        Cursor cursor = context.getContentResolver().query(uri, null, "pkgname = ?", new String[] { pkgName }, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("currentmode");
                currentmode = cursor.getInt(columnIndex);
                cursor.close();
            } else {
                cursor.close();
            }
        }
        return currentmode;
    }

    /**
     * 获得跳转悬浮窗权限设置页面的 Intent 列表
     */
    public static List<Intent> intentList(Context context) {
        List<Intent> list = new ArrayList<>();

        // Candidates are in priority order: the per-app permission pages come first and get this
        // package name as the packagename extra, then the general permission and main screens
        // follow without extras.
        Intent intent = new Intent();
        intent.putExtra("packagename", context.getPackageName());
        intent.setComponent(new ComponentName("com.vivo.permissionmanager",
            "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
        list.add(intent);

                Intent intentSoft = new Intent();
                intentSoft.putExtra("packagename", context.getPackageName());
                 intentSoft.setComponent(new ComponentName("com.iqoo.secure","com.iqoo.secure.ui.phoneoptimize.FloatWindowManager"));
                 list.add( intentSoft);

        Intent intent2 = new Intent();
        intent2.setComponent(new ComponentName("com.vivo.permissionmanager",
            "com.vivo.permissionmanager.activity.PurviewTabActivity"));
        list.add(intent2);

        Intent intent3 = new Intent();
        intent3.setComponent(new ComponentName("com.iqoo.secure",
            "com.iqoo.secure.MainActivity"));
        list.add(intent3);

        Intent intent4 = new Intent();
        intent4.setComponent(new ComponentName("com.iqoo.secure",
            "com.iqoo.secure.MainGuideActivity"));
        list.add(intent4);

        return list;
    }

    /**
     * Only the first activity matched with MATCH_DEFAULT_ONLY is checked. No match, a null entry
     * or a null activityInfo gives false; otherwise the result is whether that activity is
     * exported, since another app cannot start a non-exported activity.
     */
    public static boolean canQueryIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            if (list.get(0) == null) {
                return false;
            }
            if (list.get(0).activityInfo == null) {
                return false;
            }
            return list.get(0).activityInfo.exported;
        }
        return false;
    }

    public static Intent applyIntent(Context context) {
        List<Intent> list = intentList(context);

        if (list.isEmpty()) {
            return null;
        }

        // Example: if the first candidate's package is absent, it resolves to nothing and the
        // second is tried; the first hit ends the loop.
        for (Intent intents : list) {
            boolean boo = canQueryIntent(context, intents);
            if (boo) {
                return intents;
            }
        }

        return null;
    }
    
    /**
     * Returns the constant 0 whatever the context.
     */
    public static int getFloatWindowType(Context context){
         return 0;
    
    }
}
