/*
 * Builds a form for one geocode request type and returns what the user typed to the calling
 * activity. onCreate reads the "type" extra and calls addInputRow for each field, with a default
 * value where one is given. Each row goes into requiredLayouts or optionalLayouts. When queryStart
 * runs, collectValues reads every row back into a label-to-text map. Required fields are copied
 * into named extras, and optional fields into two parallel arrays. The request type is passed back
 * as the result code. queryStart depends on onCreate having filled both lists in the same activity
 * instance.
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
 * 지오코드 API Drilldown Activity
 */

public class GeocodeQueryActivity extends Activity {

	/** 요청 타입 */
	int requestType = -1;

	LayoutInflater inflater = null;
	LinearLayout contentLayout = null;

	/** 필수 항목 레이아웃 컨테이너 */
	ArrayList<LinearLayout> requiredLayouts = new ArrayList<LinearLayout>();
	/** 옵션 항목 레이아웃 컨테이너 */
	ArrayList<LinearLayout> optionalLayouts = new ArrayList<LinearLayout>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before findViewById, or contentLayout could not be found.
		setContentView(R.layout.acc_list_adapter);

		inflater =  getLayoutInflater();

		// Every header and input row is appended to this container, in call order, so the order of
		// addInputRow calls is the on-screen order.
		contentLayout = (LinearLayout) findViewById(R.string.account_내용검색);

		//변수 초기화
		Intent intent = getIntent();

		if( intent != null ) {
			// -1 is the fallback when the extra is absent, which makes it mean "no type given".
			requestType = intent.getIntExtra("type", -1);
			if( requestType == -1 ) {
				Toast.makeText(this, "type Error", Toast.LENGTH_SHORT).show();
				// Returning leaves the screen with no rows. A later queryStart then finishes with
				// result code -1 and empty key/value arrays.
				return;
			}

			//Layout 구성
			TextView textView;

			// Each case adds a header, then its required rows, then an optional header and
			// optional rows. The labels given here must match the keys that queryStart looks up.
			switch( requestType ) {
			case 501:
				textView = new TextView(this);
				textView.setText("필수");
				textView.setTextSize(25);
				contentLayout.addView(textView);		

				addInputRow("addr", "삼성동", true);

				textView = new TextView(this);
				textView.setText("옵션");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				addInputRow("addrcdtype", "1", false);	//선택

				contentLayout.requestFocus();
				break;

			case 502:
				textView = new TextView(this);
				textView.setText("필수");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				addInputRow("x", "928054", true);
				addInputRow("y", "1941578", true);

				textView = new TextView(this);
				textView.setText("옵션");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				addInputRow("isMPoi", "1", false);
				addInputRow("addrcdtype", "0", false);
				addInputRow("newAddr", "1", false);
				addInputRow("isJibun", "1", false);

				contentLayout.requestFocus();
				break;

			case 503:
				textView = new TextView(this);
				textView.setText("필수");
				textView.setTextSize(25);
				contentLayout.addView(textView);
				addInputRow("addr", "가상시 예시구 샘플동 123-45", true);

				textView = new TextView(this);
				textView.setText("옵션");
				textView.setTextSize(25);
				contentLayout.addView(textView);
				// A null default skips setText, so the field keeps whatever text the inflated
				// layout gives it.
				addInputRow("addrcdtype", null, false);	//선택

				contentLayout.requestFocus();
				break;

			// This type has no required rows, so requiredLayouts stays empty, and queryStart's
			// default branch adds only the optional arrays.
			case 504:
				textView = new TextView(this);
				textView.setText("옵션");
				textView.setTextSize(25);
				contentLayout.addView(textView);
				addInputRow("addrcd", null, false);	//선택
				addInputRow("addrcdtype", "0", false);	//선택

				contentLayout.requestFocus();
				break;

			default:
				break;
			}

		}
	}

	/**
	 * The back key is swallowed, so the activity does not close from back. queryStart's finish is
	 * the exit path shown.
	 */
	@Override
	public void onBackPressed() {
		//back키 비활성화
	}

	public void queryStart(View view) {
		// The result code is the request type itself, so the caller can tell, for example, a 501
		// reply from a 502 reply.
		int result = requestType;
		Intent intent = new Intent();

		HashMap<String, String> values;

		switch( requestType ) {
		case 501://addr
			// Values are read from the EditTexts at click time, so user edits to the prefilled
			// defaults are what gets sent.
			values = collectValues(requiredLayouts);
			intent.putExtra("addr", values.get("addr"));
			break;

		case 502://x/y
			values = collectValues(requiredLayouts);
			intent.putExtra("x", values.get("x"));
			intent.putExtra("y", values.get("y"));
			break;

		case 503://addr
			values = collectValues(requiredLayouts);
			intent.putExtra("addr", values.get("addr"));
			break;

		default:
			break;
		}

		// Optional fields are sent for every type, even when empty: a row left blank yields ""
		// rather than being dropped.
		values = collectValues(optionalLayouts);
		// Key order follows HashMap iteration, not screen order. Only the pairing keys[i] with
		// dValues[i] is kept.
		Object[] objKeys = values.keySet().toArray();
		String[] keys = new String[objKeys.length];
		String[] dValues = new String[keys.length];
		
		int cnt = 0;
		int size = objKeys.length;
		for( int i = 0; i < size; i++ ) {
			String key = (String) objKeys[i];
			String value = values.get(key);
			keys[cnt] = key;
			dValues[cnt] = value;
			cnt++;
		}
		intent.putExtra("keys", keys);
		intent.putExtra("values", dValues);

		// setResult must come before finish for the caller to receive this intent.
		setResult(result, intent);
		finish();
	}

	private void addInputRow( String name, String value, boolean isRequire ) {
		// The row is inflated without a parent and attached later to contentLayout.
		LinearLayout newLayout = (LinearLayout) inflater.inflate(R.layout.acc_recent_account_list_adapter, null);			

		// The label text doubles as the map key in collectValues, so changing a label here changes
		// the extra name the caller receives.
		TextView view = (TextView) newLayout.findViewById(R.string.account_계좌관리서브타이틀);
		view.setText(name);

		if( value != null ) {
			EditText editView = (EditText) newLayout.findViewById(R.string.account_계좌관리안내1);
			editView.setText(value);
		}

		contentLayout.addView(newLayout);
		// Which list a row joins decides whether queryStart sends it as a named extra or in the
		// optional arrays.
		if( isRequire ) {
			requiredLayouts.add(newLayout);
		}
		else {
			optionalLayouts.add(newLayout);
		}
		// Clearing focus on each row lets the later contentLayout.requestFocus take focus instead
		// of the last added field.
		newLayout.clearFocus();
	}

	/**
	 * Returns label→field text for each row. An empty list gives an empty map, and if two rows had
	 * the same label, the later one would overwrite the earlier.
	 */
	private static HashMap<String, String> collectValues(ArrayList<LinearLayout> layouts) {
		HashMap<String, String> resultMap = new HashMap<String, String>();

		TextView view;
		EditText editView;
		
		int size = layouts.size();
		for( int i = 0; i < size; i++ ) {
			LinearLayout layout = layouts.get(i);
			view = (TextView) layout.findViewById(R.string.account_계좌관리서브타이틀);
			editView = (EditText) layout.findViewById(R.string.account_계좌관리안내1);
			resultMap.put(view.getText().toString(), editView.getText().toString());
		}

		return resultMap;
	}

}
