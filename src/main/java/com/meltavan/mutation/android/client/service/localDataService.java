/*
 * A started service that listens for connectivity changes. onCreate registers a
 * NetworkChangeReceiver for the connectivity action and onDestroy unregisters it, so the receiver
 * lives only as long as the service instance. Binding is refused, and start commands only log
 * before falling back to the default behaviour.
 */
package com.meltavan.mutation.android.client.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;

public class localDataService extends Service
{
  /**
   * Created along with the field, so the same instance is registered in onCreate and unregistered
   * in onDestroy; unregistering an instance that was never registered would throw.
   */
  BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

  public void registerNetworkReceiver()
  {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

    registerReceiver(this.connectivityReceiver, intentFilter);
  }

  public IBinder onBind(Intent intent)
  {
    Log.i("localDataService", "localDataService----->" + "onBind()");
    // Returning null means no client can bind to this service.
    return null;
  }

  public void onCreate()
  {
    Log.i("localDataService", "localDataService----->" + "onCreate()");
    super.onCreate();
    registerNetworkReceiver();
  }

  public void onDestroy()
  {
    Log.i("localDataService", "localDataService----->" + "onDestroy()");
    unregisterReceiver(this.connectivityReceiver);
    super.onDestroy();
  }

  public int onStartCommand(Intent intent, int flags, int startId)
  {
    Log.i("localDataService", "localDataService----->" + "onStartCommand()");

    return super.onStartCommand(intent, flags, startId);
  }
}
