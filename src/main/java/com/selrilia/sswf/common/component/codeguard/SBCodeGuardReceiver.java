/*
 * Handles a broadcast carrying an "isBlocking" extra. It logs every extra first. Only when that
 * flag is true does it find the current activity through the application object and call
 * showAlertKillApp with the tamper message. If the flag is false, the application does not
 * implement SWFApplicationInterface, or there is no current activity, it returns silently.
 */
package com.selrilia.sswf.common.component.codeguard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;

public class SBCodeGuardReceiver extends BroadcastReceiver
{
    public static String mODEX변조Message = "정식등록된 앱이 아닙니다. 마켓이나 스토어에서 앱을 새로 다운로드 받아 설치하신 후 다시 이용해주십시요.(1995)";
    private Logger log = new Logger( getClass(), Constants.LOG_LEVEL );

    @Override
    public void onReceive( Context context, Intent intent )
    {
        log.debug( "SBCodeGuardReceiver:onReceive()" );
        Bundle bundle = intent.getExtras();
        // getExtras() returns null when the intent has no extras, so the logging loop is guarded.
        if ( bundle != null ) {
            for ( String key : bundle.keySet() ) {
                log.debug( String.format("SBCodeGuardReceiver:extras: %s, %s", key, bundle.get(key)) );
            }
        }
        // 차단 여부 확인
        if ( !intent.getBooleanExtra("isBlocking", false) )
        {
            return;
        }
        
        // 변조 메시지 출력
        Context appContext = context.getApplicationContext();

        // The cast below needs the application object to implement SWFApplicationInterface.
        if ( appContext == null || !(appContext instanceof SWFApplicationInterface) ) {
            return;
        }
        
        Activity activity = ((SWFApplicationInterface)appContext).getCurrentActivity();
        // The alert needs an activity; with none showing, the blocking signal is dropped without
        // any message.
        if ( activity == null ) {
            return;
        }
        
        AlertUtil alertUtil = new AlertUtil( activity );
        alertUtil.showAlertKillApp( mODEX변조Message );
    }
}
