/*
 * Drives the auth-code countdown for a RegistFragment. Each tick disables the auth-code view and
 * shows the whole seconds left. When it finishes, the view becomes clickable again and shows a
 * re-request prompt.
 */
package com.meltavan.mutation.android.client.fragment.user;

import android.os.CountDownTimer;
import android.text.Html;

class AuthCodeTimer extends CountDownTimer {
    final RegistFragment fragment;

    public AuthCodeTimer(RegistFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.authCodeView.setClickable(true);
        fragment.authCodeView.setText("重新获取验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.authCodeView.setClickable(false);
        // Integer division truncates, so 119500 ms left is shown as 119.
        fragment.authCodeView.setText(Html.fromHtml("<font size=\"3\" color=\"red\">" + millisUntilFinished / 1000L + "</font>秒!"));
    }
}
