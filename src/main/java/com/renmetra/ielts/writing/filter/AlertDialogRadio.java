/*
 * Shows a single-choice list dialog titled Filter by and reports the chosen index to the fragment
 * that hosts it. The caller must supply the arguments position and arrays, and the parent fragment
 * must implement AlertPositiveListener. OK sends the checked index back; Cancel closes the dialog
 * without a callback.
 */
package com.renmetra.ielts.writing.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class AlertDialogRadio extends DialogFragment {

    AlertPositiveListener alertPositiveListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Casting the parent fragment here binds the callback to it; a parent of another type
            // raises a ClassCastException with a clearer message.
            alertPositiveListener = (AlertPositiveListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement Callback interface");
        }
    }

    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ListView lw = ((AlertDialog) dialog).getListView();
            // The choice listener given to setSingleChoiceItems is null, so the selection is read
            // only when OK is pressed. If nothing is checked, this is ListView.INVALID_POSITION,
            // which is -1.
            int checkedItem = lw.getCheckedItemPosition();
            alertPositiveListener.onPositiveClick(checkedItem);
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        int position = bundle.getInt("position");
        String[] arrays = bundle.getStringArray("arrays");

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setTitle("Filter by");
        // position marks which entry of arrays starts out checked.
        b.setSingleChoiceItems(arrays, position, null);
        b.setPositiveButton("OK", positiveListener);
        b.setNegativeButton("Cancel", null);
        return b.create();
    }

    public interface AlertPositiveListener {
        void onPositiveClick(int position);
    }

}
