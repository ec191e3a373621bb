/*
 * Lets the user pick contacts. It starts a ContactLoadTask and shows ContactFragment in the
 * R.id.contactfragment container, with confirm and back listeners in the title bar that are built
 * with this activity. Back is handled by currentPage: when it is 1 the contact list is switched
 * back in, and any other value closes the screen.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.fragment.user.ContactFragment;
import com.meltavan.mutation.android.client.task.ContactLoadTask;

public class SelectContactActivity extends BaseActivity
{
	/**
	 * Created and executed once, in initView, before the title bar and fragment are set up.
	 */
	ContactLoadTask contactLoadTask;
	/**
	 * Starts at 0, which makes back finish the activity.
	 */
	private int currentPage = 0;
	private TextView confirmView;

	private void switchFragment(Fragment fg, String tag)
	{
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.contactfragment, fg, tag);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Each switch is pushed on the back stack, but onBackPressed below never calls super, so
		// those entries are never popped by back.
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	private void initTitleBar()
	{
		// set title name
		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText(getResources().getText(R.string.select_contactor).toString());
		// set next button
		confirmView = (TextView) findViewById(R.id.next_btn);
		confirmView.setOnClickListener(new SelectContactClickListener(this));
		// set event listeners
		ImageView backBtn = (ImageView) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new SelectContactBackListener(this));
	}

	@Override
	protected void initView()
	{
		// initiate and start contact loading
		contactLoadTask = new ContactLoadTask(SelectContactActivity.this);
		// Loading starts before the contact fragment is shown, so the list may be shown while
		// loading is still in progress.
		contactLoadTask.execute();
		// initiate views
		initTitleBar();
		switchFragment(ContactFragment.getInstance(), "ContactTag");
	}

	@Override
	protected void initListeners()
	{
	}

	@Override
	protected void initState()
	{
	}

	@Override
	protected void initExtra()
	{
	}

	@Override
	public void onBackPressed()
	{
		// Only page 1 switches back to the contact list; 0 and any other value fall through to
		// finish.
		switch(currentPage)
		{
		case 1:
			switchFragment(ContactFragment.getInstance(), "ContactTag");
			break;
		case 0:
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.select_contact_activity);
		super.onCreate(savedInstanceState);
	}
}
