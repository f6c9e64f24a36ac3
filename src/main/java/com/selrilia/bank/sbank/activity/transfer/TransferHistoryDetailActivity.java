/*
 * Shows the details of one transfer result from the intent DataSet and offers fax sending,
 * speed-transfer registration and error-code lookup. onCreate cleans the status field, colours the
 * result text and shows or hides buttons by status. It then adds a bank-name attribute, fills two
 * fields from fallbacks when they are empty, and binds everything to the layout. For a fax, the
 * activity builds one delimited text with partly masked account numbers, asks for a fax number,
 * fetches the server date and time, and then sends the request; replies arrive in
 * onCompleteDataService. The static fields mDataService, todayDate and todayTime carry state
 * between the instance and static steps.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.AccountUtil;
import com.selrilia.bank.sbank.activity.transfer.management.SpeedTransferNickNameActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBLiteHttpClient;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.common.util.ValidationListener;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.XMLDataParser;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.net.SBHttpClient;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.Calendar;

/**
 * 계좌이체 이체결과 조회 상세 화면
 */
public class TransferHistoryDetailActivity extends CommonFragmentActivity implements View.OnClickListener {
    /**
     * Step table for this class's decodeString; some entries (encodedData[70], [67], [32]) are
     * also used directly as decodeString arguments.
     */
    private static final short[] encodedData = { 68, -18, -101, 17, -2159, -2187, 6545, 7197, -2191, -2960, 8781,
            1021, -6415, -1648, 3273, 4106, 613, 3833, 217, -2103, -4472, 3273, 4106, 613, 8781, 1021, -6415, 2580,
            2405, -247, 7686, -2252, 137, 5401, -4035, 4309, -2960, -2159, -3371, 677, 7222, 1021, -6415, 3773, -5879,
            -2327, 2345, 2573, 692, 687, 700, 701, 708, 673, -647, 1880, 3546, 697, 3077, -2159, -4595, 7661, 1629,
            -3423, -528, 2986, 5541, -35, -5879, 4253, 81, -1067, -1487, -13240, 3136, -2103, -4472, 3273, 4106, 613,
            -4427, -1795, 9649, -5763, 497, -867, 2601, 698, 706, 704, 715, 689, 705, 696, 687, 691, 13240, 7473, 621,
            -8095, 7473, 8781, 1021, -6415, 3773, -5879, 7222, 1021, -6415, 2580, 2405, 697, 2332, -570, -864, 3210,
            6545, 7222, 1021, -6415, -1648, 3273, 4106, 613, 5541, -3244, 7222, -5759, -2960, 2286, 7473, 5541, -1116,
            -3426, -703, 7833, 697, 697, 900, 3966, -4119, -647, 8549, -5280, -2831, 3689, -2960, 698, 695, 696, 4926,
            4589, -4427, -1795 };
    
