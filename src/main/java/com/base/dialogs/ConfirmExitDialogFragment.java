/*
 * Shows an exit confirmation dialog and passes a tap on its exit button to the host activity.
 * onAttach stores the activity as the listener before onCreateDialog builds the AlertDialog, so
 * onClick can call it. Cancel has no listener and only closes the dialog.
 */
package com.base.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.base.R;

/**
 * Asks whether to exit the app; the positive button reports to the host activity.
 */
public class ConfirmExitDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
	private ConfirmExitDialogListener listener;

	public static ConfirmExitDialogFragment newInstance() {
		return new ConfirmExitDialogFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// ConfirmExitDialogListener, so a wrong host fails on attach rather than on a tap.
		listener = (ConfirmExitDialogListener) activity;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.app_name))
				.setMessage(getString(R.string.confirm_exit))
				.setPositiveButton(getString(R.string.exit), this)
				.setNegativeButton(getString(android.R.string.cancel), null)
				.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button uses this listener, so which is not checked.
		listener.onConfirmExitDialog(this);
	}

	public interface ConfirmExitDialogListener {
		void onConfirmExitDialog(ConfirmExitDialogFragment fragment);
	}
}
