/*
 * Re-arms and fires locally scheduled push notifications. On boot it reads each serialized
 * PushInfo saved as a ".pus" file and sets an alarm for its "when" time, since alarms do not
 * survive a reboot; when that alarm's broadcast arrives, the same receiver shows the notification
 * and deletes the file. Both branches depend on the action string from PushMetaData.alarmAction.
 */
package com.selrilia.pushlib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import o.PushMetaData;

public class LocalPushBroadcastReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String ALARM_EVENT = PushMetaData.alarmAction(context);
    if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
      String[] fileStrings = context.fileList();
      if ( fileStrings != null && fileStrings.length > 0 ) {
    for (String fileName : fileStrings) {
          // Only ".pus" files are treated as saved pushes; the alarm branch deletes the file named
          // "<messageId>.pus" after showing it.
          if ( fileName.endsWith(".pus")) {
            try {
              String Tag = "Local Push Notification file : " + fileName;
              try {
                if ("Y".equals(PushMetaData.debugFlag(context))) Log.d("LocalPushBroadcastReceiver", Tag);
              } catch (Exception e0) {
              }

              // The file must hold one serialized PushInfo; if it cannot be read or its class
              // cannot be resolved, the catches below delete it so it is not retried on every
              // boot.
              FileInputStream fileInputStream = context.openFileInput(fileName);
              ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
              PushInfo pushInfo = (PushInfo)objectInputStream.readObject();
              fileInputStream.close();
              objectInputStream.close();
              
              String action = PushMetaData.alarmAction(context);
              AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
              Intent AlarmIntent = new Intent(action);
              AlarmIntent.putExtra("pushInfo",pushInfo);
              // The request code is messageId.hashCode() and FLAG_CANCEL_CURRENT replaces any
              // pending alarm with that code, so each message id keeps at most one scheduled
              // alarm. RTC does not wake a sleeping device.
              PendingIntent pendingIntent = PendingIntent.getBroadcast(context, pushInfo.messageId.hashCode(), AlarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
              alarmManager.set(AlarmManager.RTC, pushInfo.when, pendingIntent);
            } catch (IOException e) {
              try {
                if ("Y".equals(PushMetaData.debugFlag(context)))
                  Log.d("LocalPushBroadcastReceiver","Boot: Local push notification file read error!" );
              } catch (Exception e0) {
              }
              context.deleteFile(fileName);
            }catch (ClassNotFoundException e2) {
              try {
                if ("Y".equals(PushMetaData.debugFlag(context)))
                  Log.d("LocalPushBroadcastReceiver","Boot: Local push notification class not found error!" );
              } catch (Exception e0) {
              }
              context.deleteFile(fileName);
            }
          }
        }
      }
    } else if (intent.getAction().equals(ALARM_EVENT)) {
      // The PushInfo comes from the "pushInfo" extra that the boot branch put on the alarm intent.
      PushInfo pushInfo=(PushInfo) intent.getSerializableExtra("pushInfo");

      SafeOnGCMIntentService.setNotification(context, pushInfo, System.currentTimeMillis() );
      //Alarm가 실행되면 작성된 파일을 삭제한다.
      context.deleteFile(pushInfo.messageId + ".pus");
    }
  }
}
