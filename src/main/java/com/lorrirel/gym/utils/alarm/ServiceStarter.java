/*
 * Schedules and cancels a repeating alarm that starts a given service with a given action. Both
 * methods build the same Intent (service class plus action) and use request code 0, so the
 * PendingIntent made in cancelService matches the one registered in startRepeatingService.
 */
package com.lorrirel.gym.utils.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class ServiceStarter {
    
    /**
     * 开启一个循环运行的服务
     * @param context
     * @param second 循环间隔的秒数
     * @param serviceClz 服务类
     * @param action 服务请求标识(Intent.setAction)
     */
    public static void startRepeatingService(Context context,int second,Class<?> serviceClz,String action){
        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        //从闹钟启动一个service
        Intent serviceIntent=new Intent(context,serviceClz);  
        serviceIntent.setAction(action);
        // FLAG_UPDATE_CURRENT makes a repeat call with the same class and action reuse and update
        // the existing PendingIntent, so the new schedule replaces the old one instead of adding a
        // second alarm.
        PendingIntent repeatingIntent=PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
        // The first run is immediate and the interval is in milliseconds, so second=60 gives 60000
        // ms. ELAPSED_REALTIME is a non-wakeup alarm type.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),1000*second, repeatingIntent);   //每隔second秒启动 
    }
    
    /**
     * 停止循环服务
     * @param context
     * @param serviceClz
     * @param action
     */
    public static void cancelService(Context context,Class<?> serviceClz,String action){
        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent serviceIntent=new Intent(context,serviceClz);
        serviceIntent.setAction(action);
        // The PendingIntent must match the scheduled one for cancel to find it, so the class and
        // action must equal those passed to startRepeatingService.
        PendingIntent repeatingIntent=PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
        am.cancel(repeatingIntent);
    }
}
