/*
 * Gives the app one dialog type built on the AppCompat alert dialog, with a Builder that gathers
 * title, message, custom view and two buttons. Builder setters only store values and return the
 * builder for chaining; create makes a new BaseDialog and applies each stored part that is
 * non-null, so anything never set is left out of the dialog.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * The app's dialog: an AppCompat alert dialog. Subclasses set their own content in onCreate;
 * simple ones are put together with {@link Builder}.
 */
public class BaseDialog extends AlertDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public static class Builder {

        /**
         * Used only when create runs, to construct the dialog.
         */
        private final Context context;
        private CharSequence title;
        /**
         * Message and view may both be set; create applies both to the same dialog.
         */
        private CharSequence message;
        private View view;
        private CharSequence positiveText;
        /**
         * May be null; a button with a null listener still closes the dialog when pressed.
         */
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a separate dialog from the current values, so one builder can make
         * several alike.
         */
        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            // A button is added only when its text is set; a listener given with null text is
            // dropped.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
