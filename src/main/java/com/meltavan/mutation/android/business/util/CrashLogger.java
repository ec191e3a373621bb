/*
 * Writes a throwable's message and cause to a timestamped file under /sdcard/mutation/log/ when
 * external storage is mounted. It returns the generated file name, or null when writing throws.
 */
package com.meltavan.mutation.android.business.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashLogger {
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	/**
	 * The message argument is used only as the log tag on failure; the file holds just the cause's
	 * message and its nested cause.
	 */
	public static String writeCrashLog(String message, Throwable cause) {
		StringBuffer sb = new StringBuffer();
		sb.append("MESSAGE=" + cause.getMessage() + "\n");
		sb.append("CAUSE=" + cause.getCause() + "\n");
		
		String fileName = null;
		String path = "/sdcard/mutation/log/";
		try {
			long timestamp = System.currentTimeMillis();
			// The name holds both the formatted second and the raw milliseconds, so two crashes
			// within the same second still get distinct files.
			fileName = "crash-" + dateFormat.format(new Date()) + "-" + timestamp + ".log";
			
			// 如果SD卡存在
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
			}
		} catch (Exception e) {
			Log.e(message, "写入日志文件时发生异常！", e);
			fileName = null;
		}
		return fileName;
	}
	
}
