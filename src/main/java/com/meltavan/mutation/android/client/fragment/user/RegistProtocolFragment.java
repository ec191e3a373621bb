/*
 * Shows the user service agreement text from the asset register_conditions.txt and sets the
 * matching title in the activity when the fragment resumes. The text is loaded on every
 * onCreateView. An IOException is logged through CrashLogger and leaves the view showing "". A
 * single instance is kept in a static field for getInstance.
 */
package com.meltavan.mutation.android.client.fragment.user;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.user.RegistActivity;

import java.io.IOException;
import java.io.InputStream;

public class RegistProtocolFragment extends Fragment {
    /**
     * getInstance fills this once; nothing in this class resets it.
     */
    static RegistProtocolFragment instance = null;
    private RegistActivity activity;
    private TextView contentView;
    private String content = "";

    public static RegistProtocolFragment getInstance() {
        if (instance == null) {
            instance = new RegistProtocolFragment();
        }

        return instance;
    }

    /**
     * Allocates available() bytes, reads them in one call and decodes them as UTF-8. If opening or
     * reading fails, the exception is logged and "" is returned. The stream is closed in every
     * case by try-with-resources.
     */
    private String readAssetText(String file) {
        String content = "";

        try (InputStream inputStream = getResources().getAssets().open(file)) {
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            content = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();

            CrashLogger.writeCrashLog("RegistProtocolFragment", e);
        }

        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.i("RegistProtocolFragment", "onActivityCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("RegistProtocolFragment", "onCreate");

        // Only a RegistActivity host is accepted by this cast.
        activity = (RegistActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("RegistProtocolFragment", "onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_protocol, container, false);
        // fragment_protocol is the same layout RegistPermissionFragment inflates.
        contentView = (TextView)rootView.findViewById(R.id.protocolTextView);

        String text = readAssetText("register_conditions.txt");
        contentView.setText(text);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title lives in the activity, which the other registration fragments also write to,
        // so it is set again on every resume.
        TextView textView = (TextView) getActivity().findViewById(R.id.navigationTitle);

        textView.setText("用户服务协议");
        Log.i("RegistProtocolFragment", "onResume");
    }
}
