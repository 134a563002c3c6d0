/*
 * Stand-in for the scheme-dispatch library's ISchemeIoc: the app's answers to the dispatcher's security
 * questions (confirm dialogs, statistics).
 */
package com.baidu.searchbox.unitedscheme.security;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;

public interface ISchemeIoc {
    void showConfirmDialog(Context context, UnitedSchemeBaseDispatcher.ConfirmDialogCallback callback);

    void showSchemeNotSupportDialog(Context context);

    boolean needShowConfirmWindow(Context context, UnitedSchemeEntity entity, CallbackHandler handler);

    void doStatistic(String statisticId, String statisticValue);
}
