/*
 * Turns push messages from the GCM library into status-bar notifications and reports each receipt
 * back to the push server. onMessage copies the message extras into a PushInfo and drops messages
 * that ReceivedPushes has already recorded. It then asks the overridable onPushMessageReceived
 * hook whether to notify, calls setNotification if so, and finally calls setMRC. Icon and
 * vibration settings are static, so values set through the setters or the two-argument constructor
 * also apply when LocalPushBroadcastReceiver calls setNotification without an instance.
 * onRegistered stores the registration id in regId.dat, and onError maps GCM error codes to
 * messages for the onErrorReceived hook.
 */
package com.selrilia.pushlib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;

import o.PushServerClient;
import o.NotificationHelper;
import o.ReceivedPushes;
import o.QueryEncoder;
import o.PushMetaData;

public class SafeOnGCMIntentService extends GCMBaseIntentService {
  private static String TAG = "SafeOnGCMIntentService";
  /**
   * Build.VERSION.SDK is the API level as a string, parsed once when the class loads.
   */
  static final int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
  public static boolean isNewPushActivityRun = false;
  private static Class<?> mRunClass = null;
  /**
   * -1 means no icon has been set. setNotification fills it from PushMetaData.notificationIcon.
   */
  private static int mPushIconId = -1;
  /**
   * Static and true by default; when false, setNotification leaves out the vibration pattern.
   */
  private static boolean isVibration = true;
  
  /**
   * Constructor
   */
  public SafeOnGCMIntentService(String senderId) {
    super(senderId);
  }

  /**
   * Sets the static icon for every later notification, not only for this instance.
   */
  public SafeOnGCMIntentService( String senderId, int pushIcon ){
    super(senderId);
    mPushIconId = pushIcon;
  }

  public static int getPushIconId(){
    return mPushIconId;
  }
  
  public static void setPushIconId(int pushIcon){
    mPushIconId = pushIcon;
  }
  
  public static boolean isVibration(){
    return isVibration;
  }
  
  public static void setVibration(boolean vibe){
    isVibration = vibe;
  }
  
  public static Class<?> getRunClass() {
    return mRunClass;
  }

  public static void setRunClass(Class<?> runClass) {
    mRunClass = runClass;
  }

  /**
   * GCM Server에서 Error가 발생했을 경우 호출
   * 
   * @param context
   * @param errorId
   */
  @Override
  public void onError(Context context, String errorId) {
    //debug
    try {
      if ("Y".equals(PushMetaData.debugFlag(this)) )
        Log.d(TAG, "GCM Received error: " + errorId);
    }catch(Exception e0) {
    }

    // Known GCM error ids get a specific Korean message; any other id, including null, keeps this
    // generic one.
    String msg = "알수 없는 오류";
    if ("AUTHENTICATION_FAILED".equals(errorId)) {
      msg = "귀하의 스마트폰에 등록도니 Google 계정 비밀번호가 바르지 않습니다.";
    } else if ("ACCOUNT_MISSING".equals(errorId)) {
      msg = "귀하의 스마트폰에 Google 계정이 등록되어 있지 않습니다.";
    } else if ("INVALID_SENDER".equals(errorId)) {
      msg = "Application Sender ID 설정 오류 입니다.";
    } else if ("PHONE_REGISTRATION_ERROR".equals(errorId)) {
      msg = "귀하의 스마트폰은 GSM 서비스를 지원하지 않습니다.";
    } else if ("INVALID_PARAMETERS".equals(errorId)) {
      msg = "파라메터 전달 오류입니다.(귀하의 스마트폰은 GSM 서비스를 지원하지 않습니다.)";
    }

    // onErrorReceived is empty here; a subclass overrides it to show or record the message.
    onErrorReceived(errorId, msg);
  }

