/*
 * Detects the device's ROM family once, caches it in the "device" SharedPreferences, and combines
 * it with the SDK level to decide whether the app may draw overlay windows, which window type to
 * use and which settings screen to open for the permission. initMobile must run first: it sets the
 * shared application context and fills the single static DetailInfo. On later starts it fills it
 * synchronously from the cache; on the first run a background thread reads build properties and
 * persists the result. shareFloatWindowInfo hands out that same instance, whose check and guide
 * methods branch on romType and sdk and fall back to the platform's overlay permission APIs.
 */
package com.baidu.voice.assistant.utils.permission;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.WindowManager;

import com.baidu.voice.assistant.log.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.Properties;

/**
 * 移动设备上的悬浮窗权限适配
 */
public class MobileAdapter {
  /**
   * Application context set by initMobile; every permission check and settings jump in DetailInfo
   * dereferences it, so they fail if initMobile has not run.
   */
  private static Context appContext;
  /**
   * Single shared instance. On a first run its fields stay null or 0 until the detection thread
   * fills them, and an sdk of 0 makes isHaveFloatWindowPermission return true.
   */
  private static DetailInfo detailInfo = new DetailInfo();
  private static final String TAG = "MobileAdapter";
  private static final int parseVersion = 1; //解析版本号

  /**
   * The int value is what initMobile persists as rom_name and what valueOf(int) maps back to a
   * constant.
   */
  public enum RomType {
    MIUI(1, "miui"),
    EMUI(2, "emui"),
    FLYME(3, "flyme"),
    COLOR_OS(4, "oppo"),
    FUNTOUCH_OS(5, "vivo"),
    NUBIA_UI(6, "nubia"),
    SMARTISAN_OS(7, "chuizi"),
    SAMSUNG(8, "samsung"),
    H_OS(9, "onepuls"),
    OTHER(0, "noname");

    private int eValue;
    private String eName;

    RomType(int iValue, String eName) {
      eValue = iValue;
      this.eName = eName;
    }

    public int getValue() {
      return eValue;
    }

    public String getName() {
      return eName;
    }

    /**
     * Overload beside the generated valueOf(String): a linear scan by stored code, where any
     * unmatched code gives OTHER.
     */
    public static RomType valueOf(int romValue) {
      for (RomType rom : RomType.values()) {
        if (rom.eValue == romValue) {
          return rom;
        }
      }
      return RomType.OTHER;
    }
  }

  /**
   * Device facts gathered by initMobile; romType is private, so only the enclosing class assigns
   * it.
   */
  public static class DetailInfo {
    public String manufacturer;
    public String model;
    public int sdk;
    public String romCode;
    public String romVersion;
    private RomType romType;

    public RomType getRomType() {
      return romType;
    }

    @Override
    public String toString() {
      // Builds a JSON-like fragment by concatenation: sdk is quoted as text, null fields print as
      // "null", and values are not escaped.
      return "\"DetailInfo\": "
              + "{\"manufacturer\": \"" + manufacturer
              + "\", \"model\": \"" + model
              + "\", \"sdk\": \"" + sdk
              + "\", \"romCode\": \"" + romCode
              + "\", \"romVersion\": \"" + romVersion
              + "\", \"romType\": \"" + romType
              + "\"}";
    }

