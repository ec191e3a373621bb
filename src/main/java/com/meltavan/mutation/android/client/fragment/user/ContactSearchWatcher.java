/*
 * Re-filters the contact list on every edit. It passes the whole current text rather than the
 * changed span, so deleting back to empty passes an empty string.
 */
package com.meltavan.mutation.android.client.fragment.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框内容变化时按输入过滤通讯录列表
 */
class ContactSearchWatcher implements TextWatcher {
    final ContactFragment fragment;

    ContactSearchWatcher(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.filterContacts(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
