/*
 * Lists the customer's closable accounts and takes a selection through two server lookups to a
 * closing confirmation screen. onCreate sends D0010, whose handler parses the reply into
 * closeAccountList and binds it to the ListView; tapping a row stores its account and bank code
 * and sends D3280. The D3280 handler keeps the product data in tempUo and chains D3611, whose
 * handler opens a partial or full closing screen and finishes this activity. All requests go
 * through sendRequestXml, and mProgressDialog is the shared loading popup each handler dismisses
 * on reply or error.
 */
package com.selrilia.sbanking.ui.id_ob;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Hj0Adapter;
import com.selrilia.sbanking.to.IdHjTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.HjTransUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

// 해지 상품 선택 화면
public class Hj0ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
  private static final String TAG = "Hj0ListView";
  /**
   * Shared by all requests: sendRequestXml shows it only when it is null, and each reply or error
   * path dismisses it and sets it back to null so the next request can show a fresh one.
   */
  InLoadingDialog mProgressDialog = null; // 로딩 팝업 화면
  private SHTTPResponseHandler mXmlResponseHandler = null; // http 공통 처리 Handler

  /**
   * Service code of the first request only; later requests pass their codes to sendRequestXml
   * directly.
   */
  private String mServiceCode = null;
  /**
   * Both are set in onItemClick before generateXmlText reads them for D3280, and stay null until a
   * row is tapped.
   */
  private String mAccountNo = null; // 선택한 계좌번호
  private String mBankCode = null; // 선택한 계좌번호의 은행 코드
  private String requestXmlText; // http request

  private ListView hj0List = null;

  private LayoutInflater mInflater;

  private IdHjTo uiTo = null;

  /**
   * Built by setUiValues and also handed to Hj0Adapter, so a position reported by onItemClick
   * indexes the same row the user sees.
   */
  private ArrayList<HjTransUo> closeAccountList = null; // 해지할 상품 list

  /**
   * Both stay null until registerHandler runs, which onItemClick calls before the first request
   * that uses either of them.
   */
  private SHTTPResponseHandler mAccountHandler = null;
  private SHTTPResponseHandler mAccountTypeHandler = null;

  /**
   * Product data from the D3280 reply, written by mAccountHandler and read by mAccountTypeHandler
   * when the D3611 reply arrives, so D3280 must complete before D3611 is sent.
   */
  private HjTransUo tempUo = null;
  private int mSelPosition = -1;

  public Hj0ListView() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must come before setContentView, since Android rejects window feature requests once content
    // has been set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.hj0_list_view);
    UiStatic.setUpCommonStepIndicator(this, 1, 2);
    TextView indicator_title = (TextView) findViewById(R.id.indicator_text);
    indicator_title.setText(R.string.hj0_title);

    getIntent();

    // 로딩 팝업창
    mProgressDialog = InLoadingDialog.show(this);

    this.hj0List = (ListView) findViewById(R.id.hj0_ListView);

    mServiceCode = "D0010";
    String requestXmlText = XmlUtils.generateRequestString("S_RIB" + mServiceCode); // 모든상품계좌 조회
    // The popup shown just above is non-null here, so sendRequestXml reuses it instead of opening
    // a second one; the reply goes to mXmlResponseHandler01, which fills the list.
    sendRequestXml(mServiceCode, requestXmlText, mXmlResponseHandler01);
    Log.e("D0010 request", "end");
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    boolean result = super.onCreateOptionsMenu(menu);
    new MenuManager(this, menu);
    return result;
  }

  /**
   * Sends requestXmlText to the common service endpoint with serviceCode and passes
   * xmlResponseHandler along for the reply. On either failure path the popup is dismissed and a
   * non-cancelable dialog is shown whose OK button finishes the activity, so the user does not
   * stay on a screen whose request never went out.
   */
  public void sendRequestXml(String serviceCode, String requestXmlText, SHTTPResponseHandler xmlResponseHandler) {
    Log.d(TAG, "serviceCode: " + serviceCode);
    boolean isConnectionPossible = false;
    try {
      // onCreate has already shown a popup for the first request, so this only creates one for
      // later requests, after a handler has cleared the field.
      if (mProgressDialog == null) {
        mProgressDialog = InLoadingDialog.show(this);
      }
      isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
          "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlResponseHandler, serviceCode);
    } catch (HttpFailedException e) {
      Log.e(TAG, e.getMessage());
      if (mProgressDialog != null) {
        mProgressDialog.dismiss();
        mProgressDialog = null;
      }

      dialog = new AlertDialog.Builder(this).setTitle("").setMessage(e.getMessage())
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              finish();
            }
          }).setCancelable(false).create();
      dialog.show();
      return;
    }

    // When executeRequest throws, the catch above has already shown its dialog and returned, so
    // this branch handles only a false result.
    if (isConnectionPossible == false) {
      Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
      if (mProgressDialog != null) {
        mProgressDialog.dismiss();
        mProgressDialog = null;
        mProgressDialog = null;
      }

      dialog = new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.lordara_crypto_error))
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              finish();
            }
          }).setCancelable(false).create();
      dialog.show();
    }
  }

  // 해지 상품 리스트 만들기
  public void setUiValues(Document xmlResponseDocument) throws TransactionParsingException {
    // Called from the D0010 handler: IdHjTo reads the reply in setHj0UiListValue, and the rows
    // returned by getHj0UiListValues become both closeAccountList and the adapter's data.
    this.mInflater = this.getLayoutInflater();

    this.uiTo = new IdHjTo(this);
    this.uiTo.setHj0UiListValue(xmlResponseDocument);
    this.closeAccountList = uiTo.getHj0UiListValues();

    // An empty list only shows a notice whose OK does nothing; the empty adapter is still set
    // below, so the screen stays open with no rows.
    if (this.closeAccountList.size() == 0) {
      dialog = new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.branch_no_mention))
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
          }).setCancelable(false).create();
      dialog.show();
    }

    Hj0Adapter adapter = new Hj0Adapter(this, R.layout.hj0_list_row, this.closeAccountList);

    this.hj0List.setAdapter(adapter);
    // The click listener is attached only here, so no row can start D3280 before the list has been
    // built.
    this.hj0List.setOnItemClickListener(this);
  }

  // 선택한 계좌의 상품 정보를 조회 하기 위해 D3280 전문 호출
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The row's account and bank code are copied into fields because generateXmlText reads them
    // from there, not from parameters.
    HjTransUo tempUo = this.closeAccountList.get(position);

    mAccountNo = tempUo.getCloseAccount();
    mBankCode = tempUo.getCloseBankCode();

    // Handlers are recreated on every tap before sending, so mAccountHandler is non-null when
    // passed below and mAccountTypeHandler already exists when the D3280 reply chains to it.
    registerHandler();
    String xmlRequestText = generateXmlText("D3280");
    sendRequestXml("D3280", xmlRequestText, mAccountHandler);
  }

  /**
   * Reads the result attribute of the first vector node with Integer.parseInt, so a non-numeric
   * value throws NumberFormatException, and with no vector node selectSingleNode yields null and
   * the call throws NullPointerException.
   */
  public void setHj0UiListValue(Document responseXmlDocument) {
    Integer.parseInt(responseXmlDocument.selectSingleNode("//vector").valueOf("@result"));

    responseXmlDocument.selectNodes("//계좌번호");
    responseXmlDocument.selectNodes("//과목명");
    responseXmlDocument.selectNodes("//잔액");
    responseXmlDocument.selectNodes("//은행코드");
  }

  /**
   * Builds the request body for D3280 or D3611 by string concatenation; any other code appends
   * nothing. For D3280 the selected mAccountNo fills both the account and the branch account
   * element and mBankCode fills the branch bank element, so onItemClick must set them first.
   */
  public String generateXmlText(String code) {

    StringBuffer resultText = new StringBuffer("");
    if (code.equals("D3280")) {

      resultText.append("<S_RIBD3280 requestMessage=\"S_RIBD3280\" responseMessage=\"R_RIBD3280\" serviceCode=\"D3280\">");
      resultText.append("<COM_SUBCHN_KBN value=\"03\"/>");
      resultText.append("<고객번호 value=\"" + ServerSideInfo.getCostomerNo() + "\"/>");
      resultText.append("<실명번호 value=\"" + ServerSideInfo.getJuminNumber() + "\"/>");
      resultText.append("<업무구분 value=\"1\"/>");
      resultText.append("<계좌번호 value=\"" + mAccountNo + "\"/>");
      resultText.append("<은행구분 value=\"1\"/>");
      resultText.append("<거래점용은행구분 value=\"" + mBankCode + "\"/>");
      resultText.append("<거래점용계좌번호 value=\"" + mAccountNo + "\"/>");
      resultText.append("<직원조회 value=\"1\"/>");
      resultText.append("</S_RIBD3280>");

    } else if (code.equals("D3611")) {

      resultText
        .append("<S_RIBD3611 requestMessage=\"S_RIBD3611\" responseMessage=\"R_RIBD3611\" serviceCode=\"D3611\" mode=\"ECHO\">");
      resultText.append("<COM_SUBCHN_KBN value=\"03\"/>");
      // D3611 carries only today's date from ServerSideInfo, so it does not depend on the selected
      // row.
      resultText.append("<조회일자 value=\"" + ServerSideInfo.getTodayDate() + "\"/>");
      resultText.append("</S_RIBD3611>");

    }

    return resultText.toString();
  }

  // D3280 응답으로 상품 정보를 받은 뒤 D3611 전문을 호출하고, 그 결과에 따라 해지 확인 화면으로 이동
  private void registerHandler() {
    // On a D3280 reply this dismisses the popup, stores the parsed product in tempUo and sends
    // D3611 at once; sendRequestXml then shows a new popup because this one was cleared. A parsing
    // failure shows its reason and stops the chain, leaving the user on the list.
    this.mAccountHandler = new SHTTPResponseHandler() {
      public void handleResponse(HttpResponse response) {
        if (mProgressDialog != null) {
          mProgressDialog.dismiss();
          mProgressDialog = null;
          mProgressDialog = null;
        }

        try {
          Document xmlResponseDocument = XmlUtils.analyzeHttpResponse(response, Hj0ListView.this);

          IdHjTo tempTo = new IdHjTo(Hj0ListView.this);
          // Assigned to the field rather than a local because mAccountTypeHandler reads it when
          // the D3611 reply comes back.
          tempUo = tempTo.getHj2Data(xmlResponseDocument);

          // D3611 전문을 이어서 요청한다
          String xmlRequestText = generateXmlText("D3611");
          sendRequestXml("D3611", xmlRequestText, mAccountTypeHandler);

        } catch (TransactionParsingException tpe) {
          tpe.printStackTrace();
          SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Hj0ListView.this);
          dialog = new AlertDialog.Builder(Hj0ListView.this).setTitle("").setMessage(tpe.getReasonMessage())
              .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
              }).setCancelable(false).create();
          dialog.show();
        } catch (Exception e) {
          e.printStackTrace();
          SBankConnection.treatSHTTPResponseHandlerException(e, Hj0ListView.this);
          dialog = new AlertDialog.Builder(Hj0ListView.this).setTitle("").setMessage(e.getMessage())
              .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
              }).setCancelable(false).create();
          dialog.show();
        }

      }

      // Errors are handed to the shared error treatment and only logged; no dialog is shown, so
      // the user stays on the list.
      public void handleError(Throwable th) {

        if (mProgressDialog != null) {
          mProgressDialog.dismiss();
        }
        mProgressDialog = null;
        mProgressDialog = null;

        String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Hj0ListView.this);
        Log.e(TAG, errValue);
      }
    };

    // D3611 전문 응답 처리
    this.mAccountTypeHandler = new SHTTPResponseHandler() {
      // Decides, from the D3611 reply and the product stored in tempUo, which confirmation screen
      // to open; parsing failures show a dialog and keep this screen open.
      public void handleResponse(HttpResponse response) {

        if (mProgressDialog != null) {
          mProgressDialog.dismiss();
          mProgressDialog = null;
          mProgressDialog = null;
        }

        try {
          Document xmlResponseDocument = XmlUtils.analyzeHttpResponse(response, Hj0ListView.this);

          // 일부해지 대상 상품인지 확인 한다
          IdHjTo tempTo = new IdHjTo(Hj0ListView.this);

          // Partial closing needs isPartition true for the stored product code and a closing count
          // other than the string "2": a partition product with count "1" opens the partial
          // screen, while count "2" or any non-partition product goes to full closing. The count
          // is compared as text, so "02" does not match "2".
          if (tempTo.isPartition(xmlResponseDocument, tempUo.getProductCode()) && tempUo.getCloseAccountCount().equals("2") == false) {// 일부해지
            Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_HJ2_CONFIRM_VIEW");

            intent.putExtra("상품명", tempUo.getProductName());
            intent.putExtra("상품부기명", tempUo.getNickName());
            intent.putExtra("상품코드", tempUo.getProductCode());
            intent.putExtra("신계좌번호", tempUo.getNewAccountNo());
            intent.putExtra("계좌번호", tempUo.getAccountNo());
            intent.putExtra("신규일자", tempUo.getStartDate());
            intent.putExtra("만기일자", tempUo.getEndDate());
            intent.putExtra("계좌잔액", tempUo.getSum());
            intent.putExtra("일부해지건수", tempUo.getCloseAccountCount());

            startActivityForResult(intent, 2);
          } else {// 전체해지
            Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_HJ1_CONFIRM_VIEW");
            intent.putExtra("전체해지", true);
            // The full closing screen gets the new account number under the account key, while the
            // partial screen receives both numbers under separate keys.
            intent.putExtra("계좌번호", tempUo.getNewAccountNo());
            startActivityForResult(intent, 2);

          }

          // This list is closed after either confirmation screen is launched, so it is not left on
          // the back stack behind it.
          finish();

        } catch (TransactionParsingException tpe) {
          tpe.printStackTrace();
          SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Hj0ListView.this);
          dialog = new AlertDialog.Builder(Hj0ListView.this).setTitle("").setMessage(tpe.getReasonMessage())
              .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
              }).setCancelable(false).create();
          dialog.show();
        } catch (Exception e) {
          e.printStackTrace();
          SBankConnection.treatSHTTPResponseHandlerException(e, Hj0ListView.this);
          dialog = new AlertDialog.Builder(Hj0ListView.this).setTitle("").setMessage(e.getMessage())
              .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
              }).setCancelable(false).create();
          dialog.show();
        }

      }

      public void handleError(Throwable th) {
        if (mProgressDialog != null) {
          mProgressDialog.dismiss();
        }
        mProgressDialog = null;
        mProgressDialog = null;

        String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Hj0ListView.this);
        Log.e(TAG, errValue);
      }
    };
  }

  /**
   * Handles the D0010 reply sent from onCreate. A TransactionParsingException from parsing or from
   * setUiValues shows its reason message, any other exception shows its own message, and in both
   * cases the list is left unbuilt.
   */
  private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
    @Override
    public void handleResponse(HttpResponse response) {
      if (mProgressDialog != null) {
        mProgressDialog.dismiss();
        mProgressDialog = null;
        mProgressDialog = null;
      }

      try {
        Document xmlResponseDocument = XmlUtils.analyzeHttpResponse(response, Hj0ListView.this);

        // 해지 가능 상품 리스트 및 ui 생성
        setUiValues(xmlResponseDocument);

      } catch (TransactionParsingException tpe) {
        tpe.printStackTrace();
        // Common method
        SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Hj0ListView.this);
        // Alert dialog

        dialog = new AlertDialog.Builder(Hj0ListView.this).setTitle("").setMessage(tpe.getReasonMessage())
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
              }
            }).setCancelable(false).create();
        dialog.show();
      } catch (Exception e) {
        e.printStackTrace();
        // Common method
        SBankConnection.treatSHTTPResponseHandlerException(e, Hj0ListView.this);
        // Alert dialog

        dialog = new AlertDialog.Builder(Hj0ListView.this).setTitle("").setMessage(e.getMessage())
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
              }
            }).setCancelable(false).create();
        dialog.show();
      }

    }

    @Override
    public void handleError(Throwable th) {
      // Dismiss loading dialog

      if (mProgressDialog != null) {
        mProgressDialog.dismiss();
        mProgressDialog = null;
        mProgressDialog = null;
      }

      String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Hj0ListView.this);
      Log.e(TAG, errValue);

    }
  };
  
  /**
   * Same body as mXmlResponseHandler01: it parses a reply, rebuilds the list through setUiValues
   * and reports failures the same way.
   */
  private SHTTPResponseHandler mXmlResponseHandler02 = new SHTTPResponseHandler() {
    @Override
    public void handleResponse(HttpResponse response) {
      if (mProgressDialog != null) {
        mProgressDialog.dismiss();
        mProgressDialog = null;
        mProgressDialog = null;
      }

      try {
        Document xmlResponseDocument = XmlUtils.analyzeHttpResponse(response, Hj0ListView.this);

        // 해지 가능 상품 리스트 및 ui 생성
        setUiValues(xmlResponseDocument);

      } catch (TransactionParsingException tpe) {
        tpe.printStackTrace();
        // Common method
        SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Hj0ListView.this);
        // Alert dialog

        dialog = new AlertDialog.Builder(Hj0ListView.this).setTitle("").setMessage(tpe.getReasonMessage())
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
              }
            }).setCancelable(false).create();
        dialog.show();
      } catch (Exception e) {
        e.printStackTrace();
        // Common method
        SBankConnection.treatSHTTPResponseHandlerException(e, Hj0ListView.this);
        // Alert dialog

        dialog = new AlertDialog.Builder(Hj0ListView.this).setTitle("").setMessage(e.getMessage())
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
              }
            }).setCancelable(false).create();
        dialog.show();
      }

    }

    @Override
    public void handleError(Throwable th) {
      // Dismiss loading dialog

      if (mProgressDialog != null) {
        mProgressDialog.dismiss();
        mProgressDialog = null;
        mProgressDialog = null;
      }

      String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Hj0ListView.this);
      Log.e(TAG, errValue);

    }
  };

}
