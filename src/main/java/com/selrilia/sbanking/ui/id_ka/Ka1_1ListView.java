/*
 * Shows a list of branches and ATMs that an earlier screen already fetched, and opens a detail
 * screen for the row the user taps. onCreate takes a dom4j Document out of the launching Intent.
 * setUiValues turns it into BranchUo rows through IdKaTo and binds them to the ListView with
 * Ka0Adapter. The rows are kept in mListItems, which onItemClick reads by position to choose the
 * type label, so the adapter must be built over that same list. An empty result shows a notice
 * dialog and still binds an empty adapter.
 */
package com.selrilia.sbanking.ui.id_ka;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.at.Ka0Adapter;
import com.selrilia.sbanking.to.IdKaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BranchUo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.dom4j.Document;

/** 
 * SBanking Class File Name  : Ka1_1ListView.java
 */
public class Ka1_1ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	
	private static final String TAG = "Ka1_1ListView";
	
	private Context mContext = this;

	private EditText mEditText01 = null;

	private InLoadingDialog mProgressDialog = null;
	
	private String mBranchSearchKeyword = null;
	
	// Default latitude / longitude (E6)
	private int mLatValue = 37504430;
	private int mLotValue = 127049921;
	
	private ArrayList<BranchUo> mListItems = null;

	/** TransactionObject not immutable */
	private IdKaTo mTo;

	/** ListView */
	private ListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Main Title
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.ka1_1_list_view);
		
		// Step Indicator Setup
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		
		// Show header title
		TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
		stepIndicatorText.setText("영업점/ATM 찾기");

		// ListView에 표시할 Data를 Intent Object로 부터 가져 옴(Get Intent Data)
		Serializable retHashData = getIntent().getSerializableExtra("리스트");
		// The extra must be a HashMap from String to Document. Any other Serializable fails the
		// cast, and a missing extra or a null key or value makes the Hashtable constructor throw
		// NullPointerException; none of this is caught here.
		Hashtable<String, Document> receivedHashData = new Hashtable<String, Document>((HashMap<String,Document>)retHashData);
		Document document = receivedHashData.get("리스트");

		try {
			// ListView 및 데이터 설정
			setUiValues(document);
		} catch (TransactionParsingException e) {
			// A parse failure is only logged, so the screen stays up with no adapter, while the
			// click listener set before the failing step stays attached.
			Log.e(TAG, e.getMessage());
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}

	/**
	 * DOM Document Object에서 데이터를 추출하여 화면에 ListView 값들을 설정
	 * @param aListDocument
	 * @throws TransactionParsingException 
	 */
	public void setUiValues(Document aListDocument) throws TransactionParsingException {
		// TO 초기화
		mTo = new IdKaTo(this);
		
		// ListView
		mListView = (ListView)this.findViewById(R.id.ka1_list);
		mListView.setOnItemClickListener(this);

		// Document에서 TO로 데이터 추출
		mTo.setUiValues(aListDocument);
		// mListItems is kept as a field because onItemClick indexes it by the clicked position.
		mListItems = mTo.getUiValues();
		
		// No rows only shows a notice. Execution goes on, so the list still gets an adapter, an
		// empty one.
		if (mListItems.size() == 0) {
			this.dialog = new AlertDialog.Builder(this).setTitle("")
				.setMessage(getString(R.string.branch_no_mention))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					// The OK button only closes the dialog, and the user stays on this screen.
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setCancelable(false)
				.create();
			this.dialog.show();			
		}

		// Custom Adapter Generation
		// onCreat(Bundle) 메소드에서 ListView에 붙이기 위한 오리지널 데이터를 넘겨줄 Custom Adapter
		Ka0Adapter customAdapter = new Ka0Adapter(this, R.layout.ka0_list_item, mListItems);
		mListView.setAdapter(customAdapter);
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Values are read back from the row's views, not from mListItems, so the row layout the
		// adapter inflates must contain all six of these ids.
		TextView itemBranchNameTextView = (TextView)v.findViewById(R.id.item_branch_name);
		TextView itemBranchAddressTextView = (TextView)v.findViewById(R.id.item_branch_address);
		TextView itemBranchPhoneTextView = (TextView)v.findViewById(R.id.item_branch_phone);
		TextView itemBranchLatitudeE6TextView = (TextView)v.findViewById(R.id.item_branch_latitude_e6);
		TextView itemBranchLongitudeE6TextView = (TextView)v.findViewById(R.id.item_branch_longitude_e6);
		TextView itemBranchNumberTextView = (TextView)v.findViewById(R.id.item_branch_number);

		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_KA2_DETAIL_VIEW");
		intent.putExtra("branch_name", itemBranchNameTextView.getText().toString());
		intent.putExtra("branch_number", itemBranchNumberTextView.getText().toString());
		intent.putExtra("branch_address", itemBranchAddressTextView.getText().toString());
		intent.putExtra("branch_phone", itemBranchPhoneTextView.getText().toString());
		
		// Type code "1" maps to the branch label, and any other code is sent as ATM.
		intent.putExtra("타입", mListItems.get(position).getType().equals("1") ? "영업점" : "ATM");
		
		// 각 주소별 위도 경도 값을 상세 화면에 전달할 수 있도록 지원
		boolean isLatLonValuesExisted = false;
		try {
			
			String latOriginalValue = itemBranchLatitudeE6TextView.getText().toString();
			Log.e(TAG, "latOriginalValue: " + latOriginalValue);
			// Only text longer than 8 characters counts as a latitude. substring(0, 8) then keeps
			// the first 8 characters of the converted text, the digit count of an E6 latitude such
			// as 37504430. If the converted text is shorter than 8 characters, substring throws,
			// and the catch below ends the click without opening anything.
			if (latOriginalValue != null && latOriginalValue.length() > 8) {
				String latE6Value = UiIntegrityCheck.convertNumbersWithoutPeriod(latOriginalValue);
				Log.e(TAG, "latE6Value: " + latE6Value);
				intent.putExtra("latitude_e6", UiIntegrityCheck.convertNumbersToIntWithoutComma(latE6Value.substring(0, 8)));
				isLatLonValuesExisted = true;
			}
			
			String lonOrginalValue = itemBranchLongitudeE6TextView.getText().toString();
			Log.e(TAG, "lonOrginalValue: " + lonOrginalValue);
			// The same rule applies to longitude with 9 characters, the digit count of an E6
			// longitude such as 127049921.
			if (lonOrginalValue != null && lonOrginalValue.length() > 9) {
				String lonE6Value = UiIntegrityCheck.convertNumbersWithoutPeriod(lonOrginalValue);
				Log.e(TAG, "lonE6Value: " + lonE6Value);
				intent.putExtra("longitude_e6", UiIntegrityCheck.convertNumbersToIntWithoutComma(lonE6Value.substring(0, 9)));
				if (isLatLonValuesExisted) {
					isLatLonValuesExisted = true;
				}
			}
			
			// The flag is set only in the latitude branch. When it is false the intent is
			// discarded and the tap has no visible effect.
			if (isLatLonValuesExisted) {
				startActivity(intent);
			}
		} catch (Throwable t) {
			// Catching Throwable keeps a malformed coordinate from ending the activity; the
			// failure is only logged.
			Log.e(TAG, "onItemClick..Throwable", t);
		}
	}
}
