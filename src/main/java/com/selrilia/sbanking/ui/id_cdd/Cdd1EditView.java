/*
 * Shows a customer's identity details, which arrive from the previous screen, as fixed text, and
 * collects home and workplace address, phone, job, position, e-mail and mobile entries before
 * passing everything on to the next step. onCreate copies the incoming "dataTable" extra into
 * outTable, binds the views and wires the buttons. The postcode and job buttons open picker
 * screens, and onActivityResult copies their replies into the fields and the job state fields. OK
 * runs inputCheckData and then sendData, which merges the entries into outTable and starts the
 * next screen. The job must be picked before any check past the job step can pass, because jobType
 * is set only by the job picker's reply.
 */
package com.selrilia.sbanking.ui.id_cdd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Description	: 신분증 사본 제출 대상 고객확인서 입력 화면
 */
public class Cdd1EditView extends SBankBaseView {
	
	private final String TAG="Cdd1EditView";
		
	/**
	 * Holds a copy of the table from the previous screen. sendData adds this screen's entries to
	 * it and sends it on under the same "dataTable" key, so the next screen gets the original
	 * entries plus the new ones.
	 */
	Hashtable<String, String>outTable=null;	
	
	/**
	 * The TextViews down to inputBirthDay are filled once from outTable in onCreate and are never
	 * read back. What gets forwarded for these items is the table's own entries, not the text on
	 * screen.
	 */
	private TextView inputLastName=null;			//영문 고객명1
	private TextView inputFirstName=null;			//영문 고객명2
	private TextView inputCustomerNo=null;			//고객번호
	private TextView inputNick=null;				//고객부기명
		
	private TextView inputJuminNo=null;				//실명번호
	private TextView inputContry=null;				//국적
	private TextView inputSex=null;					//성별
	private TextView inputPassportNo=null;			//여권번호

	private TextView  inputBirthDay=null;			//출생일
	
	/**
	 * The EditTexts below are read by inputCheckData and copied into outTable by sendData. The
	 * postcode and upper-address fields are also filled by the postcode picker's reply.
	 */
	private EditText inputPost01=null;				//자택본사 우편번호
	private EditText inputPost02=null;				//자택본사 우편번호
	private Button inputPostBtn=null;				//우편번호검색 버튼
	private EditText inputAddr01=null;				//자택본사 상위주소
	private EditText inputAddr02=null;				//자택본사 하위주소
	private EditText inputPhone01=null;				//자택본사 지역번호
	private EditText inputPhone02=null;				//자택본사 국번
	private EditText inputPhone03=null;				//자택본사 통신일련번호
	
	private EditText inputOffPost01=null;			//직장공장 우편번호
	private EditText inputOffPost02=null;			//직장공장 우편번호
	private Button inputOffPostBtn=null;			//직장공장 우편번호검색 버튼
	private EditText inputOffAddr01=null;			//직장공장 상위주소
	private EditText inputOffAddr02=null;			//직장공장 하위주소
	private EditText inputOffPhone01=null;			//직장공장 전화번호
	private EditText inputOffPhone02=null;			//직장공장 전화번호
	private EditText inputOffPhone03=null;			//직장공장 전화번호
	
	private EditText inputJobType=null;				//직업구분코드명
	private Button inputJobBtn=null;				//직업 선택 버튼
	private EditText inputPosition=null;			//직위코드명
	
	private EditText inputOffName=null;				//직장명
	private EditText inputOffPositionName=null;		//근무부서명
	private EditText inputEmailAddr=null;			//이메일주소
	private EditText inputCell01=null;				//휴대폰지역번호
	private EditText inputCell02=null;				//휴대폰국번호
	private EditText inputCell03=null;				//휴대폰통신일련번호
	
