/*
 * A text watcher that updates a character counter and enables the confirm button only for
 * non-blank text. It switches the field and counter to warning styles at 30 characters and hides
 * an optional error view on every edit. Only onTextChanged does any work.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class CountTextWatcher implements TextWatcher {
	private Context context;

	private EditText editText;

	private TextView countView;

	private Button confirmButton;

	private TextView errorView;

	public CountTextWatcher(Context context, EditText editText,
			TextView countView, Button confirmButton, TextView errorView) {
		this.context = context;
		this.editText = editText;
		this.countView = countView;
		this.confirmButton = confirmButton;
		this.errorView = errorView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The count is the raw length including spaces. Two spaces show 2 yet keep the button
		// disabled, because the emptiness check trims first.
		countView.setText(context.getString(R.string.abt, s.length()));
		if (!TextUtils.isEmpty(s.toString().trim())) {
			confirmButton.setEnabled(true);
			confirmButton.setBackgroundColor(
							context.getResources().getColor(R.color.qm));
		} else {
			confirmButton.setEnabled(false);
			confirmButton.setBackgroundColor(
							context.getResources().getColor(R.color.ql));
		}
		// The threshold is inclusive: 29 characters keep the normal styles and 30 switch to the
		// warning drawable and color. No length cap is enforced here.
		if (s.length() >= 30) {
			editText.setBackgroundResource(R.drawable.a1b);
			countView.setTextColor(context.getResources().getColor(R.color.qo));
		} else {
			editText.setBackgroundResource(R.drawable.a1_);
			countView.setTextColor(context.getResources().getColor(R.color.qn));
		}
		// errorView may be null. Any edit hides it, whatever the new text is.
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
