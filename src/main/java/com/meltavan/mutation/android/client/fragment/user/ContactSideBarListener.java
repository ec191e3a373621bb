/*
 * Scrolls the ContactFragment list to the first contact under the letter picked on the side bar,
 * using the adapter's section lookup. Touches are ignored until an adapter exists, and the letter
 * must be non-empty.
 */
package com.meltavan.mutation.android.client.fragment.user;

import com.meltavan.mutation.android.client.widght.LetterSelectListener;

class ContactSideBarListener implements LetterSelectListener {
    final ContactFragment fragment;

    ContactSideBarListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterSelected(String letter) {
        if (fragment.adapter != null) {
            // 该字母首次出现的位置
            int position = fragment.adapter.getPositionForSection(letter.charAt(0));

            // -1 means no contact starts with that letter, so the list stays where it is.
            if (position != -1) {
                fragment.listView.setSelection(position);
            }
        }
    }
}
