/*
 * Starts the NotifyCampaigns service each time the alarm broadcast arrives. It can also start or
 * stop that service depending on whether this app's process is in the foreground. The receiver
 * saves the context on each broadcast and the foreground check reuses it, so the check must run
 * after onReceive.
 */
package com.talrato.bosque_museum.tools;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.talrato.bosque_museum.activities.NotifyCampaigns;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
    Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;
        Intent backgorundService = new Intent(mContext, NotifyCampaigns.class);
        // The service is started on every broadcast, with no foreground check.
        mContext.startService(backgorundService);


    }
    public void checkAppForeground(){
        Intent backgorundService = new Intent(mContext, NotifyCampaigns.class);
        try{
            // get() waits for the background task to finish, so this call blocks until the process
            // list has been scanned.
            Boolean foregroud = new ForegroundCheckTask().execute(mContext).get();
            if(foregroud){
                Log.d("AppIn", "foregroud "+foregroud);
                mContext.stopService(backgorundService);
            }else{
                Log.d("AppIn", "foregroud "+foregroud);
                mContext.startService(backgorundService);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Context... params) {
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses =
                    activityManager.getRunningAppProcesses();
            // If there is no process list, the app is treated as not in the foreground, and
            // checkAppForeground then starts the service.
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only a process whose name exactly equals the package name and whose importance
                // is IMPORTANCE_FOREGROUND counts; other processes are ignored.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }

}
