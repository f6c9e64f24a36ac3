/*
 * Shows the user's local tax payment history as a paged list. The intent extra "타입" picks the
 * query: 1 sends service code G0321 and 2 sends G1421. A query runs on open for today only, and
 * again when a one-month or three-month button is pressed, or when a custom range comes back from
 * the edit screen. Each query follows one order: set mStartDt, mEndDt, mServiceCode and the app
 * page, then call generateRequestXml, which reads those fields, then requestServerData. The
 * response handler parses the reply into mResultList and setUiValues draws it. The page number
 * lives in ApplicationImpl, so it is shared state rather than a field of this screen.
 */
package com.selrilia.sbanking.ui.id_fg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Fg2Adapter;
import com.selrilia.sbanking.to.IdFgTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 지방세납부내역 리스트
 *
 */
public class Fg2ListView extends SBankBaseView {
	private static final String TAG = "Fg2ListView";

	// 조회 type: 서울 1, 전국 2
	private final int TAXOFSEOUL = 1;
	private final int TAXOFPUBLIC = 2;

	private InLoadingDialog myProgressDialog = null;
	// 서비스 코드
	private String mServiceCode = null;
	// 조회 시작일
	private String mStartDt = null;
	// 조회 종료일
	private String mEndDt = null;
	// 지역번호
	private String mAreaNumber = null;

	private int type = TAXOFSEOUL;
	private int dataSum = 0;
    private ApplicationImpl app = null;
	private ListView mListView = null;
	private ArrayList<Hashtable<String, String>> mResultList = null;
    private LayoutInflater mInflater;

