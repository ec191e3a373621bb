/*
 * Loops until the activity's agreed flag is set. The first time it sees dialogShown true, it posts
 * message 1 to the activity's RegistHandler, then sets agreed itself so the loop exits after a
 * single post.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.os.Message;

class RegistPollTask implements Runnable{
    final RegistActivity activity;
    
    RegistPollTask(RegistActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        while (true) {
            if (activity.agreed) {  //当已经同意
                break;
            }
            if (activity.dialogShown) {
                Message msg = new Message();
                msg.what = 1;  //第一个case 显示使用其他设备的信息
                activity.registHandler.sendMessage(msg);

                activity.agreed = true;   //已经同意
            }
        }

    }
}
