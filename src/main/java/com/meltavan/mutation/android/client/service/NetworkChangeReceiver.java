/*
 * Handles connectivity broadcasts for the service that creates it. Each broadcast is checked
 * against the current network state and logged, and when the network is lost a fixed error message
 * is stored in AppState.resultMessage for other code to show.
 */
package com.meltavan.mutation.android.client.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.util.NetworkUtils;

class NetworkChangeReceiver extends BroadcastReceiver
{
  NetworkChangeReceiver(final localDataService localDataService)
  {
    this.service=localDataService;
  }

/**
 * Owning service, set at construction; onReceive does not read it.
 */
final localDataService service;
 
@Override
public void onReceive(Context context, Intent intent) 
{
    if(NetworkUtils.isNetworkAvailable(context))
    {
        Log.i("localDataService", "localDataService----->" + "连接到网络");
    }
    else
    {
        Log.i("localDataService", "localDataService----->" + "断开网络");
        AppState.resultMessage = "网络异常,请检查网络";
    }
}
}
