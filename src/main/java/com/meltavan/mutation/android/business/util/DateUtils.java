/*
 * Converts between millisecond timestamps held as strings and Date values, using either a pattern
 * the caller passes or a format chosen from the input length.
 */
package com.meltavan.mutation.android.business.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
	
	/**
	 * 格式化毫秒时间戳
	 * 
	 * @param timestamp
	 *            毫秒时间戳字符串
	 * @param pattern
	 *            要格式化为什么样的字符串
	 */
	public static String formatTimestamp(String timestamp, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		// Long.parseLong throws NumberFormatException for an empty or non-numeric timestamp, and a
		// new formatter is built on every call.
		return sdf.format(new Date(Long.parseLong(timestamp)));
	}
	
	/**
	 * 把一个字符串转换为Date对象
	 * 
	 * @param str
	 *            要转换的字符串：yyyy-MM-dd HH:mm:ss、yyyy-MM-dd 或13位毫秒时间戳
	 * @return 无法识别时返回null
	 * @throws ParseException
	*/
	public static Date parseDate(String str) throws ParseException {
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	    Date date = null;
        // The format is picked only by length: 10 characters are read as yyyy-MM-dd, 19 as
        // yyyy-MM-dd HH:mm:ss and 13 as epoch millis. Any other length, and null or empty input,
        // returns null.
        if (str != null && str.length() > 0) {
        	if (str.length() == 10) {
        		date = formatter.parse(str);
        	}else if (str.length() == 19) {
        		date = sdf.parse(str);
            }else if (str.length() == 13) {
            	date = new Date(Long.parseLong(str));
		    } 	
        }
        return date;
	}
	
}
