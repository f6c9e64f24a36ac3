/*
 * Shows a pension subscriber's e-mail and SMS notification choices on an Android screen and lets
 * the user change them. onCreate copies the "dataTable" intent extra into outTable and sends
 * transaction E3740; its handler calls setCheckData, which wires a listener to every box and then
 * sets the boxes from outTable values, so the listeners push each state into the m_n* int fields.
 * The Next button runs inputCheckData and then sendData, which builds E3949 from those ints; its
 * handler ends in completeSend. Both requests go through sendRequestXml, which opens
 * mProgressDialog, and each handler path dismisses and clears it.
 */
package com.selrilia.sbanking.ui.id_qg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Node;

/**
 * 정보수신서비스 중 E-mail, SMS 통지/정보변경 화면 입니다.
 */
public class Qg4CheckView extends SBankBaseView {
	private static final String TAG = "Qg4_CheckView";

	/**
	 * Found and shown in onCreate, but its click handler is only attached in setCheckData, so it
	 * does nothing until the E3740 reply has been handled.
	 */
	Button mTopRightBtn = null;
	/**
	 * Loading dialog shared by sendRequestXml and all response handlers; every path that ends a
	 * request dismisses it and sets it to null, so the next request opens a fresh one.
	 */
	InLoadingDialog mProgressDialog = null;

	ArrayList<Hashtable<String, String>> tempList = null;
	/**
	 * Copy of the caller's "dataTable" map; supplies the plan, subscriber and scheme keys for both
	 * requests, the contact fields for E3740 and the current preference flags read in
	 * setCheckData.
	 */
	Hashtable<String, String> outTable = null;

	CheckBox m_member = null, m_manage = null, m_fund = null, m_report = null, m_brief = null, m_agree_email = null, m_pay = null, m_profit = null, m_agree_sms = null;
	/**
	 * Indexes 0 to 3 stand for 1, 3, 6 and 12 month cycles; their listeners make the four boxes
	 * behave as one radio group.
	 */
	CheckBox[] m_Manage_cycle = new CheckBox[4];
	/**
	 * Same 1, 3, 6, 12 month layout as m_Manage_cycle, for the profit-rate notice cycle.
	 */
	CheckBox[] m_Profit_cycle = new CheckBox[4];
	Button m_next = null, m_cancel = null;

	/*
	 * CheckBox 입력값 데이터 변수 MEMBER: 가입자 교육 자료 MANAGE: 운용현황 MANAGE_CYCLE: 운용현황 통보
	 * 주기 FUND: 펀드 운용 보고서 REPORT: 월간 펀드리포트 BRIEF: 신한 경제 브리프 AGREE_EMAIL: email 수신 여부
	 * PAY: 부담금 납부현황 PROFIT: 운용수익률 PROFIT_CYCLE: 운용수익률 통보 주기 AGREE_SMS: sms 수신 여부
	 */
	int m_nMember = 0, m_nManage = 0, m_nManage_cycle = 0, m_nFund = 0, m_nReport = 0, m_nBrief = 0, m_nAgree_email = 0, m_nPay = 0, m_nProfit = 0,
			m_nProfit_cycle = 0, m_nAgree_sms = 0;

