/*
 * Runs the registration form: phone, auth code, password and confirmation. The send-code view runs
 * SendAuthCodeTask, which starts AuthCodeTimer once a code has been sent. The register button
 * calls validateInput, which checks the fields locally, then runs RegisterTask on a thread and
 * waits for it to finish. Results come back through shared fields: activity.registerResult (0
 * means success), activity.agreed, and this fragment's errorMessage and response. onCreate must
 * set activity and onCreateView must bind the views before onResume attaches the listeners.
 */
package com.meltavan.mutation.android.client.fragment.user;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.user.RegistActivity;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.UiUtils;

public class RegistFragment extends Fragment {
    /**
     * Cleared in onDestroy, so the next getInstance call builds a new fragment.
     */
    static RegistFragment instance = null;

    RegistActivity activity;
    /**
     * Built in onCreateView. It is dismissed by the failure branches of sendAuthCode or by
     * SendAuthCodeTask.
     */
    ProgressDialog progressDialog;
    /**
     * Failure text written by register, RegisterTask or SendAuthCodeTask. It is shown by
     * validateInput or by SendAuthCodeTask.showResult.
     */
    String errorMessage = "";
    /**
     * Raw reply to the auth-code request; SendAuthCodeTask treats any non-empty value as success.
     */
    String response = "";

    private EditText phoneEditText;
    private EditText authCodeEditText;
    private EditText passwordEditText;
    private EditText confirmPasswordEditText;
    private Button registerButton;
    public TextView protocolTextView;
    public TextView permissionTextView;

    TextView authCodeView;
    /**
     * Recreated on each onResume as a 120-second lock with one-second ticks. Only SendAuthCodeTask
     * starts it, and only after a successful send.
     */
    AuthCodeTimer countDownTimer;

    /**
     * Starts activity.registThread, then runs RegisterTask on a new thread and blocks in join
     * until it ends, so the caller waits for the network call. registerResult is preset to -1 and
     * RegisterTask overwrites it only when a request is made. An interruption yields 2 together
     * with a thread error message.
     */
    private int register(String name, String authCode, String password) {
        synchronized(new Object()) {
            // Reset before each attempt so that a code from an earlier attempt is never returned.
            activity.registerResult = -1;
            activity.agreed = false;
            activity.registThread = new Thread(activity.registTask);
            activity.registThread.start();

            RegisterTask registerTask = new RegisterTask(this);
            registerTask.setName(name);
            registerTask.setAuthCode(authCode);
            registerTask.setPassword(password);
            Thread task = new Thread(registerTask);

            try {
                task.start();
                // join also makes the fields written by RegisterTask visible to this thread before
                // registerResult is read below.
                task.join();
            } catch (InterruptedException e) {
                e.printStackTrace();

                errorMessage = "线程异常";
                activity.registerResult = 2;

                CrashLogger.writeCrashLog("RegistFragment", e);
            }
        }

        return activity.registerResult;
    }

    public static RegistFragment getInstance() {
        if (instance == null) {
            Log.i("RegistFragment", "null");
            instance = new RegistFragment();
        }

        return instance;
    }

