/*
 * Feedback screen where the user types text and submits it. Submitting rejects empty text, then
 * checks for a network connection, then opens a progress dialog. It then starts a FeedbackTask
 * with the text and the app's version name, and the task reports back through a
 * FeedbackResultCallback built on this activity. The package-visible progressDialog is not
 * dismissed anywhere in this class. Messages go through one reused Toast.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.task.FeedbackTask;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    ProgressDialog progressDialog;
    private ImageView backView;
    private Toast toast;
    private EditText contentEdit;
    private TextView titleView;

    /**
     * Looks up the installed package's versionName. It returns "" when the name is null or empty.
     * If the lookup throws, it logs the exception, writes a crash log and returns the value it
     * had, which is "" at that point.
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            if (version == null || version.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
            CrashLogger.writeCrashLog("FeedbackActivity", e);
        }
        return version;
    }

    @Override
    protected void initView() {
        titleView = (TextView) this.findViewById(R.id.top_title);
        contentEdit = (EditText) this.findViewById(R.id.feedback_content);
        titleView.setText("用户反馈");

        backView = (ImageView) this.findViewById(R.id.top_back);
        backView.setOnClickListener(this);
        TextView submitButton = (TextView) this.findViewById(R.id.feedback_submit);
        submitButton.setOnClickListener(this);

    }

    @Override
    public void showToast(String msgStr) {
        if (toast == null) {
            toast = Toast.makeText(this, msgStr, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msgStr);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initState() {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        FeedbackActivity.this.finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // 提交建议
            case R.id.feedback_submit:

                // Only an exactly empty string is rejected; text made only of spaces passes on to
                // the network check.
                if (contentEdit.getText().toString().equals("")) {
                    showToast(getString(R.string.toast_feedback_null));
                } else {

                    // 如果系统没有联网
                    if (!NetworkUtils.isNetworkAvailable(currentActivity)) {
                        showToast(getString(R.string.toast_no_network));

                    } else {

                        // A new dialog is built on every submit that passes the checks;
                        // setCanceledOnTouchOutside(false) keeps a stray touch from closing it
                        // while the task runs.
                        progressDialog = new ProgressDialog(currentActivity, R.style.MyDialog);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage("正在提交...");
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();


                        FeedbackTask feedbackTask = new FeedbackTask(currentActivity,
                                new FeedbackResultCallback(FeedbackActivity.this));
                        // The task gets two strings in this order: the feedback text, then the
                        // version name, which may be "".
                        feedbackTask.execute(contentEdit.getText().toString(), FeedbackActivity
                                .getVersionName(currentActivity));

                    }
                }

                break;

            case R.id.top_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform requires requestWindowFeature to run before setContentView and throws if
        // content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
