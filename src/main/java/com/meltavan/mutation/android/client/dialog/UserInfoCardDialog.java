/*
 * A two-button dialog that reports to a ConfirmCancelListener. Confirm calls onConfirm and then
 * dismisses, while cancel dismisses and then calls onCancel. It uses the same button ids as the QR
 * code dialog, inside its own layout. Outside touches cannot cancel it, and back closes it through
 * onKey.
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

public class UserInfoCardDialog extends DialogFragment implements DialogInterface.OnKeyListener,View.OnClickListener{
	
	/**
	 * Both buttons call this listener, so it must come from the one-argument constructor.
	 */
	private ConfirmCancelListener callback;
	
	public UserInfoCardDialog() {
	}
	
	public UserInfoCardDialog(ConfirmCancelListener callback) {
		this.callback = callback;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
		getDialog().setOnKeyListener(this);
		View view =inflater.inflate(R.layout.dialog_user_info_card, container, false);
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
			// Here dismiss comes first and onCancel after, the reverse of the order in the confirm
			// branch.
			dismiss();
			callback.onCancel();
		}
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean isOK=false;
		// Back closes the dialog without calling onCancel, so the listener hears nothing in that
		// case.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			dialog.dismiss();
			isOK = true;
		}
		return isOK;
	}

}
