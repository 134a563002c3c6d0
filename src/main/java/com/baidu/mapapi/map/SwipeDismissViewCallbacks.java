/*
 * Adapts touch listener callbacks to the dismissView's dismissCallback. canDismiss accepts every
 * token.
 */
package com.baidu.mapapi.map;

import android.view.View;

public class SwipeDismissViewCallbacks implements SwipeDismissTouchListener.DismissCallbacks {

    public SwipeDismissView dismissView;

    public SwipeDismissViewCallbacks(SwipeDismissView dismissView) {
        this.dismissView = dismissView;
    }
    @Override
    public boolean canDismiss(Object token) {
        return true;
    }

    @Override
    public void onDismiss(View view, Object token) {
        // onDismiss and onNotify forward only when a dismissCallback is set; otherwise they do
        // nothing.
        if (this.dismissView.dismissCallback == null) {
            return;
        }
        this.dismissView.dismissCallback.onDismiss();
    }

    @Override
    public void onNotify() {
        if (this.dismissView.dismissCallback == null) {
            return;
        }
        this.dismissView.dismissCallback.onNotify();
    }
}