	/**
	 * Handles the E3740 load reply; every failure path here closes the screen once the user
	 * confirms, because there is nothing to edit without the loaded data.
	 */
	private SHTTPResponseHandler e3740responseHandler = new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {
			// Callback for a successful communication with server.
			try {

				Document doc = XmlUtils.analyzeHttpResponse(response, Qg4CheckView.this);

				Log.i(TAG, "E3740 recieve");

				// setCheckData reads its flags from outTable, so a missing or non-numeric flag
				// throws from Integer.parseInt and ends up in the generic catch below, which
				// closes the screen.
				setCheckData(doc);

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			} catch (TransactionParsingException te) {
				Log.e(TAG, te.getMessage());

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(te, Qg4CheckView.this);

				// The dialog is not cancelable, so OK is the only way out, and OK finishes the
				// activity.
				dialog = new AlertDialog.Builder(Qg4CheckView.this).setTitle("").setMessage(te.getReasonMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Qg4CheckView.this.finish();
							}
						}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				SBankConnection.treatSHTTPResponseHandlerException(e, Qg4CheckView.this);

				dialog = new AlertDialog.Builder(Qg4CheckView.this).setTitle("").setMessage(e.getMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Qg4CheckView.this.finish();
							}
						}).setCancelable(false).create();
				dialog.show();
			}
		}

		// Transport-level error for the load: the message is logged and the screen closes at once;
		// this method shows no dialog of its own.
		@Override
		public void handleError(Throwable e) {
			// This part is called when server response has error, is
			// handled and returns message.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			String errorMessage = SBankConnection.treatSHTTPResponseHandlerError(e, Qg4CheckView.this);
			Log.e(TAG, errorMessage);

			Qg4CheckView.this.finish();
		}
	};
	/**
	 * Handles the E3949 save reply; unlike the load handler, its error dialogs leave the screen
	 * open, so the user keeps the selections and can press Next again.
	 */
	private SHTTPResponseHandler e3949responseHandler = new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {
			// Callback for a successful communication with server.
			try {

				Document doc = XmlUtils.analyzeHttpResponse(response, Qg4CheckView.this);

				Log.i(TAG, "E3949 recieve");

				completeSend(doc);

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			} catch (TransactionParsingException te) {
				Log.e(TAG, te.getMessage());
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(te, Qg4CheckView.this);

				dialog = new AlertDialog.Builder(Qg4CheckView.this).setTitle("").setMessage(te.getReasonMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				SBankConnection.treatSHTTPResponseHandlerException(e, Qg4CheckView.this);

				dialog = new AlertDialog.Builder(Qg4CheckView.this).setTitle("").setMessage(e.getMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setCancelable(false).create();
				dialog.show();
			}
		}

		// Save errors are only logged here and the activity stays open with the user's current
		// choices.
		@Override
		public void handleError(Throwable e) {
			// This part is called when server response has error, is
			// handled and returns message.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			String errorMessage = SBankConnection.treatSHTTPResponseHandlerError(e, Qg4CheckView.this);
			Log.e(TAG, errorMessage);

		}
	};

	/**
	 * A reply counts as saved only when it contains an R_RIBE3949 element at any depth, since the
	 * // XPath searches the whole document; otherwise the user stays on the form.
	 */
	private void completeSend(Document doc) {

		Node root = doc.selectSingleNode("//R_RIBE3949");

		if (root == null) {

			dialog = new AlertDialog.Builder(this).setTitle("").setMessage("통신이 원할하지 않습니다.")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();

		} else {

			// Success closes the screen when OK is pressed.
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage("정보수신대상 변경이 저장되었습니다.")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Qg4CheckView.this.finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}
	}

	/**
	 * Wires every box before setting any state, because setChecked fires the listeners, and the
	 * listeners are what switch the drawables and set the m_n* fields.
	 */
	private void setCheckData(Document doc) {

		Log.i(TAG, "E3740 fill.....");

		m_member = (CheckBox) findViewById(R.id.qg4_member_check);
		m_member.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_on);
					m_nMember = 1;

				} else {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_off);
					m_nMember = 0;

				}
			}
		});
		/* 운용현황 */
		m_manage = (CheckBox) findViewById(R.id.qg4_manage_check);
		// The manage checkbox is looked up first, but it gets its listener only after all four
		// cycle boxes exist, because that listener loops over the array.
		m_Manage_cycle[0] = (CheckBox) findViewById(R.id.qg4_manage_1month);
		m_Manage_cycle[0].setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				// Unchecking the siblings fires their listeners, which set m_nManage_cycle to 0;
				// the assignment after them then stores this box's value. Example: with 3 months
				// selected, tapping 1 month unchecks index 1 (cycle becomes 0), then the cycle is
				// set to 1.
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.radiobtn_on);
					m_Manage_cycle[1].setChecked(false);
					m_Manage_cycle[2].setChecked(false);
					m_Manage_cycle[3].setChecked(false);
					m_nManage_cycle = 1;
					Log.i(TAG, "MANAGE_CYCLE =" + m_nManage_cycle);

				} else {
					// Tapping the selected box again clears it, which leaves no cycle selected and
					// a value of 0.
					checkBox.setButtonDrawable(R.drawable.radiobtn_off);
					m_nManage_cycle = 0;
				}
			}
		});

		m_Manage_cycle[1] = (CheckBox) findViewById(R.id.qg4_manage_3month);
		m_Manage_cycle[1].setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.radiobtn_on);
					m_Manage_cycle[0].setChecked(false);
					m_Manage_cycle[2].setChecked(false);
					m_Manage_cycle[3].setChecked(false);
					m_nManage_cycle = 3;
					Log.i(TAG, "MANAGE_CYCLE =" + m_nManage_cycle);

				} else {
					checkBox.setButtonDrawable(R.drawable.radiobtn_off);
					m_nManage_cycle = 0;
				}
			}
		});

		m_Manage_cycle[2] = (CheckBox) findViewById(R.id.qg4_manage_6month);
		m_Manage_cycle[2].setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.radiobtn_on);
					m_Manage_cycle[0].setChecked(false);
					m_Manage_cycle[1].setChecked(false);
					m_Manage_cycle[3].setChecked(false);
					m_nManage_cycle = 6;
					Log.i(TAG, "MANAGE_CYCLE =" + m_nManage_cycle);

				} else {
					checkBox.setButtonDrawable(R.drawable.radiobtn_off);
					m_nManage_cycle = 0;
				}
			}
		});

		m_Manage_cycle[3] = (CheckBox) findViewById(R.id.qg4_manage_1year);
		m_Manage_cycle[3].setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.radiobtn_on);
					m_Manage_cycle[0].setChecked(false);
					m_Manage_cycle[1].setChecked(false);
					m_Manage_cycle[2].setChecked(false);
					m_nManage_cycle = 12;
					Log.i(TAG, "MANAGE_CYCLE =" + m_nManage_cycle);

				} else {
					checkBox.setButtonDrawable(R.drawable.radiobtn_off);
					m_nManage_cycle = 0;
				}
			}
		});

		// When checked, the parent box shows the qg4_first cycle panel and enables its four boxes.
		// Unchecking hides and disables them but keeps their checked state and m_nManage_cycle,
		// which e3949RequestXml then replaces with 0.
		m_manage.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				LinearLayout linear = (LinearLayout) findViewById(R.id.qg4_first);

				if (chk) {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_on);
					linear.setVisibility(View.VISIBLE);
					for (int i = 0; i < 4; i++) {
						m_Manage_cycle[i].setEnabled(true);
					}
					m_nManage = 1;

				} else {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_off);
					linear.setVisibility(View.GONE);

					for (int i = 0; i < 4; i++) {
						m_Manage_cycle[i].setEnabled(false);
					}
					m_nManage = 0;
				}
			}
		});

		m_fund = (CheckBox) findViewById(R.id.qg4_fund_check);
		m_fund.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_on);
					m_nFund = 1;

				} else {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_off);
					m_nFund = 0;
				}
			}
		});

		m_report = (CheckBox) findViewById(R.id.qg4_report_check);
		m_report.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_on);
					m_nReport = 1;

				} else {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_off);
					m_nReport = 0;
				}
			}
		});

		m_brief = (CheckBox) findViewById(R.id.qg4_brief_check);
		m_brief.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_on);
					m_nBrief = 1;

				} else {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_off);
					m_nBrief = 0;
				}
			}
		});

		m_agree_email = (CheckBox) findViewById(R.id.qg4_agree1_check);
		m_agree_email.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_on);
					m_nAgree_email = 1;

				} else {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_off);
					m_nAgree_email = 0;
				}
			}
		});

		m_pay = (CheckBox) findViewById(R.id.qg4_pay_check);
		m_pay.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_on);
					m_nPay = 1;

				} else {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_off);
					m_nPay = 0;
				}
			}
		});

		m_profit = (CheckBox) findViewById(R.id.qg4_profit_check);
		// The profit cycle boxes repeat the manage-cycle pattern: values 1, 3, 6 and 12 by index,
		// and checking one unchecks the other three before its value is stored.
		m_Profit_cycle[0] = (CheckBox) findViewById(R.id.qg4_profit_1month);
		m_Profit_cycle[0].setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.radiobtn_on);
					m_Profit_cycle[1].setChecked(false);
					m_Profit_cycle[2].setChecked(false);
					m_Profit_cycle[3].setChecked(false);
					m_nProfit_cycle = 1;
					Log.i(TAG, "PROFIT_CYCLE =" + m_nProfit_cycle);

				} else {
					checkBox.setButtonDrawable(R.drawable.radiobtn_off);
					m_nProfit_cycle = 0;
				}
			}
		});

		m_Profit_cycle[1] = (CheckBox) findViewById(R.id.qg4_profit_3month);
		m_Profit_cycle[1].setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.radiobtn_on);
					m_Profit_cycle[0].setChecked(false);
					m_Profit_cycle[2].setChecked(false);
					m_Profit_cycle[3].setChecked(false);
					m_nProfit_cycle = 3;
					Log.i(TAG, "PROFIT_CYCLE =" + m_nProfit_cycle);

				} else {
					checkBox.setButtonDrawable(R.drawable.radiobtn_off);
					m_nProfit_cycle = 0;
				}
			}
		});

		m_Profit_cycle[2] = (CheckBox) findViewById(R.id.qg4_profit_6month);
		m_Profit_cycle[2].setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.radiobtn_on);
					m_Profit_cycle[0].setChecked(false);
					m_Profit_cycle[1].setChecked(false);
					m_Profit_cycle[3].setChecked(false);
					m_nProfit_cycle = 6;
					Log.i(TAG, "PROFIT_CYCLE =" + m_nProfit_cycle);

				} else {
					checkBox.setButtonDrawable(R.drawable.radiobtn_off);
					m_nProfit_cycle = 0;
				}
			}
		});

		m_Profit_cycle[3] = (CheckBox) findViewById(R.id.qg4_profit_1year);
		m_Profit_cycle[3].setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.radiobtn_on);
					m_Profit_cycle[0].setChecked(false);
					m_Profit_cycle[1].setChecked(false);
					m_Profit_cycle[2].setChecked(false);
					m_nProfit_cycle = 12;
					Log.i(TAG, "PROFIT_CYCLE =" + m_nProfit_cycle);

				} else {
					checkBox.setButtonDrawable(R.drawable.radiobtn_off);
					m_nProfit_cycle = 0;
				}
			}
		});

		// Controls the qg4_2nd panel and the profit cycle boxes the same way m_manage controls
		// qg4_first.
		m_profit.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				LinearLayout linear = (LinearLayout) findViewById(R.id.qg4_2nd);

				if (chk) {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_on);
					linear.setVisibility(View.VISIBLE);
					for (int i = 0; i < 4; i++) {
						m_Profit_cycle[i].setEnabled(true);
					}
					m_nProfit = 1;
				} else {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_off);
					linear.setVisibility(View.GONE);

					for (int i = 0; i < 4; i++) {
						m_Profit_cycle[i].setEnabled(false);
					}
					m_nProfit = 0;
				}
			}
		});

		m_agree_sms = (CheckBox) findViewById(R.id.qg4_agree2_check);
		m_agree_sms.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean chk) {
				if (chk) {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_on);
					m_nAgree_sms = 1;

				} else {
					checkBox.setButtonDrawable(R.drawable.l_checkbox_off);
					m_nAgree_sms = 0;
				}
			}
		});

		/* 입력값 취합 */
		m_nMember = Integer.parseInt(outTable.get("가입자교육자료"));
		// Each flag must be a numeric string; Integer.parseInt throws NumberFormatException on
		// null or other text, which stops the rest of this setup, so the buttons get no handlers.
		m_nManage = Integer.parseInt(outTable.get("운용현황"));
		m_nManage_cycle = Integer.parseInt(outTable.get("운용현황통보주기"));
		m_nFund = Integer.parseInt(outTable.get("펀드운용보고서"));
		m_nReport = Integer.parseInt(outTable.get("월간펀드리포트"));
		m_nBrief = Integer.parseInt(outTable.get("신한경제브리프"));
		m_nAgree_email = Integer.parseInt(outTable.get("email수신여부"));
		m_nPay = Integer.parseInt(outTable.get("부담금납부현황"));
		m_nProfit = Integer.parseInt(outTable.get("운용수익률"));
		m_nProfit_cycle = Integer.parseInt(outTable.get("운용수익률통보주기"));
		m_nAgree_sms = Integer.parseInt(outTable.get("sms수신여부"));

		/* 화면 구성 */

		if (m_nMember == 1) {
			// Only a 1 checks the content boxes; any other value leaves the box as the layout set
			// it.
			m_member.setChecked(true);
		}
		// When the stored flag is off, the parent and every cycle box are unchecked and disabled,
		// which matches the hidden panel.
		if (m_nManage != 1) {
			m_manage.setChecked(false);
			for (int i = 0; i < 4; i++) {
				m_Manage_cycle[i].setChecked(false);
				m_Manage_cycle[i].setEnabled(false);
			}
		} else {
			m_manage.setChecked(true);
		}

		// Selects the cycle box for the parsed number. A stored 0 falls to the 1 year box, so its
		// listener turns m_nManage_cycle from 0 into 12, and an unlisted value selects none. This
		// also runs when the parent is off and checks a disabled box; e3949RequestXml sends 0 for
		// the cycle while m_nManage is not 1.
		switch (m_nManage_cycle) {
		case 1:
			m_Manage_cycle[0].setChecked(true);
			break;
		case 3:
			m_Manage_cycle[1].setChecked(true);
			break;
		case 6:
			m_Manage_cycle[2].setChecked(true);
			break;
		case 0:
		case 12:
			m_Manage_cycle[3].setChecked(true);
			break;
		default:
			break;
		}

		if (m_nFund == 1) {
			m_fund.setChecked(true);
		}
		if (m_nReport == 1) {
			m_report.setChecked(true);
		}
		if (m_nBrief == 1) {
			m_brief.setChecked(true);
		}
		// Unlike the content boxes, both consent flags are set in both directions.
		if (m_nAgree_email != 1) {
			m_agree_email.setChecked(false);
		} else {
			m_agree_email.setChecked(true);
		}
		if (m_nPay == 1) {
			m_pay.setChecked(true);
		}
		if (m_nProfit != 1) {
			m_profit.setChecked(false);

			for (int i = 0; i < 4; i++) {
				m_Profit_cycle[i].setChecked(false);
				m_Profit_cycle[i].setEnabled(false);
			}
		} else {
			m_profit.setChecked(true);
		}

		// Same mapping as the manage cycle: both 0 and 12 select the 1 year box.
		switch (m_nProfit_cycle) {
		case 1:
			m_Profit_cycle[0].setChecked(true);
			break;
		case 3:
			m_Profit_cycle[1].setChecked(true);
			break;
		case 6:
			m_Profit_cycle[2].setChecked(true);
			break;
		case 0:
		case 12:
			m_Profit_cycle[3].setChecked(true);
			break;
		default:
			break;
		}

		if (m_nAgree_sms != 1) {
			m_agree_sms.setChecked(false);
		} else {
			m_agree_sms.setChecked(true);
		}

		/* 버튼 동작 지정 */
		m_next = (Button) findViewById(R.id.common_bottom_btn01);
		// Nothing is sent unless both consent rules in inputCheckData pass.
		m_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (inputCheckData()) {
					sendData();
				}
			}
		});

		m_cancel = (Button) findViewById(R.id.common_bottom_btn02);
		m_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Qg4CheckView.this.finish();
			}
		});

		// Opens the report description screen through an implicit intent action, so the target is
		// whichever activity declares that action.
		mTopRightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QG3_1_REPORT_VIEW");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qg4_check_view);

		Log.i(TAG, "startActivity");

		mTopRightBtn = (Button) findViewById(R.id.common_top_right_btn01);
		mTopRightBtn.setVisibility(View.VISIBLE);
		mTopRightBtn.setText("보고서설명");

		UiStatic.setUpCommonStepIndicator(this, 0, 0);

		TextView title = (TextView) findViewById(R.id.indicator_text);
		title.setText("E-mail, SMS 통지/정보변경");

		// The extra must be a HashMap. A null extra makes the Hashtable copy constructor throw
		// NullPointerException, and any other type fails the cast; either way this happens before
		// any request is sent.
		Serializable json = getIntent().getSerializableExtra("dataTable");
		outTable = new Hashtable<String, String>((HashMap) json);

		// E3740 전문 생성 하는 부분=======
		String transactionCode = "E3740";
		// The load request is the last step of onCreate; the form stays unwired until
		// e3740responseHandler calls setCheckData.
		String xml = e3740RequestXml(transactionCode);

		Log.i(TAG, "E3740 generat");

		// E3740 전문 서버로 보내는 함수
		sendRequestXml(transactionCode, xml, e3740responseHandler);

		Log.i(TAG, "E3740 send");
	}

	/**
	 * Shows one dialog for the first broken rule and returns false. E-mail consent is required
	 * when member, manage, fund, report or brief is 1; SMS consent is required when pay or profit
	 * is 1. Example: fund 1, email 0, pay 1, sms 0 reports only the e-mail rule.
	 */
	private boolean inputCheckData() {
		// 입력값 확인

		boolean ret = true;

		if (m_nAgree_email != 1 && ((m_nManage == 1) || (m_nMember == 1) || (m_nFund == 1) || (m_nReport == 1) || (m_nBrief == 1))) {
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage("E-mail 수신 동의 체크를 해주십시오.")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
			ret = false;
		} else if (m_nAgree_sms != 1 && ((m_nPay == 1) || (m_nProfit == 1))) {
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage("SMS 수신 동의 체크를 해주십시오.")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
			ret = false;
		}

		return ret;
	}

	/**
	 * Builds and sends the save request; the result arrives in e3949responseHandler, which in turn
	 * calls completeSend.
	 */
	private void sendData() {

		// E3949 전문 생성 하는 부분=======
		String transactionCode = "E3949";
		String xml = e3949RequestXml(transactionCode);

		Log.i(TAG, "E3949 generate");
		sendRequestXml(transactionCode, xml, e3949responseHandler);
		Log.i(TAG, "E3949 send");

	}

	/* 전송 */

	private String e3949RequestXml(String serviceCode) {

		// Builds the E3949 save message as flat XML: a root named S_RIB plus the code, a fixed
		// channel element, then the plan, subscriber and scheme values from outTable twice (plain
		// and with _1), then the current flags. Values are concatenated into the attribute text
		// unchanged.
		StringBuffer sb = new StringBuffer("");

		sb.append("<S_RIB" + serviceCode + " requestMessage=\"S_RIB" + serviceCode + "\" responseMessage=\"R_RIB" + serviceCode + "\" serviceCode=\"" + serviceCode
				+ "\">");

		sb.append("<COM_SUBCHN_KBN value=\"03\"/>");

		// The body is written only for E3949; any other code gets just the root and the channel
		// element.
		if (serviceCode.equals("E3949")) {
			sb.append("<서비스ID value=\"SRPW765040I1\"/>");
			sb.append("<고객구분 value=\"3\"/>");
			sb.append("<고객구분_1 value=\"3\"/>");
			sb.append("<플랜번호 value=\"" + outTable.get("플랜번호") + "\"/>");
			sb.append("<가입자번호 value=\"" + outTable.get("가입자번호") + "\"/>");
			sb.append("<제도구분 value=\"" + outTable.get("제도구분") + "\"/>");
			sb.append("<페이지인덱스 value=\"1\"/>");
			sb.append("<전체조회건수 value=\"0\"/>");
			sb.append("<페이지패치건수 value=\"500\"/>");
			sb.append("<플랜번호_1 value=\"" + outTable.get("플랜번호") + "\"/>");
			sb.append("<가입자번호_1 value=\"" + outTable.get("가입자번호") + "\"/>");
			sb.append("<제도구분_1 value=\"" + outTable.get("제도구분") + "\"/>");

			sb.append("<email수신여부 value=\"" + m_nAgree_email + "\"/>");

			/* 내용 */
			sb.append("<가입자교육자료 value=\"" + m_nMember + "\"/>");
			// A cycle is sent only while its parent item is on, and 0 otherwise, so the 12 that
			// setCheckData selects for a stored 0 under a disabled parent is not saved.
			if (m_nManage == 1) {
				sb.append("<운용현황통보주기 value=\"" + m_nManage_cycle + "\"/>");
			} else {
				sb.append("<운용현황통보주기 value=\"" + 0 + "\"/>");
			}
			sb.append("<운용현황 value=\"" + m_nManage + "\"/>");
			sb.append("<펀드운용보고서 value=\"" + m_nFund + "\"/>");
			sb.append("<월간펀드리포트 value=\"" + m_nReport + "\"/>");
			sb.append("<신한경제브리프 value=\"" + m_nBrief + "\"/>");

			sb.append("<sms수신여부 value=\"" + m_nAgree_sms + "\"/>");

			sb.append("<부담금납부현황 value=\"" + m_nPay + "\"/>");
			// Same rule for the profit cycle.
			if (m_nProfit == 1) {
				sb.append("<운용수익률통보주기 value=\"" + m_nProfit_cycle + "\"/>");
			} else {
				sb.append("<운용수익률통보주기 value=\"" + 0 + "\"/>");
			}

			sb.append("<운용수익률 value=\"" + m_nProfit + "\"/>");

		}

		sb.append("</S_RIB" + serviceCode + ">");

		return sb.toString();
	}

	/**
	 * Opens the loading dialog only if none is showing, then hands the XML, the service path and
	 * the handler to SBankConnection.executeRequest; the reply comes back through
	 * responseListener.
	 */
	private void sendRequestXml(String transactionCode, String xml, SHTTPResponseHandler responseListener) {

		Log.d(TAG, "requestXmlText: " + xml);

		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(this);
		}

		boolean isConnectionPossible = false;
		try {
			isConnectionPossible = SBankConnection.executeRequest(this, xml, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", responseListener, transactionCode);
		} catch (HttpFailedException e) {
			// A thrown HttpFailedException closes the screen after OK, even for the save request,
			// whereas the save handler's own errors keep the screen open.
			Log.e(TAG, e.getMessage());
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(e.getMessage()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int which) {
					Qg4CheckView.this.finish();
				}
			}).setCancelable(false).create();
			dialog.show();
			return;
		}

		// A false return from executeRequest shows lordara_crypto_error and closes the screen.
		if (!isConnectionPossible) {

			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int which) {
							Qg4CheckView.this.finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}
	}

	private String e3740RequestXml(String serviceCode) {

		// Builds the E3740 load message with the same header and identity fields as E3949, but
		// with a different service ID and with the subscriber's contact fields copied from
		// outTable under the server's element names; for example, 이메일주소 is sent as email주소.
		StringBuffer sb = new StringBuffer("");

		sb.append("<S_RIB" + serviceCode + " requestMessage=\"S_RIB" + serviceCode + "\" responseMessage=\"R_RIB" + serviceCode + "\" serviceCode=\"" + serviceCode
				+ "\">");

		sb.append("<COM_SUBCHN_KBN value=\"03\"/>");

		// Only E3740 gets a body; any other code yields the bare root.
		if (serviceCode.equals("E3740")) {

			sb.append("<서비스ID value=\"SRPW765040I0\"/>");
			sb.append("<고객구분 value=\"3\"/>");
			sb.append("<고객구분_1 value=\"3\"/>");
			sb.append("<플랜번호 value=\"" + outTable.get("플랜번호") + "\"/>");
			sb.append("<가입자번호 value=\"" + outTable.get("가입자번호") + "\"/>");
			sb.append("<제도구분 value=\"" + outTable.get("제도구분") + "\"/>");
			sb.append("<페이지인덱스 value=\"1\"/>");
			sb.append("<전체조회건수 value=\"0\"/>");
			sb.append("<페이지패치건수 value=\"500\"/>");
			sb.append("<플랜번호_1 value=\"" + outTable.get("플랜번호") + "\"/>");
			sb.append("<가입자번호_1 value=\"" + outTable.get("가입자번호") + "\"/>");
			sb.append("<제도구분_1 value=\"" + outTable.get("제도구분") + "\"/>");

			sb.append("<email주소 value=\"" + outTable.get("이메일주소") + "\"/>");
			sb.append("<우편번호1 value=\"" + outTable.get("우편번호1") + "\"/>");
			sb.append("<우편번호2 value=\"" + outTable.get("우편번호2") + "\"/>");
			sb.append("<우편번호주소 value=\"" + outTable.get("동이상주소") + "\"/>");
			sb.append("<상세주소 value=\"" + outTable.get("동미만주소") + "\"/>");
			sb.append("<전화번호_1 value=\"" + outTable.get("전화번호1") + "\"/>");
			sb.append("<전화번호_2 value=\"" + outTable.get("전화번호2") + "\"/>");
			sb.append("<전화번호_3 value=\"" + outTable.get("전화번호3") + "\"/>");
			sb.append("<휴대전화번호_1 value=\"" + outTable.get("휴대폰번호1") + "\"/>");
			sb.append("<휴대전화번호_2 value=\"" + outTable.get("휴대폰번호2") + "\"/>");
			sb.append("<휴대전화번호_3 value=\"" + outTable.get("휴대폰번호3") + "\"/>");
		}

		sb.append("</S_RIB" + serviceCode + ">");

		return sb.toString();

	}

}