    /**
     * Hands the request to SendAuthCodeTask and returns at once; the outcome is handled later in
     * its onPostExecute.
     */
    private void startAuthCodeTask(String phone) {
        SendAuthCodeTask task = new SendAuthCodeTask(this);
        task.setPhone(phone);
        task.execute();
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks the network and then each field in order, stopping at the first failure with a toast
     * and returning "". Only when every check passes does register run, and the phone text is
     * returned for code 0. For example, password "abc" (3 characters) shows validate_password and
     * returns "". The empty string is how RegisterClickListener recognises failure.
     */
    public String validateInput() {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(getActivity());

        if (!networkAvailable) {
            String message = getString(R.string.message_network_error);
            showToast(message);
            return "";
        }

        String name = phoneEditText.getText().toString();
        // This local hides the field of the same name; server failures are read explicitly from
        // this.errorMessage further down.
        String errorMessage;

        if (name.length() <= 0) {
            errorMessage = getResources().getString(R.string.validate_null_phone);
            showToast(errorMessage);

            return "";
        }

        String input = authCodeEditText.getText().toString();
        if (input.length() <= 0) {
            errorMessage = getResources().getString(R.string.validate_null_authcode);
            showToast(errorMessage);

            return "";
        } else if (input.length() < 6) {
            errorMessage = getActivity().getString(R.string.validate_authcode);
            showToast(errorMessage);

            return "";
        }

        String password = passwordEditText.getText().toString();

        if (password.length() <= 0) {
            errorMessage = getResources().getString(R.string.validate_null_password);
            showToast(errorMessage);

            return "";
        }

        // The range is inclusive: 4 and 20 characters pass, while 3 and 21 fail.
        if (password.length() < 4 || password.length() > 20) {
            errorMessage = getResources().getString(R.string.validate_password);
            showToast(errorMessage);

            return "";
        }

        String confirmPassword = confirmPasswordEditText.getText().toString();

        if (confirmPassword.length() <= 0) {
            errorMessage = getResources().getString(R.string.validate_null_confirmpassword);
            showToast(errorMessage);

            return "";
        }

        if (!password.equals(confirmPassword)) {
            errorMessage = getResources().getString(R.string.validate_equal_password);
            showToast(errorMessage);

            return "";
        }

        // Blocks until RegisterTask has finished.
        int code = register(name, input, password);

        if (code != 0) {
            showToast(this.errorMessage);

            return "";
        }

        return name;
    }

    /**
     * Called after SendCodeClickListener has shown the progress dialog, so every early return here
     * dismisses it. The phone only needs at least 11 characters: "123456789012" (12 characters)
     * passes, and "1234567890" (10) fails.
     */
    public void sendAuthCode() {
        String input = phoneEditText.getText().toString();

        if (input.length() <= 0) {
            String errorMessage = getResources().getString(R.string.validate_null_phone);
            showToast(errorMessage);
            progressDialog.dismiss();

            return;
        } else if (input.length() < 11) {
            String errorMessage = getResources().getString(R.string.validate_phone);
            showToast(errorMessage);
            progressDialog.dismiss();

            return;
        }

        boolean networkAvailable = NetworkUtils.isNetworkAvailable(getActivity());

        if (networkAvailable) {
            startAuthCodeTask(input);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            String message = getString(R.string.message_network_error);
            UiUtils.showSingleToast(getActivity(), message);
        }
    }

    /**
     * cancel stops further ticks without calling onFinish, so the auth-code view keeps the state
     * of its last tick.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.i("RegistFragment", "onActivityCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("RegistFragment", "onCreate");

        // The cast requires a RegistActivity host. The listeners and tasks reach the shared state
        // through this field.
        activity = (RegistActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("RegistFragment", "onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_regist, container, false);

        // Rebuilt on every view creation. It can be cancelled with the back key, which hides it
        // even while a request is still running.
        progressDialog = new ProgressDialog(activity, R.style.AppTheme_Dark_Dialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请稍后.....");
        progressDialog.setIndeterminate(false);//设置进度条是否为明确
        progressDialog.setCancelable(true);//设置进度条是否可按返回键取消

        // The title view belongs to the activity layout, not to this fragment's view.
        TextView textView = (TextView) getActivity().findViewById(R.id.navigationTitle);
        textView.setText("注册");

        phoneEditText = (EditText) rootView.findViewById(R.id.editTextPhone);
        authCodeEditText = (EditText) rootView.findViewById(R.id.editTextAuthcode);
        authCodeView = (TextView)rootView.findViewById(R.id.textViewAuthcode);
        passwordEditText = (EditText) rootView.findViewById(R.id.editTextPassword);
        confirmPasswordEditText = (EditText) rootView.findViewById(R.id.editTextConfirmpassword);
        registerButton = (Button) rootView.findViewById(R.id.buttonRegister);

        return rootView;
    }

    @Override
    public void onDestroy() {
        Log.d("dev", "已被销毁!!!!");
        // Clearing the static field lets getInstance build a fresh fragment next time.
        instance = null;

        super.onDestroy();

        // Stops any pending ticks so the timer no longer updates authCodeView after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i("RegistFragment", "onResume");

        // 120000 ms total with a 1000 ms interval gives a 120-second lock that updates every
        // second.
        countDownTimer = new AuthCodeTimer(this, 120000, 1000);

        // 发送验证码
        authCodeView.setOnClickListener(new SendCodeClickListener(this));

        registerButton.setOnClickListener(new RegisterClickListener(this));

        // The protocol and permission links live in the activity layout, so they are looked up
        // through getActivity and re-bound to this fragment on each resume.
        protocolTextView = (TextView)getActivity().findViewById(R.id.textViewProtocol);
        protocolTextView.setText(Html.fromHtml("《用户服务协议》"));
        protocolTextView.setOnClickListener(new ProtocolClickListener(this));

        permissionTextView = (TextView)getActivity().findViewById(R.id.textViewPermission);
        permissionTextView.setText(Html.fromHtml("《数据应用许可协议》"));
        permissionTextView.setOnClickListener(new PermissionClickListener(this));
    }
}
