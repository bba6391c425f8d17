// Stand-in for the support library's alert dialog builder (android.support.v7.app.ad), which can't
// be had here: it hands each call to the framework's android.app.AlertDialog.Builder. Written from
// this app's callers (ui.DeleteClickListener) only.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds an alert dialog with the given theme.
 */
public class ad {

    private final AlertDialog.Builder builder;

    public ad(Context context, int themeResId) {
        builder = new AlertDialog.Builder(context, themeResId);
    }

    /**
     * Sets the message.
     */
    public void b(CharSequence message) {
        builder.setMessage(message);
    }

    /**
     * Sets whether back or a tap outside cancels the dialog.
     */
    public void a(boolean cancelable) {
        builder.setCancelable(cancelable);
    }

    /**
     * Sets the positive button.
     */
    public void a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    /**
     * Sets the negative button.
     */
    public void b(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    /**
     * Creates the dialog; the caller shows it.
     */
    public AlertDialog b() {
        return builder.create();
    }
}
