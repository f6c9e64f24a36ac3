/*
 * Fetches the user's accounts from the server when the screen opens and lists them under a fixed
 * header row. onCreate sends one request with the "D0010" service code, and the handler's
 * callbacks answer it later. A successful response is parsed by setUiValues into mIdAdTo and shown
 * through an Ad1Adapter. Every failure path closes the shared loading dialog and then ends the
 * activity, most of them through a modal dialog whose OK button calls finish.
 */
package com.selrilia.sbanking.ui.id_ad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Ad1Adapter;
import com.selrilia.sbanking.to.IdAdTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ad1ListView extends SBankBaseView {

	private static final String TAG = "Ad1ListView";
	private ListView mAccountList = null;
	private IdAdTo mIdAdTo = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	// 로딩Dialog
	InLoadingDialog myProgressDialog = null;
	/*
	 * save list, if no account, give notice
	 */
	private ArrayList<CreditAccountUo> mAd1List = null;
	private LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle icicle) {
		// 타이틀바 삭제
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature is requested above, before setContentView, because Android rejects
		// feature requests once content has been added.
		super.onCreate(icicle);

		setContentView(R.layout.ad1_list_view);
		// Stored for middelViewAdd, which runs a few lines below and needs the inflater to build
		// the list header.
		mInflater = getLayoutInflater();

		// action bar를 위한 초기설정
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView titleTV = (TextView)findViewById(R.id.indicator_text);
		titleTV.setText(R.string.ad_title_text);
		
		// mIdAdTo holds the parsed server response; setUiValues first fills it and then reads the
		// account list from it.
		mIdAdTo = new IdAdTo(this, "TRANSFER_RESULT");

		/*
		 * View부분 Layout의 요소 초기화.
		 */
		mAccountList = (ListView) findViewById(R.id.aa1_list);

		// The header is added here, after mAccountList is found and before setUiValues attaches an
		// adapter, because older ListView versions reject addHeaderView once an adapter is set.
		middelViewAdd();
		
		// Xml Response 핸들러 인스턴스를 생성한다.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response) {
				// 로딩중 다이얼로그 닫음
				if (null != myProgressDialog) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				// Parsing failures show the exception's reason message, and any other exception
				// shows its raw message; in both cases the OK button ends the screen.
				try {
					// 응답정보를 dom 형태로 파싱한다.
					Document domXml = XmlUtils.analyzeHttpResponse(response,
							Ad1ListView.this);

					// 위젯에 요청 응답값을 설정한다.
					setUiValues(domXml);

				} catch (TransactionParsingException tpe) {
					String errValue = tpe.getMessage();
					Log.e(TAG, errValue);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
							tpe, Ad1ListView.this);

					// Not cancelable, so the Back key cannot dismiss the dialog and leave an empty
					// screen open; OK is the only way out.
					dialog = new AlertDialog.Builder(Ad1ListView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Ad1ListView.this.finish();
										}
									}).setCancelable(false).create();
					dialog.show();

				} catch (Exception e) {
					String errValue = e.getMessage();
					Log.e(TAG, errValue);
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Ad1ListView.this);

					dialog = new AlertDialog.Builder(Ad1ListView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Ad1ListView.this.finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}

			@Override
			public void handleError(Throwable ex) {
				if (null != myProgressDialog) {
					myProgressDialog.dismiss();
				}
				myProgressDialog = null;
				String errValue = SBankConnection
						.treatSHTTPResponseHandlerError(ex, Ad1ListView.this);
				Log.e(TAG, errValue);
				Ad1ListView.this.finish();
			}
		};
		
		// 최초 화면이 뜰 경우, 전계좌 조회 패킷을 보낸다.
		String userReqData = "<S_RIBD0010 requestMessage=\"S_RIBD0010\" responseMessage=\"R_RIBD0010\" serviceCode=\"D0010\"><COM_SUBCHN_KBN value=\"03\"/> </S_RIBD0010>";
		// Stays false if executeRequest throws; the HttpFailedException branch then returns.
		boolean isConnectionPossible = false;

		// 서버로 요청패킷 전송전, 패킷 전문(SmtChannel)을 가공(LordaraCrypto룰 이용한 암호화)해야 한다.
		// 서버로의 연결요청 성공유무에 따라 이후 네트워크 처리 혹은 화면 요청값을 처리하도록 바로 분기되도록 한다.

		// 최초 요청시작
		// 로딩중 다이얼로그 생성
		if (null == myProgressDialog) {
			// Shown before sending, because both handler callbacks and the failure branches below
			// expect to dismiss it.
			myProgressDialog = InLoadingDialog.show(this);
		}
		
		try {
			// The boolean result decides the check below, while the callbacks in
			// mXmlResponseHandler deliver the actual response later.
			isConnectionPossible = SBankConnection.executeRequest(
					Ad1ListView.this, userReqData,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler,
					"D0010");
			
		} catch (HttpFailedException he) {
			String errValue = he.getMessage();
			Log.e(TAG, errValue);
			if (null != myProgressDialog) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			dialog = new AlertDialog.Builder(Ad1ListView.this).setTitle("")
					.setMessage(errValue)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Ad1ListView.this.finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			// Returning here keeps the not-connected branch below from opening a second dialog.
			return;
		}
		
		// 서버 접속을 실패한 경우, Lordara Crypto 오류등으로 인한 전문암호화 과정중 오류일 가능성이 있어
		// 클라이언트에서 유도될수 있는 오류 상황이므로 오류를 알려주고 종료한다.
		if (!isConnectionPossible) {
			// Reached when executeRequest returns false without throwing; the user sees the crypto
			// error string, and OK ends the screen.
			Log.e(TAG,
					"Error to connect SBank, Lordara Crypto Module Error!");
			if (null != myProgressDialog) {
				myProgressDialog.dismiss();
			}
			myProgressDialog=null;
			dialog = new AlertDialog.Builder(Ad1ListView.this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Ad1ListView.this.finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}

	}

	/**
	 * Fills mIdAdTo from the parsed document, keeps its account list in mAd1List, and binds the
	 * list to the ListView.
	 */
	public void setUiValues(Document domXml) throws TransactionParsingException {
		mIdAdTo.setAd1UiValues(domXml);
		mAd1List = mIdAdTo.getAd1UiListValues();

		// With no accounts, a notice dialog is shown and OK ends the screen; the adapter below is
		// still attached, so the header stays visible behind the dialog.
		if (mAd1List.size() == 0) {
			String errMessage = getString(R.string.account_no_mention);
			dialog = new AlertDialog.Builder(Ad1ListView.this).setTitle("")
					.setMessage(errMessage)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Ad1ListView.this.finish();
						}
					}).setCancelable(false).create();
			dialog.show();

		}

		// Each row uses ad1_list_row, and the data comes from the same getAd1UiListValues source
		// as mAd1List.
		Ad1Adapter ad1Adapter = new Ad1Adapter(this, R.layout.ad1_list_row,
				mIdAdTo.getAd1UiListValues());
		mAccountList.setAdapter(ad1Adapter);
	};
	



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// Only the constructor is called; the instance is not kept, and the base class's result is
		// returned unchanged.
		MenuManager menuManager = new MenuManager(this, menu);
		return result;
	}

	public View createIndicatorView() {
		// The step-indicator layout is inflated without a parent view, so the caller decides where
		// it is placed.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View indicatorView = inflater.inflate(
				R.layout.common_step_indicator_view, null);
		return indicatorView;

	}
	
	protected void middelViewAdd() {
		// The header is inflated without a parent view, and the ListView then wraps it as its
		// first row.
		View header = mInflater.inflate(R.layout.ad1_list_header, null);
		mAccountList.addHeaderView(header);
	}

}