    /**
     * Used in bit expressions that form decodeString arguments: with 161, cipherKey >>> 1 is 80,
     * 120 & cipherKey is 32 and cipherKey & 127 is 33.
     */
    private static int cipherKey = 161;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_trans_inq_detail_result);
        // Stored in a static field so the static sendFax can reach it; each new instance's
        // onCreate replaces it.
        mDataService = new TransferMgrDataService(this);

        if (getIntentDataSet() != null)
            getIntentDataSet().printAllData();

        // Two substrings are removed from the status, and the cleaned value is written back under
        // the same key so that the comparisons below and the bound view both use it.
        String resultStatus = getIntentDataSet().findString(decodeString(52366, 5, 127)).replace(decodeString(encodedData[70], 0, 33), "").replace(decodeString(83, 0, 33), "");
        getIntentDataSet().setData(decodeString(52366, 5, 127), resultStatus);

        // On a success status, the result texts turn blue, the fax and speed-transfer buttons are
        // shown and the error-code button is hidden; any other status turns the texts red and
        // shows only the error-code button.
        if (decodeString(51211, 1, 43).equals(resultStatus)) {
            ((TextView) findViewById(R.id.결과LT)).setTextColor(getResources().getColor(R.color.c_437fcf));
            ((TextView) findViewById(R.id.결과T)).setTextColor(getResources().getColor(R.color.c_437fcf));
            findViewById(R.id.스피드이체등록B).setVisibility(View.VISIBLE);
            findViewById(R.id.팩스전송B).setVisibility(View.VISIBLE);
            findViewById(R.id.오류코드B).setVisibility(View.GONE);

        } else {
            ((TextView) findViewById(R.id.결과LT)).setTextColor(getResources().getColor(R.color.c_ff513a));
            ((TextView) findViewById(R.id.결과T)).setTextColor(getResources().getColor(R.color.c_ff513a));
            findViewById(R.id.스피드이체등록B).setVisibility(View.GONE);
            findViewById(R.id.팩스전송B).setVisibility(View.GONE);
            findViewById(R.id.오류코드B).setVisibility(View.VISIBLE);
        }
        // A second status value also hides the error-code button, overriding the choice made in
        // the else branch above.
        if (resultStatus.equals(decodeString(52366, 2, 120))) {
            findViewById(R.id.오류코드B).setVisibility(View.GONE);
        }
        // When a bank code is present, the name found by SHBBankCodeManager is set as an attribute
        // on that same data node.
        if (!SHBStringUtil.isEmptyString(getIntentDataSet().findString(decodeString(51067, 5, 122)))) {
            String bankName = new SHBBankCodeManager(this).getBankName(getIntentDataSet().findString(decodeString(51067, 5, 122)));
            getIntentDataSet().findData(decodeString(51067, 5, 122)).setAttribute(
                    decodeString(90, 6, 44), bankName);
        }


        // If this field is empty it takes another field's value; an existing node is updated in
        // place, otherwise a new entry is set, so both bind and the fax text see a value.
        DataSet dsFirstTarget = getIntentDataSet().findData(decodeString(51067, 7, 113));

        if (SHBStringUtil.isEmptyString(getIntentDataSet().findString(decodeString(51067, 7, 113)))) {

            String firstFallback = getIntentDataSet().findString(decodeString(52626, 5, 20));

            if (dsFirstTarget != null) dsFirstTarget.setString(firstFallback);
            else
                getIntentDataSet().setData(decodeString(51067, 7, 113), firstFallback);
        }

        // Same fallback for a second field, drawn from a different source key.
        DataSet dsSecondTarget = getIntentDataSet().findData(decodeString(52626, 7, 6));
        if (SHBStringUtil.isEmptyString(getIntentDataSet().findString(decodeString(52626, 7, 6)))) {
            String secondFallback = getIntentDataSet().findString(decodeString(51067, 5, 102));

            if (dsSecondTarget != null) dsSecondTarget.setString(secondFallback);
            else
                getIntentDataSet().setData(decodeString(52626, 7, 6), secondFallback);
        }

        findViewById(R.id.팩스전송B).setOnClickListener(this);
        findViewById(R.id.오류코드B).setOnClickListener(this);
        findViewById(R.id.스피드이체등록B).setOnClickListener(this);

        // bind runs last, after the rewrites above, so the view shows the cleaned status, the bank
        // name and the filled fallbacks.
        View content = findViewById(R.id.simple_transfer_bind);
        bind(getIntentDataSet(), content);
	}
	
	protected static XMLDataParser mParser;
	protected static SBHttpClient mClient;
	
	/**
	 * Holds the service code of the request most recently started from onClick.
	 */
	protected int m서비스코드;
	private static TransferMgrDataService mDataService = null;

	@Override
	public void onCompleteDataService(RequestEvent event) {
		// The request tag picks the handling: the error-code reply shows an alert that joins a
		// message, an intent field and a reply field, and the fax reply shows a completion
		// message.
		int tag = event.getTag();
		DataSet receiveData = event.getPaseData();
		if(tag == TransferMgrDataService.TRANSFER_이체결과오류코드확인){
			receiveData.printAllData();
			alert.showAlertMsg(getString(R.string.alert_오류코드조회)+decodeString(0, 0, 3)+getIntentDataSet().findString(decodeString(44198, 3, 94))+decodeString(0, 1, 107)+receiveData.findString(decodeString(50630, 5, 65)));
		}else if(tag == TransferMgrDataService.TRANSFER_팩스전송){
		    alert.showAlertMsg(getString(R.string.팩스완료));
		}
	}

    /**
     * Written by faxSend's onValidateResult and read by sendFax; they are static so both static
     * methods share them, and they keep their last values between sends.
     */
    static String todayDate = "";
    static String todayTime = "";

    /**
     * 이체(팩스전송) 요청
     */
    private static void sendFax(String 번호, String 전송내용) {
        // The request holds fixed values, the server date and time joined, the fax number, and a
        // body made of the number, a separator and the fax text.
        DataSet dsSend = new DataSet();

        dsSend.setData(decodeString(53586, 5, 25), decodeString(73, 7, 83));
        dsSend.setData(decodeString(51194, 5, 108), todayDate + todayTime);
        dsSend.setData(decodeString(49678, 3, cipherKey >>> 1), 번호);
        dsSend.setData(decodeString(44134, 5, 55), decodeString(41, 0, 13));
        dsSend.setData(decodeString(45926, 4, 76), decodeString(39, 3, 143));
        dsSend.setData(decodeString(54047, 4, 146), 번호 + decodeString(114, 0, 36) + 전송내용);

        // Uses the static mDataService, so an instance of this activity must have run onCreate
        // first.
        mDataService.reqTRANSFER_팩스전송(dsSend);
    }
	/**
	 * Sends in two steps: executeValidate first runs execute, which copies server data entries 2
	 * and 3 into output. onValidateResult then closes the loading bar, stores the values in
	 * todayDate and todayTime, and calls sendFax.
	 */
	public static void faxSend(final CommonFragmentActivity activity,
			final String number, final String faxData) {
        ValidationListener vListener = new ValidationListener() {

            @Override
            public DataSet execute(DataSet input, DataSet output, SHBLiteHttpClient client) {
                String client_date = client.getServerData(2);
                String client_time = client.getServerData(3);

                // These keys come from the listener's own decodeString, which shadows the outer
                // one inside this class.
                output.setData(decodeString(0, 1, -1).intern(), client_date);
                output.setData(decodeString(0, 0, 0).intern(), client_time);
                return output;
            }

            @Override
            public void onValidateResult(DataSet output) {
                activity.closeLoadingBar();
                todayDate = output.findString(decodeString(0, 1, -1).intern());
                todayTime = output.findString(decodeString(0, 0, 0).intern());
                sendFax(number, faxData); // 이체(팩스전송) 요청
            }


            // Separate table and key used only by the nested decodeString.
            private static final short[] encodedData = { 10, -16, -79, -61, 6154, -6154 };
            
            private static int cipherKey = 13;

            private static String decodeString(int start, int keyCipher, int length) {
               
            	// The result length is 2 + 3 * start, so start 0 gives 2 characters.
            	char[] result = new char[2 + 3 * start];
                int i = -1;
                int length1 = result.length - 1;
                {
                    // The first character code is 49884 - keyCipher * 4668. start1 is advanced
                    // before each read, so the first table index used is length + 5, and each step
                    // adds data[start1] + 306.
                    int key = 49884 - keyCipher * 4668;
                    int start1 = length + 4;
                    short[] data = encodedData;
                    if (data == null) {
                        key += start1;
                        key += 306;
                    }
                    while (true) {
                        start1++;
                        result[++i] = (char) key;
                        if (i == length1) {
                            return new String(result);
                        }
                        key += data[start1];
                        key += 306;
                    }
                }
            }
        };

        SHBLiteHttpClient client = new SHBLiteHttpClient(activity);
        activity.showLoadingBar();
        client.executeValidate(vListener, null);
    }
    /**
     * Accepts a number only if it is non-empty and at least 8 characters long; a 7-character entry
     * shows the 팩스번호검증 alert instead of sending.
     */
    public void faxSendAlert(final CommonFragmentActivity activity,
			String number, String faxData) {
		if (StringUtil.isEmptyString(number) || number.length() < 8) {
			alert.showAlertMsg(R.string.팩스번호검증);
		} else {
			faxSend(activity, number, faxData);
		}
	}
    public void showFaxInputAlert(final CommonFragmentActivity activity,
			final String faxData) {
		// The dialog's cancel and display use the activity's own AlertUtil, while faxSendAlert
		// reports validation through this activity's alert field.
		final AlertUtil alert = activity.getAlert();
		//팩스번호
		View faxLayout = LayoutInflater.from(activity).inflate(
				R.layout.transfer_alert_fax, null);
		final EditText edit = (EditText) faxLayout
				.findViewById(R.id.editText);
		View cancel = faxLayout.findViewById(R.id.sswf팝업취소B);
		edit.setText("");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alert.cancel();
			}
		});
		// The confirm button and the keyboard's done action run the same check and send; the
		// dialog is not dismissed in either handler.
		faxLayout.findViewById(R.id.sswf팝업확인B).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				String number = edit.getText().toString();
				try{
					faxSendAlert(activity, number, faxData);
				}catch(Exception e){
				}
			}
		});

		// 팩스번호(키보드 엔터 처리)
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String number = edit.getText().toString();
					try{
						faxSendAlert(activity, number, faxData);
					}catch(Exception e){
					}
				}
				// Returning false leaves the editor action to its default handling.
				return false;
			}
		});

		// The keyboard is raised once the dialog appears so the fax number can be typed at once.
		activity.showFullCustomDialog(alert, faxLayout,true, new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				AccountUtil.showKeyboard(activity, edit);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.팩스전송B){
		    DataSet ds = getIntentDataSet();
        	SHBBankCodeManager codeMgr = new SHBBankCodeManager(this);
		    

            String faxData;

            // The bank code is converted to a bank name, and the comparisons and fax text below
            // use that name.
            String bankName = ds.findString(decodeString(51067, 5, 122));
            bankName = codeMgr.getBankName(bankName);

			// If the second separator-split part of firstMasked has 2 characters, characters 7 to
			// 9 are replaced by the mask text; otherwise characters 4 to 6 are. Any exception,
			// such as a missing separator or a short string, restores the original value.
			String firstMasked = ds.findString(decodeString(52626, 5, 97));
			String secondMasked = ds.findString(decodeString(51067, 5, 36));

            try {
                if (!StringUtil.isEmptyString(firstMasked)) {
                    if (firstMasked.split(decodeString(-encodedData[67], 0, 13))[1].length() == 2)
                        firstMasked = firstMasked.substring(0,7) + (decodeString(120 & cipherKey, 2, 132)) + firstMasked.substring(10);
                    else
                        firstMasked = firstMasked.substring(0,4) + (decodeString(120 & cipherKey, 2, 132)) + firstMasked.substring(7);
                }
            } catch (Exception e) {
                firstMasked = ds.findString(decodeString(52626, 5, 97));
            }

            // For one bank name, an 11-character number keeps its first five and last three
            // characters around the mask, and other lengths mask characters 3 to 5; every other
            // bank masks characters 3 to 5.
            if(decodeString(49878, 3, 30).equals(bankName)) {
                if(secondMasked.length() != 11)
                  secondMasked = secondMasked.substring(0,3) + (decodeString(120 & cipherKey, 2, 132)) + secondMasked.substring(6);
                else
                  secondMasked = secondMasked.substring(0,5) + (decodeString(120 & cipherKey, 2, 132)) + secondMasked.substring(8);
            }else 
            	secondMasked = secondMasked.substring(0,3) + (decodeString(120 & cipherKey, 2, 132)) + secondMasked.substring(6);
                    

            // Both branches build the same separator-joined text (date, time, then fields),
            // differing only in the label before the second masked number: a fixed text for one
            // bank, the bank name for the others.
            if (decodeString(54610, 3, 3).equals(bankName)) {
				faxData = SHBStringUtil.dateForm(SHBTimeUtil.getTodayDate(),
						decodeString(36, 0, 13)) + decodeString(22, 0, 13) + SHBTimeUtil.getInquiryFormatTime(Calendar.getInstance())
						+ decodeString(114, 0, 36) + ds.findString(decodeString(44134, 3, cipherKey & 127))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(44134, 3, 0))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(51050, 3, 134))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(52626, 5, 20))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(51067, 5, 102))
						+ decodeString(114, 0, 36) + firstMasked
						+ decodeString(114, 0, 36) + decodeString(50462, 3, 140) + decodeString(22, 0, 13) + secondMasked
						+ decodeString(114, 0, 36) + ds.findString(decodeString(53430, 5, 60))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(57, 4, 90))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(49678, 2, 53))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(51050, 3, encodedData[32]))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(52626, 7, 6))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(51067, 7, 113));
            } else {
				faxData = SHBStringUtil.dateForm(SHBTimeUtil.getTodayDate(),
						decodeString(36, 0, 13)) + decodeString(22, 0, 13) + SHBTimeUtil.getInquiryFormatTime(Calendar.getInstance())
						+ decodeString(114, 0, 36) + ds.findString(decodeString(44134, 3, cipherKey & 127))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(44134, 3, 0))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(51050, 3, 134))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(52626, 5, 20))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(51067, 5, 102))
						+ decodeString(114, 0, 36) + firstMasked
						+ decodeString(114, 0, 36) + bankName + decodeString(22, 0, 13) + secondMasked
						+ decodeString(114, 0, 36) + ds.findString(decodeString(53430, 5, 60))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(57, 4, 90))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(49678, 2, 53))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(51050, 3, encodedData[32]))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(52626, 7, 6))
						+ decodeString(114, 0, 36) + ds.findString(decodeString(51067, 7, 113));
			}
			// The prepared text goes to the fax-number dialog; the send happens only after the
			// number passes faxSendAlert.
			showFaxInputAlert((CommonFragmentActivity) getContext(), faxData);
		} else if(v.getId() == R.id.스피드이체등록B){
			// Copies three fields under new keys into the intent DataSet itself, then passes it to
			// SpeedTransferNickNameActivity and waits for a result under 스피드이체등록_REQUEST.
			DataSet ds = getIntentDataSet();
			ds.setData(decodeString(48362, 7, 13),
					getIntentDataSet().findString(decodeString(52626, 7, 6)));
			ds.setData(decodeString(48145, 6, 70),
					getIntentDataSet().findString(decodeString(51067, 7, 113)));
			ds.setData(decodeString(49678, 2, 41),
					getIntentDataSet().findString(decodeString(51067, 5, 102)));
			ds.printAllData();
			Intent intent = new Intent(this,
					SpeedTransferNickNameActivity.class);
			intent.putExtra(decodeString(51050, 3, 50), ds);
			startActivityForResult(intent, getIntentDataSet().clone(),
					TransferMgrDataService.스피드이체등록_REQUEST);
		} else if(v.getId() == R.id.오류코드B){
			// Starts the error-code request with the intent data; the reply is handled in
			// onCompleteDataService.
			m서비스코드 = TransferMgrDataService.TRANSFER_이체결과오류코드확인;
			mDataService.start(m서비스코드, getIntentDataSet());
		}else if(v.getId() == R.id.확인B){
		    finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful registration the speed-transfer button is disabled so it cannot be
		// pressed again; any other result leaves the screen unchanged.
		if(requestCode == TransferMgrDataService.스피드이체등록_REQUEST && resultCode == Activity.RESULT_OK){
            findViewById(R.id.스피드이체등록B).setEnabled(false);
            return;
        }
	}
	
	// 인코딩된 문자 테이블에서 문자열을 복원한다
	private static String decodeString(int start, int keyCipher, int length) {
       
    	// The length is 1 + keyCipher (keyCipher 5 gives 6 characters) and the first character
    	// code is 10 + start. The table is read from length + 4, and each step subtracts the entry
    	// and adds 697.
    	char[] result = new char[1 + keyCipher];
        int i = -1;
        int length1 = result.length - 1;
        {
            int key = 10 + start;
            int start1 = length + 4;
            short[] data = encodedData;
            if (data == null) {
                key = length1 - key + 697;
                start1++;
            }
            while (true) {
                result[++i] = (char) key;
                if (i == length1) {
                    // Interned, so equal arguments return the same pooled String instance.
                    return new String(result).intern();
                }
                key += -data[start1];
                key += 697;
                start1++;
            }
        }
    }

}
