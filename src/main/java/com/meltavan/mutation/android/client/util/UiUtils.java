/*
 * Static helpers for screen units, activity transitions, the keyboard, toasts, list sizing and
 * number formatting on text. Two static fields carry state between calls: density is cached from
 * the first display queried, and lastToast holds the single toast that showSingleToast reuses.
 * Methods that touch views or toasts must run on the UI thread.
 */
package com.meltavan.mutation.android.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.meltavan.mutation.android.client.R;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

/**
 * The number formatters work on the text of a value and do no numeric parsing.
 */
public class UiUtils {
	/**
	 * 0 means the density has not been read yet; dipToPx fills it on first use.
	 */
	private static float density = 0;
	/**
	 * Holds the toast first created by showSingleToast, together with the context passed at that
	 * time, and is never cleared.
	 */
	private static Toast lastToast;

	public static int dipToPx(Context context, int dip) {
		// Density comes from the first caller's display and is then reused. The product is
		// truncated, e.g. density 1.5 gives 10 dip = 15 px and 3 dip = 4 px.
		if (density == 0) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			density = dm.density;
		}
		return (int) (density * dip);
	}

	public static void finishWithAnimation(Activity activity) {
		activity.finish();
		// Called right after finish, so the closing activity uses the slide-right pair instead of
		// the default transition.
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	public static void startActivityWithExtras(Activity activity, Class<?> cls,
			BasicNameValuePair... extras) {
		Intent intent = new Intent();
		intent.setClass(activity, cls);
		// A null varargs array adds no extras. Each pair becomes a String extra under its name.
		if (extras != null) {
			for (int i = 0; i < extras.length; i++) {
				intent.putExtra(extras[i].getName(), extras[i].getValue());
			}
		}
		activity.startActivity(intent);
		// The slide-left pair, mirroring finishWithAnimation.
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	public static void hideKeyboard(Context context, View view) {
		Log.i("tag", "method enter");
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		Log.i("tag", "keyboard show?" + imm.isActive());
		// Hides the keyboard for the window of the given view. The isActive logs around this call
		// only record state and do not change the result.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		Log.i("tag", "keyboard show?2" + imm.isActive());
	}

	/*
	 * NOTE: this method here is void of singleton, if you call it rapidly for
	 * several times you will see them pop up one after another.
	 */
	public static void showToast(Context c, String s) {
		Toast toast = Toast.makeText(c, s, Toast.LENGTH_SHORT);
		// Centred on the screen instead of the default bottom position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void setHideKeyboardOnTouch(final View view,
			final Activity activity) {
		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {
			// setOnTouchListener replaces any touch listener the view already had.
			view.setOnTouchListener(new HideKeyboardTouchListener(activity));
		}

		// If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				// The recursion covers the whole view subtree.
				setHideKeyboardOnTouch(innerView, activity);
			}
		}
	}

	/**
	 * Sets the list's height to the total height of all its rows. Call it after the adapter is
	 * set, and again whenever the adapter's data changes.
	 */
	public static void setListViewHeightByChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) { // adapter.getCount()返回数据项的数目
			// A null convertView makes the adapter build a new row just for measuring.
			View listItem = adapter.getView(i, null, listView);
			// Measuring with 0, 0 leaves both dimensions unconstrained, so each row reports its
			// natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			Log.i("tag", "listItem.getMeasuredHeight();"+listItem.getMeasuredHeight());
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		//ListView的布局属性
		ViewGroup.LayoutParams params  = listView.getLayoutParams();  		
		// Dividers sit only between rows, e.g. three 100 px rows with a 2 px divider give 304 px.
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		//params.height再加上分割线的高度*（item数量-1）
		listView.setLayoutParams(params);
		//最后设置这个listView的参数。
	}

	public static boolean isMobileNumber(String mobiles) {
		// Accepts 11 digits starting with 13, 15, 17 or 18. After 15 or 17 the third digit may be
		// any digit but 4.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(17[^4,\\D])|(18[0-9]))\\d{8}$");
		// mobiles must not be null, because Pattern.matcher throws NullPointerException on null.
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	/**
	 * 去除小数点后尾随的0
	 * @param value
	 * @return String
	 */
	public static String trimDecimalZeros(String value) {
    	// value must not be null, since indexOf is called on it directly. Values without a dot,
    	// such as "100", keep all their zeros.
    	int idx = value.indexOf(".");
    	// Only values with a dot after the first character change. The anchored pattern strips
    	// every trailing zero, e.g. "12.500" becomes "12.5" and "12.000" becomes "12".
    	if (idx > 0) {
    		value = value.replaceAll("0+?$", "");//去掉多余的0
    		value = value.replaceAll("[.]$", "");//如最后一位是.则去掉
    	}
    	return value;
    }
	
	/**
	 * 隐藏键盘
	 * @param activity
	*/
	public static void hideSoftKeyboard(Activity activity) {
		// With no focused view there is no window token to pass.
		if (activity.getCurrentFocus() == null) {
			return;
		}
	    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}

	public static void showSingleToast(Context context, String message) {
	  // One toast is reused, so rapid calls replace its text instead of queueing. The first call
	  // shows it short; later calls switch to long.
	  if (lastToast == null)
	    lastToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
	  else {
	    // The reused toast keeps the context from when it was created; only its text and duration
	    // change here.
	    lastToast.setText(message);
	    lastToast.setDuration(Toast.LENGTH_LONG);
	  }

	  lastToast.show();
	}
	
	/**
     * 格式化为保留两位小数点，尾随的0也要保留
     * @param value
     * @return String value
     */
	public static String formatTwoDecimals(String value) {
		// value must not be null. Input without a dot gets ".00" appended.
		int idx = value.indexOf(".");
    	// "3.5" becomes "3.50", "3.000" becomes "3.00" and "7" becomes "7.00". Values with more
    	// than two decimals are kept as they are.
    	if (idx > 0) {
    		// Stripping trailing zeros first lets the checks below count the decimals that remain,
    		// for example "3.50" becomes "3.5" and then gets one zero back.
    		value = value.replaceAll("0+?$", "");//去掉多余的0
    		if (value.indexOf(".") == value.length() -1)
    			value += "00";
    		else if (value.indexOf(".") == value.length() -2)
    			value += "0";
    	}else
    		value += ".00";
    	
		
		return value;
	}
	
	/**
	 * 格式化为千分位
	 * @param value
	 * @return String
	 */
	public static String formatThousands(String value) {
		// An empty value returns "", and a value of only "-" returns "-".
		String beforeDot = "";//小数点逗号前面的数
		String afterDot = "";//小数点后的数
		String flag = "";//-号
		String temp = "";//临时处理数
				
		String returnStr = "";
		
		// Every "-" is removed, and one is put back in front if any was present.
		if (value.contains("-"))
			flag="-";
		value = value.replace("-", "");
		
		// Only the part before the first dot is grouped; the dot and everything after it are
		// appended unchanged.
		if (value.contains(".")) {//含小数点
			beforeDot = value.substring(0, value.indexOf("."));
			afterDot = value.substring(value.indexOf("."), value.length());
			// The digits are reversed so groups of three can be cut from the units end. Example:
			// "-1234567.89" becomes "-1,234,567.89".
			temp = new StringBuilder(beforeDot).reverse().toString();
			for (int i = 0; i < temp.length(); i++) {
				// Stops once fewer than three digits remain. For example, the reversed "7654321"
				// builds "765,432," and then "1", giving "765,432,1", which re-reverses to
				// "1,234,567".
				if (i*3+3 > temp.length()){
					returnStr += temp.substring(i*3, temp.length());
					break;
				}
				returnStr += temp.substring(i*3, i*3+3) + ",";
			}
			// When the digit count is a multiple of three, the loop leaves a trailing comma, e.g.
			// "654,321,".
			if (returnStr.endsWith(","))
				returnStr = returnStr.substring(0, returnStr.length() -1) ;
			
			returnStr = new StringBuilder(returnStr).reverse().toString() + afterDot;
			return flag + returnStr;
		}
		
		// The integer path repeats the same grouping with no decimal part, for example "-1000"
		// becomes "-1,000".
		temp = new StringBuilder(value).reverse().toString();
		for (int i = 0; i < temp.length(); i++) {
			if (i*3+3 > temp.length()){
				returnStr += temp.substring(i*3, temp.length());
				break;
			}
			returnStr += temp.substring(i*3, i*3+3) + ",";
		}
		
		if (returnStr.endsWith(","))
			returnStr = returnStr.substring(0, returnStr.length() -1) ;
		
		returnStr = new StringBuilder(returnStr).reverse().toString();
		returnStr = flag + returnStr;

		return returnStr;
	}

	

}
