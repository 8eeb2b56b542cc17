/*
 * Shows an alert dialog titled with the app name, with a message and positive and negative button
 * labels. All of these come from the arguments set by newInstance, so they survive re-creation of
 * the fragment. On attach the fragment picks its listener: the parent fragment when nested,
 * otherwise the host activity. Both buttons route through onClick to that listener, which also
 * receives the fragment itself so one host can tell several dialogs apart.
 */
package com.base.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.base.R;
import com.base.utils.MyLog;

public class TwoButtonsDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
	private TwoButtonsDialogListener listener;
	private String text, positiveText, negativeText;
	private boolean cancelable;

	private static final String TEXT = "text";
	private static final String POSITIVE_TEXT = "positiveText";
	private static final String NEGATIVE_TEXT = "negativeText";
	private static final String CANCELABLE = "cancelable";

	public static TwoButtonsDialogFragment newInstance(String text, String positiveText, String negativeText,
													   boolean cancelable) {
		TwoButtonsDialogFragment fragment = new TwoButtonsDialogFragment();
		Bundle args = new Bundle();
		args.putString(TEXT, text);
		args.putString(POSITIVE_TEXT, positiveText);
		args.putString(NEGATIVE_TEXT, negativeText);
		args.putBoolean(CANCELABLE, cancelable);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		text = getArguments().getString(TEXT);
		positiveText = getArguments().getString(POSITIVE_TEXT);
		negativeText = getArguments().getString(NEGATIVE_TEXT);
		cancelable = getArguments().getBoolean(CANCELABLE);


		// The parent fragment takes precedence over the activity. If the chosen host does not
		// implement TwoButtonsDialogListener, the cast fails, the error is logged and listener is
		// left unset.
		Fragment target = getParentFragment();
		try {
			if (target != null) {
				listener = (TwoButtonsDialogListener) target;
			} else {
				listener = (TwoButtonsDialogListener) activity;
			}
		} catch (ClassCastException e) {
			MyLog.e("The parent of this Dialog, either it is an Activity or a Fragment should " +
					"implement the TwoButtonsDialogListener interface");
			e.printStackTrace();
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.app_name))
				.setMessage(text)
				.setCancelable(cancelable)
				.setPositiveButton(positiveText, this)
				.setNegativeButton(negativeText, this);

		return alertDialogBuilder.create();
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, so the host can branch on
		// the button pressed. The host's implementation decides what each button does.
		listener.onClick(this, dialog, which);
	}

	public interface TwoButtonsDialogListener {
		void onClick(TwoButtonsDialogFragment dialogFragment, DialogInterface dialog, int which);
	}

}
