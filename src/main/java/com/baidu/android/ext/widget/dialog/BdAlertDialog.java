package com.baidu.android.ext.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.ui.CustomLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * Alert dialog with a title, a message (its links show a pressed colour) and a row of buttons;
 * a "stress" button is the highlighted one. A click runs the button's listener and, when the
 * builder says so, closes the dialog.
 */
public class BdAlertDialog extends Dialog {
    public TextView mMessage;
    public Builder builder;

    public BdAlertDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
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
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextColor(0xFF1F1F1F);
            title.setTextSize(18);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
        }
        mMessage = new TextView(context);
        mMessage.setText(builder.message);
        mMessage.setTextColor(0xFF333333);
        mMessage.setPadding(0, padding, 0, padding);
        CustomLinkMovementMethod movementMethod = new CustomLinkMovementMethod();
        movementMethod.setOnLinkMovementListener(new BdAlertDialogMessageLinkListener(this, context.getResources()));
        mMessage.setMovementMethod(movementMethod);
        root.addView(mMessage);
        ViewHelper helper = new ViewHelper(this);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (ButtonItem item : builder.buttons) {
            TextView button = new TextView(context);
            button.setText(item.text);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding / 2, padding, padding / 2);
            button.setTextColor(item.stress ? 0xFF3388FF : 0xFF1F1F1F);
            button.setOnClickListener(item.stress ? new BdAlertDialogStressButtonClickListener(this, item)
                    : new BdAlertDialogViewHelperClickListener(helper, item));
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(buttons);
        setContentView(root);
    }

    /** Hears a click on one of the dialog's buttons. */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /** One button: its text, whether it is the highlighted one, and what a click does. */
    public static class ButtonItem {
        public CharSequence text;
        public boolean stress;
        public OnItemClickListener mOnItemClickListener;

        public ButtonItem(CharSequence text, boolean stress, OnItemClickListener listener) {
            this.text = text;
            this.stress = stress;
            this.mOnItemClickListener = listener;
        }
    }

    /** Ties the plain buttons to the dialog they close. */
    public static class ViewHelper {
        public BdAlertDialog mDialog;
        public BdAlertDialog outer;

        public ViewHelper(BdAlertDialog dialog) {
            this.mDialog = dialog;
            this.outer = dialog;
        }
    }

    public static class Builder {
        private final Context mContext;
        public CharSequence title;
        public CharSequence message;
        /** Whether a button click closes the dialog after its listener ran. */
        public boolean clickDismiss = true;
        public final List<ButtonItem> buttons = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder addButton(ButtonItem item) {
            buttons.add(item);
            return this;
        }

        public Builder setClickDismiss(boolean clickDismiss) {
            this.clickDismiss = clickDismiss;
            return this;
        }

        public BdAlertDialog create() {
            return new BdAlertDialog(mContext, this);
        }

        public BdAlertDialog show() {
            BdAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
