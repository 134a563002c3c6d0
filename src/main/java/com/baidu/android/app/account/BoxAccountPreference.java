/*
 * Stores account data in one private key-value store named box_account, obtained lazily from
 * KVStorageFactory and cached in the static preference field. The typed getters and setters, the
 * login-history pair, contains and clear all reach that store through getPreference, so they share
 * one instance. Each method first asks the interceptor in $ic; a non-null result either supplies
 * the return value or, for setters, replaces the write entirely. Setters use apply, so later reads
 * see the value at once while disk persistence happens asynchronously; clear alone uses commit.
 */
package com.baidu.android.app.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.android.util.KVStorageFactory;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * BoxAccount相关信息存储类。
 * 数据保存于Preference中，模块内部数据读写请勿外露，除直接调用本类的对应方法以外。
 */
public class BoxAccountPreference {
    /**
     * Set by the static block when the class-init interceptor supplies one; while null, every
     * method takes its plain path.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    // Titan 热修复：类初始化拦截
    static {
        // Same class-init hand-off as in the constants class: $ic is set only from a non-null
        // interceptor, and bit 0 of flags requests the post-init call.
        ClassClinitInterceptable clinitInterceptable = ClassClinitInterceptorStorage.$ic;
        if (clinitInterceptable != null) {
            InterceptResult clinitResult = clinitInterceptable.invokeClinit(-939833696,
                    "Lcom/baidu/android/app/account/BoxAccountPreference;");
            if (clinitResult != null) {
                Interceptable resultInterceptor = clinitResult.interceptor;
                if (resultInterceptor != null) {
                    $ic = resultInterceptor;
                }
                if ((clinitResult.flags & 1) != 0) {
                    clinitInterceptable.invokePostClinit(-939833696,
                            "Lcom/baidu/android/app/account/BoxAccountPreference;");
                }
            }
        }
    }

    public BoxAccountPreference() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, initContext);
            int initFlag = initContext.flag;
            if ((initFlag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65537, initContext);
                return;
            }
        }
    }

    /**
     * Lazily filled by getPreference. Because it is public, any assignment here changes the store
     * every method uses, and a null value is recreated on the next call.
     */
    public static SharedPreferences preference;

    /**
     * ACCOUNT_PREF_NAME names the store itself, while ACCOUNT_PREF_LOGIN_HISTORY is a key inside
     * that same store, so clear also erases the login history.
     */
    public static final String ACCOUNT_PREF_NAME = "box_account";
    public static final String ACCOUNT_PREF_LOGIN_HISTORY = "box_account_login_history";

    public static void setAccountStringPreference(String key, String value) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result skips the write entirely; the result's contents are
        // ignored.
        if (interceptable != null && interceptable.invokeLL(65549, null, key, value) != null) {
            return;
        }
        // apply updates the in-memory map before returning and writes to disk asynchronously
        // without reporting failure. putString with a null value removes the key instead of
        // storing null.
        SharedPreferences.Editor editor = getPreference().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getAccountStringPreference(String key, String defValue) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The interceptor's objValue is cast to String, so it must hold a String or null.
            InterceptResult result = interceptable.invokeLL(65543, null, key, defValue);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Returns defValue when the key is absent; if the key holds a value of another type,
        // SharedPreferences throws ClassCastException instead.
        return getPreference().getString(key, defValue);
    }

    public static long getAccountLongPreference(String key, long defValue) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLJ(65542, null, key, defValue);
            if (result != null) {
                return result.longValue;
            }
        }
        // A key written with setAccountIntPreference and read here throws ClassCastException,
        // since int and long are separate types in the store.
        return getPreference().getLong(key, defValue);
    }

    public static void setAccountIntPreference(String key, int value) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLI(65547, null, key, value) != null) {
            return;
        }
        SharedPreferences.Editor editor = getPreference().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getAccountIntPreference(String key, int defValue) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65541, null, key, defValue);
            if (result != null) {
                return result.intValue;
            }
        }
        return getPreference().getInt(key, defValue);
    }

    public static void setAccountBooleanPreference(String key, boolean value) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLZ(65546, null, key, value) != null) {
            return;
        }
        SharedPreferences.Editor editor = getPreference().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getAccountBooleanPreference(String key, boolean defValue) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLZ(65540, null, key, defValue);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return getPreference().getBoolean(key, defValue);
    }

    public static void setAccountLongPreference(String key, long value) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLJ(65548, null, key, value) != null) {
            return;
        }
        SharedPreferences.Editor editor = getPreference().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static SharedPreferences getPreference() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // An interceptor result replaces the store for this call only; it is not cached in
            // preference.
            InterceptResult result = interceptable.invokeV(65545, null);
            if (result != null) {
                return (SharedPreferences) result.objValue;
            }
        }
        // The first call with the field null creates the store in MODE_PRIVATE; later calls return
        // the cached instance without another lookup.
        if (preference == null) {
            preference = KVStorageFactory.getSharedPreferences(ACCOUNT_PREF_NAME, Context.MODE_PRIVATE);
        }
        return preference;
    }

    public static void setLoginHistoryPref(String content) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(65550, null, content) != null) {
            return;
        }
        // Goes through setAccountStringPreference, so two interceptor checks run in turn: this
        // method's first, then the string setter's.
        setAccountStringPreference(ACCOUNT_PREF_LOGIN_HISTORY, content);
    }

    public static String getLoginHistoryPref() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65544, null);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Defaults to null, so callers get null when no history has been saved or after clear.
        return getAccountStringPreference(ACCOUNT_PREF_LOGIN_HISTORY, null);
    }

    public static boolean contains(String key) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65539, null, key);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // True for a key of any stored type, so a true result does not guarantee that a typed
        // getter will succeed.
        return getPreference().contains(key);
    }

    public static boolean clear() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65538, null);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // commit blocks until the write finishes and returns whether it succeeded. It removes
        // every key in box_account, including the login history, while the cached instance stays
        // in use.
        return getPreference().edit().clear().commit();
    }
}