    //按厂商和系统版本判断是否有悬浮窗权限
    public boolean isHaveFloatWindowPermission() {
      // Each ROM branch either decides or falls through to the shared tail, where below 23 counts
      // as allowed and 23 and up goes to permissionCheck23. Example: romType MIUI with romVersion
      // "v8" at sdk 24 skips every MIUI case and ends in permissionCheck23; the same ROM at sdk 22
      // uses permissionCheck19.
      if (sdk < 19) {
        return true; //19以下可以直接使用，全局面板权限
      }
      if (romType == RomType.MIUI) { //处理miui
        int romNameVersion = -1;
        try { //去 v字母，解析成数字
          if (romVersion != null) {
            // Drops the first character, so "v7" parses to 7; a missing or non-numeric version
            // leaves -1, which matches none of the version cases.
            romNameVersion = Integer.parseInt(romVersion.substring(1));
          }
        } catch (Exception ignored) {
        }
        // Versions 5 and 6 count as allowed at any sdk from 19, version 7 only below 23.
        if (romNameVersion == 5 || romNameVersion == 6) {
          return true;
        } else if ((romNameVersion == 7) && sdk < 23) {
          return true;
        } else if (sdk < 23) {
          return permissionCheck19();
        }
      } else if (romType == RomType.EMUI) { //处理华为
        if (sdk < 23) {
          return true;
        } else if (sdk == 23) {
          return true;
        }
      } else if (romType == RomType.FLYME) { //处理魅族
        if (sdk < 23) {
          return true; //直接返回Yes
        } else if (sdk == 23) {
          return permissionCheck19();
        }
      } else if (romType == RomType.COLOR_OS) { //处理oppo
        if (sdk < 23) {
          return permissionCheck19();
        }
      } else if (romType == RomType.FUNTOUCH_OS) { //处理vivo
        return permissionCheckVivo();
      } else if (romType == RomType.SMARTISAN_OS) { //处理锤子
        if (sdk < 23) {
          return true;
        }
      } else if (romType == RomType.SAMSUNG) { //处理三星
        if (sdk < 23) {
          return true;
        } else if (sdk == 23) {
          return true;
        }
      }
      //其余情况
      if (sdk < 23) {
        return true; //低于23直接返回yes
      }
      // Reached at 23 and above by COLOR_OS, SMARTISAN_OS, NUBIA_UI, H_OS and OTHER, and at 24 and
      // above by EMUI, FLYME and SAMSUNG. MIUI also reaches it at 23 and above unless its version
      // is 5 or 6.
      return permissionCheck23(); //23及以上用原生方式检查
    }

