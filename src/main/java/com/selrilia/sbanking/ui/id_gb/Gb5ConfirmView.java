/*
 * Activity screen that shows the details of an emergency withdrawal registration and, on
 * confirmation, sends its cancellation to the server. onCreate copies the intent extras into mUo
 * and displays them. The confirm button opens a security-pass screen. A RESULT_SECURITY_PASS_OK
 * result triggers generateRequestString and requestServerData. The response handler parses the
 * reply in setUiValues, merges the returned fields into mUo and starts the completion screen with
 * request code 2. When that screen returns, this one finishes with RESULT_OK.
 */
package com.selrilia.sbanking.ui.id_gb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.ESignInfo;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdGbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.EmergencyWithdrawalUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 긴급출금 해지 확인 첫번째 화면
 * 
 */
public class Gb5ConfirmView extends SBankBaseView {

  private static final String TAG = "Gb5CompleteView";

  private LayoutInflater mInflater;
  /**
   * Replaced with a fresh instance for each parsed response in setUiValues.
   */
  IdGbTo mIdGbTo = new IdGbTo(this);

  InLoadingDialog myProgressDialog = null;
  private SHTTPResponseHandler mXmlResponseHandler = null;
  /**
   * Holds the values shown on screen, the values sent in the request and, after a response, the
   * merged reply fields. Created in onCreate, so it is null before then.
   */
  EmergencyWithdrawalUo mUo = null;
  /**
   * Last parsed response, read only to copy selected fields into mUo.
   */
  EmergencyWithdrawalUo mUoReceiver = null;


  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    mUo = new EmergencyWithdrawalUo();

    setContentView(R.layout.gb5_confirm_view);

    mInflater = getLayoutInflater();
    UiStatic.setUpCommonStepIndicator(this, 2, 2);

    // 이용하신 서비스 타이틀명 표시
    TextView tvTitleName = (TextView) findViewById(R.id.indicator_text);
    tvTitleName.setText(R.string.ga_submenu_02);

    // Must run before any request, because requestServerData passes mXmlResponseHandler to
    // executeRequest and would otherwise pass null.
    handlerRegister();

    mUo.setServiceCode("E1702");
    mUo.set출금계좌번호(intent.getStringExtra("sendAccountNo"));
    // The screen shows set출금계좌번호 from sendAccountNo, but generateRequestString sends set신계좌번호 from
    // new_account_no_orgin.
    mUo.set신계좌번호(intent.getStringExtra("new_account_no_orgin"));
    // getStringExtra returns null for a missing key, so an absent extra leaves the field null.
    // realizeData then turns a null amount into the text "null" before the won suffix.
    mUo.set출금금액(intent.getStringExtra("send_amount"));
    mUo.setSms수신휴대폰번호(intent.getStringExtra("sms_phone_number"));
    mUo.set등록일자(intent.getStringExtra("register_date"));
    mUo.set등록시각(intent.getStringExtra("register_time"));
    mUo.set등록회차(intent.getStringExtra("register_number"));
    mUo.set비밀번호오류횟수(intent.getStringExtra("passwd_fail_number"));
    // Called only after every mUo field above is set, since it reads them directly into the
    // TextViews.
    realizeData();