	// 조회 결과값을 분류해서 Ui에 Set하는 작업
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			try {
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(
						response, Fg2ListView.this/* instance of Activity */);
				setUiValues(responseXmlDocument);
			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
						tpe, Fg2ListView.this);
				setUiValueZero();
				dialog = new AlertDialog.Builder(Fg2ListView.this).setTitle("")
						.setMessage(tpe.getReasonMessage()).setPositiveButton(
								R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
				dialog = new AlertDialog.Builder(Fg2ListView.this).setTitle("")
						.setMessage(e.getMessage()).setPositiveButton(
								R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								}).setCancelable(false).create();
				dialog.show();
			}
		}

		// A transport-level error is logged and closes the screen without showing a dialog from
		// here.
		public void handleError(Throwable th) {
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(
					th, Fg2ListView.this);
			Log.e("Fg2ListView", errValue);
			finish();
		}
	};

	public Fg2ListView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, so it comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fg2_list_view);
        app = (ApplicationImpl) this.getApplication();
        // Each new visit starts paging from row 1.
        app.setPage(1);

		mInflater = this.getLayoutInflater();
		// step indicator 화면에 뿌리기
		UiStatic.setUpCommonStepIndicator(Fg2ListView.this, 0, 0);
		// 타이틀바 문구변경
		TextView text01 = (TextView) findViewById(R.id.indicator_text);
		text01.setText("지방세 납부내역 조회");
		// 조회기간 초기화
		mStartDt = ServerSideInfo.getTodayDate();
		mEndDt = ServerSideInfo.getTodayDate();
		// 선택내용
		type = this.getIntent().getIntExtra("타입",1);
		// 조회할 때 한달 클릭
		Button btn01 = (Button) this.findViewById(R.id.fe_one_month);
		btn01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String requestXmlText = null;
				mStartDt = ServerSideInfo.getPast1MonthDate();
				mEndDt = ServerSideInfo.getTodayDate();
				// Changing the range restarts paging so that the row offset sent as 지정번호 is valid
				// for the new period.
				app.setPage(1);
				if(type == TAXOFSEOUL){
					mServiceCode = "G0321";
					requestXmlText = generateRequestXml("G0321");
				}else if(type == TAXOFPUBLIC){
					mServiceCode = "G1421";
					requestXmlText = generateRequestXml("G1421");
				}
				// 서버로 보내기
				requestServerData(requestXmlText);
			}
		});

		// 조회할 때 3개월 클릭
		Button btn02 = (Button) this.findViewById(R.id.fe_three_month);
		btn02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String requestXmlText = null;
				mStartDt = ServerSideInfo.getPast3MonthsDate();
				mEndDt = ServerSideInfo.getTodayDate();
				app.setPage(1);
				if(type == TAXOFSEOUL){
					mServiceCode = "G0321";
					requestXmlText = generateRequestXml("G0321");
				}else if(type == TAXOFPUBLIC){
					mServiceCode = "G1421";
					requestXmlText = generateRequestXml("G1421");
				}
				requestServerData(requestXmlText);
			}
		});

		// 조회할 때 직접검색 클릭
		Button btn03 = (Button) findViewById(R.id.fe_custom_search);
		btn03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_FG2_1_EDIT_VIEW");
				// Request code 2 is the only one onActivityResult handles. The edit screen returns
				// the chosen dates under "startDate" and "endDate".
				startActivityForResult(intent, 2);
			}
		});

		// 조회 결과 리스트
		mListView = (ListView) findViewById(R.id.ba3_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 헤더 클릭시 반응안함.
				if (arg2 == 0 || arg2 > mResultList.size()) {
				} else {
					// Seoul rows open the FG4 detail screen and others open FG3. Both pass the
					// same two keys from the row, and this list is closed afterwards.
					if (type == TAXOFSEOUL) {
						Hashtable<String, String> tempTable = mResultList
								.get(arg2 - 1);
						Intent intent = new Intent(
								"com.selrilia.sbanking.intent.action.ACTION_FG4_DETAIL_VIEW");
						intent.putExtra("이용기관지로번호",
								tempTable.get("이용기관지로번호"));
						intent.putExtra("전자납부번호",
								tempTable.get("전자납부번호"));
						startActivity(intent);
						finish();
					} else {
						Hashtable<String, String> tempTable = mResultList
								.get(arg2 - 1);
						Intent intent = new Intent(
								"com.selrilia.sbanking.intent.action.ACTION_FG3_DETAIL_VIEW");
						intent.putExtra("이용기관지로번호",
								tempTable.get("이용기관지로번호"));
						intent.putExtra("전자납부번호",
								tempTable.get("전자납부번호"));
						startActivity(intent);
						finish();
					}
				}
			}
		});
		
		// 리스트 헤더 붙이기
		headerViewAdd();
		
		// 리스트 푸터 붙이기
		footerViewAdd();

		// 이 화면 열릴때 자동조회할때
		mStartDt = ServerSideInfo.getTodayDate();
		mEndDt = ServerSideInfo.getTodayDate();
		String requestXmlText = null;
		if (type == TAXOFSEOUL) {
			mServiceCode = "G0321";
			requestXmlText = generateRequestXml("G0321");
		} else if (type == TAXOFPUBLIC) {
			mServiceCode = "G1421";
			requestXmlText = generateRequestXml("G1421");
		}
		requestServerData(requestXmlText);
	}
	
	/**
	 * 리스트 푸터 붙이기
	 */
    protected void footerViewAdd(){
        // The footer is inflated without a parent, so the list supplies its own layout params when
        // it is added.
        View footerView = mInflater.inflate(R.layout.fg2_footer_view, null);
        mListView.addFooterView(footerView);
    }
    
	/**
	 * 리스트 헤더 붙이기
	 */
    protected void headerViewAdd(){
        View headerView = mInflater.inflate(R.layout.fg2_header_view, null);
        mListView.addHeaderView(headerView);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The manager is built on the same menu, and the value returned is the one from the
		// superclass.
		MenuManager manager = new MenuManager(Fg2ListView.this, menu);
		return result;
	}

	/**
	 * 서버로 데이터 날리기
	 * 
	 * @param requestXmlText
	 */
	public void requestServerData(String requestXmlText) {
		// 요청 전문에는 주민번호가 들어 있으므로 서비스 코드만 남김
		Log.d(TAG, "request serviceCode: " + mServiceCode);
		// If a loading dialog is already open it is reused, so repeated taps do not stack dialogs.
		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}
		boolean isConnectionPossible = false;
		try {
			// Seoul queries go to the tax service JSP and the others go to the common service JSP.
			// The service code is passed separately so it can be appended to the path. On success
			// the result arrives through mXmlResponseHandler01.
			isConnectionPossible = SBankConnection
					.executeRequest(
							this/* instance of Context */,
							requestXmlText/* retrieved post user ui value */,
							(type==TAXOFSEOUL?"/common/smt/jsp/callSmtTaxService.jsp?serviceCode="
									:"/common/smt/jsp/callSmtCommonService.jsp?serviceCode="),
							mXmlResponseHandler01/* station down or connection fail */,
							mServiceCode);
		} catch (HttpFailedException e) {
			e.printStackTrace();
			// The request never started, so the dialog is closed here because the response handler
			// will not run. The alert leaves the screen open so the user can retry.
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Fg2ListView.this).setTitle("")
					.setMessage(e.getMessage()).setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).setCancelable(false).create();
			dialog.show();
			return;
		}
		// A false return means the connection layer refused to send, and the user sees the
		// crypto-module error string.
		if (isConnectionPossible == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Fg2ListView.this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		// Only the custom-range request with RESULT_OK triggers a query. Cancelling the edit
		// screen leaves the current list as it is.
		switch (requestCode) {
		case 2:
			switch (resultCode) {
			case UiStatic.RESULT_OK:
				String requestXmlText = null;
			    app.setPage(1);
				mStartDt = data.getStringExtra("startDate");
				mEndDt = data.getStringExtra("endDate");
				if (type == TAXOFSEOUL){
					mServiceCode = "G0321";
					requestXmlText = generateRequestXml("G0321");
				}else if (type == TAXOFPUBLIC){
					mServiceCode = "G1421";
					requestXmlText = generateRequestXml("G1421");
				}
				requestServerData(requestXmlText);
				break;
			}
		}
	}

	/**
	 * xml파싱한 결과를 List에 담는작업하고 화면에 뿌리기
	 * @param xmlResponseText
	 */
	public void setUiValues(Document xmlResponseText) {
		IdFgTo tempTo = new IdFgTo();
		// The row converter is given the same service code that was requested, so it reads fields
		// of the matching response layout.
		if (type == TAXOFSEOUL)
			mResultList = tempTo.convertTaxList(xmlResponseText, "G0321");
		else
			mResultList = tempTo.convertTaxList(xmlResponseText, "G1421");
		// 하나이상
		if (mResultList.size() > 0) {
			// 총건수 on the first row is the server's total for the whole period. It can be larger
			// than the number of rows on this page, so the header shows the total and paging
			// decides from it.
			dataSum = Integer.parseInt(mResultList
					.get(0).get("총건수"));
			TextView text01 = (TextView) findViewById(R.id.trade_content);
			text01.setText("조회기간: " + UiIntegrityCheck.convertDateToWithDot(mStartDt)
					+ "~" + UiIntegrityCheck.convertDateToWithDot(mEndDt) + "["
					+ dataSum + "건]");
			// 리스트 어댑터 생성
			Fg2Adapter adapter = new Fg2Adapter(this, R.layout.fg2_row_view,
					mResultList);
			// 뿌려줌
			mListView.setAdapter(adapter);
			Button preBtn = (Button) findViewById(R.id.pre_btn);
			// 첫 페이지이거나 서울인 경우
			if (app.getPage() == 1 || type == TAXOFSEOUL) {
				// 이전버튼 안보여줌
				preBtn.setVisibility(View.GONE);
			} else {
				// 이전버튼 보여줌
				preBtn.setVisibility(View.VISIBLE);
				preBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Pages move in steps of 10 rows: 1, 11, 21, and so on. Stepping back from
						// 11 returns to 1.
						app.setPage(app.getPage() - 10);
						String requestXmlText = null;
						if (type == TAXOFSEOUL) {
							mServiceCode = "G0321";
							requestXmlText = generateRequestXml("G0321");
						} else if (type == TAXOFPUBLIC) {
							mServiceCode = "G1421";
							requestXmlText = generateRequestXml("G1421");
						}
						requestServerData(requestXmlText);
					}
				});
			}
			Button nextBtn = (Button) findViewById(R.id.next_btn);
			// The next button shows while rows remain beyond the current 10-row window. For
			// example, with 25 rows in total: page 1 gives 10 < 25 and the button shows, page 11
			// gives 20 < 25 and it shows, page 21 gives 30, which is not under 25, so it is
			// hidden.
			if (app.getPage()  + 9 < dataSum
					&& type != TAXOFSEOUL) {
				nextBtn.setVisibility(View.VISIBLE);
				nextBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						app.setPage(app.getPage() + 10);
						String requestXmlText = null;
						if (type == TAXOFSEOUL) {
							mServiceCode = "G0321";
							requestXmlText = generateRequestXml("G0321");
						} else if (type == TAXOFPUBLIC) {
							mServiceCode = "G1421";
							requestXmlText = generateRequestXml("G1421");
						}
						requestServerData(requestXmlText);
					}
				});

			} else {
				nextBtn.setVisibility(View.GONE);
			}
			TextView bottomView = (TextView) findViewById(R.id.no_trade_content);
			// Hides the empty-result message, which may still be visible from an earlier query,
			// and shows the list again.
			bottomView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			// 하나도 없는경우
			TextView text01 = (TextView) findViewById(R.id.trade_content);
			// Here mResultList.size() is 0, so the header reads the period with a count of zero.
			text01.setText("조회기간: " + UiIntegrityCheck.convertDateToWithDot(mStartDt)
					+ "~" + UiIntegrityCheck.convertDateToWithDot(mEndDt) + "["
					+ (mResultList.size()) + "건]");
			TextView bottomView = (TextView) findViewById(R.id.no_trade_content);
			bottomView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	/**
	 * UI 값을 0건으로 초기화
	 */
	public void setUiValueZero() {
		// Called after a failed parse. It leaves mResultList and the adapter untouched and only
		// hides the list, so stale rows from an earlier query are not shown.
		Log.i("setUiValueZero", "setUiValueZero");
		TextView text01 = (TextView) findViewById(R.id.trade_content);
		text01.setText("조회기간: " + UiIntegrityCheck.convertDateToWithDot(mStartDt)
				+ "~" + UiIntegrityCheck.convertDateToWithDot(mEndDt) + "["
				+ 0 + "건]");
		TextView bottomView = (TextView) findViewById(R.id.no_trade_content);
		bottomView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
	}

	/**
	 * Request 메세지 작성
	 */
	public String generateRequestXml(String serviceCode) {
		// Builds the request message with a root tag named from the code. For example, G0321 gives
		// <S_RIBG0321 requestMessage="S_RIBG0321" responseMessage="R_RIBG0321"
		// serviceCode="G0321">. Field values are concatenated as they are, with no XML escaping.
		StringBuffer buffer = new StringBuffer("");

		buffer
				.append("<S_"
						+ "RIB"
						+ serviceCode
						+ " requestMessage=\"S_"
						+ "RIB"
						+ serviceCode
						+ "\" responseMessage=\"R_"
						+ "RIB"
						+ serviceCode
						+ "\" serviceCode=\"" + serviceCode + "\">");
		// 회선 구분 03
		buffer.append("<COM_SUBCHN_KBN value=\"03\"/>");

		// The two codes carry different field sets, but both send the dates as stored in mStartDt
		// and mEndDt and send the current page as 지정번호. Any other code produces only the header
		// and the channel element.
		if (serviceCode.equals("G0321")) {
			// 이용기관지로번호값
			buffer.append("<이용기관지로번호 value=\"111000135\"/>");
			// 납부자주민번호 값
			buffer.append("<납부자주민번호 value=\""
					+ ServerSideInfo.getJuminNumber() + "\"/>");
			// 조회시작날짜
			buffer.append("<조회시작일자 value=\"" + mStartDt + "\"/>");
			// 조회끝날짜
			buffer.append("<조회종료일자 value=\"" + mEndDt + "\"/>");
			// 지정번호값
			buffer.append("<지정번호 value=\"" + app.getPage() + "\"/>");
		} else if (serviceCode.equals("G1421")) {
			//전문종별코드
			buffer.append("<전문종별코드 value=\"0200\"/>");
			//거래구분코드
			buffer.append("<거래구분코드 value=\"533001\"/>");
			//이용기관지로번호
			buffer.append("<이용기관지로번호 value=\"000000000\"/>");
			//납부자주민번호 값
			buffer.append("<납부자주민번호 value=\"" + ServerSideInfo.getJuminNumber()
					+ "\"/>");
			// 조회시작날짜
			buffer.append("<조회시작일자 value=\"" + mStartDt + "\"/>");
			// 조회끝날짜
			buffer.append("<조회종료일자 value=\"" + mEndDt + "\"/>");
			// 지정번호값
			buffer.append("<지정번호 value=\"" + app.getPage() + "\"/>");
		}
		// The closing tag repeats the root name built from the same code, so the message stays
		// well formed.
		buffer.append("</S_" + "RIB" + serviceCode + ">");
		return buffer.toString();
	}
}
