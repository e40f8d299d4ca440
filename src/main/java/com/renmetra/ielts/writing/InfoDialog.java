/*
 * Shows a cancelable alert dialog whose title and HTML message come from the fragment arguments
 * "title" and "content".
 */
package com.renmetra.ielts.writing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import androidx.fragment.app.DialogFragment;

public class InfoDialog extends DialogFragment {
    private String content = "";
    private String title = "";

    /**
     * Android re-creates fragments through this no-argument constructor, so data must arrive in
     * the arguments Bundle.
     */
    public InfoDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, or this call throws.
        content = getArguments().getString("content");
        title = getArguments().getString("title");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(true);
        alertDialog.setTitle(title);
        // From API 24, uses the fromHtml overload that takes flags; a null content becomes empty
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            alertDialog.setMessage(Html.fromHtml(content != null ? content : "", Html.FROM_HTML_MODE_COMPACT));
        } else {
            alertDialog.setMessage(Html.fromHtml(content != null ? content : ""));

        }
        return alertDialog;
    }
}