    // button.
    Button bottomButton01 = (Button) findViewById(R.id.common_bottom_btn01);
    bottomButton01.setOnClickListener(new Button.OnClickListener() {
      public void onClick(View v) {
        electronicSignature();

      }
    });
    Button bottomButton02 = (Button) findViewById(R.id.common_bottom_btn02);
    bottomButton02.setOnClickListener(new Button.OnClickListener() {
      public void onClick(View v) {
        // Declining returns RESULT_NO together with the intent this screen was started with, and
        // sends nothing to the server.
        Intent intent = getIntent();
        setResult(UiStatic.RESULT_NO, intent);
        finish();
      }
    });

  }

  /**
   * 메뉴를 생성한다.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    boolean result = super.onCreateOptionsMenu(menu);
    new MenuManager(this, menu);
    return result;
  }

  /**
   * startActivityForResult를 통해서 결과가 만들어진 Activity가 Finish될 때 호출된다.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    Log.d(TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode);

    if (requestCode == UiStatic.REQUEST_SECURITY_PASS) {
      if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK) {

        // Resets the same service code set in onCreate before the request XML is built from it.
        mUo.setServiceCode("E1702");
        String requestXmlText = generateRequestString();

        // 서버에 Data를 요청한다.
        requestServerData(requestXmlText);

      }

    } else if (requestCode == 2) {
      // Both branches return RESULT_OK, so the caller sees success whatever result the completion
      // screen reports.
      switch (resultCode) {
        case UiStatic.RESULT_OK:
          setResult(UiStatic.RESULT_OK, intent);
          finish();
          break;
        default:
          setResult(UiStatic.RESULT_OK, intent);
          finish();
          break;
      }

    }


  }

  /** 응답에 대한 값을 각 화면에 할당한다. */
  public void realizeData() {

    TextView text01 = (TextView) findViewById(R.id.output_text01);
    text01.setText(mUo.get출금계좌번호());

    TextView text02 = (TextView) findViewById(R.id.output_text02);
    // Uses the same amount-plus-won format that requestServerData saves as the cancel amount for
    // signing.
    text02.setText(mUo.get출금금액() + getString(R.string.won));

    TextView text03 = (TextView) findViewById(R.id.output_text03);
    text03.setText(mUo.getSms수신휴대폰번호());

    TextView text04 = (TextView) findViewById(R.id.output_text04);
    text04.setText(mUo.get등록일자());

    TextView text05 = (TextView) findViewById(R.id.output_text05);
    text05.setText(mUo.get등록회차());

    TextView text06 = (TextView) findViewById(R.id.output_text06);
    text06.setText(mUo.get비밀번호오류횟수());

  }

  /**
   * Reads 등록취소일자, which is set only in setUiValues, so it must run after a response has been
   * parsed. Request code 2 routes the completion screen's result to the second branch of
   * onActivityResult.
   */
  public void callNextProcess() {
    // 다음 화면 콜한다...........
    Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GB3_COMPLETE_VIEW");
    intent.putExtra("sendAccountNo", mUo.get출금계좌번호());
    intent.putExtra("register_cancel_date", mUo.get등록취소일자());
    intent.putExtra("send_amount", mUo.get출금금액());
    intent.putExtra("sms_phone_number", mUo.getSms수신휴대폰번호());
    startActivityForResult(intent, 2);

  }

  /** Http Response Handler를 등록한다. */
  public void handlerRegister() {
    mXmlResponseHandler = new SHTTPResponseHandler() {
      @Override
      public void handleResponse(HttpResponse response) {
        // 로딩 Dialog가 있다면 Dismiss 시킨다.
        if (myProgressDialog != null) {
          // Clearing the reference lets the next request open a new loading dialog through the
          // null check in requestServerData.
          myProgressDialog.dismiss();
          myProgressDialog = null;
        }

        try {
          Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Gb5ConfirmView.this);
          setUiValues(responseXmlDocument);
        } catch (TransactionParsingException tpe) {
          // A parse failure shows the exception's reason message, and pressing OK closes this
          // screen.
          tpe.printStackTrace();

          SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe,
              Gb5ConfirmView.this);

          dialog =
              new AlertDialog.Builder(Gb5ConfirmView.this).setTitle("")
                  .setMessage(tpe.getReasonMessage())
                  .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                      finish();
                    }
                  }).setCancelable(false).create();
          dialog.show();
        } catch (Exception e) {
          e.printStackTrace();
          SBankConnection.treatSHTTPResponseHandlerException(e, Gb5ConfirmView.this);

          dialog =
              new AlertDialog.Builder(Gb5ConfirmView.this).setTitle("").setMessage(e.getMessage())
                  .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                      finish();
                    }
                  }).setCancelable(false).create();
          dialog.show();
        }
      }

      @Override
      public void handleError(Throwable throwable) {
        // 로딩 Dialog가 있다면 Dismiss 시킨다.
        if (myProgressDialog != null) {
          myProgressDialog.dismiss();
          myProgressDialog = null;
        }

        // No dialog is shown here. Only the string returned by SBankConnection is logged.
        String errValue = SBankConnection.treatSHTTPResponseHandlerError(throwable, Gb5ConfirmView.this);
        Log.e(TAG, errValue);
      }
    };
  }

  /**
   * 서버와 연결하여 Data를 요청한다.
   * 
   * @param requestXmlText
   */
  public void requestServerData(String requestXmlText) {
    // Runs before the save calls below, so the signing data holds only this transaction's values.
    ESignInfo.initESignInfo();

    String serviceCode = mUo.getServiceCode();
    ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
    ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
    ESignInfo.saveRegistrationDate(mUo.get등록일자());
    ESignInfo.saveRegistrationTime(mUo.get등록시각());
    ESignInfo.saveMoneyOutBankAccountNumbers(mUo.get출금계좌번호());
    ESignInfo.saveCancelAmount(mUo.get출금금액() + getString(R.string.won));
    ESignInfo.savePhoneNumbers(mUo.getSms수신휴대폰번호());
    // The signing title and text are fetched after all the saves and go to executeRequest with the
    // XML and the service code.
    String signTitle = ESignInfo.getESignInfoTitle(152, 0);
    String signData = ESignInfo.getESignInfoText(152, 0);

    boolean isConnectionPossible = false;
    Log.d(TAG, "requestXmlText: " + requestXmlText);
    try {
      // The check avoids opening a second loading dialog when one is already showing.
      if (myProgressDialog == null)
        myProgressDialog = InLoadingDialog.show(this);

      // The response or error goes to mXmlResponseHandler, which dismisses the loading dialog. A
      // false return is handled after the catch block.
      isConnectionPossible =
          SBankConnection.executeRequest(this, requestXmlText,
              "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler,
              signData, signTitle, serviceCode);


    } catch (HttpFailedException e) {
      e.printStackTrace();
      if (myProgressDialog != null) {
        myProgressDialog.dismiss();
        myProgressDialog = null;
        myProgressDialog = null;
      }
      dialog =
          new AlertDialog.Builder(Gb5ConfirmView.this).setTitle("").setMessage(e.getMessage())
              .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
              }).setCancelable(false).create();
      dialog.show();
      return;
    }

    // An HttpFailedException has returned above with its own dialog; this block runs when
    // executeRequest returned false, and its OK closes the screen.
    if (!isConnectionPossible) {
      Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

      if (myProgressDialog != null) {
        myProgressDialog.dismiss();
        myProgressDialog = null;
        myProgressDialog = null;
      }
      dialog =
          new AlertDialog.Builder(Gb5ConfirmView.this).setTitle("")
              .setMessage(getString(R.string.lordara_crypto_error))
              .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  finish();
                }
              }).setCancelable(false).create();
      dialog.show();
    }
  }

  /** request string을 생성한다. */
  public String generateRequestString() {
    String returnMsg = "";

    // With service code E1702 this opens as <S_RIBE1702 requestMessage="S_RIBE1702"
    // responseMessage="R_RIBE1702" useSign="true" serviceCode="E1702">. Values are inserted as
    // they are, without XML escaping.
    String sampleXmlText = "<S_RIB" + mUo.getServiceCode() + " requestMessage=\"S_RIB" + mUo.getServiceCode() + "\"  responseMessage=\"R_RIB" + mUo.getServiceCode() + "\"  useSign=\"true\"  serviceCode=\""
        + mUo.getServiceCode() + "\">";

    returnMsg = returnMsg + "<출금계좌번호  value=\""+mUo.get신계좌번호()+"\"/>";
    // The closing tag repeats the service code so that it matches the opening element built above.
    return sampleXmlText + returnMsg + "<COM_SUBCHN_KBN value=\"" + "03" + "\"/> " + "</S_RIB" + mUo.getServiceCode() + ">";

  }

  /**
   * 파싱 결과를 받아서 실제 UI에 표시해 주는 함수를 콜한다.
   * 
   * @param xmlResponseText
   * @throws TransactionParsingException
   */
  public void setUiValues(Document xmlResponseText) throws TransactionParsingException {

    mIdGbTo = new IdGbTo(this);
    // May throw TransactionParsingException, which handleResponse catches to show a dialog and
    // finish. In that case the mUo fields and the next screen are left untouched.
    mIdGbTo.setGb5UiValues(xmlResponseText);
    mUoReceiver = mIdGbTo.getUo();

    // 응답데이터-------->보여주는 데이터(uo)
    mUo.set등록취소일자(mUoReceiver.get등록취소일자());
    mUo.set출금금액(mUoReceiver.get출금금액());
    mUo.setSms수신휴대폰번호(mUoReceiver.getSms수신휴대폰번호());
    callNextProcess();

  }

  // 전자서명 창호출
  public void electronicSignature() {
    Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
    // The security-pass screen's result returns under REQUEST_SECURITY_PASS. Any result other than
    // RESULT_SECURITY_PASS_OK leaves this screen as it was.
    intent.putExtra("previousServiceCode", mUo.getServiceCode());
    startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);
  }



}
