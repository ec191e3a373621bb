package com.meltavan.mutation.android.client;

import android.support.v4.app.Fragment;

/**
 * Fragment父类
 */
public class BaseFragment extends Fragment {
}
