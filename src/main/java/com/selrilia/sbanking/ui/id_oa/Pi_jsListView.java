/*
 * Runs an employee search screen: the user types a search word of at least two characters, picks a
 * search type with the radio buttons and taps search, which sends an E1826 XML request through
 * SBankConnection.executeRequest with mXmlResponseHandler01 as the callback. The search click
 * shows the loading bar and removes every table row except the first before sending.
 * sendRequestXml and both handler callbacks each dismiss and null that bar on their own path. A
 * good response is turned by IdSgTo into SgTransUo entries, one table row each. Tapping a row
 * returns that employee's number and name through setResult and closes the screen.
 */
package com.selrilia.sbanking.ui.id_oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdSgTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.SgTransUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 권유직원 조회.
 * 
 */
public class Pi_jsListView extends SBankBaseView {
    private static final String TAG = "Pi0_csListView";
    private String requestXmlText;

    /**
     * The search click shows this before sending. It is dismissed and nulled on each failure path
     * of sendRequestXml and in both handler callbacks, so null means no loading bar is showing.
     */
    InLoadingDialog myProgressDialog = null; // 로딩바.

    private SHTTPResponseHandler mXmlResponseHandler = null; // 응답 핸들러.

    /**
     * Set once in onCreate and handed to executeRequest as the service code for every search.
     */
    private String mServiceCode = null;

    /**
     * Search type written into the 조회구분 attribute of the request. It starts at 1, radio button 01
     * sets 1 and radio button 02 sets 2. Any other id leaves it unchanged.
     */
    private int searchNumber = 1;
    private String searchWord = null; // 검색어.

	/**
	 * Looked up on each search click, so it stays null until the first click; initEditTexts checks
	 * for that.
	 */
	private EditText pi_js_EditText01 = null;

    private IdSgTo uiTo = null;

    private ArrayList<SgTransUo> employeeList = null;

    private LayoutInflater mInflater;

    private int mSelPosition = -1;

    /**
     * Result table. The search click keeps its child at index 0 and removes the rest, and
     * setUiValues appends new rows after it.
     */
    private TableLayout table = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // title을 안보이게 만듦
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature must run before setContentView, because Android rejects window
        // features requested after content is set.
        setContentView(R.layout.pi_js_list_view);

        // 뷰 설정
        table = (TableLayout) findViewById(R.id.main_table);

        UiStatic.setUpCommonStepIndicator(this, 0, 0);

        TextView indicatorTitle = (TextView) findViewById(R.id.indicator_text);

        indicatorTitle.setText("권유직원 조회");

        getIntent();

        mServiceCode = "E1826";

        Log.e("E1826 request", "end");

        Button btnClose = (Button) findViewById(R.id.common_bottom_btn02);

        Button searchButton = (Button) findViewById(R.id.search_btn);

        // Closing this way finishes without calling setResult.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 라디오 그룹
        RadioGroup searchGroup = (RadioGroup) findViewById(R.id.pi_jsRadioGroup);

        searchGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup searchGroup,
                            int checkedId) {
                        // A checkedId of -1 means the selection was cleared, and in that case
                        // searchNumber keeps its last value.
                        if (checkedId != -1) {
                            RadioButton rButton = null;

                            rButton = (RadioButton) findViewById(checkedId);

                            if (rButton != null) {
                                switch (checkedId) {
                                case R.id.pi_jsRadioButton01:
                                    searchNumber = 1;

                                    break;
                                case R.id.pi_jsRadioButton02:
                                    searchNumber = 2;

                                    break;
                                default:
                                    break;
                                }
                            }
                        }
                    }
                });

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pi_js_EditText01 = (EditText)findViewById(R.id.pi_js_EditText01);

                searchWord = pi_js_EditText01.getText().toString();

                Log.e("searchWord:->   ", searchWord);

                // Empty and one-character words are rejected with a dialog and nothing is sent.
                // For example "김" is refused and "김철" is sent.
                if ((searchWord == null) || (searchWord.length() <= 1)) {
                    dialog = new AlertDialog.Builder(Pi_jsListView.this)
                            .setTitle("")
                            .setMessage(
                                    "최소 두글자 이상 입력하시기 바랍니다.")
                            .setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            return;
                                        }

                                    }).setCancelable(false).create();
                    dialog.show();
                } else {
                    // <<E1826>>
                    // 요청전문
                    // <S_RIBE1826 requestMessage="S_RIBE1826" serviceCode="E1826"
                    // responseMessage="R_RIBE1826">
                    // <COM_SUBCHN_KBN value="03"/><조회구분 value=""/>
                    // <검색어 value=""/>
                    // </S_RIBE1826>

                    myProgressDialog = InLoadingDialog
                            .show(Pi_jsListView.this);

                    // The loading bar is already up at this point. Old result rows are cleared
                    // before the request so a new response never adds to a previous list.
                    if (table != null) {
                        int count = table.getChildCount();
                        
                        Log.e(TAG, ""+count);

                        // Walks backwards from the last child down to index 1, so each removal
                        // leaves the lower indices unchanged, and index 0 is never removed. With 4
                        // children, indices 3, 2 and 1 are removed.
                        for (int i = count - 1; i > 0; i--) {
                        	Log.e(TAG, ":::::"+i);
                            table.removeViewAt(i);
                        }
                    }

                    // The search word goes through TextUtils.htmlEncode so that characters such as
                    // & or a quote cannot break the attribute. For example A&B is sent as A&amp;B.
                    // The channel value is fixed at 03.
                    String requestXmlText = "<S_RIBE1826 requestMessage=\"S_RIBE1826\" serviceCode=\""
                            + "E1826"
                            + "\" responseMessage=\"R_RIBE1826\" >"
                            + "<COM_SUBCHN_KBN value=\""
                            + "03"
                            + "\"/>"
                            + "<조회구분 value=\""
                            + searchNumber
                            + "\"/>"
                            + "<검색어 value=\"" + TextUtils.htmlEncode(searchWord) + "\"/>"
                            + "</S_RIBE1826>";

                    // XML 문자열 전송
                    sendRequestXml(mServiceCode, requestXmlText,
                            mXmlResponseHandler01);

                    // The box is cleared as soon as the request is handed off. The result arrives
                    // later through mXmlResponseHandler01.
                    pi_js_EditText01.setText("");
                }
            }
        });
    }

    /**
     * Returns the superclass result unchanged. The MenuManager is built with this menu and not
     * kept.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        new MenuManager(this, menu);

        return result;
    }

    /**
     * XML 문자열을 서버로 전송한다.
     * 
     * @param serviceCode
     *            서비스코드
     * @param requestXmlText
     *            전송하고자 하는 XML 문자열
     * @param xmlResponseHandler
     *            응답 핸들러
     */
    public void sendRequestXml(String serviceCode, String requestXmlText,
            SHTTPResponseHandler xmlResponseHandler) {
        // JSP로 XML문자열 전송(Request request 요청)
        Log.d(TAG, "requestXmlText: " + requestXmlText);

        // Stays false only if executeRequest returns false, which leads to the error dialog below.
        // On true nothing more happens here, and the loading bar stays up until the handler
        // dismisses it.
        boolean isConnectionPossible = false;

        // If executeRequest throws, only its failure message is shown and the check below is
        // skipped. Both paths dismiss the loading bar, and pressing OK clears the input and closes
        // this screen.
        try {
            // JSP로 XML문자열 전송(Request request 요청)
            isConnectionPossible = SBankConnection.executeRequest(this,
                    requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlResponseHandler, serviceCode);
        } catch (HttpFailedException e) {
            Log.e(TAG, e.getMessage());

            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }

            dialog = new AlertDialog.Builder(Pi_jsListView.this)
                    .setTitle("")
                    .setMessage(e.getMessage())
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                	initEditTexts();
                                    finish();
                                }
                            }).setCancelable(false).create();

            dialog.show();
            // Returning here keeps the second dialog from also showing, since isConnectionPossible
            // is still false after the exception.
            return;
        }

        if (!isConnectionPossible) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

            // 로딩바 종료
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
                myProgressDialog = null;
            }

            // The message comes from a string resource rather than from an exception. Pressing OK
            // clears the input and closes the screen without a result.
            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(
                            getString(R.string.lordara_crypto_error))
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    initEditTexts();

                                    finish();
                                }
                            }).setCancelable(false).create();
            dialog.show();
        }
    } // End of sendRequestXml

    /**
     * receive xmlData
     */
    private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {

        // The bar is dismissed first, so it goes away whether or not parsing succeeds.
        @Override
        public void handleResponse(HttpResponse response) {
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
                myProgressDialog = null;
            }

			// XML데이터사용
			try {
				// Either analyzeHttpResponse or setUiValues can throw TransactionParsingException.
				// Any other exception, including one raised while rows are built, falls through to
				// the general catch.
				Document document = XmlUtils.analyzeHttpResponse(response, Pi_jsListView.this);

                setUiValues(document);
			} catch (TransactionParsingException tpe) {
				// This catch comes before the general one so that parsing failures show
				// getReasonMessage. Unlike send failures, OK here leaves the screen open for
				// another search.
				tpe.printStackTrace();

                SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pi_jsListView.this);

                dialog = new AlertDialog.Builder(Pi_jsListView.this)
                        .setTitle("")
                        .setMessage(tpe.getReasonMessage())
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        return;
                                    }

                                }).setCancelable(false).create();

                dialog.show();
            } catch (Exception e) {
                // For any other failure the dialog shows e.getMessage().
                e.printStackTrace();

                SBankConnection.treatSHTTPResponseHandlerException(e, Pi_jsListView.this);

                dialog = new AlertDialog.Builder(Pi_jsListView.this)
                        .setTitle("")
                        .setMessage(e.getMessage())
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        return;
                                    }

                                }).setCancelable(false).create();

                dialog.show();
            }
        }

        @Override
        public void handleError(Throwable e) {
            // Unlike the other failure paths in this class, no dialog is built here. The string
            // returned by treatSHTTPResponseHandlerError is only logged, and the input box is
            // cleared.
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
                myProgressDialog = null;
            }

            String  errValue = SBankConnection
                    .treatSHTTPResponseHandlerError(e, Pi_jsListView.this);

            Log.e(TAG, errValue);
            
            initEditTexts();
        }
    };

    /**
     * receive xmlData
     * 
     * @param document
     * @throws TransactionParsingException
     */
    public void setUiValues(Document document) throws TransactionParsingException {
    	mInflater = getLayoutInflater();
    	
        // A new IdSgTo is used for each response. It is filled from the document and then read
        // back as the employee list.
        uiTo = new IdSgTo(this);

        uiTo.setPi_jsUiValue(document);

        employeeList = uiTo.getPi_jsUiValue();

        // For an empty list only a message is shown, so the table keeps just its first child from
        // the search click.
        if (employeeList.size() == 0) {
            dialog = new AlertDialog.Builder(Pi_jsListView.this).setTitle("")
                    .setMessage(getString(R.string.branch_no_mention))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;

                        }

                    }).setCancelable(false).create();

            dialog.show();
        } else {
            // Each list entry adds one row. A null entry still adds a row, but with no cells.
            for (int i = 0; i < employeeList.size(); i++ ) {
                // Declared final so that the touch listeners on both cells can change this row's
                // background.
                final TableRow tempRow = new TableRow(Pi_jsListView.this);

                tempRow.setBackgroundResource(R.drawable.bottom_center);

                final SgTransUo uiUo = employeeList.get(i);

                if (uiUo != null) {

                    TextView tempTxt = new TextView(Pi_jsListView.this);

                    tempTxt.setBackgroundResource(R.drawable.bottom_height);

                    tempTxt.setTextSize(17.0f);
                    tempTxt.setPadding(5, 5, 5, 5);
                    tempTxt.setTextColor(Color.BLACK);
                    
                    if(tempTxt!=null){
                        tempTxt.setText(uiUo.getOfficeName());
                        // The marquee only scrolls on a selected view, so setSelected(true) is
                        // what lets long office names scroll.
                        tempTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        tempTxt.setSelected(true);
                    }
                    
                    // Tapping the office cell gives the same result as tapping the name cell.
                    tempTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The launching intent is reused as the result intent. The employee
                            // number and name are added as extras, and the result code is
                            // UiStatic.RESULT_EMPLOEE_NUMBER.
                            Intent intent = getIntent();
                        	intent.putExtra("직원번호", uiUo.getEmployeeNum());
                        	intent.putExtra("직원명", uiUo.getEmployeeName());

                        	setResult(UiStatic.RESULT_EMPLOEE_NUMBER, intent); // Intent를 set해주고

                        	finish();
                        }
                    });

                    tempTxt.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
                            // ACTION_DOWN highlights the whole row, and any other action, such as
                            // MOVE, UP or CANCEL, restores it. Returning false leaves the event
                            // unconsumed, so the click listener still fires.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                tempRow.setBackgroundResource(R.drawable.top_center_on);
                            } else {
                                tempRow.setBackgroundResource(R.drawable.bottom_center);
                            }
							return false;
						}
					});

                    TextView nameTxt = new TextView(Pi_jsListView.this);

                    nameTxt.setPadding(5, 5, 5, 5);
                    nameTxt.setGravity(Gravity.CENTER);
                    nameTxt.setTextColor(Color.BLACK);
                    nameTxt.setTextSize(17.0f);

                    if(nameTxt!=null){
                        nameTxt.setText(uiUo.getEmployeeName());
                    }
                    
                    nameTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = getIntent();
                            intent.putExtra("직원번호", uiUo.getEmployeeNum());
                            intent.putExtra("직원명", uiUo.getEmployeeName());
                            setResult(UiStatic.RESULT_EMPLOEE_NUMBER, intent);
                        	finish();
                        }
                    });
                    
                    // Gives the name cell the same row highlighting as the office cell.
                    nameTxt.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                tempRow.setBackgroundResource(R.drawable.top_center_on);
                            } else {
                                tempRow.setBackgroundResource(R.drawable.bottom_center);
                            }
							return false;
						}
					});
                    
                    // The office name is the first column and the employee name the second.
                    tempRow.addView(tempTxt);
                    tempRow.addView(nameTxt);
                }

                table.addView(tempRow);
            }
        }
    }


	/**
	 * Called from the send failure dialogs and from handleError. The null check covers the case
	 * where no search click has yet looked up the box.
	 */
	public void initEditTexts() {
		if (pi_js_EditText01 != null)
			pi_js_EditText01.setText("");
	}
}
