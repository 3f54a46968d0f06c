/*
 * A started service that schedules a wake-up alarm, broadcasting to AlarmReceiver, while the time
 * left until 23:59 today is positive. Binding is not supported.
 */
package com.velteNo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.text.ParseException;

public class HorizonService extends Service {

     
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
     
    @Override   
    public int onStartCommand(Intent intent, int flags, int startId) 
    {           
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        try {
            // getGapTime counts seconds until 23:59. If it throws a ParseException, no alarm is
            // set.
            if(TimeUtils.getGapTime()>0){
            Intent i = new Intent(this,AlarmReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, i , 0);
            // The trigger time is on the clock that counts milliseconds since boot, and the alarm
            // wakes the device when it fires.
            manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 10L, pi); }
        } catch (ParseException e) {
            e.printStackTrace();
        }
       
        return super.onStartCommand(intent, flags, startId);    
    }
}
