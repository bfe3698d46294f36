package com.cyrevia.app.widget.dialog.input;

import android.app.AlertDialog;
import android.content.Context;

/** Builds the dialog in which the user types a text (title, input view, OK and Cancel). */
public class InputDialogBuilder extends AlertDialog.Builder {

	public InputDialogBuilder(Context context) {
		super(context);
	}
}
