/*
 * Shows the buyer's address/phone and bank account as two QR code images with labels, and sets the
 * second page's detail button handler. onCreateView inflates the layout and calls bindViews, which
 * binds the five views first and then calls loadQrCodes to fill them. The empty constructor leaves
 * both values null, so no code is drawn.
 */
package com.meltavan.mutation.android.client.fragment.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.StringUtil;
import com.zbar.lib.encode.QrCodeEncoder;

public class QrCodeShowTwoFragment extends Fragment {


	QrCodePageListener listener;

	private String addressPhone;
	private String bankAccount;
	/**
	 * Edge of each square code is 180 times this, cast to int: 2.0 gives 360 pixels, 0.9 gives
	 * 162.
	 */
	private float qrScale;

	public QrCodeShowTwoFragment() {
	}

	public QrCodeShowTwoFragment(String addressPhone, String bankAccount,
			float qrScale, QrCodePageListener listener) {
		super();
		this.addressPhone = addressPhone;
		this.bankAccount = bankAccount;
		this.qrScale = qrScale;
		this.listener = listener;
	}

	/**
	 * These keep the buyer name and tax names but are bound to the address-phone and bank-account
	 * views in bindViews.
	 */
	private ImageView buyerNameQr;
	private ImageView buyerTaxQr;
	private TextView buyerNameText;
	private TextView buyerTaxText;
	private Button detailButton;

	private void loadQrCodes() {
		// Both values take the same path: StringUtil.encode, default-charset bytes, Base64 with
		// DEFAULT flags (trailing newline included), then "||"; a null or empty value leaves its
		// image and label untouched.
		if (addressPhone != null && !addressPhone.equals("")) {
			byte[] data = StringUtil.encode(addressPhone).getBytes();
			Bitmap nameBitmap = QrCodeEncoder.encode(Base64.encodeToString(data, Base64.DEFAULT) + "||", (int) (180 * qrScale), (int) (180 * qrScale), null);
			buyerNameQr.setImageBitmap(nameBitmap);
			buyerNameText.setText("地址电话: " + addressPhone);
		}
		if (bankAccount != null && !bankAccount.equals("")) {
			byte[] data = StringUtil.encode(bankAccount).getBytes();
			Bitmap taxNoBitmap = QrCodeEncoder.encode(Base64.encodeToString(data, Base64.DEFAULT) + "||",
					(int) (180 * qrScale), (int) (180 * qrScale), null);
			buyerTaxQr.setImageBitmap(taxNoBitmap);
			buyerTaxText.setText("银行帐号: " + bankAccount);
		}
		// Attached whether or not either code was drawn.
		detailButton.setOnClickListener(new ShowTwoClickListener(this));
	}

	private void bindViews(View layout) {
		buyerNameQr = (ImageView) layout.findViewById(R.id.qr_code_buyer_addr_phone);
		buyerTaxQr = (ImageView) layout.findViewById(R.id.qr_code_buyer_bank_account);
		buyerNameText = (TextView) layout.findViewById(R.id.buyer_addr_phone_text);
		buyerTaxText = (TextView) layout.findViewById(R.id.buyer_bank_account_text);
		detailButton = (Button) layout.findViewById(R.id.qrcode_detail_button_two);
		loadQrCodes();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout root's own layout parameters are not applied.
		View layout = inflater.inflate(R.layout.fragment_qrcode_show_two, null,
				false);
		bindViews(layout);
		return layout;
	}
}
