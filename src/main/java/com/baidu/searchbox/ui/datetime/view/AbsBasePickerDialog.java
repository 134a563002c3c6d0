package com.baidu.searchbox.ui.datetime.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the picker dialogs: inflates the layout the subclass names, without a title bar, and
 * hands the view to the subclass to set up.
 */
public abstract class AbsBasePickerDialog extends DialogFragment {

    /** The layout of the dialog's content. */
    public abstract int getRootLayoutId();

    /** Sets up the inflated content. */
    public abstract void onInitView(View content);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View content = inflater.inflate(getRootLayoutId(), container, false);
        onInitView(content);
        return content;
    }
}
