/*
 * Forgotten-password screen. It pre-fills the phone field from the "phone" extra, and on submit it
 * checks the number before showing it in a ConfirmDialog for the user to confirm. The dialog's
 * done view gets ForgetPasswordSendListener with this activity, the phone and the dialog, and its
 * cancel view gets ForgetPasswordCancelListener. initState uses phoneEdit from initView and
 * initExtra uses the views found there, so both must run after initView. The top back view opens
 * LoginActivity instead of calling onBackPressed.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.meltavan.mutation.android.client.widght.ConfirmDialog;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private Button submitButton;
    private String phone;
    private ImageView backView;

    /**
     * Starts LoginActivity without calling finish, so this activity is not closed here.
     */
    private void openLoginPage() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);

        startActivity(intent);
    }

    @Override
    protected void initView() {
        phoneEdit = (EditText) this.findViewById(R.id.fp_phone);
        submitButton = (Button) this.findViewById(R.id.fp_submit);
        backView = (ImageView) this.findViewById(R.id.top_back);
        TextView titleView = (TextView) this.findViewById(R.id.top_title);

        titleView.setText("忘记密码");

    }

    @Override
    protected void initListeners() {

    }

    /**
     * The checks run in order. An empty string shows the phone-null message, and a number rejected
     * by UiUtils.isMobileNumber shows the invalid message. Only a passing number inflates and
     * shows the confirm dialog.
     */
    public void showPhoneConfirm(final String phoneStr) {
        if (phoneStr.length() <= 0) {
            UiUtils.showSingleToast(this, this.getResources().getString(R.string.register_toast_phone_null));

        } else if (!UiUtils.isMobileNumber(phoneStr)) {
            UiUtils.showSingleToast(this, this.getResources().getString(R.string.register_toast_phone_invalid));

        } else {

            LayoutInflater factory = LayoutInflater.from(this);
            View view = factory.inflate(R.layout.dialog_confirm, null);// 得到对话框Layout

            final ConfirmDialog confirmDialog = new ConfirmDialog(this, 0, 0, view,
                    R.style.MyDialog);

            TextView phoneTxt = (TextView) view.findViewById(R.id.dc_phone);

            TextView cancelView = (TextView) view.findViewById(R.id.dc_cancle);
            TextView doneView = (TextView) view.findViewById(R.id.dc_done);

            phoneTxt.setText(phoneStr);
            // The listener is given the same phoneStr that is shown in dc_phone, so the confirmed
            // number is the one passed on.
            doneView.setOnClickListener(new ForgetPasswordSendListener(this, phoneStr, confirmDialog));

            cancelView.setOnClickListener(
                    new ForgetPasswordCancelListener(this, confirmDialog));

            confirmDialog.show();
        }
    }

    @Override
    protected void initState() {
        Intent intent = getIntent();

        phone = intent.getStringExtra("phone");

        // If the "phone" extra is missing, phone is null and setText(null) leaves the field empty.
        phoneEdit.setText(phone);
    }

    @Override
    protected void initExtra() {
        // Submit and back clicks both reach onClick, which tells them apart by view id.
        submitButton.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fp_submit:
                showPhoneConfirm(phoneEdit.getText().toString());
                break;

            case R.id.top_back:

                openLoginPage();

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_password);
        super.onCreate(savedInstanceState);

    }

}
