/*
 * Serves a fixed list of guide page views to a ViewPager and provides the two steps that end the
 * guide: starting LoginActivity, and recording in shared preferences that the guide has been seen.
 * The last page's entry button gets a GuideButtonListener that holds this adapter. The two final
 * methods are package-private, so classes in this package can call them.
 */
package com.meltavan.mutation.android.client.adapter;

import com.meltavan.mutation.android.business.state.AppState;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.user.LoginActivity;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private List<View> pages;
    private Activity activity;
	
	public GuidePagerAdapter(List<View> pages, Activity activity) {
		this.pages = pages;
        this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position), 0);
        
        // only the last guide page carries the entry button
        if (position == pages.size() - 1) {
            // findViewById searches the whole container, which by this point holds the last page
            // just added.
            ImageView image = (ImageView) container.findViewById(R.id.guide_entry_button);
            image.setOnClickListener(new GuideButtonListener(this));
        }
        
        return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
	}

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key object, so an identity comparison is enough.
        return view == object;
    }
    
    final void startLoginActivity() {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from", "GuidePager");
        activity.startActivity(intent);
        // finish closes the guide activity, so pressing back from the login screen does not return
        // to it.
        activity.finish();
    }
    
    final void markFirstLaunchDone() {
        SharedPreferences pref = activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isFirstIn", false);
        editor.putString("versionCode", AppState.settings.get("versionCode"));
        // commit writes synchronously, storing isFirstIn as false together with the current
        // versionCode from AppState.settings.
        editor.commit();
    }
	
}
