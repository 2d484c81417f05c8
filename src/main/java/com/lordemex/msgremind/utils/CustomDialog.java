package com.lordemex.msgremind.utils;

import android.app.Dialog;
import android.content.Context;

import com.lordemex.msgremind.R;

/**
 * A bare dialog in the app's dialog themes. Callers show it and then put their own view into its
 * window.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CustomDialog create() {
            return new CustomDialog(context, R.style.CustomDialog);
        }

        public CustomDialog create2() {
            CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog2);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
