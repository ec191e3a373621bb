/*
 * Application subclass that keeps a static reference to itself and sets up the shared image loader
 * at start. It also tracks live activities so the app can finish them all and exit. BaseActivity
 * registers each screen in onCreate and unregisters it in onDestroy. exitApp finishes every
 * tracked activity and then ends the process.
 */
package com.meltavan.mutation.android.client.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.meltavan.mutation.android.business.util.CrashLogger;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class MainApplication extends Application {  
	
    private static MainApplication instance;  
    /**
     * Image loader settings: five threads, a 4 MB frequency-limited memory cache holding one size
     * per image, and a disk cache in the external cache directory with MD5 file names. Tasks run
     * last-in-first-out, with a 5 s connect timeout and a 30 s read timeout.
     */
    private void initImageLoader(Context context) {
  		File cacheDir = context.getExternalCacheDir();
  
  		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
  				getApplicationContext()).threadPoolSize(5).threadPriority(3).denyCacheImageMultipleSizesInMemory()
  				.memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024)).memoryCacheSize(4 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024).diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
  				.diskCacheFileCount(100).diskCache(new UnlimitedDiskCache(cacheDir))
  				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs()
  				.imageDownloader(new BaseImageDownloader(context, 5000, 30000)).build();
  		ImageLoader.getInstance().init(config);
  	}

    
    // 单例模式中获取唯一的MainApplication实例  
    public static synchronized MainApplication getInstance() {  
        // Set in onCreate, so it is null until the application object has been created.
        return instance;  
    }  
    
    /**
     * Activities added by BaseActivity.onCreate and removed by its onDestroy.
     */
    public List<Activity> activities = new LinkedList<Activity>();  

    // 程序在内存清理的时候执行
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override  
    public void onCreate() {  
        super.onCreate();
        instance = this;  
       
        initImageLoader(getApplicationContext());

    }  
  
    public void registerActivity(Activity activity) {  
        activities.add(activity);  
    }  
  
    

    /**
     * 遍历所有Activity并finish，然后退出程序
     */
    public void exitApp() {
        try {


            // System.exit in the finally block ends the process whether or not a finish call
            // throws; a throw is logged first.
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.writeCrashLog("MainApplication",e);
        } finally {
            System.exit(0);
        }
    }


    public void unregisterActivity(Activity activity) {
        if (activity == null)
            return;
        activities.remove(activity);
    }
    
    
}
