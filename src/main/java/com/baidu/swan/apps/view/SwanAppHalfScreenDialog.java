/*
 * Shows a bottom-anchored dialog that loads a URL into a web view widget and takes 60% of the
 * screen height. open builds the dialog through the alert-dialog builder and inflates the content
 * layout. It wires the close controls through initActionBar and shrinks the web container so the
 * action bar and bottom button still fit. It then creates a fresh widget, loads the URL into it,
 * attaches it, ties its destruction to dismissal and shows the dialog. mDialog is assigned only in
 * open, so dialogDismiss and isShowing must be called after open.
 */
package com.baidu.swan.apps.view;

import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.adaptation.webview.ISwanAppWebView;
import com.baidu.swan.apps.adaptation.webview.ISwanAppWebViewWidget;
import com.baidu.swan.apps.core.listener.DefaultWebViewWidgetListener;
import com.baidu.swan.apps.core.listener.ISwanAppWebViewWidgetListener;
import com.baidu.swan.apps.core.turbo.SwanAppCoreRuntime;
import com.baidu.swan.apps.res.widget.dialog.SwanAppAlertDialog;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.apps.view.decorate.SwanAppDialogDecorate;

public class SwanAppHalfScreenDialog {
    public static boolean DEBUG = SwanAppLibConfig.DEBUG;
    public static final float TRANSPARENT_DEGREE = 0.65f;
    public static final double GUARANTEE_HEIGHT = 0.6;
    public static final String TAG = "SwanAppHalfScreenDialog";
    public static final int CLOSE_STYLE = 1;
    /**
     * Assigned on every open call; a second open replaces the reference to the earlier dialog.
     */
    public SwanAppAlertDialog mDialog;

