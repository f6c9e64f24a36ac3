/*
 * Runs USIM certificate verification and shows a dialog chosen by the result code, and keeps a
 * UbikeyCertManager for the whole life of the activity. On the asynchronous path,
 * verificationUSIM() picks the highest-priority manager and shows a loading bar. A worker thread
 * then calls unifiedVerification and puts the result and the manager into a HashMap in a Message
 * for verificationUSIMHandler. The handler closes the bar, maps code 1012 to 0, and calls
 * verificationAlertProcess if onVerificationUSIM returns true. verificationUSIMDirect does the
 * same steps on the caller's thread and posts the dialog to the UI thread. Subclasses override the
 * two protected callbacks, whose defaults return true.
 */
package com.selrilia.bank.sbank.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertListener;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;
import com.selrilia.sswf.core.data.preference.SWPreference;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.HashMap;

/**
 * USIM 토탈처리 (검증로직, alert 처리).<br/>
 */
public class CommonCertFragmentActivity extends CommonFragmentActivity implements SBCertListener {
    /**
     * Preference wrapper, created in onCreate; it is null until then.
     */
    public SWPreference usePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        usePref = new SWPreference(this);
        
        /* 공인인증 모듈을 위한 ubikeyCertManager 생성. */
        mUbikeyCertManager = new UbikeyCertManager(this);
        
