/*
 * Shows a buyer's name and tax number as two QR code images with text labels, and sets the detail
 * button's click handler. onCreateView inflates the layout and calls bindViews, which looks up the
 * five views before calling loadQrCodes, because loadQrCodes writes into them. The values come
 * only from the four-argument constructor, so a fragment made with the empty one draws no codes.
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

public class QrCodeShowOneFragment extends Fragment {


	PageNavigator listener;

	private String buyerName;
	private String buyerTaxNo;
	/**
	 * Scales the 180-pixel edge of each square code; 1.5 gives 270 pixels, and the int cast drops
	 * fractions, so 1.33 gives 239.
	 */
	private float qrScale;

	public QrCodeShowOneFragment() {
	}

	public QrCodeShowOneFragment(String buyerName, String buyerTaxNo,
			float qrScale, PageNavigator listener) {
		super();
		this.buyerName = buyerName;
		this.buyerTaxNo = buyerTaxNo;
		this.qrScale = qrScale;
		this.listener = listener;
	}

	private ImageView buyerNameQr;
	private ImageView buyerTaxQr;
	private TextView buyerNameText;
	private TextView buyerTaxText;
	private Button detailButton;

	private void loadQrCodes() {
		// A null or empty value leaves its image and label as the layout set them, but the button
		// handler below is still attached.
		if (buyerName != null && !buyerName.equals("")) {
			// getBytes uses the platform default charset, and Base64.DEFAULT output ends in a
			// newline, which comes before the appended "||".
			byte[] data = StringUtil.encode(buyerName).getBytes();
			Bitmap nameBitmap = QrCodeEncoder.encode(Base64.encodeToString(data, Base64.DEFAULT) + "||", (int) (180 * qrScale), (int) (180 * qrScale), null);
			buyerNameQr.setImageBitmap(nameBitmap);
			buyerNameText.setText("购方名称: " + buyerName);
		}
		if (buyerTaxNo != null && !buyerTaxNo.equals("")) {
			// The tax number takes "aa||" before StringUtil.encode and skips Base64.
			Bitmap taxNoBitmap = QrCodeEncoder.encode(StringUtil.encode(buyerTaxNo+"aa||"),
					(int) (180 * qrScale), (int) (180 * qrScale), null);
			buyerTaxQr.setImageBitmap(taxNoBitmap);
			buyerTaxText.setText("购方税号: " + buyerTaxNo);
		}
		detailButton.setOnClickListener(new ShowOneClickListener(this));
	}

	private void bindViews(View layout) {
		buyerNameQr = (ImageView) layout.findViewById(R.id.qr_code_buyer_name);
		buyerTaxQr = (ImageView) layout.findViewById(R.id.qr_code_buyer_tax);
		buyerNameText = (TextView) layout.findViewById(R.id.buyer_name_text);
		buyerTaxText = (TextView) layout.findViewById(R.id.buyer_tax_text);
		detailButton = (Button) layout.findViewById(R.id.qrcode_detail_button);
		loadQrCodes();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_qrcode_show_one, null,
				false);
		bindViews(layout);
		return layout;
	}
}
