/*
 * A modal dialog that asks for an invoice code. Once the code is confirmed, the host activity gets
 * the text through DialogCallback.onCodeEntered, while cancel just closes the dialog. Touches
 * outside do not cancel it, but the key listener still closes it on back.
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
import android.widget.EditText;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.BaseActivity;

/**
 * The host activity must be a BaseActivity and also implement DialogCallback, because onClick casts
 * to both.
 */
public class BarCodeDialog extends DialogFragment implements DialogInterface.OnKeyListener,View.OnClickListener{
	
	/**
	 * Holds the last text read on confirm, including text that was rejected as too short.
	 */
	private String invoiceCode;
	
	private EditText codeInput;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
		getDialog().setOnKeyListener(this);
		View view = inflater.inflate(R.layout.dialog_bar_code, container, false);
		TextView cancel = (TextView) view.findViewById(R.id.input_invoice_code_cancel);
		TextView confirm = (TextView) view.findViewById(R.id.input_invoice_code_confirm);
		codeInput = (EditText) view.findViewById(R.id.invoice_code_input);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
		
		return view;
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.input_invoice_code_confirm){
			invoiceCode = codeInput.getText().toString();
			// Only input shorter than six characters is rejected; it shows a toast and keeps the
			// dialog open. Longer input passes unchanged, e.g. seven characters reach
			// onCodeEntered as typed.
			if(invoiceCode.length()<6){
				((BaseActivity) getActivity()).showToast("请输入6位开票代码");
			}else{
				((DialogCallback)getActivity()).onCodeEntered(invoiceCode);
				dismiss();
			}
		}else if(view.getId()==R.id.input_invoice_code_cancel){
			dismiss();
		}
		
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean isOK=false;
		// Returning true marks the back key as handled; other keys return false and get the
		// default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			dialog.dismiss();
			isOK = true;
		}
		return isOK;
	}

}