    //窗体类型
    public int getFloatWindowType() {
      // Only sdk 19 through 24 reaches the per-ROM choices; sdk 25, and sdk below 19, drop to
      // TYPE_SYSTEM_ALERT at the end.
      if (sdk >= 26) {
        return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
      }
      if (sdk >= 19 && sdk < 25) {
        if (romType == RomType.MIUI) { //处理miui
          int romNameVersion = -1;
          try { //去 v字母，解析成数字
            if (romVersion != null) {
              romNameVersion = Integer.parseInt(romVersion.substring(1));
            }
          } catch (Exception ignored) {
          }
          if (romNameVersion == 5 || romNameVersion == 6) {
            return WindowManager.LayoutParams.TYPE_TOAST;
          } else if ((romNameVersion == 7) && sdk < 23) {
            return WindowManager.LayoutParams.TYPE_TOAST;
          }
          // Reached for MIUI versions other than 5 and 6, except version 7 below sdk 23; for
          // example "v8" at sdk 22, or "v7" at sdk 23.
          return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (romType == RomType.EMUI) { //處理华为
          if (sdk <= 23) {
            return WindowManager.LayoutParams.TYPE_TOAST;
          }
          return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (romType == RomType.FLYME) { //处理魅族
          if (sdk < 23) {
            return WindowManager.LayoutParams.TYPE_TOAST;
          }
          return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (romType == RomType.COLOR_OS) { //处理oppo
          return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (romType == RomType.FUNTOUCH_OS) { //处理vivo
          return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (romType == RomType.SMARTISAN_OS) { //处理锤子
          if (sdk < 23) {
            return WindowManager.LayoutParams.TYPE_TOAST;
          }
        } else if (romType == RomType.SAMSUNG) { //处理三星
          if (sdk < 23) {
            return WindowManager.LayoutParams.TYPE_TOAST;
          } else if (sdk == 23) {
            return WindowManager.LayoutParams.TYPE_TOAST;
          }
        }
        return WindowManager.LayoutParams.TYPE_TOAST;
      }
      //其余情况用 TYPE_SYSTEM_ALERT
      return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }

    /**
     * Opens the settings screen chosen by romType and sdk. SAMSUNG below 23, and NUBIA_UI,
     * SMARTISAN_OS, H_OS or OTHER below 23, open nothing. MIUI version 8 and any unparsable MIUI
     * version both go to the common overlay screen.
     */
    public void showPermissionGuide() {
      if (romType == RomType.MIUI) {
        int romNameVersion = -1;
        try {
          if (romVersion != null) {
            romNameVersion = Integer.parseInt(romVersion.substring(1));
          }
        } catch (Exception ignored) {
        }
        if (romNameVersion == 5) {
          gotoMiuiPermissionV5();
        } else if (romNameVersion == 6) {
          gotoMiuiPermissionV6();
        } else if (romNameVersion == 7) {
          gotoMiuiPermissionV7();
        } else if (romNameVersion == 8) {
          gotoCommonPermission();
        } else {
          gotoCommonPermission();
        }
      } else if (romType == RomType.EMUI) {
        if (sdk >= 23) {
          gotoCommonPermission();
        } else {
          gotoEmuiPermission(); //处理华为
        }
      } else if (romType == RomType.FLYME) {
        if (sdk <= 23) {
          gotoFlymePermission(); //处理魅族
        } else {
          gotoCommonPermission(); //其他android版本
        }
      } else if (romType == RomType.SAMSUNG) {
        if (sdk >= 23) {
          gotoCommonPermission();
        }
      } else if (romType == RomType.COLOR_OS) { //处理oppo
        if (sdk < 23) {
          gotoColorosPermission();
        } else {
          gotoCommonPermission(); //其他android版本
        }
      } else if (romType == RomType.FUNTOUCH_OS) {
        gotoVivoPermission(); //处理vivo
      } else {
        if (sdk >= 23) {
          gotoCommonPermission(); //其他android版本
        }
      }
    }

    //通用配置，用这个。
    private boolean permissionCheckDefaultNative() {
      // Platform check chosen by sdk level and used on the FUNTOUCH_OS path: 23 and up asks
      // canDrawOverlays, 19 to 22 asks AppOps, and anything lower counts as allowed.
      if (sdk >= 23) {
        return permissionCheck23(); //原生的方式判断权限
      } else if (sdk >= 19) {
        return permissionCheck19(); //19上用android源码方式
      }
      return true;
    }

    private boolean permissionCheck19() {
      // Asks AppOpsManager whether the overlay operation is MODE_ALLOWED for the calling uid and
      // this package; any other mode, or an SDK below KITKAT, gives false.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        AppOpsManager manager = (AppOpsManager) appContext.getSystemService
                (Context.APP_OPS_SERVICE);
        try {
          return manager.checkOp(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                  Binder.getCallingUid(), appContext.getPackageName()) ==
                  AppOpsManager.MODE_ALLOWED;
        } catch (Exception ignore) {
          // If the string-op form throws, it retries through reflection with the integer-op
          // overload; a second failure yields false.
          try {
            Class cls = AppOpsManager.class;
            Method checkOp = cls.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            int op = 24; // = OP_SYSTEM_ALERT_WINDOW
            return ((int) checkOp.invoke(manager, op, Binder.getCallingUid(), appContext.getPackageName())) == AppOpsManager.MODE_ALLOWED;
          } catch (Exception ignore2) {

          }
          return false;
        }
      }
      return false;
    }

    //6.0的判断
    private boolean permissionCheck23() {
      Boolean result = false;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        try {
          Class clazz = Settings.class;
          // Looked up reflectively and invoked as a static method with a null receiver. Any lookup
          // or invocation failure, or an SDK below M, leaves the result false.
          Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
          result = (Boolean) canDrawOverlays.invoke(null, appContext);
        } catch (Exception e) {

        }
      }
      return result;
    }

    //处理vivo
    private boolean permissionCheckVivo() {
      boolean result;
      try {
        // A positive helper answer is confirmed by the platform check, and a negative one is
        // returned as is. A helper exception falls back to the platform check alone.
        result = VivoWmPermisssionHelper.isHavePermission(appContext);
        if (result) {
          return permissionCheckDefaultNative();
        }
      } catch (Exception e) {
        return permissionCheckDefaultNative();
      }
      return result;
    }

    //各个厂家的权限设置页跳转
    private void gotoCommonPermission() {
      try {
        // The action string is read reflectively, so where the field is absent the exception is
        // swallowed and nothing opens.
        Field v = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        Intent overlayPermission = new Intent(Objects.requireNonNull(v.get(null)).toString());
        // NEW_TASK is required because appContext is an application context rather than an
        // Activity.
        overlayPermission.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //注意是 NEW_TASK，不是 FLAG_ACTIVITY_CLEAR_TASK
        // The package: URI targets this app's own entry on the overlay settings screen.
        overlayPermission.setData(Uri.parse("package:" + appContext.getPackageName()));
        appContext.startActivity(overlayPermission);
      } catch (Exception ignored) {
      }
    }

    private void gotoMiuiPermissionV5() {
      String packageName = appContext.getPackageName();
      Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      localIntent.setData(Uri.fromParts("package", packageName, null));
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      // Starts only when some activity resolves the intent, so a missing settings screen is
      // skipped instead of throwing ActivityNotFoundException.
      if (appContext.getPackageManager().queryIntentActivities(localIntent,
              PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
        appContext.startActivity(localIntent);
      }
    }

    private void gotoMiuiPermissionV6() {
      // Same action and package extra as the V7 path, aimed at the vendor security-center
      // permission editor.
      Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
      localIntent.setClassName("com.miui.securitycenter", "com.miui" +
              ".permcenter.permissions" +
              ".AppPermissionsEditorActivity");
      localIntent.putExtra("extra_pkgname", appContext.getPackageName());
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      if (appContext.getPackageManager().queryIntentActivities(localIntent,
              PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
        appContext.startActivity(localIntent);
      }
    }

    private void gotoMiuiPermissionV7() {
      Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
      localIntent.setClassName("com.miui.securitycenter", "com.miui" +
              ".permcenter.permissions.AppPermissionsEditorActivity");
      localIntent.putExtra("extra_pkgname", appContext.getPackageName());
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      if (appContext.getPackageManager().queryIntentActivities(localIntent,
              PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
        appContext.startActivity(localIntent);
      }
    }

    private void gotoMiuiPermissionV8() {
      // Differs from the V6 and V7 jumps only in the target activity name, and uses the same
      // resolve check.
      Intent secondIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
      secondIntent.setClassName("com.miui.securitycenter",
              "com.miui.permcenter.permissions.PermissionsEditorActivity");
      secondIntent.putExtra("extra_pkgname", appContext.getPackageName());
      secondIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      if (appContext.getPackageManager().queryIntentActivities(secondIntent,
              PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
        appContext.startActivity(secondIntent);
      }
    }

    //end of miui
    private void gotoEmuiPermission() {
      try {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.huawei" +
                ".systemmanager", "com.huawei.systemmanager" +
                ".addviewmonitor.AddViewMonitorActivity"));


        // Defaults to 4 when romVersion is null or not numeric. The text after the first
        // underscore is parsed, so "name_3.0" gives 3.0 and selects the alternate
        // notification-manager screen; with no underscore, indexOf returns -1 and the whole string
        // is parsed.
        float emuiVersion = 4;
        try {
          String versionStr = romVersion;
          emuiVersion = Float.parseFloat(versionStr.substring(versionStr.indexOf("_") + 1));
        } catch (Exception ignore) {

        }
        if (emuiVersion == 3) {
          intent.setComponent(new ComponentName("com.huawei" +
                  ".systemmanager", "com" +
                  ".huawei.notificationmanager.ui" +
                  ".NotificationManagmentActivity"));
        }
        appContext.startActivity(intent);
      } catch (SecurityException e) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.huawei" +
                ".systemmanager", "com" +
                ".huawei.permissionmanager.ui.MainActivity"));
        appContext.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        //华为特殊的适配方式
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.android" +
                ".settings", "com.android" +
                ".settings" +
                ".permission" +
                ".TabItem"));
        try {
          appContext.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
      }
    }

    private void gotoFlymePermission() {
      // There is no resolve check or catch here, so an ActivityNotFoundException reaches the
      // caller of showPermissionGuide.
      Intent localIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
      localIntent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
      localIntent.putExtra("packageName", appContext.getPackageName());
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      appContext.startActivity(localIntent);
    }

    private void gotoColorosPermission() {
      try {
        Intent intent = new Intent("action.coloros.safecenter" +
                ".FloatWindowListActivity");
        intent.setClassName("com.coloros.safecenter", "com.coloros" +
                ".safecenter.sysfloatwindow" +
                ".FloatWindowListActivity");
        intent.putExtra("packageName", appContext.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
      } catch (Exception ignored) {

      }
    }

    private void gotoVivoPermission() {
      try {
        // The helper supplies the intent; a null intent opens nothing, and any exception falls
        // back to the common overlay screen.
        Intent intent = VivoWmPermisssionHelper.getApplyPermissionIntent(appContext);
        if (intent != null) {
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          appContext.startActivity(intent);
        }
      } catch (Exception e) {
        gotoCommonPermission();
      }
    }
  }

  /**
   * 共享悬浮窗详情
   *
   * @return 悬浮窗详情
   */
  public static DetailInfo shareFloatWindowInfo() {
    // Returns the live shared instance, so values the detection thread writes later show through
    // to callers that keep it.
    return detailInfo;
  }

  /**
   * 尝试初始服判断悬浮窗类型，context可以是activity也可以是application
   */
  @SuppressLint("CommitPrefEdits")
  public static void initMobile(Context context) {
    // Keeps only the application context, so an Activity passed in is not held by the static
    // field.
    appContext = context.getApplicationContext();
    final SharedPreferences share = appContext.getSharedPreferences("device", Context.MODE_PRIVATE);
    // A stored parse_version other than 1 clears every cached key before the cache check below.
    int version = share.getInt("parse_version", 1);
    if (version != 1) { //版本不一致 需要清空
      ShadowEditor.apply(share.edit().clear()); //清空预设置数据
      share.edit().putInt("parse_version", 1);
    }
    // Cache hit: the ROM fields come from preferences, with "0" for a missing code or version, as
    // after a manufacturer-only detection. Manufacturer, model and sdk are always read fresh from
    // Build.
    if (share.contains("rom_name")) {
      detailInfo.romType = RomType.valueOf(share.getInt("rom_name", 0));
      detailInfo.romCode = share.getString("rom_code", "0");
      detailInfo.romVersion = share.getString("rom_version", "0");
      detailInfo.manufacturer = Build.MANUFACTURER;
      detailInfo.model = Build.MODEL;
      detailInfo.sdk = Build.VERSION.SDK_INT;
      AppLogger.d(TAG, "initMobile 1=" + detailInfo);
    } else {
      //获取设备配置耗时，放到单独线程处理
      new Thread(new Runnable() {
        // First run: detection happens off the calling thread, so detailInfo is incomplete when
        // initMobile returns, and romType is null until this line sets OTHER.
        @Override
        public void run() {
          // Any failure inside is swallowed, and detailInfo keeps whatever was already filled in.
          // If no rom_name was written, detection runs again on the next initMobile.
          try {
            detailInfo.manufacturer = Build.MANUFACTURER;
            detailInfo.model = Build.MODEL;
            detailInfo.sdk = Build.VERSION.SDK_INT;
            detailInfo.romType = RomType.OTHER;

            SystemProperty systemProperty = null;
            Properties properties = new Properties();
            FileInputStream romStream = null;
            try {
              // Reads build.prop from the system root directory; if that fails, a SystemProperty
              // is created as the second source for the wrapper.
              File romFile = new File(Environment.getRootDirectory(), "build.prop");
              romStream = new FileInputStream(romFile);
              properties.load(romStream);
            } catch (Exception e) {
              AppLogger.e("exception:", e);
              systemProperty = new SystemProperty(appContext);
            } finally {
              if (romStream != null) {
                try {
                  romStream.close();
                } catch (Exception ignored) {
                }
              }
            }
            // The wrapper is built with both sources; systemProperty stays null whenever
            // build.prop loaded.
            MobilePropertyWrapper p = new MobilePropertyWrapper(properties, systemProperty);
            // Checks run in a fixed order and the first match wins, so a device exposing both MIUI
            // and EMUI keys is recorded as MIUI. MIUI needs both of its keys, while EMUI and
            // FUNTOUCH_OS accept either of theirs.
            if (p.containsKey("ro.miui.ui.version.code") && p.containsKey("ro.miui.ui.version.name")) {//miui
              SharedPreferences.Editor editor = share.edit();
              detailInfo.romCode = p.getProperty("ro.miui.ui.version.code"); //数字
              detailInfo.romVersion = p.getProperty("ro.miui.ui.version.name"); //v7
              detailInfo.romType = RomType.MIUI;
              editor.putInt("rom_name", RomType.MIUI.getValue()).putString("rom_code", detailInfo.romCode)
                      .putString("rom_version", detailInfo.romVersion);
              ShadowEditor.apply(editor);
            } else if (p.containsKey("ro.build.version.emui") || p.containsKey
                    ("ro.build.hw_emui_api_level")) { //华为
              SharedPreferences.Editor editor = share.edit();
              detailInfo.romType = RomType.EMUI;
              editor.putInt("rom_name", RomType.EMUI.getValue());
              if (p.containsKey("ro.build.hw_emui_api_level")) {
                detailInfo.romCode = p.getProperty("ro.build.hw_emui_api_level");
                editor.putString("rom_code", detailInfo.romCode);
              }
              if (p.containsKey("ro.build.version.emui")) {
                detailInfo.romVersion = p.getProperty("ro.build.version.emui");
                editor.putString("rom_version", detailInfo.romVersion);
              }
              ShadowEditor.apply(editor);
            } else if (p.containsKey("ro.build.display.id")
                    && p.getProperty("ro.build.display.id").toLowerCase().contains("flyme")) { //魅族
              // FLYME is recognised only by the substring "flyme" in the display id, and the
              // lowercased id itself becomes romVersion.
              String displayId = p.getProperty("ro.build.display.id").toLowerCase();
              detailInfo.romVersion = displayId;
              SharedPreferences.Editor editor = share.edit();
              detailInfo.romType = RomType.FLYME;
              editor.putInt("rom_name", RomType.FLYME.getValue()).putString("rom_version", detailInfo.romVersion);
              ShadowEditor.apply(editor);
            } else if (p.containsKey("ro.build.version.opporom")) {//oppo
              SharedPreferences.Editor editor = share.edit();
              detailInfo.romType = RomType.COLOR_OS;
              detailInfo.romVersion = p.getProperty("ro.build.version.opporom");
              editor.putInt("rom_name", RomType.COLOR_OS.getValue()).putString("rom_version", detailInfo.romVersion);
              ShadowEditor.apply(editor);
            } else if (p.containsKey("ro.vivo.os.version") || p.containsKey("ro.vivo.rom")) {//vivo
              SharedPreferences.Editor editor = share.edit();
              detailInfo.romType = RomType.FUNTOUCH_OS;
              if (p.containsKey("ro.vivo.os.version")) {
                detailInfo.romVersion = p.getProperty("ro.vivo.os.version");
              } else {
                detailInfo.romVersion = p.getProperty("ro.vivo.rom");
              }
              editor.putInt("rom_name", RomType.FUNTOUCH_OS.getValue()).putString("rom_version", detailInfo.romVersion);
              ShadowEditor.apply(editor);
            } else if (detailInfo.manufacturer != null) {//build信息获取机型
              String manufacturer = detailInfo.manufacturer.toLowerCase();
              if (manufacturer.contains("huawei")) {
                detailInfo.romType = RomType.EMUI;
              } else if (manufacturer.contains("meizu")) {
                detailInfo.romType = RomType.FLYME;
              } else if (manufacturer.contains("oppo")) {
                detailInfo.romType = RomType.COLOR_OS;
              } else if (manufacturer.contains("vivo")) {
                detailInfo.romType = RomType.FUNTOUCH_OS;
              } else if (manufacturer.contains("nubia")) {
                detailInfo.romType = RomType.NUBIA_UI;
              } else if (manufacturer.contains("smartisan")) {
                detailInfo.romType = RomType.SMARTISAN_OS;
              } else if (manufacturer.contains("samsung")) {
                detailInfo.romType = RomType.SAMSUNG;
              } else if (manufacturer.contains("oneplus")) {
                detailInfo.romType = RomType.H_OS;
              } else {
                detailInfo.romType = RomType.OTHER;
              }
              SharedPreferences.Editor editor = share.edit();
              editor.putInt("rom_name", detailInfo.romType.getValue());
              ShadowEditor.apply(editor);
            } else {//都未获取到，获取原生系统
              detailInfo.romType = RomType.OTHER;
              SharedPreferences.Editor editor = share.edit();
              editor.putInt("rom_name", RomType.OTHER.getValue());
              ShadowEditor.apply(editor);
            }
          } catch (Exception e) {
          }
        }
      }).start();
    }
  }
}