    public void open(SwanAppActivity activity, String url) {
        SwanAppAlertDialog.Builder builder = new SwanAppAlertDialog.Builder(activity)
                .hideTitle(true)
                .removeCustomPanelMargin(true)
                .setBtnsVisible(true)
                .setSingleBtnBackgroundVisible(true)
                .setCancelable(true)
                .setDecorate(new SwanAppDialogDecorate())
                .setDialogLayoutBackgroundResource(R.drawable.aiapps_action_sheet_bg)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });

        View view = View.inflate(activity, R.layout.aiapps_half_screen_webview, null);
        SwanAppHalfScreenDialog.this.initActionBar(view, builder, CLOSE_STYLE);
        FrameLayout layout = view.findViewById(R.id.half_screen_container);
        // Dialog height is a fixed share of the display height, e.g. a 2000 px display gives
        // (int)(2000 * 0.6) = 1200 px.
        int height = (int) (getFullScreenHeight(activity) * GUARANTEE_HEIGHT);
        builder.setDialogLayoutHeight(height);
        // The web area gets what is left after the action bar and the bottom button row, e.g. 1200
        // − 150 − 150 = 900 px if both dimensions were 150 px.
        int webViewHeight = height - activity.getResources().getDimensionPixelSize(R.dimen.swan_half_screen_action_bar_height) -
                activity.getResources().getDimensionPixelSize(R.dimen.swan_half_screen_bottom_btn_height);
        ViewGroup.LayoutParams webLayoutParams = layout.getLayoutParams();
        // A freshly inflated view may have no layout params; the MATCH_PARENT fallback only
        // matters for width, since the height is overwritten next.
        if (webLayoutParams == null) {
            webLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        webLayoutParams.height = webViewHeight;
        layout.setLayoutParams(webLayoutParams);
        builder.setView(view);
        builder.removePadding();
        // create runs after setView and removePadding so the built dialog already holds the sized
        // content view.
        mDialog = builder.create();

        // Each open creates its own widget through the core runtime's factory.
        final ISwanAppWebViewWidget webViewWidget = getWebViewWidget(activity);
        // A default listener is wrapped so page-finished events are forwarded only when no load
        // error was reported.
        webViewWidget.setSwanAppWebViewWidgetListener(getWebViewWidgetListener(new DefaultWebViewWidgetListener()));
        ISwanAppWebView webView = webViewWidget.getWebView();
        webViewWidget.loadUrl(url);
        // The widget's web view is inserted into the container whose height was fixed above.
        webViewWidget.addView(layout, webView.covertToView());
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The widget lives exactly as long as the dialog; dismissing by any route destroys
                // it.
                webViewWidget.destroy();
            }
        });

        Window window = mDialog.getWindow();
        // getWindow can be null, in which case the dialog keeps its default gravity, dim and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(TRANSPARENT_DEGREE);
            // Width is the portrait width; height wraps content, so the builder's layout height
            // decides the final size.
            window.setLayout(SwanAppUIUtils.getPortraitWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.setEnableImmersion(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    public void dialogDismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Reads the default display's height in pixels through WindowManager; open uses it only as the
     * base for the 60% height.
     */
    public int getFullScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenHeight = display.getHeight();
        return screenHeight;
    }

    public ISwanAppWebViewWidget getWebViewWidget(SwanAppActivity activity) {
        return SwanAppCoreRuntime.getInstance().getWebViewManagerFactory().createSimpleH5Widget(activity);
    }

    /**
     * The returned listener delegates every event to the given listener (null-checked) and keeps
     * per-load state of its own.
     */
    private ISwanAppWebViewWidgetListener getWebViewWidgetListener(final ISwanAppWebViewWidgetListener webViewWidgetListener) {
        return new DefaultWebViewWidgetListener() {
            /*本次加载是否失败了*/
            private boolean loadError = false;
            // Captured when the listener is built, just before loadUrl, so the debug log measures
            // time from widget setup to page finish.
            private long startLoadTime = System.currentTimeMillis();

            @Override
            public void onPageFinished(String url) {
                if (DEBUG) {
                    Log.d(TAG, "onPageFinished, cost " + (System.currentTimeMillis() - startLoadTime) + " ms : " + url);
                }
                // Once any error callback has set loadError, nothing in this listener clears it,
                // so every later onPageFinished from this widget is swallowed as well.
                if (loadError) {
                    return;
                }
                loadError = false;
                if (webViewWidgetListener != null) {
                    webViewWidgetListener.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                // Network, SSL and HTTP errors all mark the load as failed before forwarding the
                // callback.
                loadError = true;
                if (webViewWidgetListener != null) {
                    webViewWidgetListener.onReceivedError(errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                loadError = true;
                if (webViewWidgetListener != null) {
                    webViewWidgetListener.onReceivedSslError(handler, error);
                }
            }

            @Override
            public void onReceivedHttpError(int errorCode) {
                loadError = true;
                if (webViewWidgetListener != null) {
                    webViewWidgetListener.onReceivedHttpError(errorCode);
                }
            }
        };
    }

    /**
     * Sets the guarantee icon and title, registers both close controls as negative buttons, then
     * uses type to pick which control becomes visible.
     */
    private void initActionBar(View view, SwanAppAlertDialog.Builder builder, int type) {
        ImageView guarantee = view.findViewById(R.id.aiapps_half_screen_icon);
        guarantee.setImageDrawable(guarantee.getResources().getDrawable(R.drawable.swan_app_apply_guarantee_old_new_style));
        TextView title = view.findViewById(R.id.aiapps_half_screen_title);
        title.setText(R.string.swan_app_baidu_guarantee_title);
        ImageView close_icon = view.findViewById(R.id.aiapps_half_screen_close_icon);

        // The click body is empty; whatever happens on a tap comes from the builder's handling of
        // BUTTON_NEGATIVE.
        builder.setButtonListener(close_icon, DialogInterface.BUTTON_NEGATIVE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        TextView close_btn = view.findViewById(R.id.cancel_button);
        builder.setButtonListener(close_btn, DialogInterface.BUTTON_NEGATIVE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // 0: close icon, 1: cancel button, 2: neither
        switch (type) {
            case 0:
                close_icon.setVisibility(View.VISIBLE);
                break;
            // open always passes CLOSE_STYLE, so the bottom cancel button is the control made
            // visible.
            case CLOSE_STYLE:
                close_btn.setVisibility(View.VISIBLE);
                break;
            case 2:
                break;
            // An unknown type changes no visibility, leaving both controls as the layout defines
            // them, and only logs in debug builds.
            default:
                if (DEBUG) {
                    Log.e(TAG, "error type of close choice!");
                }
                break;
        }
    }
}