	/**
	 * These five values are set only in onActivityResult when the job picker replies, and they
	 * stay null until then. inputCheckData rejects a null jobType before it compares the value.
	 */
	private String jobType=null;					//cdd1_1-직업구분
	private String jobCode=null;					//cdd1_1-직업코드
	private String positionCode=null;				//cdd1_1-직위코드
	private String job04=null;						//cdd1_1-04직업명
	private String position=null;					//cdd1_1-직위타입명
	
	
	/**
	 * Copied unchanged from the incoming intent to the next screen's intent, so this screen never
	 * decides where the flow goes after it.
	 */
	String nextPage=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.cdd1_edit_view);	//신분증 사본 제출대상 고객 확인서
		
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.cdd01_title);
		
		Intent bfrIntent=this.getIntent();
		Serializable data=bfrIntent.getSerializableExtra("dataTable");
		nextPage=bfrIntent.getStringExtra("nextPage");
			
		// The cast expects the "dataTable" extra to be a HashMap of strings. Copying it gives this
		// screen its own table to add entries to.
		this.outTable=new Hashtable<String, String>((HashMap<String, String>)data);						
		if(outTable==null){Log.e(TAG, "null입니다");}
		
		// 데이터 바인딩
		
		// 01. 영문 고객명 1
		inputLastName=(TextView)findViewById(R.id.OutputText_01);
		inputLastName.setText(outTable.get("영문고객명1"));
		
		// 02. 영문 고객명 2
		inputFirstName=(TextView)findViewById(R.id.OutputText_02);
		inputFirstName.setText(outTable.get("영문고객명2"));
		
		// 03. 고객번호
		inputCustomerNo=(TextView)findViewById(R.id.OutputText_03);
		inputCustomerNo.setText(outTable.get("고객번호"));			
		
		// 04. 고객부기명
		inputNick=(TextView)findViewById(R.id.OutputText_04);
		
		// A missing or blank nickname is shown as the literal text "NULL". For example, "  " trims
		// to "" and is displayed as "NULL".
		String temp=outTable.get("고객부기명");
		if(temp==null || temp.trim().equals("")) temp="NULL";
		inputNick.setText(temp);
		
		// 05. 실명번호
		inputJuminNo=(TextView)findViewById(R.id.OutputText_05);
		// Keeps the first six characters and replaces the rest with a fixed masked suffix. For
		// example, "ABCDEFGHIJKLM" becomes "ABCDEF-*******". The stored value must have at least
		// six characters for substring to succeed.
		String tempJumin=outTable.get("실명번호").substring(0, 6)+"-*******";
		inputJuminNo.setText(tempJumin);
		
		// 06. 국적
		inputContry=(TextView)findViewById(R.id.OutputText_06);
		inputContry.setText(outTable.get("국적국가코드명"));
		
		//07. 성별
		inputSex=(TextView)findViewById(R.id.OutputText_07);
		// Only "1" selects the first label; every other value shows the second.
		inputSex.setText(outTable.get("성별구분").equals("1")?"남자":"여자");
		
		//08. 여권번호
		inputPassportNo=(TextView)findViewById(R.id.OutputText_08);
		String tempPassNo=outTable.get("여권번호");
		if(tempPassNo==null || tempPassNo.trim().equals("")) tempPassNo="NULL";
		inputPassportNo.setText(tempPassNo);
		
		//09. 출생일
		inputBirthDay=(TextView)findViewById(R.id.OutputText_09);
		inputBirthDay.setText(UiIntegrityCheck.convertDateToWithDot(outTable.get("출생일자")));
		
		//10. 자택본사 우편번호 영역
		inputPost01=(EditText)findViewById(R.id.cdd1_post01);
		inputPost02=(EditText)findViewById(R.id.cdd1_post02);
		inputPostBtn=(Button)findViewById(R.id.cdd1_Button01);
								
		// Both postcode buttons send the same picker action. Only the request code differs, and
		// onActivityResult uses it to decide which address block (home or workplace) receives the
		// reply.
		inputPostBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent("com.selrilia.sbanking.intent.action.ACTION_POSTCODE_LIST_VIEW");
				startActivityForResult(intent, UiStatic.REQUEST_POST_HOME);
			}				
		});	
		inputAddr01=(EditText)findViewById(R.id.cdd1_address01);
		inputAddr02=(EditText)findViewById(R.id.cdd1_address02);
		inputPhone01=(EditText)findViewById(R.id.cdd1_phone01);
		inputPhone02=(EditText)findViewById(R.id.cdd1_phone02);
		inputPhone03=(EditText)findViewById(R.id.cdd1_phone03);	
		
		//11. 직장공장 우편번호 영역
		inputOffPost01=(EditText)findViewById(R.id.cdd1_off_post01);
		inputOffPost02=(EditText)findViewById(R.id.cdd1_off_post02);
		inputOffPostBtn=(Button)findViewById(R.id.cdd1_off_Button01);
		
		
		inputOffPostBtn.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				Intent intent =new Intent("com.selrilia.sbanking.intent.action.ACTION_POSTCODE_LIST_VIEW");
				startActivityForResult(intent, UiStatic.REQUEST_POST_OFFICE);
			}
		});					
				
		inputOffAddr01=(EditText)findViewById(R.id.cdd1_off_address01);
		inputOffAddr02=(EditText)findViewById(R.id.cdd1_off_address02);
		inputOffPhone01=(EditText)findViewById(R.id.cdd1_off_phone01);
		inputOffPhone02=(EditText)findViewById(R.id.cdd1_off_phone02);
		inputOffPhone03=(EditText)findViewById(R.id.cdd1_off_phone03);
		
		//12
		inputJobType=(EditText)findViewById(R.id.input_edittext03);
		
		inputJobBtn=(Button)findViewById(R.id.cdd_job);		
		
		// Opens the job and position picker with the literal request code 2, which the first
		// branch of onActivityResult checks for.
		inputJobBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent=new Intent("com.selrilia.intent.action.ACTION_CDD1_1_EDIT_VIEW");				
				startActivityForResult(intent, 2);				
			}			
		});		
		
		inputPosition=(EditText)findViewById(R.id.input_edittext04);		//cdd1_1의 직위타입명
		
		//13
		inputOffName=(EditText)findViewById(R.id.input_edittext05);			//직장명
		inputOffPositionName=(EditText)findViewById(R.id.input_edittext06);		//근무부서명
		inputEmailAddr=(EditText)findViewById(R.id.input_edittext09);			//이메일주소
		
		inputCell01=(EditText)findViewById(R.id.cdd1_cell_phone01);		//휴대폰 지역번호
		inputCell02=(EditText)findViewById(R.id.cdd1_cell_phone02);		//휴대폰 국번호
		inputCell03=(EditText)findViewById(R.id.cdd1_cell_phone03);		//휴대폰 통신일련번호
		
		Button okBtn = (Button) findViewById(R.id.common_bottom_btn01);
		// Data is sent here only when inputCheckData returns true. For job types 5, 6, 7 and 9 it
		// returns false even when the input is valid, and the send happens from its confirmation
		// dialog instead.
		okBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(inputCheckData())
				{
					sendData();
				}
			}		
		});
		
		Button cancelBtn = (Button) findViewById(R.id.common_bottom_btn02);
		cancelBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Closes the screen without setting a result or forwarding anything, so the
				// entries made here are dropped.
				finish();
			}		
		});
		
		
	}
	
	/**
	 * Each branch acts only on its one expected result code. Any other code, such as a cancelled
	 * picker, leaves the fields and state untouched and never reads extras from data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 2){										//직업 코드 관련
			switch (resultCode) {
			case UiStatic.RESULT_JOBCODE:
				// Stores the codes for sendData and shows only the sub-category name and position
				// type. Typing into those two fields by hand does not set jobType.
				jobType=data.getStringExtra("직업구분");
				jobCode=data.getStringExtra("직업코드");
				positionCode=data.getStringExtra("직위코드");
				
				job04=data.getStringExtra("소분류");
				position=data.getStringExtra("직위타입");
				
				inputJobType.setText(job04);
				inputPosition.setText(position);
				
				break;
			default:
				break;
			}
		}else if (requestCode == UiStatic.REQUEST_POST_HOME) {								//본사 우편번호
			switch (resultCode) {
			case UiStatic.RESULT_POST_CODE:
				inputPost01.setText(data.getStringExtra("우편번호1"));
				inputPost02.setText(data.getStringExtra("우편번호2"));
				// The upper and lower parts from the picker are joined with a space into the
				// upper-address field; for example, "X" and "Y" give "X Y". The detail field
				// inputAddr02 is left for the user, and inputCheckData requires it.
				inputAddr01.setText(data.getStringExtra("상위주소") + " " + data.getStringExtra("하위주소"));

				break;
			default:
				break;
			}
		}else if (requestCode == UiStatic.REQUEST_POST_OFFICE) {								//직장 우편번호
			switch (resultCode) {
			case UiStatic.RESULT_POST_CODE:
				inputOffPost01.setText(data.getStringExtra("우편번호1"));
				inputOffPost02.setText(data.getStringExtra("우편번호2"));
				inputOffAddr01.setText(data.getStringExtra("상위주소") + " " + data.getStringExtra("하위주소"));

				break;
			default:
				break;
			}
		}
	}
	
	//외부입력값 체크
	public boolean inputCheckData()
	{			
		// 01. 자택본사 우편번호 체크
		if (inputPost01.getText().toString().length() < 3 || inputPost02.getText().toString().length() < 3
				|| inputAddr02.getText().toString().length() == 0) {
			// The checks run in a fixed order and stop at the first failure, showing one message
			// and returning false. Here the home postcode halves need at least 3 characters each,
			// measured without trimming, and the detail address must not be empty. For example,
			// "12" in either half fails here.
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err01)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						// The empty listener only closes the dialog. Because setCancelable(false)
						// is set, the OK button is the only way to close it, and the same applies
						// to every dialog in this method.
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).setCancelable(false).create();
			dialog.show();
			return false;

		} else if (inputAddr02.getText().toString().trim().length() == 0) { // 02. 자택본사 동미만주소 체크
			// This branch is reached only when inputAddr02 is not empty, so it catches a detail
			// address made up of spaces alone.
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err02)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).setCancelable(false).create();
			dialog.show();
			return false;
		} else if (inputPhone01.getText().toString().trim().length() == 0
				|| inputPhone02.getText().toString().trim().length() == 0
				|| inputPhone03.getText().toString().trim().length() == 0) { // 03. 자택본사 전화정보 체크

			// Fails if any of the three home phone parts is blank after trimming. The length rules
			// that follow can then assume each part has at least one character.
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err03)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).setCancelable(false).create();
			dialog.show();
			return false;
		} else if (inputPhone01.getText().toString().trim().length() < 2) { // 04. 자택본사 지역번호 체크 (2자리 이상)
			// The minimum lengths are 2 for the area code, 2 for the exchange and 4 for the line
			// number. For example, "2" fails here while "02" passes.
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err04)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).setCancelable(false).create();
			dialog.show();
			return false;
		} else if (inputPhone02.getText().toString().trim().length() < 2) { // 04. 자택본사 국번
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err05)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).setCancelable(false).create();
			dialog.show();
			return false;
		} else if (inputPhone03.getText().toString().trim().length() < 4) { // 04. 자택본사 통신일련번호 (4자리 이상)
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err06)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).setCancelable(false).create();
			dialog.show();
			return false;

		} else if (inputJobType.getText().toString().trim().length() < 1 || jobType == null) { // 05. 직업유무 체크
			// Both the visible job text and the picked jobType are required, so a job typed by
			// hand without using the picker fails here. The position check below shows the same
			// message.
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err07)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).setCancelable(false).create();
			dialog.show();
			return false;

		} else if (inputPosition.getText().toString().trim().length() < 1) { // 05. 직위유무 체크
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err07)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).setCancelable(false).create();
			dialog.show();
			return false;
		} else {
			// 08. jobType유무에 따라 체크
			if (jobType.equals("5") || jobType.equals("6") || jobType.equals("7") || jobType.equals("9")) { // 휴대폰 체크

				// The mobile number uses the same order of rules as the home phone: all three
				// parts non-blank, then lengths of at least 2, 2 and 4.
				if (inputCell01.getText().toString().trim().length() == 0
						|| inputCell02.getText().toString().trim().length() == 0
						|| inputCell03.getText().toString().trim().length() == 0) {
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err17)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
					return false;
				} else if (inputCell01.getText().toString().trim().length() < 2) { // 08-1, 휴대폰 체크
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err18)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
					return false;
				} else if (inputCell02.getText().toString().trim().length() < 2) { // 08-1, 휴대폰체크 (2자리 이상)
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err19)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
					return false;
				} else if (inputCell03.getText().toString().trim().length() < 4) { // 08-1, 휴대폰체크 (4자리 이상)
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err20)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
					return false;
				}

			} else { // 직장정보 분기

				// Mirrors the home checks, except that here the upper workplace address is
				// required as well. Postcode lengths are measured without trimming.
				if (inputOffPost01.getText().toString().length() < 3 || inputOffPost02.getText().toString().length() < 3
						|| inputOffAddr01.getText().toString().length() == 0) { // 09. 직장무 체크
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err11)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
					return false;

				} else if (inputOffAddr02.getText().toString().trim().length() == 0) { // 08. 직장무 체크
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err12)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
					return false;

				} else if (inputOffPhone01.getText().toString().trim().length() == 0
						|| inputOffPhone02.getText().toString().trim().length() == 0
						|| inputOffPhone03.getText().toString().trim().length() == 0) { // 09. 직장무 체크
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err13)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
					return false;

				} else if (inputOffPhone01.getText().toString().trim().length() < 2) { // 09-1, 직장전화 체크 (2자리 이상)
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err14)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
					return false;

				} else if (inputOffPhone02.getText().toString().trim().length() < 2) { // 09-2, 직장전화 체크 (2자리 이상)
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err15)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
					return false;

				} else if (inputOffPhone03.getText().toString().trim().length() < 4) { // 09-3, 직장전화 체크 (4자리 이상)
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err16)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
					return false;

				} else if (inputOffName.getText().toString().trim().length() < 1) { // 10, 직장명 체크
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err09)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
					return false;

				} else if (inputOffPositionName.getText().toString().trim().length() < 1) { // 10, 근무부서명 체크
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err10)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
					return false;

				}
			}

			// 직업분기 체크
			if (jobType.equals("5") || jobType.equals("6") || jobType.equals("7") || jobType.equals("9")) {

				// Every input of type 5, 6, 7 or 9 that gets this far sees this confirmation.
				// Returning false keeps the OK button's handler from sending as well, so sendData
				// runs only once, when the user presses OK here. Before that, the workplace fields
				// are emptied, so blank workplace values are forwarded.
				dialog = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.cdd01_err21)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

								// 에디트 컨트롤 비우고 전달
								inputOffPost01.setText("");
								inputOffPost02.setText("");
								inputOffAddr01.setText("");
								inputOffAddr02.setText("");
								inputOffPhone01.setText("");
								inputOffPhone02.setText("");
								inputOffPhone03.setText("");
								inputOffName.setText("");
								inputOffPositionName.setText("");
								
								sendData();
								
							}
						}).setCancelable(false).create();
				dialog.show();
				return false;
			} else {
				// For all other job types, the OK button's handler goes on to call sendData.
				return true;
			}
		}		
	}
	
	//데이터 전달
	public void sendData()
	{
		// Copies every editable field into outTable whether or not its branch needed it. For
		// example, mobile fields left empty for other job types are sent as empty strings.
		Intent intent=new Intent("com.selrilia.intent.action.ACTION_CDD4_EDIT_VIEW");
		
	 
		// The two postcode halves are joined with no separator; for example, "123" and "456" give
		// "123456".
		outTable.put("자택본사우편번호",
				inputPost01.getText().toString() +
				inputPost02.getText().toString() );
		outTable.put("자택본사동이상주소",inputAddr01.getText().toString());
		outTable.put("자택본사동미만주소",inputAddr02.getText().toString());
		outTable.put("자택본사전화지역번호",inputPhone01.getText().toString());
		outTable.put("자택본사전화국번호",inputPhone02.getText().toString());
		outTable.put("자택본사전화통신일련번호",inputPhone03.getText().toString());
		
		outTable.put("직장공장우편번호",
				inputOffPost01.getText().toString() +
				inputOffPost02.getText().toString() );
		outTable.put("직장공장동이상주소",inputOffAddr01.getText().toString());
		outTable.put("직장공장동미만주소",inputOffAddr02.getText().toString());
		outTable.put("직장공장전화지역번호",inputOffPhone01.getText().toString());
		outTable.put("직장공장전화국번호",inputOffPhone02.getText().toString());
		outTable.put("직장공장전화통신일련번호",inputOffPhone03.getText().toString());
		
		// These values come from the job picker's reply. Hashtable.put throws on a null value, so
		// each of the five job values must have been present in that reply.
		outTable.put("직업코드명", job04);
		outTable.put("직위코드명", position);
		
		outTable.put("직업구분",jobType);
		outTable.put("직업CODE",jobCode);
		outTable.put("직위CODE",positionCode);
		
		outTable.put("직장명",inputOffName.getText().toString());
		outTable.put("근무부서명",inputOffPositionName.getText().toString());
		outTable.put("이메일주소",inputEmailAddr.getText().toString());
		
		outTable.put("휴대폰지역번호",inputCell01.getText().toString());
		outTable.put("휴대폰국번호",inputCell02.getText().toString());
		outTable.put("휴대폰통신일련번호",inputCell03.getText().toString());
		
		// Marks this step as completed in the table that is forwarded.
		outTable.put("CDD1","PASS");
		
		// The merged table and the unchanged nextPage go to the next screen under the same keys
		// this screen read them from.
		intent.putExtra("dataTable", outTable);
		intent.putExtra("nextPage", nextPage);
		startActivityForResult(intent, 2);
		// Finishing right after the start takes this screen off the back stack. Going back from
		// the next screen therefore skips it and returns to the screen that opened it.
		finish();
	}

}