  /*
   * new messageid = type + messageid
   */
  @Override
  protected void onMessage(Context context, Intent intent) {
    try {
      PushInfo info = new PushInfo();
      info.messageId = intent.getStringExtra("sendSeq");
      info.type = intent.getStringExtra("type");
      info.title = intent.getStringExtra("title");
      info.message = intent.getStringExtra("alert");
      info.customData = intent.getStringExtra("customData");
      
      if (intent.hasExtra("sound")) {
        info.sound = intent.getStringExtra("sound");
      }
      
      String resend = intent.getStringExtra("resend");
      
      //메시지ID는 타입을 포함하여 중복되지 않게 한다.
      String messageId = info.type + info.messageId;
      
      //debug
      try {
        if ("Y".equals(PushMetaData.debugFlag(this))) {
          StringBuilder strBuilder = new StringBuilder()
          .append("onMessage:\n ")
          .append("messageId:")
          .append(info.messageId).append("\n ")
          .append("type:").append(info.type).append("\n ")
          .append("title:").append(info.title).append("\n ")
          .append("message:").append(info.message).append("\n ")
          .append("customData:").append(info.customData).append("\n ")
          .append("sound:").append(info.sound).append("\n ")
          .append("resend:").append(resend);
          String Tag = strBuilder.toString();
          Log.d(TAG, Tag);
        }
      } catch (Exception e0) {
      }
      
      boolean isPushMessageReceived = false;
      //사용자에게 Notification 띄우기 전에 현 앱에 Push 수신했음을 Event 발생시켜서 알린다. 
      //사용자가 메시지를 더 표시하고 싶지 않을경우 리턴값을 false로 주면된다.
      
      //재전송된 메시지는 "R"을 붙여 구분하고, 이미 수신한 메시지는 처리하지 않는다.
      if(intent.hasExtra("sendSeq") && info.messageId!=null&&info.messageId.length()>0) {
        // For example, type "N", sendSeq "15" and resend "y" give the key "RN15", so a resent copy
        // is tracked apart from the first delivery "N15"; the resend test ignores case.
        if ("Y".equalsIgnoreCase(resend)) {
          messageId = "R" + messageId;
        }
        // A duplicate returns before markReceived, the hook, the notification and setMRC, so a
        // repeat is not confirmed to the server again.
        if (ReceivedPushes.wasReceived(context, messageId)) {  
          try {
            if ("Y".equals(PushMetaData.debugFlag(this)))
              Log.d(TAG,"Duplicate Message :" + messageId);
          }catch (Exception e0) {
          }
          
          return;
        }
      }
      // Reached by every non-duplicate, including a message without sendSeq, whose key is the type
      // followed by "null" from string concatenation. Because the key is recorded before the hook
      // runs, a later copy is skipped even when the hook suppressed the notification.
      ReceivedPushes.markReceived(context, messageId);
      
      // The notification is shown only when the hook returns true; setMRC below runs either way.
      isPushMessageReceived = onPushMessageReceived(context, intent, info); 
      if (isPushMessageReceived) {
        setNotification(context, info, System.currentTimeMillis() );
      }

      //Message Receive Confirm. 
      setMRC(context, info);
      
    } catch (Exception e) {
      try {
        if ("Y".equals(PushMetaData.debugFlag(this)) )
          Log.d(TAG, "onMessage Exception : " + e.getMessage() );
      }catch(Exception e0) {
      }
    } //try
  } //onMessage([context, intent)

  /**
   * Google GCM Service에 기기를 등록한 후 return받은 registration Id를 regId.dat 파일에 저장한다.
   */
  @Override
  public void onRegistered(Context context, String registrationID) {
    try {
      // debug
      try {
        if ("Y".equals(PushMetaData.debugFlag(this)) )
          Log.d(TAG, "GCM registrationId:" + registrationID);
      }catch(Exception e0) {
      }
      
      // MODE_PRIVATE replaces any earlier regId.dat, so the file holds only the latest id, written
      // in the platform default charset.
      FileOutputStream fOut = context.openFileOutput("regId.dat", Context.MODE_PRIVATE);
      fOut.write(registrationID.getBytes());
      fOut.close();
    } catch (IOException e) {
      try {
        if ("Y".equals(PushMetaData.debugFlag(this)) )
          Log.d(TAG,e.getMessage());
      }catch(Exception e0) {
      }
    }
  } //onRegistered(context, registrationId)

  @Override
  protected void onUnregistered(Context context, String registrationId) {
  }

  /**
   * 기기가 잠시 사용할수 없는 에러가 발생했을 시 Override함수 true : 다시 재시도 false : 다시 재시도 안함
   */
  @Override
  public boolean onRecoverableError(Context context, String errorId) {
    // Delegates to the superclass, so retrying after a recoverable error follows the GCM library's
    // default.
    return super.onRecoverableError(context, errorId);
  } //onRecoverableError([context, errorId)

