/*
 * Implements the ISchemeIoc hooks for United Scheme dispatch with empty behavior. Neither dialog
 * method shows anything, and doStatistic records nothing.
 */
package com.baidu.voice.assistant.pyramid.unitedscheme;

import android.content.Context;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.searchbox.unitedscheme.security.ISchemeIoc;

/**
 * UnitedScheme的iOC
 */
@Service
@Singleton
public class AssistantUnitedSchemeIOC implements ISchemeIoc {
    /**
     * The callback is never invoked, so no confirm or cancel result is delivered through it.
     */
    @Override
    public void showConfirmDialog(Context context, UnitedSchemeBaseDispatcher.ConfirmDialogCallback callback) {

    }

    @Override
    public void showSchemeNotSupportDialog(Context context) {

    }

    @Override
    public boolean needShowConfirmWindow(Context context, UnitedSchemeEntity entity, CallbackHandler handler) {
        // This returns false for every context, entity and handler, so this hook never asks for a
        // confirmation window.
        return false;
    }

    @Override
    public void doStatistic(String statisticId, String statisticValue) {

    }
}
