/*
 * Drives a step-by-step picker for an occupation and position code, then returns the chosen codes
 * to the calling activity. The first spinner picks a fixed second-level list from resources. Each
 * later choice sends an XML request whose reply fills the next spinner through one shared response
 * handler. Because that handler is shared, the listIdx field must be set to the level being
 * requested before each send so setCodeList knows which spinner to fill. Every level writes
 * name-to-code pairs into codeTable, and the OK button reads it back through getJobType and
 * sendData to build the result Intent.
 */
package com.selrilia.sbanking.ui.id_cdd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Element;

public class Cdd1_1EditView extends SBankBaseView {
	private final String TAG                             = "Cdd1_1EditView";
	/**
	 * Shown by sendSBankXmlRequest only while null, and set back to null wherever it is dismissed,
	 * so a chained request reuses the dialog that is already open.
	 */
	private InLoadingDialog mProgressDialog              = null;
	private String[] tempList01                          = null;
	/**
	 * Maps each visible list entry name to its numeric code string, shared by all five levels; a
	 * name that appears again at a deeper level overwrites the earlier code.
	 */
	private Hashtable<String, String> codeTable          = null;
	/**
	 * Maps level-3 entry names to their JIKEOB_TYPE value; used as the level-5 request code when
	 * level 4 comes back empty.
	 */
	private Hashtable<String, String> typeTable3          = null;
	/**
	 * Maps level-4 entry names to their JIKEOB_TYPE value, which becomes the code sent in the
	 * level-5 request.
	 */
	private Hashtable<String, String> typeTable4          = null;
	private Spinner jobListUnit01                        = null;
	private Spinner jobListUnit02                        = null;
	private Spinner jobListUnit03                        = null;
	private Spinner jobListUnit04                        = null;
	private Spinner jobListUnit05                        = null;
	/**
	 * Level (3, 4 or 5) of the request in flight; read by the shared handler to route the reply.
	 */
	private int listIdx = 0;
	private boolean useConnection = false;
	