  /**
   * The default always notifies; a subclass returns false to handle the message itself without a
   * notification.
   */
  public boolean onPushMessageReceived(Context context, Intent msgIntent,PushInfo _info) {
    return true;
  }

  public void onErrorReceived(String errorId, String errorMsg) {
  }

  public static void setNotification(Context context, PushInfo _info,long sysTime) {
    // Durations in milliseconds, starting with a delay: wait 500, vibrate 100, pause 500, vibrate
    // 100.
    final long[] vibrationPattern = { 500L, 100L, 500L, 100L };

    try {
      // The id must parse as a long, or the exception ends the method in the catch below with
      // nothing shown. The cast keeps the low 32 bits, so 4294967297 becomes 1. This number is
      // both the PendingIntent request code and the notification id, so a later push with the same
      // id replaces the notification already shown.
      int wordNo = (int) Long.parseLong(_info.messageId);
      // The icon is looked up from PushMetaData on first use and cached in the static field for
      // later calls.
      if (mPushIconId < 0) {
        mPushIconId = PushMetaData.notificationIcon(context);
      }

      // Returns null when the package has no launch activity; the resulting exception is caught
      // below and nothing is posted. CLEAR_TOP with SINGLE_TOP reuses a running instance of the
      // launch activity instead of stacking a new one, and the PushInfo goes along as the
      // "pushInfo" extra.
      Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("pushInfo",_info);

      if (mPushIconId <= 0) {
        mPushIconId = PushMetaData.notificationIcon(context);
      }

      PendingIntent pendingIntent = PendingIntent.getActivity(context, wordNo, intent, 0);
      NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      NotificationHelper.Builder builder = new NotificationHelper.Builder(context);
      builder.setContentTitle(_info.title);
      builder.setContentText(_info.message);
      builder.setTicker(_info.message);
      builder.setContentIntent(pendingIntent);
      if (isVibration) {
        builder.setVibrate(vibrationPattern);
      }
      builder.setWhen(sysTime);
      //지정된 사운드가 없거나 "default"이면 기본 알림음을 사용한다.
      String sound = _info.sound;
      if (sound != null && sound.length() > 0 && !sound.equals("default")) {
        builder.setSound(Uri.parse("android.resource://"
            + context.getApplicationContext().getPackageName() + "/"
            + sound));
      } else {
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
      }
      builder.setDefaults(Notification.DEFAULT_ALL);
      builder.setAutoCancel(true);
      builder.setSmallIcon(mPushIconId);
      Notification notification = builder.build();

      try {
        if ("Y".equals(PushMetaData.debugFlag(context)))
          Log.d(TAG, "setNotification:"+ _info.message);
      }catch(Exception e0) {
      }

      notifManager.notify(wordNo, notification);
    } catch (Exception e) {
      try {
        if ("Y".equals(PushMetaData.debugFlag(context)) )
          Log.d(TAG,e.getMessage());
      }catch(Exception e0) {
      }
    }
  } //setNotification

  /**
   * 메시지 수신 확인(MRC)을 서버에 전송한다.
   */
  public static PushInfo setMRC(Context context, PushInfo _info) {
    // LinkedHashMap keeps sendSeq ahead of type in the encoded query.
    LinkedHashMap<String,String> param = new LinkedHashMap<String,String>();

    if (_info.messageId == null || _info.messageId.length() < 0)
      return _info;
    if (_info.type == null || _info.type.length() < 0)
      return _info;

    param.put("sendSeq", _info.messageId);
    param.put("type", _info.type);

    try {

      TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      // The telephony device id is passed to post together with the encoded sendSeq and type for
      // the "/mrc/android" path.
      String phoneNumberString = mgr.getDeviceId();
      
      PushServerClient http = new PushServerClient(context);
      http.updatePush = true;
      http.push = _info;
      http.post(phoneNumberString, "/mrc/android", QueryEncoder.encode(param));

      // _info is replaced only when http.resultCode equals "000". Otherwise the argument is
      // returned unchanged.
      if (http.resultCode.equals("000"))
        _info = http.push;

    } catch (Exception e) {
      // Any exception from the device id lookup or the post is only logged, and the argument is
      // returned unchanged.
      try {
        if ("Y".equals(PushMetaData.debugFlag(context)) )
          Log.d(TAG,e.getMessage() );
      }catch(Exception e0) {
      }
    }
    return _info;
  }} //SafeOnGCMIntentService