        // The log prefix is rebuilt at runtime by the outer decodeString, then the simple class
        // name is appended.
        log.debug(decodeString(25, 53, -encodedShorts[53]) + this.getClass().getSimpleName());
    }
    
    @Override
    protected void onDestroy() {
        
        // Stops the Ubikey manager before super.onDestroy; the null check is needed because the
        // public field can be reassigned from outside.
        if (mUbikeyCertManager != null)   mUbikeyCertManager.stopService();
        
        super.onDestroy();
    }
    
    /* ================================== USIM 관련 로직 ================================== */
    private static final short[] encodedShorts = { 105, 69, -54, -63, -66, -103, -76, -149, -41, -96, -104, -90, -139,
            -8, -111, -81, -103, -97, -91, -100, -96, -75, -105, -88, -95, -119, -96, -104, -90, -139, -68,
            -120, -103, -76, -149, -41, -96, -104, -90, -139, -8, -111, -81, -103, -97, -91, -100, -96, -75,
            -105, -88, -95, -139, -51, -101, -81, -92, -130, -60, -97, -106, -92, -80, -94, -177, -68, -120,
            -81, -87, -92, -100, -74, -183, -27, -79, -107, -98, -75, -109, -163, -21, -89, -89, -93, -113,
            -81, -105, -92, -163, -29, -75, -178, -107, -44, -129, -96, -107, -24, -149, -96, -107, -39, -85,
            -95, -88, -148, -115, -18475, 18278, -17734, 3010, 3490, -4826, -5386, 20882, -17514, -1253, -1315,
            -66, 19692, -19631, 4933, 3458, 10854, -14938, -3370, -3510, 21442, -21434, 5227, 15925, -17506, 1123,
            -3363, -482, 19758, -21441, 6549, -318, -5018, 19758, -15834, -2362, 6290, 11530, -14598, 455, 13861,
            -15117, 14929, -21406, -289, 5313, 3990, 11930, -74, -52, -85, -95, -88, -178, -27, -82, -97, -91,
            -91, -147, -116, -98, -81, -94, -94, -94, -40, -94, -157, -71, -96, -37, -149, -96, -57, -159, -22,
            -84, -107, -93, -135, -121, -12, -109, -87, -144 };
    private static int seed=200;

    /** 유비키 관리 클래스. */
    public UbikeyCertManager mUbikeyCertManager = null;
    
    /**
     * 우선순위가 가장 높은 USIM 관리자를 로드하여 검증한다.<br/>
     */
    public void verificationUSIM() {
        USIMCertLoader l = USIMCertLoader.getInstance();
        // The loader singleton picks the manager; a null return is not rejected here but becomes
        // result code 1015 in the worker thread.
        USIMCertManager usimCertManager = l.loadPriorityUSIMManager(this);
        verificationUSIM(usimCertManager);
    }
    
    /**
     * 별도 스레드에서 USIM 검증을 수행하고 결과를 핸들러로 전달한다.
     * @param usimCertManager : USIM 관리자.
     */
    public void verificationUSIM(final USIMCertManager usimCertManager) {
        
        log.debug(decodeString(-encodedShorts[73], -encodedShorts[106],
                -encodedShorts[93]) + this.getClass().getName());

        // The loading bar is closed only in verificationUSIMHandler.handleMessage, so every thread
        // run must send exactly one message; both branches of run() do so.
        showLoadingBar();
        // unifiedVerification runs off the calling thread; its outcome reaches the UI only through
        // the handler message.
        Thread uThread = new Thread() {
            private static final byte[] encodedBytes = {117, 58, -44, 10, -3, 5, -9, 5, -39, -18, -7, 34, -25, -18,
                    8, -11, -3, -18, 77, -78, -15, 78, -51, -44, 4, -5, 8, -19, -7, 4, -13, 7, -18, 8, -11, -3, -18};
            private static int seed = 163;

            public void run() {
                // Without a manager a result is made up with code 1015 and no manager entry, so
                // the handler sees a null manager and the 1015 branch shows the bind-error dialog
                // and exits the app.
                if (usimCertManager == null) {
                    USIMResult result = new USIMResult();
                    HashMap<Object, Object> responseHashMap = new HashMap<Object, Object>();

                    result.setResultCode(1015);
                    result.setResultMsg(String.format(decodeString(0, 29, -1).intern()));

                    // The key built here must equal the key the handler builds with its own
                    // decodeString; if they differ, r.get returns null and result.getResultCode()
                    // throws in handleMessage.
                    responseHashMap.put(decodeString(17, 0, 21).intern(), result);

                    Message msg = new Message();
                    msg.obj = responseHashMap;
                    
                    // The Handler was created with no Looper argument during activity
                    // construction, so it is bound to that thread's looper and handleMessage runs
                    // there, not on this worker thread.
                    verificationUSIMHandler.sendMessage(msg);
                    
                } else {
                    USIMResult result = usimCertManager.unifiedVerification();
                    //실행 결과를 하나의 Map에 집어넣고.
                    HashMap<Object, Object> responseHashMap = new HashMap<Object, Object>();
                    responseHashMap.put(decodeString(17, 0, 21).intern(), result);
                    //USIMManager도 함께 넘겨준다.
                    responseHashMap.put(decodeString(16, encodedBytes[5], 26).intern(), usimCertManager);

                    Message msg = new Message();
                    msg.obj = responseHashMap;
                    verificationUSIMHandler.sendMessage(msg);
                }
            }

            // 인코딩된 배열에서 문자열을 복원한다.
            private static String decodeString(int lengthOffset, int valueOffset, int start) {
                // Builds a byte array of length 23 - lengthOffset. The first byte is 114 -
                // valueOffset, and each later byte is the previous one minus encoded[index] minus
                // 5, with index starting at start + 5. Example: decodeString(17, 0, 21) gives
                // length 6 and reads encodedBytes[26] through encodedBytes[30].
                int pos = 0;
                int value = 114 - valueOffset;
                int index = start + 4;
                int length = 23 - lengthOffset;
                byte[] encoded = encodedBytes;
                byte[] out = new byte[length];
                int last = length - 1;
                if (encoded == null) {
                    value = index + -last - 5;
                }
                while (true) {
                    index++;
                    out[pos] = (byte) value;
                    if (pos == last) {
                        // The hibyte constructor with 0 turns each byte into a char whose high
                        // byte is zero.
                        return new String(out, 0);
                    }
                    pos++;
                    value = value + -encoded[index] - 5;
                }
            }
        };

        uThread.start();
    }
    
    /**
     * USIM 검증 결과 처리 핸들러.
     */
    private Handler verificationUSIMHandler = new Handler() {
        private static final byte[] encodedBytes = {11, -37, 11, 21, 13, -14, -2, 9, -8, 12, -13, 13, -6, 2, -13};
        private static int seed = 100;
    	@Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            
    		// Closes the bar first, so it goes away even when the callback returns false or the
    		// dialog code throws.
    		CommonCertFragmentActivity.this.closeLoadingBar();
    		
            HashMap<Object, Object> r = (HashMap<Object, Object>) msg.obj;
            
            // The three arguments all come from the fixed encodedBytes[13], so the key is the same
            // on every call.
            USIMResult result = (USIMResult) r.get(decodeString(encodedBytes[13]-1, encodedBytes[13]-2, encodedBytes[13]-1).intern());
            USIMCertManager usimCertManager = (USIMCertManager) r.get(decodeString(0, 1, 0).intern());
            // CallBack 전의 공통처리
            if (result.getResultCode() == 1012) {
            	result.setResultCode(0);
            }

            // Any exception thrown while building the dialog is swallowed, and the activity stays
            // open with no dialog.
            if (CommonCertFragmentActivity.this.onVerificationUSIM(result, usimCertManager)) {
                try {
                	CommonCertFragmentActivity.this.verificationAlertProcess(result, usimCertManager);
                }
                catch (Exception e) {}
            }
        }

        // 인코딩된 배열에서 문자열을 복원한다.
        private static String decodeString(int indexOffset, int valueOffset, int lengthOffset) {
            // Builds 7 - lengthOffset bytes. The first byte is 114 - 5 * valueOffset, and each
            // later byte subtracts encoded[index], with index starting at 9 - 5 * indexOffset.
            // Example: decodeString(0, 1, 0) gives length 7 and reads encodedBytes[9] through
            // encodedBytes[14].
            int length = 7 - lengthOffset;
            int value = 114 - valueOffset * 5;
            byte[] encoded = encodedBytes;
            int pos = -1;
            int index = 9 - indexOffset * 5;
            byte[] out = new byte[length];
            int last = length - 1;
            if (encoded == null) {
                value += -index;
                index++;
            }
            while (true) {
                pos++;
                out[pos] = (byte) value;
                if (pos == last) {
                    return new String(out, 0);
                }
                value += -encoded[index];
                index++;
            }
        }
    };
    
    /**
     * 동기적으로 검증하고 결과를 리턴한다.
     * 
     * @param usimCertManager : USIM 관리자.
     * @return USIM 결과.
     */
    public USIMResult verificationUSIMDirect(final USIMCertManager usimCertManager) {
        
        // Blocks the calling thread and, unlike the asynchronous path, needs a non-null manager,
        // because it calls unifiedVerification on it directly.
        final USIMResult result = usimCertManager.unifiedVerification();

        // CallBack 전의 공통처리
        if (result.getResultCode() == 1012) {
        	result.setResultCode(0);
        }
        
        if (CommonCertFragmentActivity.this.onVerificationUSIM(result, usimCertManager)) {
            // The callback has already run on the calling thread; only the dialog is posted to the
            // UI thread, and this method returns without waiting for it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        verificationAlertProcess(result, usimCertManager);
                    }
                    catch (Exception e) {}
                }
            });
        }
        
        // The returned result already has 1012 rewritten to 0.
        return result;
    }
    
    /**
     * 검증 로직 후처리를 위한 콜백.<br/>
     * 
     * @return true : alert 처리, false : alert 처리하지 않고 화면마다 다르게 처리.
     */
    protected boolean onVerificationUSIM(USIMResult result, USIMCertManager usimCertManager) {
        // Returning true hands the result to verificationAlertProcess; an override returning false
        // shows no dialog and handles the result itself.
        return true;
    }
    
    /**
     * 검증 Alert 처리.
     * @param result : USIM 결과.
     * @param usimCertManager : USIM 관리자.
     */
    private void verificationAlertProcess(final USIMResult result, final USIMCertManager usimCertManager) {
        log.debug(decodeString(35, -encodedShorts[23],
                -encodedShorts[93]) + this.getClass().getName());
        // Code 0 and any unlisted code show nothing; every other case routes its buttons through
        // onVerificationUSIMAlertResult, passing true for confirm and false for cancel.
        switch (result.getResultCode()) {
            case 0:
            	 
                /* 성공 */
                break;
                
            case 1001:
                /* 앱 설치 유도. */
                alert.showConfirmMsgYesNo(R.string.USIM_설치후_이용_이동
                                       , new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int id) {
                                               // The app install is started before the activity may
                                               // finish.
                                               if (usimCertManager != null)    usimCertManager.installApp();
                                               if (onVerificationUSIMAlertResult(result, usimCertManager, true)) finish();
                                           }
                                       }
                                       , new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int id) {
                                               if (onVerificationUSIMAlertResult(result, usimCertManager, false)) finish();
                                           }
                                       }
                        , false);
                break;
                
            case 1002: {
                /* 서비스 가입 유도. */
                View view = alert.showCustAlert(R.layout.shb_cert_delete_dialog3, false);
                view.findViewById(R.id.dialog팝업확인B).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // finish() only requests the close, so goJoinService on the next line
                        // still runs even when the activity finishes first.
                        if (onVerificationUSIMAlertResult(result, usimCertManager, true)) finish();
                        if (usimCertManager != null)    usimCertManager.goJoinService();
                    }
                });
                view.findViewById(R.id.dialog팝업취소B).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (onVerificationUSIMAlertResult(result, usimCertManager, false)) finish();
                    }
                });
                break;
            }
                
            // Codes 1007 and 1010 share the same update dialog and install action.
            case 1007:
            case 1010:
                // 앱 업데이트 필요
                alert.showAlertMsg(R.string.USIM_CP_앱_업데이트
                               , new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int id) {
                                               if (onVerificationUSIMAlertResult(result, usimCertManager, true)) finish();
                                               if (usimCertManager != null)    usimCertManager.installApp();
                                           }
                                       }
                        , false);
                break;
                
            case 1011:
                /* CP 오류 처리. */
                String coupon_error_msg = getString(R.string.USIM_CP오류_문구);
                if (usimCertManager != null) {
                    // Removes a decoded substring from the customer-service text to get the
                    // company part used in the message.
                    String company = usimCertManager.getCustomerService().replace(decodeString(0, -encodedShorts[106], 11), "");
                    // Replaces the resource text with decoded fragments joined around the company
                    // and the full customer-service text; with a null manager the resource text
                    // stays.
                    coupon_error_msg = decodeString(73, 0, -encodedShorts[13]) + company + decodeString(1, -encodedShorts[167], 0) + usimCertManager.getCustomerService() + decodeString(28, 28, 26);
                }
                
                // Falls back to the plain error text only when the message is empty; otherwise the
                // title resource is put in front.
                String msg = StringUtil.isEmptyString(coupon_error_msg) ? getString(R.string.USIM_CP오류_문구) : (getString(R.string.USIM_CP오류_타이틀) + coupon_error_msg);
                alert.showCustomAlert(msg, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (onVerificationUSIMAlertResult(result, usimCertManager, true)) finish();
                   }
                }, false);
                break;
            
            // 사용할수없는단말
            case 1013:
                alert.showAlertMsg(R.string.USIM_사용할수없는단말
                               , new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int id) {
                                        	   // The callback's return value is ignored here and in
                                        	   // case 1008, so the activity never finishes from
                                        	   // these dialogs.
                                        	   onVerificationUSIMAlertResult(result, usimCertManager, true);
                                           }
                                       }
                        , false);
                break;
            
            // 바인드 오류
            case 1015:
                alert.showAlertMsg(R.string.USIM_CP_바인드오류, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A bind error exits the whole app rather than finishing only this
                        // activity.
                        if (onVerificationUSIMAlertResult(result, usimCertManager, true)) exitApp();
                    }
                }, false);
                break;
                
            // PIN 잠김
            case 1014:
                alert.showConfirmMsgYesNo(R.string.USIM_PIN잠김
                                       , new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int id) {
                                               if (onVerificationUSIMAlertResult(result, usimCertManager, true)) finish();
                                               // PIN reset starts after the possible finish
                                               // request, as in the 1002 case.
                                               if (usimCertManager != null)    usimCertManager.goResetPin();
                                           }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (onVerificationUSIMAlertResult(result, usimCertManager, false)) finish();
                    }
                }, false);
                break;
                
            // 다른 서비스 가입자
            case 1008:
                alert.showAlertMsg(R.string.USIM_다른서비스_가입자,
                               new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int id) {
                                               onVerificationUSIMAlertResult(result, usimCertManager, true);
                                           }
                }, false);
                break;
            
            // 에이전트 설치 필요
            case 1016:
                // Uses the same update text as 1007/1010 but installs the agent instead of the
                // app.
                alert.showAlertMsg(R.string.USIM_CP_앱_업데이트
                               , new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int id) {
                                               if (onVerificationUSIMAlertResult(result, usimCertManager, true)) finish();
                                               if (usimCertManager != null)    usimCertManager.installAgent();
                                           }
                                       }
                        , false);
                break;
                
            default:
                break;
        }
    }
    
    /**
     * 검증 결과 확인 콜백 메서드<br/>
     * @param result : USIM 결과.
     * @param usimCertManager : USIM 관리자.
     * @param isSuccess : 사용자가 확인 버튼을 눌렀는지 여부.
     * @return 최종 finish 여부. true면 finish 한다.
     */
    protected boolean onVerificationUSIMAlertResult(final USIMResult result, final USIMCertManager usimCertManager, boolean isSuccess) {
        /* 빈 구현 */
        return true;
    }
    /* ================================== USIM 관련 로직 끝. ================================== */
    
    //Ubikey를 리턴해준다.
    @Override
    public UbikeyCertManager getUbikeyCertManager() {
        return mUbikeyCertManager;
    }
    
    // 인코딩된 배열에서 문자열을 복원한다.
    private static String decodeString(int lastIndex, int offset, int start) {
        // Builds lastIndex + 1 chars. The first char is start + 34, and each later char adds
        // encoded[index] + 94, with index starting at 120 - offset. Example: decodeString(25, 53,
        // x) gives 26 chars from encodedShorts[67] through encodedShorts[91]. The result is
        // interned.
        int pos = 0;
        int index = 119 - offset;
        int length = lastIndex + 1;
        short[] encoded = encodedShorts;
        int value = start + 34;
        char[] chars = new char[length];
        if (encoded == null) {
            value = length + value + 94;
        }
        while (true) {
            index++;
            chars[pos++] = (char) value;
            if (pos == length) {
                return new String(chars).intern();
            }
            value = value + encoded[index] + 94;
        }
    }
}
