/*
 * Collects a customer's due-diligence answers on one Android screen (purpose of the new
 * transaction, up to five sources of funds, and whether the customer owns the funds), merges them
 * into the customer table handed over by the previous screen, and submits the result as service
 * C2810. On the OK button, inputCheckData validates the check boxes, setData turns their state
 * into numbered keys in outTable, and generateESign and generateRequestXml both read that table to
 * build the signed summary text and the request XML. sendSBankXmlReqeust shows a loading dialog
 * and sends the request. mCddResponseHandler copies each child element of the reply into outTable
 * and hands the table to the next screen through sendData. The check-box listeners keep
 * targetTexts, moneyTexts and rootCount in step with the boxes, and setData depends on those
 * arrays.
 */
package com.selrilia.sbanking.ui.id_cdd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class Cdd4EditView extends SBankBaseView {
	private final String TAG = "Cdd4EditView";
	
	// content
	Hashtable<String, String> outTable = null;
	
	// 신규거래 목적(체크박스)
	CheckBox[] targets = new CheckBox[2];
	/**
	 * Code chosen by each purpose box, or null while that box is unchecked; setData copies the
	 * non-null entries into the numbered purpose keys.
	 */
	String[] targetTexts = new String[2];
	/**
	 * Free-text field for the second purpose box; only that box's listener enables it, and
	 * unchecking the box clears it.
	 */
	EditText targetEtc = null;
	
	// 거래자금 원천(체크박스)
	CheckBox[] moneyRoot = new CheckBox[9];
	/**
	 * Code chosen by each source-of-funds box, or null while unchecked; index i holds the text of
	 * i + 1, so index 0 holds "1" and index 8 holds "9".
	 */
	String[] moneyTexts = new String[9];
	/**
	 * Free-text field for the last source box (index 8); its listener enables it, and unchecking
	 * that box clears it.
	 */
	EditText rootEtc = null;
	/**
	 * Number of source boxes currently checked, raised and lowered only by the nine source
	 * listeners; it reaching 6 is what triggers the five-item limit dialog.
	 */
	int rootCount = 0;
	
	// 거래자금 실소유자 여부(체크박스)
	CheckBox[] isOwner = new CheckBox[2];
	
	/**
	 * Passed on unchanged to the next screen by sendData.
	 */
	String nextPage = null;
	/**
	 * Loading dialog shown while a request is in flight; it is set back to null after each dismiss
	 * so a later send creates a fresh one.
	 */
	InLoadingDialog mProgressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cdd4_edit_view);
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.cdd01_title);
		
		// The previous screen must supply "dataTable" as a HashMap<String, String>. Copying it
		// into a Hashtable means any later put with a null key or value would throw, so every
		// value written below is a non-null String.
		Intent bfrIntent = getIntent();
		Serializable data = bfrIntent.getSerializableExtra("dataTable");
		nextPage = bfrIntent.getStringExtra("nextPage");
		outTable = new Hashtable<String, String>((HashMap<String, String>)data);
		
		// 신규거래 목적(체크박스)
		targets[0] = (CheckBox)findViewById(R.id.CheckBox01);
		// Each box listener swaps the check drawable and records or clears its code. The codes
		// written here are what setData later sends, so the drawable and the array entry must
		// change together.
		targets[0].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					targetTexts[0] = "2"; 
				}
				else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					targetTexts[0] = null;
				}
			}
		});
		targets[1] = (CheckBox)findViewById(R.id.CheckBox02);
		targetEtc = (EditText)findViewById(R.id.input_edittext01);
		// Checking the second purpose box records code "98" and unlocks the text field. Unchecking
		// clears and locks the field, so stale text is not written as the purpose detail by
		// setData.
		targets[1].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					targetEtc.setEnabled(true);
					targetEtc.setFocusable(true);
					targetTexts[1] = "98";
				}
				else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					targetEtc.setText("");
					targetEtc.setEnabled(false);
					targetEtc.setFocusable(false);
					targetTexts[1] = null;
				}
			}
		});
		
		// 거래자금원천(체크박스)
		moneyRoot[0] = (CheckBox)findViewById(R.id.CheckBox03);
		rootEtc = (EditText)findViewById(R.id.input_edittext02);
		// Same pattern for each of the nine source boxes: store the code, count the box, and
		// enforce the five-item limit through rootCount.
		moneyRoot[0].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					moneyTexts[0] = "1"; 
					rootCount++;
					// The sixth check passes the limit. With five boxes already checked, checking
					// this one makes rootCount 6 and shows a dialog that cannot be cancelled.
					// Pressing OK unchecks this box, which runs the else branch below and brings
					// rootCount back to 5 and moneyTexts[0] back to null.
					if(rootCount == 6) {
						dialog = new AlertDialog.Builder(Cdd4EditView.this)
							.setTitle("")
							.setMessage("거래자금 원천 선택은 5개 까지 가능합니다.")
							.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                	// The box is unchecked by code rather than by the user. Its
				                	// own listener then runs with isChecked false, so the count
				                	// and code are undone in one place.
				                	moneyRoot[0].setChecked(false);
				                }
				            })
				        .setCancelable(false).create();
				        dialog.show();
					}
				}
				else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					moneyTexts[0] = null;
					rootCount--;
				}
			}
		});
		
		moneyRoot[1] = (CheckBox)findViewById(R.id.CheckBox04);
		moneyRoot[1].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					moneyTexts[1] = "2"; 
					rootCount++;
					if(rootCount == 6) {
						dialog = new AlertDialog.Builder(Cdd4EditView.this)
							.setTitle("")
							.setMessage("거래자금 원천 선택은 5개 까지 가능합니다.")
							.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                	moneyRoot[1].setChecked(false);
				                }
				            })
				        .setCancelable(false).create();
				        dialog.show();
					}
				}
				else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					moneyTexts[1] = null;
					rootCount--;
				}
			}
		});
		
		moneyRoot[2] = (CheckBox)findViewById(R.id.CheckBox05);
		moneyRoot[2].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {				
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					moneyTexts[2] = "3";
					rootCount++;
					if(rootCount == 6) {
						dialog = new AlertDialog.Builder(Cdd4EditView.this)
							.setTitle("")
							.setMessage("거래자금 원천 선택은 5개 까지 가능합니다.")
							.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                	moneyRoot[2].setChecked(false);
				                }
				            })
				        .setCancelable(false).create();
				        dialog.show();
					}
				}
				else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					moneyTexts[2] = null;
					rootCount--;
				}
			}
		});
		
		moneyRoot[3] = (CheckBox)findViewById(R.id.CheckBox06);
		moneyRoot[3].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					moneyTexts[3] = "4"; 
					rootCount++;
					if(rootCount == 6) {
						dialog = new AlertDialog.Builder(Cdd4EditView.this)
							.setTitle("")
							.setMessage("거래자금 원천 선택은 5개 까지 가능합니다.")
							.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                	moneyRoot[3].setChecked(false);
				                }
				            })
				        .setCancelable(false).create();
				        dialog.show();
					}
				}
				else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					moneyTexts[3] = null;
					rootCount--;
				}
			}
		});
		
		moneyRoot[4] = (CheckBox)findViewById(R.id.CheckBox07);
		moneyRoot[4].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					moneyTexts[4] = "5";
					rootCount++;
					if(rootCount == 6) {
						dialog = new AlertDialog.Builder(Cdd4EditView.this)
							.setTitle("")
							.setMessage("거래자금 원천 선택은 5개 까지 가능합니다.")
							.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                	moneyRoot[4].setChecked(false);
				                }
				            })
				        .setCancelable(false).create();
				        dialog.show();
					}
				}
				else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					moneyTexts[4] = null;
					rootCount--;
				}
			}
		});
		
		moneyRoot[5] = (CheckBox)findViewById(R.id.CheckBox08);
		moneyRoot[5].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					moneyTexts[5] = "6";
					rootCount++;
					if(rootCount == 6) {
						dialog = new AlertDialog.Builder(Cdd4EditView.this)
							.setTitle("")
							.setMessage("거래자금 원천 선택은 5개 까지 가능합니다.")
							.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                	moneyRoot[5].setChecked(false);
				                }
				            })
				        .setCancelable(false).create();
				        dialog.show();
					}
				}
				else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					moneyTexts[5] = null;
					rootCount--;
				}
			}
		});
		
		moneyRoot[6] = (CheckBox)findViewById(R.id.CheckBox09);
		moneyRoot[6].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					moneyTexts[6] = "7"; 
					rootCount++;
					if(rootCount == 6) {
						dialog = new AlertDialog.Builder(Cdd4EditView.this)
							.setTitle("")
							.setMessage("거래자금 원천 선택은 5개 까지 가능합니다.")
							.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                	moneyRoot[6].setChecked(false);
				                }
				            })
				        .setCancelable(false).create();
				        dialog.show();
					}
				}
				else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					moneyTexts[6] = null;
					rootCount--;
				}
			}
		});
		
		moneyRoot[7] = (CheckBox)findViewById(R.id.CheckBox10);
		moneyRoot[7].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					moneyTexts[7] = "8";
					rootCount++;
					if(rootCount == 6) {
						dialog = new AlertDialog.Builder(Cdd4EditView.this)
							.setTitle("")
							.setMessage("거래자금 원천 선택은 5개 까지 가능합니다.")
							.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                	moneyRoot[7].setChecked(false);
				                }
				            })
				        .setCancelable(false).create();
				        dialog.show();
					}
				}
				else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					moneyTexts[7] = null;
					rootCount--;
				}
			}
		});
		
		moneyRoot[8] = (CheckBox)findViewById(R.id.CheckBox011);
		// The last source box also drives the free-text field rootEtc, which is enabled only when
		// the check stays within the limit.
		moneyRoot[8].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					moneyTexts[8] = "9";
					rootCount++;
					if(rootCount == 6) {
						dialog = new AlertDialog.Builder(Cdd4EditView.this)
							.setTitle("")
							.setMessage("거래자금 원천 선택은 5개 까지 가능합니다.")
							.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                	moneyRoot[8].setChecked(false);
				                }
				            })
				        .setCancelable(false).create();
				        dialog.show();
					}
					else {
						// Reached only when rootCount is at most 5 after this check, so the text
						// field opens only for a selection that will be kept.
						rootEtc.setEnabled(true);
						rootEtc.setFocusable(true);	
					}
				}
				else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					// Clearing the text before disabling the field keeps setData from writing the
					// old text as the source detail once this box is off.
					rootEtc.setText("");
					rootEtc.setEnabled(false);
					rootEtc.setFocusable(false);	
					moneyTexts[8] = null;
					rootCount--;
				}
			}
		});
		
		// 거래자금 실소유자 여부
		isOwner[0] = (CheckBox)findViewById(R.id.CheckBox12);
		isOwner[1] = (CheckBox)findViewById(R.id.CheckBox13);
		// The two owner boxes work as a pair: checking one unchecks the other, and unchecking one
		// checks the other. The chain stops because setChecked only calls the listener when the
		// state actually changes. For example, checking box 0 while box 1 is on turns box 1 off.
		// Box 1's listener then calls setChecked(true) on box 0, which is already on, so nothing
		// more fires.
		isOwner[0].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					isOwner[1].setChecked(false);
					}
				else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					// Unchecking this box forces the other one on. Once either box has been
					// touched, exactly one of the pair stays checked.
					isOwner[1].setChecked(true);
					}
				}
		});
		isOwner[1].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					isOwner[0].setChecked(false);
					}
				else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					isOwner[0].setChecked(true);
					}
				}
		});
		
		// set bottom button
		Button okBtn = (Button)findViewById(R.id.common_bottom_btn01);
		// The order is required: setData must run first because generateESign and
		// generateRequestXml read the keys it writes. For example, generateESign calls equals on
		// the owner flag, and that key only exists once setData has put it.
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(inputCheckData()) {
					setData();
					String esignText = generateESign();
					String xmlText = generateRequestXml("C2810");
					sendSBankXmlReqeust("C2810", null, xmlText, esignText, "CDD이행으로 인한 상세 고객정보변경", mCddResponseHandler);
				}
			}
		});
		
		// Leaves without sending, so nothing collected on this screen reaches outTable or the next
		// screen.
		Button cancelBtn = (Button)findViewById(R.id.common_bottom_btn02);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	// 입력 데이터 체크(미입력 데이터 경고 메시지)
	public boolean inputCheckData() {
		// Checks the rules in a fixed order and reports only the first one that fails: at least
		// one purpose, purpose text when the second purpose box is on, at least one source, and
		// source text when the last source box is on. Returns true only when all four pass; the
		// owner pair is not checked here.
		boolean  result = false;
		
		// The two text checks trim the input first, so a field holding only spaces counts as
		// empty.
		if(!targets[0].isChecked() && !targets[1].isChecked()) {
			dialog = new AlertDialog.Builder(Cdd4EditView.this)
				.setTitle("")
				.setMessage("신규거래목적 체크박스를 적어도 한 항목을 선택하여 주십시오.")
				.setPositiveButton(R.string.ok,
	                    new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int which) {
	                        }
	                    })
	            .setCancelable(false).create();
	            dialog.show();
		}
		else if(targets[1].isChecked() && targetEtc.getText().toString().trim().length() == 0) {
			dialog = new AlertDialog.Builder(Cdd4EditView.this)
				.setTitle("")
				.setMessage("신규거래목적 기타사유를 정확하게 입력하여 주십시오.")
				.setPositiveButton(R.string.ok,
	                    new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int which) {
	                        }
	                    })
	            .setCancelable(false).create();
	            dialog.show();
		}
		else if(!moneyRoot[0].isChecked() && !moneyRoot[1].isChecked() && !moneyRoot[2].isChecked() && 
				!moneyRoot[3].isChecked() && !moneyRoot[4].isChecked() && !moneyRoot[5].isChecked() && 
				!moneyRoot[6].isChecked() && !moneyRoot[7].isChecked() && !moneyRoot[8].isChecked()) {
			// Each failure dialog has an empty OK handler, so the user simply stays on the form to
			// correct the input.
			dialog = new AlertDialog.Builder(Cdd4EditView.this)
				.setTitle("")
				.setMessage("거래자금원천 체크박스를 적어도 한 항목을 선택하여 주십시오.")
				.setPositiveButton(R.string.ok,
	                    new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int which) {
	                        }
	                    })
	            .setCancelable(false).create();
	            dialog.show();
		}
		else if(moneyRoot[8].isChecked() && rootEtc.getText().toString().trim().length() == 0) {
			dialog = new AlertDialog.Builder(Cdd4EditView.this)
				.setTitle("")
				.setMessage("거래자금원천 기타내용을 정확하게 입력하여 주십시오.")
				.setPositiveButton(R.string.ok,
	                    new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int which) {
	                        }
	                    })
	            .setCancelable(false).create();
	            dialog.show();
		}
		else {
			result = true;
		}
		
		// False whenever a dialog was shown above.
		return result;
	}
	
	// cdd5로 이동
	public void sendData() {
		// Passes the table, now holding the server reply keys as well, to the next step and closes
		// this screen, so pressing Back from there does not return here.
		Intent intent = new Intent("com.selrilia.intent.action.ACTION_CDD5_COMPLETE_VIEW");		
		intent.putExtra("dataTable", outTable);
		intent.putExtra("nextPage", nextPage);
		startActivityForResult(intent, 2);
		finish();
	}
	
	// 속성값에 들어갈 문자열의 XML 특수문자 처리
	private static String escapeXml(String value) {
		// & is replaced first. Otherwise the & inside the entities added afterwards would be
		// escaped again. Example: a<b&c becomes a&lt;b&amp;c. A null value becomes the four-letter
		// text null through String.valueOf.
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * Only "C2810" produces content; any other code returns an empty string. Each element's value
	 * attribute comes from outTable through escapeXml.
	 */
	public String generateRequestXml(String serviceCode) {
		StringBuffer result = new StringBuffer("");
		
		if(serviceCode.equals("C2810")) {
			result.append("<S_RIBC2810 requestMessage=\"S_RIBC2810\" serviceCode=\"C2810\" responseMessage=\"R_RIBC2810\">");
			result.append("<COM_SUBCHN_KBN value=\"03\"/>");
			result.append("<업무구분 value=\"9\"/>");
			result.append("<반복횟수 value=\"1\"/>");
			// A key absent from outTable gives null, which escapeXml turns into the text null.
			// This is what happens to purpose slots 3 to 5 and any source slots that setData
			// removed.
			result.append("<실명번호 value=\"" + escapeXml(outTable.get("실명번호")) + "\"/>");
			result.append("<고객명 value=\"" + escapeXml(outTable.get("고객명")) + "\"/>");
			result.append("<거래목적1 value=\"" + escapeXml(outTable.get("거래목적1")) + "\"/>");
			result.append("<거래목적2 value=\"" + escapeXml(outTable.get("거래목적2")) + "\"/>");
			result.append("<거래목적3 value=\"" + escapeXml(outTable.get("거래목적3")) + "\"/>");
			result.append("<거래목적4 value=\"" + escapeXml(outTable.get("거래목적4")) + "\"/>");
			result.append("<거래목적5 value=\"" + escapeXml(outTable.get("거래목적5")) + "\"/>");
			result.append("<거래목적기타내용 value=\"" + escapeXml(outTable.get("거래목적기타내용")) + "\"/>");
			result.append("<거래자금실소유자여부 value=\"" + escapeXml(outTable.get("거래자금실소유자여부")) + "\"/>");
			// Only source slots 1 to 5 are sent, matching the five-box limit enforced by the
			// check-box listeners.
			result.append("<거래자금원천CODE1 value=\"" + escapeXml(outTable.get("거래자금원천CODE1")) + "\"/>");
			result.append("<거래자금원천CODE2 value=\"" + escapeXml(outTable.get("거래자금원천CODE2")) + "\"/>");
			result.append("<거래자금원천CODE3 value=\"" + escapeXml(outTable.get("거래자금원천CODE3")) + "\"/>");
			result.append("<거래자금원천CODE4 value=\"" + escapeXml(outTable.get("거래자금원천CODE4")) + "\"/>");
			result.append("<거래자금원천CODE5 value=\"" + escapeXml(outTable.get("거래자금원천CODE5")) + "\"/>");
			result.append("<거래자금원천기타내용 value=\"" + escapeXml(outTable.get("거래자금원천기타내용")) + "\"/>");
			result.append("<영문고객명1 value=\"" + escapeXml(outTable.get("영문고객명1")) + "\"/>");
			result.append("<영문고객명2 value=\"" + escapeXml(outTable.get("영문고객명2")) + "\"/>");
			result.append("<고객번호 value=\"" + escapeXml(outTable.get("고객번호")) + "\"/>");
			result.append("<이메일주소 value=\"" + escapeXml(outTable.get("이메일주소")) + "\"/>");
			result.append("<휴대폰지역번호 value=\"" + escapeXml(outTable.get("휴대폰지역번호")) + "\"/>");
			result.append("<휴대폰국번호 value=\"" + escapeXml(outTable.get("휴대폰국번호")) + "\"/>");
			result.append("<휴대폰통신일련번호 value=\"" + escapeXml(outTable.get("휴대폰통신일련번호")) + "\"/>");
			result.append("<출생일자 value=\"" + escapeXml(outTable.get("출생일자")) + "\"/>");
			result.append("<여권번호 value=\"" + escapeXml(outTable.get("여권번호")) + "\"/>");
			result.append("<직업구분 value=\"" + escapeXml(outTable.get("직업구분")) + "\"/>");
			result.append("<직장명 value=\"" + escapeXml(outTable.get("직장명")) + "\"/>");
			result.append("<근무부서명 value=\"" + escapeXml(outTable.get("근무부서명")) + "\"/>");
			result.append("<직위CODE value=\"" + escapeXml(outTable.get("직위CODE")) + "\"/>");
			result.append("<직업CODE value=\"" + escapeXml(outTable.get("직업CODE")) + "\"/>");
			result.append("<자택본사우편번호 value=\"" + escapeXml(outTable.get("자택본사우편번호")) + "\"/>");
			result.append("<자택본사동이상주소 value=\"" + escapeXml(outTable.get("자택본사동이상주소")) + "\"/>");
			result.append("<자택본사동미만주소 value=\"" + escapeXml(outTable.get("자택본사동미만주소")) + "\"/>");
			result.append("<자택본사전화지역번호 value=\"" + escapeXml(outTable.get("자택본사전화지역번호")) + "\"/>");
			result.append("<자택본사전화국번호 value=\"" + escapeXml(outTable.get("자택본사전화국번호")) + "\"/>");
			result.append("<자택본사전화통신일련번호 value=\"" + escapeXml(outTable.get("자택본사전화통신일련번호")) + "\"/>");
			result.append("<직장공장우편번호 value=\"" + escapeXml(outTable.get("직장공장우편번호")) + "\"/>");
			result.append("<직장공장동이상주소 value=\"" + escapeXml(outTable.get("직장공장동이상주소")) + "\"/>");
			result.append("<직장공장동미만주소 value=\"" + escapeXml(outTable.get("직장공장동미만주소")) + "\"/>");
			result.append("<직장공장전화지역번호 value=\"" + escapeXml(outTable.get("직장공장전화지역번호")) + "\"/>");
			result.append("<직장공장전화국번호 value=\"" + escapeXml(outTable.get("직장공장전화국번호")) + "\"/>");
			result.append("<직장공장전화통신일련번호 value=\"" + escapeXml(outTable.get("직장공장전화통신일련번호")) + "\"/>");
			result.append("<연락처사무소우편번호 value=\"" + escapeXml(outTable.get("연락처사무소우편번호")) + "\"/>");
			result.append("<연락처사무소동이상주소 value=\"" + escapeXml(outTable.get("연락처사무소동이상주소")) + "\"/>");
			result.append("<연락처사무소동미만주소 value=\"" + escapeXml(outTable.get("연락처사무소동미만주소")) + "\"/>");
			result.append("<연락처사무소전화지역번호 value=\"" + escapeXml(outTable.get("연락처사무소전화지역번호")) + "\"/>");
			result.append("<연락처사무소전화국번호 value=\"" + escapeXml(outTable.get("연락처사무소전화국번호")) + "\"/>");
			result.append("<연락처사무소전화통신일련번호 value=\"" + escapeXml(outTable.get("연락처사무소전화통신일련번호")) + "\"/>");
					
			result.append("</S_RIBC2810>");
		}
		
		return result.toString();
	}
	
	/**
	 * Builds the numbered plain-text summary sent as the signature data. The counter index numbers
	 * each heading line; the address continuation lines and the selected item lines carry no
	 * number.
	 */
	private String generateESign() {
		StringBuffer result = new StringBuffer("");
		int index = 1;
		result.append("신청내용\n");
		
		// When CDD1 is "PASS", twelve numbered contact and job lines come first. Both job branches
		// add four lines, so the owner line is always (13) in that case and (1) otherwise. For
		// example, without PASS the output runs (1) owner, (2) purpose, (3) sources.
		if(outTable.get("CDD1") != null && outTable.get("CDD1").equals("PASS")) {
			result.append("(" + index++ + ")거래일자 : " + ServerSideInfo.getTodayDateWithDot() + "\n");
			result.append("(" + index++ + ")거래시간 : " + ServerSideInfo.getTodayTimeWithColon() + "\n");
			// The postal code is split after its third character, so a value of 123456 prints as
			// 123-456. The value must be present and at least three characters long, or substring
			// throws.
			result.append("(" + index++ + ")자택주소 : " + (outTable.get("자택본사우편번호")).substring(0, 3) + "-" + (outTable.get("자택본사우편번호")).substring(3) + "\n");
			result.append(outTable.get("자택본사동이상주소") + " " + outTable.get("자택본사동미만주소") + "\n");
			result.append("(" + index++ + ")자택전화번호 : " + outTable.get("자택본사전화지역번호") + "-" + outTable.get("자택본사전화국번호") + "-" + outTable.get("자택본사전화통신일련번호") + "\n");
			
			// For job class 5, 6, 7 or 9 the four workplace lines are printed with empty values,
			// and no workplace key is read. The same four numbers are used either way.
			if(outTable.get("직업구분").equals("5") || outTable.get("직업구분").equals("6") || outTable.get("직업구분").equals("7") || outTable.get("직업구분").equals("9")) {
				result.append("(" + index++ + ")직장주소 : " + "\n");
				result.append("(" + index++ + ")직장전화번호 : " +  "\n");
				result.append("(" + index++ + ")직장명 : " + "\n");
				result.append("(" + index++ + ")부서명 : " + "\n");
			}
			else {
				result.append("(" + index++ + ")직장주소 : " + (outTable.get("직장공장우편번호")).substring(0, 3) + "-" + (outTable.get("직장공장우편번호")).substring(3) + "\n");
				result.append(outTable.get("직장공장동이상주소") + " " + outTable.get("직장공장동미만주소") + "\n");
				result.append("(" + index++ + ")직장전화번호 : " + outTable.get("직장공장전화지역번호") + "-" + outTable.get("직장공장전화국번호") + "-" + outTable.get("직장공장전화통신일련번호") + "\n");
				result.append("(" + index++ + ")직장명 : " + outTable.get("직장명") + "\n");
				result.append("(" + index++ + ")부서명 : " + outTable.get("근무부서명") + "\n");
			}
			
			result.append("(" + index++ + ")직업 : " + outTable.get("직업코드명") + "\n");
			result.append("(" + index++ + ")직위 : " + outTable.get("직위코드명") + "\n");
			result.append("(" + index++ + ")E-mail주소 : " + outTable.get("이메일주소") + "\n");
			result.append("(" + index++ + ")휴대폰번호 : " + outTable.get("휴대폰지역번호") + "-" + outTable.get("휴대폰국번호") + "-" + outTable.get("휴대폰통신일련번호") + "\n");
		}
		
		// Needs the owner flag that setData writes. "1" prints as the self wording; any other
		// value prints the other wording.
		result.append("(" + index++ + ")자금실소유자 : " + (outTable.get("거래자금실소유자여부").equals("1") ? "본인" : "본인아님") + "\n");
		result.append("(" + index++ + ")거래목적 : " + "\n");
		// The purpose lines are read from the boxes and the stored detail text, not from the
		// numbered purpose codes.
		result.append((targets[0].isChecked() ? "저축 및 투자\n" : ""));
		result.append((targets[1].isChecked() ? outTable.get("거래목적기타내용") + "\n" : ""));
		
		result.append("(" + index++ + ")거래자금원천 : " + "\n");
		// Each checked source prints its box label, except index 8, which prints the stored free
		// text instead.
		for(int i = 0 ; i < moneyRoot.length ; i++) {
			if(moneyRoot[i].isChecked()) {
				if(i == 8) {
					result.append(outTable.get("거래자금원천기타내용") + "\n");
				}
				else {
					result.append(moneyRoot[i].getText().toString() + "\n");
				}
			}
		}
		return result.toString();
	}
	
	/**
	 * Writes the current form state into outTable. Selected codes are packed into consecutive
	 * numbered keys starting at 1, and the combined label text is stored next to them.
	 */
	public void setData() {
		int count = 1;
		String temp = "";
		// 신규거래 목적
		for(int i = 0 ; i < targetTexts.length ; i++) {
			if(targetTexts[i] != null) {
				// Only slots that get filled are written here. Slots beyond count are removed
				// after the loop.
				outTable.put("거래목적" + (count++), targetTexts[i]);
				
				// Only the second purpose box uses the typed text instead of its label.
				if(i != 1) {
					temp += targets[i].getText().toString() + "\n";
				}
				else {
					temp += targetEtc.getText().toString() + "\n";
				}
			}
		}
		// Removes the numbered keys left over from an earlier, larger selection. For example, if
		// only the second box is checked, purpose slot 1 gets "98" and slot 2 is removed.
		while(count <= targetTexts.length) {
			outTable.remove("거래목적" + (count++));
		}
		outTable.put("거래목적기타내용", targetEtc.getText().toString());
		outTable.put("거래목적내용", temp);
		
		// 거래자금원천
		count = 1;
		temp = "";
		for(int i = 0 ; i < moneyTexts.length ; i++) {
			if(moneyTexts[i] != null) {
				outTable.put("거래자금원천CODE" + (count++), moneyTexts[i]);
				
				if(i != 8) {
					temp += moneyRoot[i].getText().toString() + "\n";
				}
				else {
					temp += rootEtc.getText().toString() + "\n";
				}
			}
		}
		// Clears unused source slots up to 5. For example, with boxes 2 and 8 checked, CODE1 is
		// "3", CODE2 is "9", and CODE3 to CODE5 are removed. The owner flag set next is "1" only
		// when the first owner box is checked, so it is "2" when neither box was ever touched.
		while(count <= 5) {
			outTable.remove("거래자금원천CODE" + (count++));
		}
		outTable.put("거래자금원천기타내용", rootEtc.getText().toString());
		outTable.put("거래자금원천내용", temp);
		
		// 거래자금실소유자여부
		outTable.put("거래자금실소유자여부", isOwner[0].isChecked() ? "1" : "2");
	}
	// ****************************************************************************************
    // 전문 통신 관련 함수(전송 요청, 전문 생성, 전문 파싱, 에러)
	// ****************************************************************************************
    // 전문 전송
    public void sendSBankXmlReqeust(String serviceCode, String securityKeypadIndex, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {
    	// The full request XML, including customer details, goes to the log before sending.
    	Log.d(TAG ,"requestXmlText: " + requestXmlText);
        // Stays false unless executeRequest returns true. A false result is handled below as an
        // error.
        boolean isConnectionPossible = false;
        // The loading dialog is shown before the request and dismissed on each failure path below
        // and in the response handlers.
        if (mProgressDialog == null) {
        	// Reuses a loading dialog that is already showing rather than stacking a second one.
        	mProgressDialog = InLoadingDialog.show(this);
        }
        // The path and the final "C2810" are fixed here, and the request is sent with signData and
        // signTitle. On success the reply arrives later through xmlReponseHandler, which dismisses
        // the loading dialog.
        try {
        	// 메시지 전송
    		isConnectionPossible = SBankConnection.executeRequest(
    				this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, signData, signTitle, "C2810");
		} catch (HttpFailedException hfe) {
            // Shows the failure text in a dialog that cannot be cancelled. Pressing OK returns
            // RESULT_ERROR_FINISH to the caller and closes the screen.
            Log.e(TAG, hfe.getMessage());
            if (mProgressDialog != null) {
            	mProgressDialog.dismiss();
            	mProgressDialog = null;
            }
            dialog = new AlertDialog.Builder(Cdd4EditView.this)
	        .setTitle("")
	        .setMessage(hfe.getMessage())
	        .setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	// The result code has to be set before finish so that the calling
                        	// screen receives it.
                        	setResult(UiStatic.RESULT_ERROR_FINISH);
                            finish();
                        }
                    })
            .setCancelable(false).create();
            dialog.show();
            return;
        }
        // A false result with no exception is treated as a crypto module failure. Pressing OK
        // closes the screen without setting a result code.
        if (!isConnectionPossible) {
        	Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
        	if (mProgressDialog != null) {
            	mProgressDialog.dismiss();
            	mProgressDialog = null;
            }
            dialog = new AlertDialog.Builder(Cdd4EditView.this)
	        .setTitle("")
	        .setMessage(getString(R.string.lordara_crypto_error))
	        .setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	finish();
                        }
                    })
            .setCancelable(false).create();
            dialog.show();
        }
    }
    
    // 전문 수신 처리
    private SHTTPResponseHandler mCddResponseHandler = new SHTTPResponseHandler() {
    	@Override
        public void handleResponse(HttpResponse response) {
            // Dismissed first, so the spinner goes away whether parsing below succeeds or throws.
            if (mProgressDialog != null) {
            	mProgressDialog.dismiss();
            	mProgressDialog = null;
            }
            try {
                Element root;
                Document responseXmlDocument;

                responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Cdd4EditView.this);
                root = responseXmlDocument.getRootElement();
                Iterator<Element> i;
                // Each direct child of the root is stored under its element name, with its value
                // attribute as the value. A reply element named like an existing key, such as 고객명,
                // overwrites the value sent.
                for (i = root.elementIterator(); i.hasNext();) {
                    Node node = i.next();
                    String nodeName = node.getName();
                    outTable.put(nodeName, node.valueOf("@value"));
                }
                // Runs only when parsing succeeded. This screen then finishes and the merged table
                // goes to the next one.
                sendData();
            } catch (TransactionParsingException tpe) {
                // The shared handler deals with the failure first. The reason message, if there is
                // one, is then shown in a dialog whose OK keeps the user on this screen so they
                // can retry.
                Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
                SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Cdd4EditView.this);
                final String reasonMessage = tpe.getReasonMessage();
	            if (reasonMessage != null && reasonMessage.length() > 0) {
	                dialog = new AlertDialog.Builder(Cdd4EditView.this)
	                        .setTitle("")
	                        .setMessage(reasonMessage)
	                        .setPositiveButton(R.string.ok,
	                                new DialogInterface.OnClickListener() {
	                                    public void onClick(DialogInterface dialog, int which) {
	                                    }
	                                })
	                        .setCancelable(false).create();
	                        dialog.show();
	            }
            } catch (Exception e) {
                // Unlike the parsing case, OK here closes the screen. When the exception has no
                // message, no dialog is shown and the screen stays open.
                Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
                SBankConnection.treatSHTTPResponseHandlerException(e, Cdd4EditView.this);
                final String reasonMessage = e.getMessage();
	            if (reasonMessage != null && reasonMessage.length() > 0) {
	                dialog = new AlertDialog.Builder(Cdd4EditView.this)
	                        .setTitle("")
	                        .setMessage(reasonMessage)
	                        .setPositiveButton(R.string.ok,
	                                new DialogInterface.OnClickListener() {
	                                    public void onClick(DialogInterface dialog, int which) {
	                                    	finish();
	                                    }
	                                })
	                        .setCancelable(false).create();
	                        dialog.show();
	            }
            }
        }
        @Override
        public void handleError(Throwable error) {
        	// Transport errors only dismiss the spinner and log the text returned by the shared
        	// error helper. No dialog is created here, and the screen stays open.
        	if (mProgressDialog != null) {
            	mProgressDialog.dismiss();
            	mProgressDialog = null;
            }
            Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(error, Cdd4EditView.this), error);
            error.getMessage();
        }
    };
}
