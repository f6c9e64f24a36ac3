/*
 * Builds the form for route request type 602 and returns the entered values to the caller.
 * onCreate reads "type" and "type_opt" and adds start and end coordinate rows as required. It then
 * adds option rows, with RPTYPE's default chosen by type_opt, and three empty waypoint pairs.
 * queryStart reads the rows back through collectValues. It sends the four required values as
 * string extras and the options as parallel "keys"/"values" arrays, using the request type as the
 * result code.
 */
package test.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.sbanking.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 경로탐색 API Drilldown Activity
 */

public class RouteSearchActivity extends Activity {

	/** 요청 타입 */
	int requestType = -1;
	/**
	 * Selects the default RPTYPE value. -1 means the "type_opt" extra was absent.
	 */
	int optionType = -1;

	LayoutInflater inflater = null;
	LinearLayout contentLayout = null;

	/** 필수 항목 레이아웃 컨테이너 */
	ArrayList<LinearLayout> requiredLayouts = new ArrayList<LinearLayout>();
	/** 옵션 항목 레이아웃 컨테이너 */
	ArrayList<LinearLayout> optionalLayouts = new ArrayList<LinearLayout>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_list_adapter);

		inflater =  getLayoutInflater();

		contentLayout = (LinearLayout) findViewById(R.string.account_내용검색);

		//변수 초기화
		Intent intent = getIntent();

		if( intent != null ) {
			requestType = intent.getIntExtra("type", -1);
			// type_opt is read before the type check, but it is only used inside case 602.
			optionType = intent.getIntExtra("type_opt", -1);
			if( requestType == -1 ) {
				Toast.makeText(this, "type Error", Toast.LENGTH_SHORT).show();
				return;
			}

			//Layout 구성
			TextView textView;

			switch( requestType ) {
			case 602:
				textView = new TextView(this);
				textView.setText("필수");
				textView.setTextSize(25);
				contentLayout.addView(textView);		

				// SX and SY are the start point and EX and EY the end point. queryStart looks
				// these labels up by name.
				addInputRow("SX", "961381", true);
				addInputRow("SY", "1945605", true);
				addInputRow("EX", "1143762", true);
				addInputRow("EY", "1688101", true);

				textView = new TextView(this);
				textView.setText("옵션");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				addInputRow("COORDTYPE", "7", false);
				
				// type_opt 0 gives RPTYPE "0". Any other value, including -1 when the extra is
				// missing, gives "1".
				switch(optionType){
				case 0:
					addInputRow("RPTYPE", "0", false);
					break;
				default:
					addInputRow("RPTYPE", "1", false);
				}
				
				addInputRow("PRIORITY", "0", false);
				// Waypoint rows start with no default. If left blank, each is sent as "" in the
				// values array.
				addInputRow("VX1", null, false);
				addInputRow("VY1", null, false);
				addInputRow("VX2", null, false);
				addInputRow("VY2", null, false);
				addInputRow("VX3", null, false);
				addInputRow("VY3", null, false);
				contentLayout.requestFocus();
				break;

			default:
				break;
			}

		}
	}

	@Override
	public void onBackPressed() {
		//back키 비활성화
	}

	public void queryStart(View view) {
		// The result code is the request type, 602 here, or -1 if onCreate returned early.
		int result = requestType;
		Intent intent = new Intent();

		HashMap<String, String> values;

		switch( requestType ) {
		case 602:
			// Unlike the name-search form, these coordinates are passed as raw strings without
			// number parsing, so any text entered reaches the caller.
			values = collectValues(requiredLayouts);
			intent.putExtra("SX", values.get("SX"));
			intent.putExtra("SY", values.get("SY"));
			intent.putExtra("EX", values.get("EX"));
			intent.putExtra("EY", values.get("EY"));
			break;

		default:
			break;
		}

		// Option rows are collected for every type. An empty list gives zero-length arrays.
		values = collectValues(optionalLayouts);
		Object[] objKeys = values.keySet().toArray();
		String[] keys = new String[objKeys.length];
		String[] dValues = new String[keys.length];

		int cnt = 0;
		int size = objKeys.length;
		// keys and dValues are filled in HashMap order, and each index holds one label and its
		// field text.
		for( int i = 0; i < size; i++ ) {
			String key = (String) objKeys[i];
			String value = values.get(key);
			keys[cnt] = key;
			dValues[cnt] = value;
			cnt++;
		}
		intent.putExtra("keys", keys);
		intent.putExtra("values", dValues);

		setResult(result, intent);
		// setResult precedes finish so the caller receives this intent. The back key is disabled,
		// so this is the exit path shown.
		finish();
	}

	private void addInputRow( String name, String value, boolean isRequire ) {
		LinearLayout newLayout = (LinearLayout) inflater.inflate(R.layout.acc_recent_account_list_adapter, null);			

		TextView view = (TextView) newLayout.findViewById(R.string.account_계좌관리서브타이틀);
		view.setText(name);

		if( value != null ) {
			EditText editView = (EditText) newLayout.findViewById(R.string.account_계좌관리안내1);
			editView.setText(value);
		}

		// Rows are attached in call order, which fixes their on-screen order under the current
		// header.
		contentLayout.addView(newLayout);
		if( isRequire ) {
			requiredLayouts.add(newLayout);
		}
		else {
			optionalLayouts.add(newLayout);
		}
		newLayout.clearFocus();
	}

	private static HashMap<String, String> collectValues(ArrayList<LinearLayout> layouts) {
		HashMap<String, String> resultMap = new HashMap<String, String>();

		TextView view;
		EditText editView;

		int size = layouts.size();
		for( int i = 0; i < size; i++ ) {
			LinearLayout layout = layouts.get(i);
			view = (TextView) layout.findViewById(R.string.account_계좌관리서브타이틀);
			editView = (EditText) layout.findViewById(R.string.account_계좌관리안내1);
			// The label text is the map key and the field text is the value. A blank field gives
			// "".
			resultMap.put(view.getText().toString(), editView.getText().toString());
		}

		return resultMap;
	}

}
