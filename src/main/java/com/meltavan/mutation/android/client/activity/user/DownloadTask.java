/*
 * Downloads an install package on a background thread and hands it to the activity for
 * installation. onPreExecute builds a cancellable horizontal progress dialog wired to
 * DownloadCancelListener and DownloadDismissListener. doInBackground forwards to downloadFile,
 * which either reuses an existing file or streams the HTTP body to the external storage root and
 * publishes the running byte count. onProgressUpdate turns that count into a percentage, and
 * onPostExecute shows a toast and launches the open-file intent. The dialog, output stream and
 * file name are package-visible because the cancel listener closes and clears them.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载任务，继承AsyncTask
 */
class DownloadTask extends AsyncTask {
    final ForceUpdateActivity activity;

    public DownloadTask(ForceUpdateActivity activity) {
        this.activity = activity;
    }
   /**
    * Byte size reported by the response entity; it is the divisor for the progress percentage.
    */
   private long contentLength;
    /**
     * Kept as a field rather than a local so DownloadCancelListener can close it when the user
     * cancels mid-download.
     */
    FileOutputStream outputStream;
    /**
     * Decoded last URL segment; it names the file under the external storage root and is shared
     * with the cancel listener and showResult.
     */
    String fileName;

    ProgressDialog progressDialog;

   
    /**
     * Returns the file name when the file already exists or was fully written. It returns null on
     * any failure, such as a non-200 status, unmounted storage or a read or write error, and
     * showResult reports null as a connection error.
     */
    protected String downloadFile(String... params) {
        String result = null; 
        String path = params[0]; // 文件完整路径
        // For example, a URL ending in /apk/my%20app.apk gives my%20app.apk, which decodes to "my
        // app.apk".
        fileName = path.substring(path.lastIndexOf("/") + 1);
        fileName = URLDecoder.decode(fileName);   //文件名 
        Log.i("tag", "fileName=" + fileName);
        File updateFile = Environment.getExternalStorageDirectory();
        File file = new File(updateFile, fileName);  //刚获取的文件名    新建的File
        // An existing file with the same name counts as done without any size or content check,
        // which is why the cancel and IOException paths delete partial files.
        if (file.exists()) {
            Log.i("tag", "The file has already exists.");
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            result = fileName;   //如果有，将文件名赋给result

        } else {
            try {
                // 创建请求对象
                HttpGet getRequest = new HttpGet(path);
                HttpClient httpClient = new DefaultHttpClient();

                HttpResponse httpResponse = null;
                // 获取响应对象
                httpResponse = httpClient.execute(getRequest);

                // 判断是否请求成功
                if (HttpStatus.SC_OK == httpResponse.getStatusLine()
                        .getStatusCode()) {
                    HttpEntity entity = httpResponse.getEntity();
                    InputStream inputStream = entity.getContent();  //文件流
                    contentLength = entity.getContentLength();  //文件大小
                    // SD卡是否存在
                    String sdCardState = Environment.getExternalStorageState();
                    if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
                        try {
                            outputStream = new FileOutputStream(file);  //在新建的file中写入
                            int dataLength = 0;
                            // Copies in 2048-byte chunks and publishes the cumulative total after
                            // each write. For example, a 5000-byte body read in full chunks
                            // publishes 2048, 4096 and 5000. The total lives on the activity, not
                            // the task, and is not reset here.
                            byte[] data = new byte[1024 * 2];
                            while ((dataLength = inputStream.read(data)) != -1) {
                                // 每次读取数据后，通知进度更新
                                outputStream.write(data, 0, dataLength);
                                activity.downloadedBytes += dataLength;
                                publishProgress(new Long[]{activity.downloadedBytes});
                            }
                            // 下载完成，将进度区域隐藏
                            progressDialog.dismiss();
                            progressDialog = null;
                            // result is set only after flush and close succeed, so a failure while
                            // closing still returns null.
                            outputStream.flush();
                            outputStream.close();
                            result = fileName;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A read or write error removes the partial file so it is not later
                            // taken for a finished download.
                            file.delete();
                        }
                    } else {
                        Log.i("tag", "NO SDCard.");
                    }
                    inputStream.close();
                }

            } catch (Exception e) {
                // Any other failure, such as a network error from execute, leaves result null.
                e.printStackTrace();
            }
        }
        return result;
    }

   
    /**
     * Runs on the UI thread through onPostExecute. It hides the activity's page progress, then
     * either reports failure or opens the downloaded file with the activity's open-file intent to
     * start installation.
     */
    protected void showResult(String result) {
        super.onPostExecute(result);
        activity.hideProgress();
        if (result == null) {
            Toast toast = Toast.makeText(activity.currentActivity, "连接错误！请稍后再试！",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            Toast toast = Toast.makeText(activity.currentActivity, "安装包下载完毕",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Rebuilds the same location downloadFile wrote to from the external storage root and
            // the returned name.
            File updateFile = Environment.getExternalStorageDirectory();
            File file = new File(updateFile, result);
            String filePath = file.getAbsolutePath();
            // 获取到下载的文件的绝对路径
            Log.i("tag", "Path="+filePath);
            Intent intent = activity.buildOpenFileIntent(file);
            // 安装该程序
            activity.startActivity(intent);
            
        }
        
    }

    
    /**
     * Converts the cumulative byte count to a value from 0 to 100 for the dialog, whose max is set
     * to 100 in onPreExecute. It is skipped once a cancel or dismiss has cleared the dialog field.
     */
    protected void updateProgress(Long... values) {
        super.onProgressUpdate(values);
        if (progressDialog != null) {
            Log.i("tag", "value:::total===" + values[0] / contentLength * 100);
            // Multiplying before dividing keeps integer precision: 1048576 of 4194304 bytes gives
            // 1048576*100/4194304 = 25.
            progressDialog.setProgress((int) (values[0] * 100 / contentLength));
        }
    }

    
    @Override
    protected Object doInBackground(Object... params) {
        // AsyncTask is raw here, so the Object varargs are copied into a String array for
        // downloadFile; a non-String element would make copyOf throw ArrayStoreException.
        return this.downloadFile(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

   
    @Override
    protected void onCancelled() {
        super.onCancelled();

    }

   
    @Override
    protected void onPostExecute(Object result) {
        // The cast matches downloadFile's String return, which may be null.
        showResult((String) result);
    }

  
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.i("tag", "pre execute");
        // Built on the UI thread before doInBackground starts, so the first progress updates find
        // a dialog to update.
        progressDialog = new ProgressDialog(activity.currentActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载 ，请稍等...");
        progressDialog.setIndeterminate(false);
        // The back key can cancel the dialog but touching outside cannot, so a user abort always
        // goes through DownloadCancelListener.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);
        progressDialog.setOnCancelListener(new DownloadCancelListener(this));
        progressDialog.setOnDismissListener(new DownloadDismissListener(this));
        progressDialog.show();
    }

   
    @Override
    protected void onProgressUpdate(Object... values) {
        // publishProgress is given a Long[] directly, so the array arriving here is a Long[] and
        // the cast holds.
        this.updateProgress((Long[]) values);
    }
}
