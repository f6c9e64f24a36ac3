/*
 * Requests the list of local tax bills for one search (resident number or simple payment number)
 * and shows them in a paged ListView with a header row and a footer of totals. onCreate resets the
 * shared page offset and sends the first request. responseHandler turns the reply into rows
 * through setUiValues. The Next and Previous buttons move the offset held in ApplicationImpl by 10
 * and send the same request again. Tapping a row opens the confirm screen that matches the search
 * mode and closes this list. The progress dialog is opened in sendRequestXml and closed either on
 * an error path or at the end of setUiValues.
 */
package com.selrilia.sbanking.ui.id_ff;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Ff2Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 지방세 납부 - 고지내역 목록 조회
 */
public class Ff2ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private static final String TAG = "Ff2ListView";
	
	private LayoutInflater mInflater;
	
	// 조회 구분
	private final int JUMINSEARCH = 1;
	private final int SIMPLESEARCH = 2;
	private String juminNo = null;
	private String simpleNo = null;
	
	/**
	 * Parsed from 총고지건수 in each reply. It drives the footer count, whether Next is shown and the
	 * empty-result dialog.
	 */
	private int totalCount = 0;
	private int type = -1;
	/**
	 * Rows in display order. ListView position p maps to index p - 1 because the header view takes
	 * position 0.
	 */
	private ArrayList<Hashtable<String, String>> ownsList = null;
	
	/**
	 * Null means no progress dialog is open. sendRequestXml creates one only when this is null,
	 * and every exit path resets it to null.
	 */
	InLoadingDialog myProgressDialog = null;
	
	ApplicationImpl app = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ff2_list_view);
		
		mInflater = getLayoutInflater();
		
		// 첫 페이지부터 조회
		app = (ApplicationImpl) getApplication();
		// The page offset lives in the application object, so it is reset here; otherwise an
		// offset from an earlier visit would carry into the first request.
		app.setPage(1);
		
		// 조회 구분과 조회에 사용할 번호를 넘겨받음
		Intent bfrIntent = getIntent();
		
		type = bfrIntent.getIntExtra("타입", -1);
		switch (type) {
		case JUMINSEARCH :
			//주민등록번호를 이용한 조회
			juminNo = bfrIntent.getStringExtra("주민등록번호");
			break;
		case SIMPLESEARCH :
			// 간편납부번호를 이용한 조회
			simpleNo = bfrIntent.getStringExtra("간편납부번호");
			break;
		default:
			break;
		}
		
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		// 변경될 indicator_text 설정
		TextView indicator_text = (TextView) findViewById(R.id.indicator_text);
		indicator_text.setText("지방세 납부");
		
		// Header and footer are attached here, before setUiValues sets the adapter. Because of
		// them, the first and last list positions are not bill rows.
		View footerView = mInflater.inflate(R.layout.ff2_footer_view, null);
		View headerView = mInflater.inflate(R.layout.ff2_header_view, null);
		ListView taxList = (ListView)findViewById(R.id.tax_list);
		taxList.addFooterView(footerView);
		taxList.addHeaderView(headerView);
		
		// Only the first page is requested here; the list is filled later, when responseHandler
		// receives the reply.
		String requestXml = generateRequestXml();
		sendRequestXml("G1411",requestXml, responseHandler);
	}


	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Position 0 is the header and position size + 1 is the footer. For example, with 3 bills
		// only positions 1 to 3 open a detail screen.
		if(position == 0 || position > ownsList.size()){
			return;
		}else{
			// 헤더를 제외한 항목 선택 시 상세 화면으로 이동
			Intent intent = null;
			if(type == JUMINSEARCH){
				
				intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FF3_CONFIRM_VIEW");
				
			}else{
				intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FF6_CONFIRM_VIEW");
			}
			
			// Shift by one to skip the header row.
			Hashtable<String, String> tempTable = ownsList.get(position-1);
			
			//전자납부번호
			intent.putExtra("전자납부번호", tempTable.get("전자납부번호"));
			
			//고지주민번호
			intent.putExtra("고지주민번호", tempTable.get("고지주민번호"));
			
			//이용기관지로번호
			intent.putExtra("이용기관지로번호", tempTable.get("이용기관지로번호"));
			
			// The confirm screen gets the payment number, the billed resident number and the
			// institution giro number of the chosen row; this list then closes itself.
			startActivityForResult(intent, 2);
            finish();
		}
	}
		
	/**
	 * Builds the G1411 request. 지정번호 carries the current page offset, the count and amount fields
	 * are sent empty, and the search values are written into the attributes as they are.
	 */
	public String generateRequestXml(){
		StringBuffer result = new StringBuffer();
		
		Hashtable<String, String> tempTable = app.getTempTable();
		
		result.append("<S_RIBG1411 requestMessage=\"S_RIBG1411\" responseMessage=\"R_RIBG1411\" serviceCode=\"G1411\">");
	    result.append("<COM_SUBCHN_KBN value=\"03\"/>");
	    result.append("<전문종별코드 value=\"0200\"/>");
	    result.append("<거래구분코드 value=\"531001\"/>");
	    result.append("<이용기관지로번호 value=\"" + tempTable.get("지자체코드") + "\"/>");
	    result.append("<총고지건수 value=\"\"/>");
	    result.append("<총고지금액 value=\"\"/>");
	    result.append("<지정번호 value=\"" + app.getPage() + "\"/>"); // 지정번호
	    result.append("<데이터건수 value=\"\"/>");
	    // Any type other than JUMINSEARCH, including -1, takes the simple-payment-number branch
	    // with 조회구분 Z.
	    if(type == JUMINSEARCH){
	    	// 주민등록번호조회
	    	result.append("<고지주민번호 value=\"" + juminNo + "\"/>");
	    	result.append("<조회구분 value=\"J\"/>");
	    }else{
	    	// 간편납부번호 조회
	    	result.append("<간편납부번호 value=\""+simpleNo+"\"/>");
	    	result.append("<조회구분 value=\"Z\"/>");
	    }
	    
	    result.append("</S_RIBG1411>");

		return result.toString();
	}
	
	/**
	 * Sends the request through SBankConnection; the reply arrives later in xmlResponseHandler.
	 * Both failure paths close the progress dialog and show a non-cancelable alert whose OK button
	 * finishes the activity.
	 */
	public void sendRequestXml(String serviceCode, String requestXmlText, SHTTPResponseHandler xmlResponseHandler) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		
		// 전송중입니다. 라는 메시지를 보여줌 
		if(myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}
		
		boolean isConnectionPossible = false;
		try {
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlResponseHandler, serviceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			myProgressDialog = null;
			dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
				// Without this return, isConnectionPossible would still be false, so the block
				// below would show a second alert.
				return;
		}
		
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			myProgressDialog = null;
			dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
		}
	}
	
	/**
	 * Parses the reply and fills the screen. Any exception thrown inside setUiValues, such as a
	 * non-numeric count or a missing node, falls into the generic catch, which shows the message
	 * and finishes the activity when OK is pressed.
	 */
	private SHTTPResponseHandler responseHandler = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(final HttpResponse response) {
			try {
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ff2ListView.this);
				setUiValues(responseXmlDocument);
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, tpe.getMessage());
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ff2ListView.this);
				dialog = new AlertDialog.Builder(Ff2ListView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.setCancelable(false)
					.create();
				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				SBankConnection.treatSHTTPResponseHandlerException(e, Ff2ListView.this);
				dialog = new AlertDialog.Builder(Ff2ListView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.setCancelable(false)
					.create();
				dialog.show();
			}
		}
		
		@Override
		public void handleError(Throwable th) {
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			myProgressDialog = null;
			final String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ff2ListView.this);
			Log.e(TAG, errValue);
			finish();
		}
	};
	
	//응답 xml에 대한 처리
	public void setUiValues(Document document){	
		// Reads the totals, then builds one row table per bill. It then configures the footer, the
		// paging buttons and the adapter, and only at the end closes the progress dialog.
		Node commonTypeNode;
		Node totalGum;
		Node jumin;
		
		commonTypeNode = document.selectSingleNode("//총고지금액");
		totalGum = document.selectSingleNode("//반복횟수");
		jumin = document.selectSingleNode("//고지주민번호");
		Node totalCountNode = document.selectSingleNode("//총고지건수");
		this.totalCount =Integer.parseInt(totalCountNode.valueOf("@value")); 
		// The loop count comes from 반복횟수, not from the list sizes. Each of the six lists below
		// must hold at least that many entries, or get throws and the handler's generic catch
		// takes over.
		int page = Integer.parseInt(totalGum.valueOf("@value"));
		

		
		// The six lists are parallel: entry i of each list belongs to the same bill.
		List<Element> taxNos = document.selectNodes("//지방세고지내역/vector/data/R_RIBG1411_1/이용기관지로번호1");
		List<Element> elecNos = document.selectNodes("//지방세고지내역/vector/data/R_RIBG1411_1/전자납부번호");
		List<Element> names = document.selectNodes("//지방세고지내역/vector/data/R_RIBG1411_1/세목명");
		List<Element> types = document.selectNodes("//지방세고지내역/vector/data/R_RIBG1411_1/고지구분");
		List<Element> dates = document.selectNodes("//지방세고지내역/vector/data/R_RIBG1411_1/납부기한");
		List<Element> sums = document.selectNodes("//지방세고지내역/vector/data/R_RIBG1411_1/납부금액");
		Hashtable<String, String> tempTable;
		Node taxNo, elecNo, name, type, date, sum;
		
		ownsList = new ArrayList<Hashtable<String, String>>();
		for(int i = 0; i<page; i++){
			tempTable = new Hashtable<String, String>();
			
			taxNo = (Node)taxNos.get(i);
			tempTable.put("이용기관지로번호", taxNo.valueOf("@value"));
			tempTable.put("이용기관지로번호_display", taxNo.valueOf("@display"));
			
			elecNo = (Node)elecNos.get(i);
			tempTable.put("전자납부번호", elecNo.valueOf("@value"));
			
			name = (Node)names.get(i);
			tempTable.put("세목명", name.valueOf("@value"));
			
			type = (Node)types.get(i);
			tempTable.put("고지구분", type.valueOf("@display"));
			
			date = (Node)dates.get(i);
			tempTable.put("납부기한", date.valueOf("@value"));
			
			sum = (Node)sums.get(i);
			tempTable.put("납부금액", sum.valueOf("@value"));
			
			// Every row gets the same billed resident number, the originalValue attribute of the
			// single 고지주민번호 node.
			tempTable.put("고지주민번호", jumin.valueOf("@originalValue"));
			
			ownsList.add(tempTable);
		}
		
		//총 고지건, 총고지금액 부분을 작성한다. footer부분에 위치용
		ListView taxList = (ListView)findViewById(R.id.tax_list);
		
		
		
		TextView ment01 = (TextView)findViewById(R.id.footer_ment01);
		ment01.setText("-총 고지건수는 "+totalCount+"건,");
		
		TextView ment02 = (TextView)findViewById(R.id.footer_ment02);
		ment02.setText("-총 고지금액은 "+commonTypeNode.valueOf("@value")+"원 입니다.");
		
		Button nextBtn = (Button)findViewById(R.id.next_btn);
		// 다음 페이지가 있을 때만 다음 버튼 표시
		if((app.getPage()+9) >= totalCount){
			nextBtn.setVisibility(View.GONE);
		} else {
			nextBtn.setVisibility(View.VISIBLE);
			// A new listener replaces the old one on every reply, so the click always reads the
			// current offset.
			nextBtn.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					app.setPage(app.getPage() + 10);
					
					String requestXml = generateRequestXml();
					sendRequestXml("G1411", requestXml, responseHandler);
				}
			});
		}
		// 이전 페이지
		Button preBtn = (Button)findViewById(R.id.pre_btn);
		// Previous is hidden only at offset 1. Each press subtracts 10, so from 21 it goes back to
		// 11 and then to 1.
		if(app.getPage() == 1){
			preBtn.setVisibility(View.GONE);
		} else {
			preBtn.setVisibility(View.VISIBLE);
			preBtn.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					app.setPage(app.getPage() - 10);
					
					String requestXml = generateRequestXml();
					sendRequestXml("G1411", requestXml, responseHandler);
				}
			});
		}
		
		
		// 목록 어댑터 설정
	    Ff2Adapter ff2Adapter = new Ff2Adapter(this, R.layout.ff2_row_view, ownsList);
		taxList.setAdapter(ff2Adapter);	
		
		// With zero bills, the screen shows a non-cancelable notice whose OK button closes it.
		if(this.totalCount==0){
			dialog  = new AlertDialog.Builder(Ff2ListView.this)
			.setTitle("")
			.setMessage("지방세 내역이 없습니다.")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
		}
		
		taxList.setOnItemClickListener(this);
		
		// 전송중입니다. 라는 메시지를 보여줌 종료
		if(myProgressDialog != null) {
			myProgressDialog.dismiss();
			myProgressDialog = null;
		}
		myProgressDialog = null;
	}
}
