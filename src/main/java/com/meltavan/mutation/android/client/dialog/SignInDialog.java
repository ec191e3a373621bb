/*
 * A confirmation dialog with two buttons. Confirm calls onConfirm on the QrCodeCallback given to
 * the constructor and then closes the dialog, while cancel only closes it. setCancelable(false)
 * blocks outside touches, but back still closes it through onKey.
 */
package com.meltavan.mutation.android.client.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;

public class SignInDialog extends DialogFragment implements DialogInterface.OnKeyListener,View.OnClickListener{
	
	/**
	 * Confirm needs this set, so the dialog has to be built with the one-argument constructor for
	 * that button to work.
	 */
	private QrCodeCallback callback;
	
	public SignInDialog() {
	}
	
	public SignInDialog(QrCodeCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
		getDialog().setOnKeyListener(this);
		View view = inflater.inflate(R.layout.dialog_qr_code, container, false);
		TextView cancel = (TextView) view.findViewById(R.id.inn_qr_code_cancel);
		TextView confirm = (TextView) view.findViewById(R.id.inn_qr_code_confirm);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.inn_qr_code_confirm){
			callback.onConfirm();
			dismiss();
		}else if(view.getId()==R.id.inn_qr_code_cancel){
			dismiss();
		}
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean isOK=false;
		// Back dismisses the dialog and is reported as handled, so a back press never reaches the
		// callback.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			dialog.dismiss();
			isOK = true;
		}
		return isOK;
	}


}
