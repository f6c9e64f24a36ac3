/*
 * Shows an order payment screen: product, amount, member information and available limit read from
 * the shared SPay info, with brightness raised to full and a three-minute countdown. With five or
 * fewer seconds left, a dialog offers a refresh that stops the timer and requests new barcode
 * data. The reply goes through onCompleteDataService, which stores it as the SPay info, checks
 * result code, status flag and limit, and restarts the timer and display. The pay button compares
 * amount with limit and, after confirmation, launches an intent built from a stored URL. Strings
 * come from three decoding helpers, each with its own table.
 */
package com.selrilia.bank.sbank.activity.spay.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.spay.common.SpayCommonActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.dataservice.spay.SPayDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

public class SpayOrderPaymentActivity extends SpayCommonActivity implements View.OnClickListener{

    /**
     * Mixed into decodeString arguments: 158 & 7 is 6, 158 & 0x28 is 8 and 158 & 0x73 is 18, so it
     * must keep this value for the keys to decode as they do.
     */
    private static int decodeKey = 158;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spay_order_payment);
        mSPayDataService = new SPayDataService(this);
        // The time is absolute uptime, so 500 ms is already past; init runs as soon as the main
        // loop picks up the message, after onCreate returns.
        handler.sendEmptyMessageAtTime(0, 500);
    }


    /**
     * Null when no countdown is running; stopTimer cancels and clears it.
     */
    private CountDownTimer mCountDown;
    /**
     * Non-null only while the timeout dialog exists, which keeps showTimerAlert from building a
     * second one.
     */
    private Dialog mTimerAlert;
    /**
     * Set when the timeout dialog is built and rewritten by each late tick with the seconds left.
     */
    private TextView mTimerText;
    /**
     * Brightness applied on exit; a negative value in WindowManager.LayoutParams means no
     * override, so the window falls back to the system setting.
     */
    private float curBright = -1;
    /**
     * Countdown length in milliseconds: 1000 * 60 * 3 = 180000, three minutes.
     */
    private long mTimerM = 1000*60*3;
    private void setBright(float x,Activity activity){
        Window w = activity.getWindow();
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // A value from 0 to 1 overrides brightness for this window only; passing curBright undoes
        // it.
        layoutParams.screenBrightness = x;
        w.setAttributes(layoutParams);
    }
     private ImageView m상품이미지T = null;
     private SBTextView m상품명T = null;
     private SBTextView m결제금액T = null;
     private SBTextView m회원정보T = null;
     private SBTextView m이용가능한도T = null;
     private SBTextView m타이머t = null;

    private void init() {
        m상품이미지T = (ImageView)findViewById(R.id.상품이미지T);
        m상품명T = (SBTextView)findViewById(R.id.상품명T);
        m결제금액T = (SBTextView)findViewById(R.id.결제금액T);
        m회원정보T = (SBTextView)findViewById(R.id.회원정보T);
        m이용가능한도T = (SBTextView)findViewById(R.id.이용가능한도T);
        m타이머t = (SBTextView)findViewById(R.id.spay_barcode_타이머t);

        // Full brightness is set before the first countdown; the back and home paths restore it.
        setBright(1.0f, mApplication.getCurrentActivity());
        // Populates the screen from the SPay info already held, without a request.
        setTimerAndBarcode(spay.getSPayInfo());
    }

    private void setTimerAndBarcode(DataSet paseData) {
        // Any earlier countdown and timeout dialog are removed first, so a refresh restarts the
        // full three minutes.
        stopTimer();
        startTimer();
        mCountDown.start();
        m회원정보T.setText(paseData.findString(decodeString(11, 3, 0)));
        // With decodeKey & 7 = 6 the limit key is decodeString(17, 6, 3856), the same key
        // isValidateCheck reads and onCompleteDataService rewrites; a decoded suffix is appended
        // to the shown value.
        m이용가능한도T.setText(paseData.findString(decodeString(17, decodeKey & 7,  3856))+decodeString(decodeKey & 0x28,1,54892));

        String receive결제금액 = paseData.findString(decodeString(decodeKey & 0x73,1,10892));
        String receive상품명 = paseData.findString(decodeString(7, 2, 5579));

        m결제금액T.setText(receive결제금액);
        m상품명T.setText(receive상품명);
    }

    private SPayDataService mSPayDataService = null;

    @Override
    public void onCompleteDataService(RequestEvent event) {
        super.onCompleteDataService(event);
        DataSet paseData = event.getPaseData();
        paseData.printAllData();
        // The whole reply replaces the shared SPay info before any check, so even an error reply
        // becomes the data later reads see.
        spay.setSpayInfo(paseData);

        String resCode = paseData.findString(decodeString(112, 5, 4295));
        String sFlag = paseData.findString(decodeString(68, 3, 10780));
        // Checks run in order: a result code other than the decoded success value goes to
        // spayErrAlert, then three status flag values each show their own alert; the limit is
        // processed only when none match.
        if(!decodeString(-encodedStrings[70], (-encodedStrings[70]) & 0xb, 54876).equals(resCode)){
            spayErrAlert(resCode, 6);
        }

        else if(decodeString(106, 1, 54876).equals(sFlag)){
            showAlert(R.string.신한페이사고신고, true, 6);
        }else if(decodeString(107, 1, 54876).equals(sFlag)){
            showAlert(R.string.u720, true, 6);
        }else if(decodeString(105, 1, 54876).equals(sFlag)){
            // 미가입
            showAlert(R.string.미가입고객, true, 6);
        }

        else {
            String moneyString = paseData.findString(decodeString(5, 5, 3856));
            // An empty limit string skips everything below, so nothing is redrawn and no countdown
            // starts.
            if(!"".equals(moneyString)){
                // The text is cut at the position SHBStringUtil reports and a decoded separator
                // removed before parsing, and the trimmed text is what gets stored back; leftover
                // non-digits throw NumberFormatException.
                moneyString = moneyString.substring(SHBStringUtil.startPosiMoney(moneyString));
                int money = Integer.valueOf(moneyString.replace(decodeString(107, 0, 54880), ""));
                spay.getSPayInfo().setData(decodeString(17, decodeKey & 7, 3856), moneyString);
                // A zero remaining limit sends the user to the main screen instead of showing a
                // new barcode.
                if(money == 0){
                    alert.showAlertMsg(R.string.신한페이일일사용한도초과, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goMain();
                        }
                    }, false);
                }else{
                    setTimerAndBarcode(paseData);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the countdown first so no tick or finish callback runs while the screen is
        // leaving.
        stopTimer();
        setBright(curBright, mApplication.getCurrentActivity());
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // The home key is consumed: brightness and timer are reset and the screen finishes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME)
        {
            setBright(curBright, mApplication.getCurrentActivity());
            stopTimer();
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.취소B:
                stopTimer();
                this.goMain();
                break;
            case R.id.결제B:
                // Payment goes ahead only when the amount fits within the limit; otherwise a
                // decoded message is shown whose dismissal does nothing.
                if(isValidateCheck()){
                    alert.showConfirmMsg(decodeString(0, 9, 10716), new DialogInterface.OnClickListener() {
                        // Table read only by decodeConfirmString inside this listener.
                        private static final short[] confirmEncodedStrings = {28, -23, -45, -65, -1023, -1046,
                                -1022, -1039, -1042, -1041, -1090, -977, -1031, -1030, -1051, -1027, -1030, -1106,
                                -983, -1038, -1017, -1051, -1034, -1028, -1033, -1029, -1111, -1016, -1020, -1039,
                                -1028, -1040, -1054, -1035, -1026, -1043, 2541, 2571, 13316, -983, -1039, -1045,
                                -16005, 13892, -15880, -4312, -4452, 20500, -15524, -2271, -5113, -1008, 18750,
                                -1050, -18904, 2328, -1096, -4844, 17336, -15544, -6055, 7556, -9901, -1008, 18750,
                                -1023, -1046, -1022, -1039, -1042, -1041, -1090, -977, -1031, -1030, -1051, -1027,
                                -1030, -1106, -985, -1034, -1019, -1047, -1030, -1037, -1100, -996, -1049, -1040,
                                -1018, 5984, -8232, 20500, -15848, -4484, 17224, -20500, 3492, -1823, -5113, -1008,
                                18750, -1050, -18904, 2328, -1096, -4844, 17336, -15544, -6055, 7556, -9901, -1008,
                                18750, 2541, 2571, 13369, -1039, -1045};
                        private static int confirmDecodeKey = 188;
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The countdown stops before the launch, whether or not the launch
                            // succeeds.
                            stopTimer();
                            // The target URL comes from the SPay info stored by the last reply;
                            // the intent gets a decoded action and category, and the new-task flag
                            // starts it in its own task.
                            String url = spay.getSPayInfo().findString(decodeConfirmString(43935, 0, 0));
                            boolean isShowMarket = true;
                            try {
                                Intent intent = new Intent(decodeConfirmString(0, 20, 49), Uri.parse(url));
                                intent.addCategory(decodeConfirmString(0, 27, 110));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }catch(Exception e){
                                isShowMarket = false;
                            }

                            if(isShowMarket){
                                alert.showAlertMsg(decodeConfirmString(44111, 19, 24),new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        goMain();
                                    }
                                }, false);
                            }else{
                                alert.showAlertMsg(decodeConfirmString(43935, 24, 78), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        goMain();
                                    }
                                }, false);
                            }
                        }

                        // 인코딩된 테이블에서 문자열을 복원한다 (다음 문자 = 이전 문자 + 테이블 값 + 1036)
                        private static String decodeConfirmString(int start, int offset, int source) {
                            // Starts at start + 97 and reads from index 114 - source, producing
                            // offset + 6 characters; each later character adds the next entry and
                            // 1036 to the one before.
                            short[] table = confirmEncodedStrings;
                            int value = start + 97;
                            int index = 114 - source;
                            int count = offset + 6;
                            int pos = 0;
                            char[] buffer = new char[count];
                            int last = count - 1;
                            if (table == null) {
                                value = index + last + 1036;
                                index++;
                            }
                            while (true) {
                                buffer[pos] = (char) value;
                                if (pos == last) {
                                    return new String(buffer).intern();
                                }
                                pos++;
                                // Reading past the table's end throws
                                // ArrayIndexOutOfBoundsException, so offset and source must keep
                                // the run inside confirmEncodedStrings.
                                value = value + table[index] + 1036;
                                index++;
                            }
                        }
                    });
                }else{
                    alert.showAlertMsg(decodeString(104, -encodedStrings[84], 54875), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, false);
                }
                break;
        }
    }
    private boolean isValidateCheck(){
        // pay is the limit and paySubject the amount; the check passes when the amount is at most
        // the limit, so equal values pass and two empty strings give 0 <= 0.
        int pay = getMoney(spay.getSPayInfo().findString(decodeString(17, decodeKey & 7, 3856)));
        int paySubject = getMoney(spay.getSPayInfo().findString(decodeString(decodeKey & 0x73,1,10892)));
        if(paySubject <= pay){
            return true;
        }
        return false;
    }
    /**
     * Empty text counts as 0; a null argument throws NullPointerException at equals, and other
     * text is trimmed and parsed as in onCompleteDataService.
     */
    private int getMoney(String money){
        int intMoney = 0;
        if(!money.equals("")){
            intMoney = Integer.valueOf(money.substring(SHBStringUtil.startPosiMoney(money)).replace(decodeString(107, 0, 54880), ""));
        }
        return intMoney;
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // onCreate posts the only message, so init runs once per creation.
            init();
        }
    };

    private void startTimer(){
        stopTimer();
        Spanned spanned = Html.fromHtml(decodeString(-encodedStrings[77], 47, 3864));
        m타이머t.setText(spanned);
        // Ticks every 1000 ms across mTimerM; the instance is started as it is created, and
        // mCountDown holds it for stopTimer.
        mCountDown = new CountDownTimer(mTimerM, 1000) {
            private static final short[] timerEncodedStrings = {35, 110, -51, 115, 741, 809, 763, 753, 760,
                    700, -20224, 7782, 14674, -13838, 4730, 435, -8111, 782, 20540, 817, 712, 733, 765, 756, 804,
                    15262, -20606, 7774, -4758, 20606, 782, 796, 763, 753, 760, 670, 821, 766, 751, 757, 757, 701,
                    732, 750, 771, 753, 758, 801, 751, 757, 691, 777, 740, 764, 744, 754, 766, 741, 809, 763, 753,
                    760, 700, -20224, 7782, 14674, -13838, 4730, 435, -8111, 782, 20540, 15262, -20606, 7774,
                    -4758, 20606, 782, 796, 763, 753, 760, 670, 821, 766, 751, 757, 757, 701, 732, 750, 771, 753,
                    758, 801, 751, 757, 691, 777};
            private static int timerDecodeKey = 221;
            public void onTick(long millisUntilFinished) {
                // 1000 = 1sec / millisUntilFinished = 현재남은시간을 받는다.
                int min = (int)(millisUntilFinished/1000)/60;
                // Example: 125000 ms left gives 125 s, so min = 2 and sec = 5.
                int sec = (int)(millisUntilFinished/1000)%60;
                int timerIs = (int)(millisUntilFinished/1000);

                // The text joins a decoded prefix, minutes and seconds through a decoded format
                // pattern, and a decoded suffix, then is rendered as HTML.
                String time = new StringBuilder()
                        .append(decodeTimerString(67, 0, 21).intern())
                        .append(String.format(decodeTimerString(14, 51023, 0).intern(),min,sec))
                        .append(decodeTimerString(-1, 51000, timerDecodeKey & 0x2b).intern()).toString();
                Spanned spanned = Html.fromHtml(time);
                m타이머t.setText(spanned);

                // From five seconds down each tick ensures the dialog exists and rewrites its text
                // with the seconds left; showTimerAlert must run first because it sets mTimerText.
                if(timerIs <= 5){
                    showTimerAlert();
                    //내부 문구도 변경해야한다.
                    mTimerText.setText(getString(R.string.spay_time_out, timerIs));
                }
            }

            public void onFinish() {
                String time = decodeTimerString(timerDecodeKey & 0x36, 0, 41).intern();
                Spanned spanned = Html.fromHtml(time);
                m타이머t.setText(spanned);
                // On expiry the timer and any dialog are cleared and the user is sent to the quick
                // payment menu entry.
                stopTimer();
                mMenuHelper.goMenu(MenuInfo.MAIN_MENU.간편출금결제, true);
            }

            // 인코딩된 테이블에서 문자열을 복원한다 (다음 문자 = 이전 문자 + 테이블 값 - 754)
            private static String decodeTimerString(int start, int offset, int length) {
                // Produces length + 7 characters starting from 51060 - offset; index advances
                // before each read, so the first entry used is start + 5; timerDecodeKey 221 gives
                // 9 with & 0x2b and 20 with & 0x36.
                int count = length + 7;
                int value = 51060 - offset;
                int pos = 0;
                short[] table = timerEncodedStrings;
                int index = start + 4;
                char[] buffer = new char[count];
                if (table == null) {
                    value = count + value - 754;
                }
                while (true) {
                    buffer[pos++] = (char) value;
                    index++;
                    if (pos == count) {
                        // Unlike the other helpers it does not intern, so the callers intern the
                        // result.
                        return new String(buffer);
                    }
                    value = value + table[index] - 754;
                }
            }
        }.start();
    }

    /**
     * Cancelling and nulling both handles makes a second call do nothing; exceptions are logged,
     * not rethrown.
     */
    public void stopTimer() {
        try {
            if(mCountDown != null) {
                mCountDown.cancel();
                mCountDown = null;
            }
            if(mTimerAlert != null) {
                mTimerAlert.dismiss();
                mTimerAlert = null;
            }
        } catch (Exception e) {
            log.error(e);
        }
    }

    private void showTimerAlert() {
        // Returns when the dialog already exists, so repeated late ticks reuse it.
        if(mTimerAlert != null)return;
        LayoutInflater inflater= LayoutInflater.from(this);
        View view= inflater.inflate(R.layout.spay_barcode_activity_alert, null);
        mTimerText = (TextView)view.findViewById(R.id.spay_text);
        view.findViewById(R.id.spay_btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no button ends the countdown and returns to the main screen.
                stopTimer();
                goMain();
            }
        });
        view.findViewById(R.id.spay_btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The yes button stops the countdown and requests fresh barcode data with the
                // current SPay info; the reply reaches onCompleteDataService, which restarts the
                // timer.
                stopTimer();
                mSPayDataService.SERVICE_신한페이_결제바코드(mLogInHelper.getLogInInfo(), spay.getSPayInfo());
            }
        });
        try {
            mTimerAlert = new Dialog(this, R.style.CustomAlertNoFrame);
            mTimerAlert.setContentView(view);
            // Not cancelable, so the dialog stays until a button is pressed or the countdown ends.
            mTimerAlert.setCancelable(false);
            alert.showDialog(mTimerAlert);
        } catch (Exception e) {
            log.error(e);
        }
    }

    /**
     * Table for this class's decodeString; some entries also serve as call arguments, so editing
     * one can change both a string and where another string is read.
     */
    private static final short[] encodedStrings = {90, 114, 23, 117, 1687, -1467, -5300, 7175, -6864, -84,
            -82, -88, -14605, 14412, -14596, -291, -6913, 1613, 19747, -11036, -8688, -2076, 21448,
            -17144, 2713, 3232, -8953, -60, 19698, -102, -14564, -651, 395, 14468, -19860, 4000, 15596,
            -10787, -3893, 3492, 10836, -14204, -2076, 1284, 14658, -88, -88, -88, 2768, 2257, 4035, 14420,
            -21448, 6932, -5600, 19764, -60, -46, -79, -89, -82, -172, -21, -76, -91, -85, -85, -141,
            -110, -92, -71, -89, -84, -41, -91, -85, -151, -65, -99, -81, -98, -88, -76, -101, -33, -79,
            -89, -82, -142, -21066, 6940, 13832, -14680, 3888, -407, -8953, -60, 19698, 81, -88, 3464,
            -8688, -1556, 5889, 15003, -4116, -2720, 6488, -14760, 4975, -6747, -88, 3464, -8688, -1556,
            5889, 6932, 14252, -11040, -4820, -5780, 5565, -4165, -1236, 20891};

    // 인코딩된 테이블에서 문자열을 복원한다 (다음 문자 = 이전 문자 + 테이블 값 + 88)
    private static String decodeString(int start, int offset, int source) {
        // Builds offset + 1 characters from 54924 - source, reading entries from index 116 - start
        // onward; each later character adds the entry and 88 to the previous one, and offset 0
        // reads none.
        int count = offset + 1;
        int index = 116 - start;
        int pos = -1;
        short[] table = encodedStrings;
        int value = 54924 - source;
        char[] buffer = new char[count];
        int last = count - 1;
        if (table == null) {
            value = last + value + 88;
            index++;
        }
        while (true) {
            pos++;
            buffer[pos] = (char) value;
            if (pos == last) {
                return new String(buffer).intern();
            }
            // A run that falls outside encodedStrings at either end throws
            // ArrayIndexOutOfBoundsException.
            value = value + table[index] + 88;
            index++;
        }
    }
}
