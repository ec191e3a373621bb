/*
 * Shows a sorted, searchable contact list with a letter side bar. Contacts come in from outside
 * through setContacts or refreshContacts, which sort them with the shared ContactComparator and
 * hand them to a ContactAdapter. ContactSearchWatcher calls filterContacts as the search text
 * changes, and ContactSideBarListener scrolls listView through the adapter. The root view is
 * inflated once and then reused. setContacts needs comparator and listView, which initViews
 * creates during onCreateView.
 */
package com.meltavan.mutation.android.client.fragment.user;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Contact;
import com.meltavan.mutation.android.business.util.PinyinUtil;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.adapter.ContactAdapter;
import com.meltavan.mutation.android.client.util.ContactComparator;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.meltavan.mutation.android.client.widght.ClearEditText;
import com.meltavan.mutation.android.client.widght.ContactSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactFragment extends Fragment {
    /**
     * Set by getInstance and never cleared in this class, so the same fragment and its cached
     * rootView are reused.
     */
    static ContactFragment instance = null;
    private Activity activity;
    private View rootView;
    /**
     * Full source list. It is null until setContacts runs, and it is also stored when null is
     * passed.
     */
    private List<Contact> contacts;

    // 相关视图控件
    private ClearEditText searchEditText;
    private ContactSideBar sideBar;
    private TextView letterTextView;
    private ContactComparator comparator;
    ListView listView;
    ContactAdapter adapter;


    /**
     * Creates the fragment on the first call and returns that same object afterwards.
     */
    public static ContactFragment getInstance() {
        if (instance == null) {
            instance = new ContactFragment();
        }

        return instance;
    }

    /**
     * 根据输入内容过滤通讯录列表
     */
    void filterContacts(String filterText) {
        // Matches go into a new list, so a non-empty filter never removes anything from the source
        // list.
        List<Contact> filterContacts = new ArrayList<Contact>();

        // If contacts were never set, nothing happens and the list keeps its current rows.
        if (contacts != null) {
            if (!TextUtils.isEmpty(filterText)) {
                filterContacts.clear();

                if (contacts == null) {
                    return;
                }

                for (Contact contact : contacts) {
                    String name = contact.getName();

                    // A contact matches if filterText occurs in its name or in the string
                    // PinyinUtil.toPinyinNoTrim returns for that name; both checks are
                    // case-sensitive substring tests.
                    if (name.indexOf(filterText) != -1 || PinyinUtil.toPinyinNoTrim(name).contains(filterText)) {
                        filterContacts.add(contact);
                    }
                }
            } else {
                // With an empty filter the source list itself is used, so the sort below reorders
                // contacts in place and the adapter receives the source list.
                filterContacts = contacts;
            }

            // 对过滤后的通信录列表排序
            Collections.sort(filterContacts, comparator);

            // 重新填充列表
            adapter.setContacts(filterContacts);
        }
    }

    /**
     * Looks up the views inside rootView and attaches the listeners. The comparator is created
     * here, so it exists for any setContacts call that comes after onCreateView.
     */
    private void initViews() {
        comparator = new ContactComparator();

        searchEditText = (ClearEditText) rootView.findViewById(R.id.filterEdit);
        sideBar = (ContactSideBar) rootView.findViewById(R.id.sideBar);
        letterTextView = (TextView) rootView.findViewById(R.id.letterTextView);
        listView = (ListView) rootView.findViewById(R.id.contactListView);

        // 设置右侧触摸监听
        sideBar.setTextView(letterTextView);
        // Letter touches go to ContactSideBarListener, which reads adapter and listView from this
        // fragment.
        sideBar.setOnTouchingLetterChangedListener(new ContactSideBarListener(this));

        // 根据输入框输入值的改变来过滤搜索
        searchEditText.addTextChangedListener(new ContactSearchWatcher(this));
    }

    private void initData() {

    }

    /**
     * Stores the list and builds a new adapter for it. A null list is stored as well, but it only
     * shows the permission toast and leaves any previous adapter in place.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;

        if (contacts == null) {
            UiUtils.showSingleToast(activity, "无法获取到通信录信息,请检查是否对应用授权!");
        } else {
            // 对源数据排序
            Collections.sort(contacts, comparator);

            // The adapter wraps the caller's list object, which was just sorted in place.
            adapter = new ContactAdapter(getActivity(), contacts);
            listView.setAdapter(adapter);
        }
    }

    /**
     * If a list already exists, its contents are replaced in place and the success toast is shown;
     * otherwise this falls back to setContacts. A null argument only shows the permission toast.
     */
    public void refreshContacts(List<Contact> contacts) {
        if (contacts == null) {
            UiUtils.showSingleToast(activity, "无法获取到通信录信息,请检查是否对应用授权!");
        } else {
            if (this.contacts == null) {
                setContacts(contacts);
            } else {
                // Clearing and refilling, rather than reassigning, keeps the same stored list
                // object; the caller's list is copied, not held.
                this.contacts.clear();
                this.contacts.addAll(contacts);

                // 对源数据排序
                Collections.sort(this.contacts, comparator);

                // The full list is passed even while a search text is active, so the visible rows
                // may not match the search box until the text changes again.
                adapter.setContacts(this.contacts);

                UiUtils.showSingleToast(getActivity(), "通讯录刷新成功");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once; later calls return the cached view, which keeps its
        // adapter and listeners.
        if (rootView == null) {
            activity = getActivity();
            rootView = activity.getLayoutInflater().inflate(R.layout.fragment_contact, container, false);

            initViews();
            initData();
        } else {
            // A reused view may still be attached to its previous container. It must be detached
            // before it is returned, because a view can have only one parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();

            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the search box on every resume notifies ContactSearchWatcher, so an old search
        // text does not carry over.
        searchEditText.setText("");
    }
}