	/**
	 * Single handler for all code requests; it parses the reply and lets setCodeList fill the
	 * spinner for the level held in listIdx.
	 */
	private SHTTPResponseHandler mCodeResponseHandler    = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			try
			{
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Cdd1_1EditView.this);
				// Any runtime failure in setCodeList, such as fewer name nodes than the reported
				// count, lands in the generic catch below and closes the screen.
				setCodeList(listIdx, responseXmlDocument);
			}
			catch (TransactionParsingException tpe)
			{
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
						tpe, Cdd1_1EditView.this);	
				
				String reasonMessage = tpe.getReasonMessage();

				if (reasonMessage != null && reasonMessage.length() > 0)
				{
					// A parse failure shows its reason with an OK button that does nothing, so the
					// user stays on the screen and can pick again.
					dialog = new AlertDialog.Builder(Cdd1_1EditView.this)
					.setTitle("")
					.setMessage(reasonMessage)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();

					dialog.show();
				}
			}
			catch (Exception e)
			{
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				SBankConnection.treatSHTTPResponseHandlerException(e, Cdd1_1EditView.this);
				String reasonMessage = e.getMessage();
				
				if ( reasonMessage != null && reasonMessage.length() > 0 )
				{
					dialog = new AlertDialog.Builder(Cdd1_1EditView.this)
					.setTitle("")
					.setMessage( reasonMessage )
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	
						// Any other exception ends the activity once the message is acknowledged.
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							finish();
	    				}
	    			}).setCancelable(false).create();

	    			dialog.show();
				}
			}
		}

		@Override
		public void handleError(Throwable th) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(th,
					Cdd1_1EditView.this), th);
			th.getMessage();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cdd1_1_edit_view);
		// Must run before any listener fires, because the spinner 02 listener looks up its
		// selection in codeTable.
		initTable();
		
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
        TextView indicator_text = (TextView)findViewById(R.id.indicator_text);
        indicator_text.setText(R.string.cdd1_1_title);

		jobListUnit01 = (Spinner) findViewById(R.id.job01);
		jobListUnit02 = (Spinner) findViewById(R.id.job02);
		jobListUnit02.setPrompt("대분류");
		jobListUnit02.setFocusable(false);
		// Stays disabled until a job type other than the placeholder at position 0 is chosen in
		// spinner 01.
		jobListUnit02.setEnabled(false);
		jobListUnit03 = (Spinner) findViewById(R.id.job03);
		jobListUnit04 = (Spinner) findViewById(R.id.job04);
		jobListUnit05 = (Spinner) findViewById(R.id.job05);

		jobListUnit01.setPrompt("직업타입");
		
		String[] items01 = getResources().getStringArray(R.array.cdd1_type1);
		ArrayAdapter<String> adaptor01 = new ArrayAdapter<String>(this, R.layout.custom_spinner_item01,
				items01);
		jobListUnit01.setAdapter(adaptor01);
		jobListUnit01.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the placeholder, so every deeper spinner is disabled; a real
				// choice enables only spinner 02, and deeper ones are enabled by their own
				// parent's listener.
				if(position == 0) {
					jobListUnit02.setFocusable(false);
					jobListUnit02.setEnabled(false);
					jobListUnit03.setFocusable(false);
					jobListUnit03.setEnabled(false);
					jobListUnit04.setFocusable(false);
					jobListUnit04.setEnabled(false);
					jobListUnit05.setFocusable(false);
					jobListUnit05.setEnabled(false);
				} else {
					jobListUnit02.setFocusable(true);
					jobListUnit02.setEnabled(true);
				}
				// Positions 1 to 4 select the 1000, 2000, 3000 and 9000 second-level resource
				// arrays; any other position leaves spinner 02's adapter unchanged.
				switch(position) {
				case 1:
					String[] items02 = getResources().getStringArray(R.array.cdd1_type1000);
					ArrayAdapter<String> adaptor02 = new ArrayAdapter<String>(Cdd1_1EditView.this, R.layout.custom_spinner_item01,
							items02);
					jobListUnit02.setAdapter(adaptor02);
					break;
				case 2:
					items02 = getResources().getStringArray(R.array.cdd1_type2000);
					adaptor02 = new ArrayAdapter<String>(Cdd1_1EditView.this, R.layout.custom_spinner_item01,
							items02);
					jobListUnit02.setAdapter(adaptor02);
					break;
				case 3:
					items02 = getResources().getStringArray(R.array.cdd1_type3000);
					adaptor02 = new ArrayAdapter<String>(Cdd1_1EditView.this, R.layout.custom_spinner_item01,
							items02);
					jobListUnit02.setAdapter(adaptor02);
					break;
				case 4:
					items02 = getResources().getStringArray(R.array.cdd1_type9000);
					adaptor02 = new ArrayAdapter<String>(Cdd1_1EditView.this, R.layout.custom_spinner_item01,
							items02);
					jobListUnit02.setAdapter(adaptor02);
					break;
				default:
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		jobListUnit02.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.e(TAG, position+"::::::::::");
				String title = new String();
				// Placeholder selected: deeper spinners are disabled and no request is sent.
				if(position == 0) {
					jobListUnit03.setFocusable(false);
					jobListUnit03.setEnabled(false);
					jobListUnit04.setFocusable(false);
					jobListUnit04.setEnabled(false);
					jobListUnit05.setFocusable(false);
					jobListUnit05.setEnabled(false);
				} else {
					jobListUnit03.setFocusable(true);
					jobListUnit03.setEnabled(true);
					// Set before sending so the shared handler treats the reply as level 3.
					listIdx = 3;
					title = jobListUnit02.getSelectedItem().toString();
					// Example: a selection whose code is 1000 yields a level-3 request for codes
					// 1000 up to 1100.
					String reqXml = generateXml(3,codeTable.get(title));
					sendSBankXmlRequest(reqXml,mCodeResponseHandler);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		Button okBtn = (Button) this.findViewById(R.id.common_bottom_btn01);
	    okBtn.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	sendData();
	        }
	    });
	    
	    Button cancelBtn = (Button) this.findViewById(R.id.common_bottom_btn02);
	    cancelBtn.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	finish();
	        }
	    });
	}

	/**
	 * Seeds codeTable with the fixed second-level names and codes; later server replies add
	 * entries for levels 3 to 5.
	 */
	public void initTable() {
		if(codeTable == null) { codeTable = new Hashtable<String, String>();}
		codeTable.put("급여소득자", "1000");
		codeTable.put("자영업자", "2000");
		codeTable.put("무직", "3000");
		codeTable.put("신한그룹", "9000");
		codeTable.put("일반기업체", "1100");
		codeTable.put("공무원 및 법조계", "1200");
		codeTable.put("교육계", "1300");
		codeTable.put("의료계", "1400");
		codeTable.put("금융계", "1500");
		codeTable.put("언론계", "1600");
		codeTable.put("공기업,공공단체", "1700");
		codeTable.put("전문직", "1800");
		codeTable.put("농,수렵,임업,광업", "2100");
		codeTable.put("제조업", "2200");
		codeTable.put("전기,가스,수도사업", "2300");
		codeTable.put("건설업", "2400");
		codeTable.put("도소매,수리업", "2500");
		codeTable.put("숙박 및 음식업", "2600");
		codeTable.put("운수,창고 및 통신업", "2700");
		codeTable.put("금융서비스 및 기타공공", "2800");
		codeTable.put("부동산,사회/개인서비스업", "2900");
		codeTable.put("연금소득자","3100");
		codeTable.put("주부","3200");
		codeTable.put("학생","3300");
		codeTable.put("기타","3400");
		codeTable.put("금융기관","9100");
		codeTable.put("비금융기관","9200");
	}
	
	/**
	 * Hashtable rejects null keys and values with a NullPointerException, so a reply node lacking
	 * a value attribute is logged and skipped instead of aborting the list build.
	 */
	public void setItemCode(String jobName, String jobCode) {
		if(codeTable != null) {
			try {
				codeTable.put(jobName, jobCode);
			} catch(Exception ex) {
				Log.e(TAG, ex.getMessage());
			}
		}
	}
	/**
	 * Opens the loading dialog and starts the request; on an HttpFailedException or a false return
	 * it dismisses the dialog and shows a message whose OK button ends the activity.
	 */
	public void sendSBankXmlRequest(String xmlRequest,
			SHTTPResponseHandler responseHandler) {
		boolean isConnectionPossible = false;
		// Only one dialog is created even when requests are chained from inside a response.
		if (this.mProgressDialog == null) {
			this.mProgressDialog = InLoadingDialog.show(this);
		}
		try 
		{
			isConnectionPossible = SBankConnection
					.executeRequest(this, xmlRequest,
							"/common/smt/jsp/callSmtTaskService.jsp", responseHandler,
							null);
			
			Log.e(TAG, ":::::SEND:::::");
		} 
		catch (HttpFailedException e1) 
		{
			if ( mProgressDialog != null)
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			
			e1.printStackTrace();
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(e1.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					finish();
                }
            }).setCancelable(false).create();

            dialog.show();			
            return;
		}
		
		// Runs only when executeRequest returned false; the HttpFailedException catch returns.
		if (!isConnectionPossible) 
		{
			if ( mProgressDialog != null)
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
                }
            }).setCancelable(false).create();

            dialog.show();		
		}
	}

	/**
	 * Builds the request body for a level: 3 asks for codes from code to code+100, 4 from code to
	 * code+10, 5 for position codes by appending digits to the code text. Returns null when code
	 * is null or not numeric, including for level 5, since parsing runs first; any other idx gives
	 * an empty string.
	 */
	public String generateXml(int idx,String code) {
		StringBuffer tempXml = new StringBuffer("");
		try {
			// Example: "1100" parses to 1100, so level 4 asks for 1100 through 1110.
			int tempCode = Integer.parseInt(code);
			if(idx == 3) {
				tempXml.append("<JOBCODE task=\"sfg.rib.task.common.DBTask\" action=\"getJobCode\">");
				tempXml.append("<FROM_JIKEOB_CODE value=\"" + tempCode + "\"/>");
				tempXml.append("<TO_JIKEOB_CODE value=\"" + (tempCode + 100)
						+ "\"/>");
				tempXml.append("<JIKEOB_LEVEL value=\"3\"/>");
				tempXml.append("</JOBCODE>");
			} else if(idx == 4) {
				tempXml.append("<JOBCODE task=\"sfg.rib.task.common.DBTask\" action=\"getJobCode\">");
				tempXml.append("<FROM_JIKEOB_CODE value=\"" + tempCode + "\"/>");
				tempXml.append("<TO_JIKEOB_CODE value=\"" + (tempCode + 10)
						+ "\"/>");
				tempXml.append("<JIKEOB_LEVEL value=\"4\"/>");
				tempXml.append("</JOBCODE>");
			} else if(idx == 5) {
				tempXml.append("<JIKWICODE task=\"sfg.rib.task.common.DBTask\" action=\"getJikwiCode\">");
				// String concatenation, not arithmetic: code "12" gives a range of "120" to "129".
				tempXml.append("<FROM_JIKWI_CODE value=\"" + code + "0\"/>");
				tempXml.append("<TO_JIKWI_CODE value=\"" + code
						+ "9\"/>");
				tempXml.append("</JIKWICODE>");	
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
			return null;
		}
		return tempXml.toString();
	}
	
	/**
	 * Fills the spinner for level idx from a reply: the count comes from the vector node's result
	 * attribute, and name, code and type nodes are read in parallel by index.
	 */
	public void setCodeList(int idx, Document responseXmlDocument)
	{
		// Throws if the reply has no vector node or a non-numeric result; the handler's generic
		// catch then closes the screen.
		int count = Integer.parseInt(responseXmlDocument.selectSingleNode("//vector").valueOf("@result"));
		
		if(idx == 3) {
			if (mProgressDialog != null)
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			if(count != 0) {
				typeTable3 = new Hashtable<String, String>();
				List<Element> jobNameNodes = responseXmlDocument.selectNodes("//JIKEOB_NAME");
				List<Element> jobCodeNodes = responseXmlDocument.selectNodes("//JIKEOB_CODE");
				List<Element> jobTypeNodes = responseXmlDocument.selectNodes("//JIKEOB_TYPE");
				// One extra slot holds the prompt entry, so spinner position i maps to reply node
				// i-1, and position 0 always means nothing chosen.
				String[] jobList = new String[count+1];
				jobList[0] = "중분류를 선택해주세요.";
				for(int i = 0; i < count; i++) {
					jobList[i+1] = jobNameNodes.get(i).valueOf("@value");
					// Records name to code so the next level's request and getJobType can find
					// this entry's code by its display text.
					setItemCode(jobNameNodes.get(i).valueOf("@value")
							,jobCodeNodes.get(i).valueOf("@value"));
					typeTable3.put(jobNameNodes.get(i).valueOf("@value"), jobTypeNodes.get(i).valueOf("@value"));
				}
				jobListUnit03.setPrompt("중분류");
				ArrayAdapter<String> adaptor01 = new ArrayAdapter<String>(this, R.layout.custom_spinner_item01,
						jobList);
				jobListUnit03.setAdapter(adaptor01);
				// Replaced on each level-3 reply; choosing a real entry enables spinner 04 and
				// requests level 4 with that entry's code.
				jobListUnit03.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						String title = new String();
						String code = new String();
						title = jobListUnit03.getSelectedItem().toString();
						code = typeTable3.get(title);
						if(position == 0) {
							jobListUnit04.setFocusable(false);
							jobListUnit04.setEnabled(false);
							jobListUnit05.setFocusable(false);
							jobListUnit05.setEnabled(false);
						} else {
							jobListUnit04.setFocusable(true);
							jobListUnit04.setEnabled(true);
							listIdx = 4;
							title = jobListUnit03.getSelectedItem().toString();
							String reqXml = generateXml(4,codeTable.get(title));
							sendSBankXmlRequest(reqXml,mCodeResponseHandler);
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			} else {//count == 0
				// An empty level-3 reply leaves nothing to choose, so acknowledging the message
				// ends the activity.
				dialog = new AlertDialog.Builder(this).setTitle("")
						.setMessage("하위의 분류가 존재하지 않습니다.\n 가까운 영업점을 방문하시기 바랍니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).setCancelable(false).create();

                dialog.show();
			}
		} else if(idx == 4) {
			// The dialog is dismissed only when results exist; in the empty case it stays open for
			// the chained level-5 request below.
			if(count != 0) {
				if(mProgressDialog != null) { 
					mProgressDialog.dismiss();
					mProgressDialog = null; 
					mProgressDialog = null;
				}
				typeTable4 = new Hashtable<String, String>();
				List<Element> jobNameNodes = responseXmlDocument.selectNodes("//JIKEOB_NAME");
				List<Element> jobCodeNodes = responseXmlDocument.selectNodes("//JIKEOB_CODE");
				List<Element> jobTypeNodes = responseXmlDocument.selectNodes("//JIKEOB_TYPE");
				String[] jobList = new String[count+1];
				jobList[0] = "소분류를 선택해 주세요";
				for(int i = 0; i < count; i++) {
					jobList[i+1] = jobNameNodes.get(i).valueOf("@value");
					setItemCode(jobNameNodes.get(i).valueOf("@value")
							,jobCodeNodes.get(i).valueOf("@value"));
					typeTable4.put(jobNameNodes.get(i).valueOf("@value"), jobTypeNodes.get(i).valueOf("@value"));
				}
				jobListUnit04.setPrompt("소분류");
				ArrayAdapter<String> adaptor01 = new ArrayAdapter<String>(this, R.layout.custom_spinner_item01,
						jobList);
				jobListUnit04.setAdapter(adaptor01);
				// Choosing a real entry enables spinner 05 and requests level 5 using the entry's
				// JIKEOB_TYPE value from typeTable4.
				jobListUnit04.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						String title = new String();
						String code = new String();
						title = jobListUnit03.getSelectedItem().toString();
						code = typeTable4.get(title);
						if(position == 0) {
							jobListUnit05.setFocusable(false);
							jobListUnit05.setEnabled(false);
						} else {
							jobListUnit05.setFocusable(true);
							jobListUnit05.setEnabled(true);
							listIdx = 5;
							title = jobListUnit04.getSelectedItem().toString();
							String reqXml = generateXml(5,typeTable4.get(title));
							sendSBankXmlRequest(reqXml,mCodeResponseHandler);
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			} else {
				// No fourth level exists, so spinner 04 is disabled and level-5 positions are
				// requested right away using the level-3 selection's type value.
				jobListUnit04.setFocusable(false);
				jobListUnit04.setEnabled(false);
				String title = new String();
				listIdx = 5;
				title = jobListUnit03.getSelectedItem().toString();
				Log.e(TAG, title);
				String type = typeTable3.get(title);
				String reqXml = generateXml(5,type);
				sendSBankXmlRequest(reqXml,mCodeResponseHandler);
			}
		} else if (idx == 5) {
			// Level 5 is the last step, so the dialog is always dismissed here.
			if (mProgressDialog != null)
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			if(count != 0) {
				jobListUnit05.setFocusable(true);
				jobListUnit05.setEnabled(true);
				List<Element> jobNameNodes = responseXmlDocument.selectNodes("//JIKWI_NAME");
				List<Element> jobCodeNodes = responseXmlDocument.selectNodes("//JIKWI_CODE");
				String[] jobList = new String[count+1];
				jobList[0] = "직위코드를 선택해주세요.";
				for(int i = 0; i < count; i++) {
					jobList[i+1] = jobNameNodes.get(i).valueOf("@value");
					setItemCode(jobNameNodes.get(i).valueOf("@value")
							,jobCodeNodes.get(i).valueOf("@value"));
				}
				jobListUnit05.setPrompt("직위코드");
				ArrayAdapter<String> adaptor01 = new ArrayAdapter<String>(this, R.layout.custom_spinner_item01,
						jobList);
				jobListUnit05.setAdapter(adaptor01);
			} else {
				// With no position codes spinner 05 stays disabled, which excludes it from
				// inputDataCheck and sendData.
				jobListUnit05.setFocusable(false);
				jobListUnit05.setEnabled(false);
			}
		}
	}

	/**
	 * Walks spinners 01 to 05 in order and stops at the first one that is enabled but still on the
	 * placeholder, showing the same prompt and returning false; disabled spinners are skipped.
	 */
	public boolean inputDataCheck() {
		boolean checkFlag = true;
		if(jobListUnit01.getSelectedItemPosition() == 0) {
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage("직업 및 직위코드를 선택하세요.")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
            dialog.show();
			checkFlag = false;
			return checkFlag;
		} else if(jobListUnit02.isEnabled() && jobListUnit02.getSelectedItemPosition() == 0) {
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage("직업 및 직위코드를 선택하세요.")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
            dialog.show();
			checkFlag = false;
			return checkFlag;
		} else if(jobListUnit03.isEnabled() && jobListUnit03.getSelectedItemPosition() == 0) {
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage("직업 및 직위코드를 선택하세요.")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
            dialog.show();
			checkFlag = false;
			return checkFlag;
		} else if(jobListUnit04.isEnabled() && jobListUnit04.getSelectedItemPosition() == 0) {
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage("직업 및 직위코드를 선택하세요.")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
            dialog.show();
			checkFlag = false;
			return checkFlag;
		} else if(jobListUnit05.isEnabled() && jobListUnit05.getSelectedItemPosition() == 0) {
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage("직업 및 직위코드를 선택하세요.")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
            dialog.show();
			checkFlag = false;
			return checkFlag;
		}
		return checkFlag;
	}
	/**
	 * Derives a one-character job category from the codes of the selected entries; it returns null
	 * when no rule matches.
	 */
	public String getJobType() {
		String jobcode = null;
		
		// Read without a position check; inputDataCheck has already required a real selection in
		// spinner 02.
		int code01 = Integer.parseInt(codeTable.get(jobListUnit02.getSelectedItem().toString()));
		// code02 and code04 default to -1 and code03 to 0, so unmatched levels fall outside every
		// range tested below.
		int code02 = -1, code04 = -1, code03 = 0;
		if(jobListUnit02.getSelectedItemPosition() != 0) {
			code02 = Integer.parseInt(codeTable.get(jobListUnit03.getSelectedItem().toString()));
		}
		
		// Example: a position code of 1234 gives code04 1234; with no choice code04 stays -1.
		if(jobListUnit05.getSelectedItemPosition() > 0) {
			code04 = Integer.parseInt(codeTable.get(jobListUnit05.getSelectedItem().toString()));
		}
		if(jobListUnit04.isEnabled() && jobListUnit04.getSelectedItemPosition() != 0 && jobListUnit04.getSelectedItemPosition() > 0) {
			code03 = Integer.parseInt(codeTable.get(jobListUnit04.getSelectedItem().toString()));
		}
		// The second-level code decides first: 1100 gives "1", 2500 gives "3", 9100 gives "4".
		if(code01 >= 1000 && code01 < 2000) {
			jobcode = "1";
		} else if(code01 >= 2000 && code01 < 3000) {
			jobcode = "3";
		} else if(code01 >= 9000 && code01 < 9999) {
			jobcode = "4";
		} else if(code02 >= 3110 && code02 < 3130) {
			jobcode = "5";
		} else if(code02 == 3210) {
			jobcode = "6";
		} else if(code02 >= 3310 && code02 < 3390) {
			jobcode = "7";
		} else if(code02 == 3140 || (code02 >= 3410 && code02 <= 3490)) {
			jobcode = "9";
		}
		
		// Listed level-3 and level-4 codes override the earlier result with "2". Because && binds
		// tighter than ||, the 1441 to 1443 range counts only when code04 is at most 5, and code04
		// of -1 satisfies that.
		if(code02 == 1260 ||
				code03 == 2941 ||
				code03 == 1411 ||
				code03 == 1421 ||
				(code03 >= 1433 && code03 <= 1434) ||
				(code03 >= 1441 && code03 <= 1443) && (code04 <= 5) ||
				(code03 >= 1461 && code03 <= 1463) ||
				(code03 >= 2950 && code03 <= 2958) ||
				code02 == 1810 ||
				(code03 >= 1821 && code03 <= 1823) ||
				(code03 >= 2942 && code03 <= 2943) ||
				code03 == 1829 ||
				code03 == 2946 ||
				code03 == 2949 ||
				code03 == 2945) {
			jobcode = "2";
		}
		return jobcode;
	}
	/**
	 * Runs only after inputDataCheck passes; it packs the selections into extras, returns them
	 * with RESULT_JOBCODE and closes the screen.
	 */
	public void sendData() {
		if(inputDataCheck()) {
			Intent data = new Intent();
			// The position name is added only when spinner 05 is enabled and on a real entry.
			if(jobListUnit05.getSelectedItemPosition() != 0 && jobListUnit05.isEnabled()) {
				data.putExtra("직위타입", jobListUnit05.getSelectedItem().toString());
			}
			data.putExtra("직업구분", getJobType());
			// The job code and smallest-category name come from spinner 04 when it is in use,
			// otherwise from spinner 03.
			if(jobListUnit04.isEnabled()) {
				data.putExtra("직업코드", codeTable.get(jobListUnit04.getSelectedItem().toString()));
				data.putExtra("소분류", jobListUnit04.getSelectedItem().toString());
			}else {
				data.putExtra("직업코드", codeTable.get(jobListUnit03.getSelectedItem().toString()));
				data.putExtra("소분류", jobListUnit03.getSelectedItem().toString());
			}
			if(jobListUnit05.isEnabled()) {
				int positionCode = Integer.parseInt(codeTable.get(jobListUnit05.getSelectedItem().toString()));
				// Only the last digit of the position code is sent: 1234 % 10 gives "4".
				data.putExtra("직위코드", positionCode%10 + "");
			}
			setResult(UiStatic.RESULT_JOBCODE, data);
			finish();
		}
	}
}
