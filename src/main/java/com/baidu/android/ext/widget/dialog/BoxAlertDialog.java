package com.baidu.android.ext.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.Dialog;

/**
 * The framework's alert dialog: a title, a message or a custom view, and up to two buttons. A
 * button click runs its listener (with BUTTON_POSITIVE or BUTTON_NEGATIVE) and closes the dialog.
 */
public class BoxAlertDialog extends Dialog {
    private Builder mBuilder;

    public BoxAlertDialog(Context context) {
        super(context);
    }

    void setBuilder(Builder builder) {
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            TextView title = new TextView(context);
            title.setText(mBuilder.mTitle);
            title.setTextSize(18);
            title.setTextColor(0xFF1F1F1F);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
        }
        if (!TextUtils.isEmpty(mBuilder.mMessage)) {
            TextView message = new TextView(context);
            message.setText(mBuilder.mMessage);
            message.setTextColor(0xFF333333);
            message.setPadding(0, padding, 0, padding);
            root.addView(message);
        }
        if (mBuilder.mView != null) {
            if (mBuilder.mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mBuilder.mView.getParent()).removeView(mBuilder.mView);
            }
            root.addView(mBuilder.mView);
        }
        LinearLayout buttons = new LinearLayout(context);
        addButton(buttons, mBuilder.mNegativeText, mBuilder.mNegativeListener, BUTTON_NEGATIVE, padding);
        addButton(buttons, mBuilder.mNeutralText, mBuilder.mNeutralListener, BUTTON_NEUTRAL, padding);
        addButton(buttons, mBuilder.mPositiveText, mBuilder.mPositiveListener, BUTTON_POSITIVE, padding);
        root.addView(buttons);
        setContentView(root);
    }

    private void addButton(LinearLayout buttons, CharSequence text, final OnClickListener listener,
            final int which, int padding) {
        if (text == null) {
            return;
        }
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setTextColor(which == BUTTON_POSITIVE ? 0xFF3388FF : 0xFF1F1F1F);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(BoxAlertDialog.this, which);
            }
            dismiss();
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    public static class Builder {
        protected final Context mContext;
        CharSequence mTitle;
        CharSequence mMessage;
        View mView;
        CharSequence mPositiveText;
        CharSequence mNegativeText;
        CharSequence mNeutralText;
        DialogInterface.OnClickListener mNeutralListener;
        DialogInterface.OnClickListener mPositiveListener;
        DialogInterface.OnClickListener mNegativeListener;
        boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(int resId) {
            return setTitle(mContext.getString(resId));
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(mContext.getString(resId));
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNeutralText = text;
            mNeutralListener = listener;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getString(resId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getString(resId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /** The dialog this builder makes; a builder of a special dialog returns its own kind. */
        protected BoxAlertDialog onCreateDialog(Context context) {
            return new BoxAlertDialog(context);
        }

        public BoxAlertDialog create() {
            BoxAlertDialog dialog = onCreateDialog(mContext);
            dialog.setBuilder(this);
            dialog.setCancelable(mCancelable);
            return dialog;
        }

        public BoxAlertDialog show() {
            BoxAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
