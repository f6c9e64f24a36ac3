/*
 * Builds a name-search query form for one of the request types 101 to 108 and returns the entered
 * values to the caller. onCreate reads the "type" extra, then adds labelled input rows, with
 * defaults where given, split into a required list and an optional list. queryStart reads both
 * lists through collectValues and parses numeric required fields into float or int extras. A parse
 * failure cancels the return and shows a toast. Optional fields travel as parallel "keys" and
 * "values" string arrays, and the request type becomes the result code.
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
 * 명칭검색 API Drilldown Activity
 */

public class NameQueryActivity extends Activity {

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
		setContentView(R.layout.acc_list_adapter);

		inflater =  getLayoutInflater();

		contentLayout = (LinearLayout) findViewById(R.string.account_내용검색);

		//변수 초기화
		Intent intent = getIntent();

		if( intent != null ) {
			// -1 is the fallback when the extra is missing, so it marks an invalid request.
			requestType = intent.getIntExtra("type", -1);
			if( requestType == -1 ) {
				Toast.makeText(this, "type Error", Toast.LENGTH_SHORT).show();
				// Returning here leaves an empty form. queryStart would then send only empty
				// optional arrays with result code -1.
				return;
			}

			//Layout 구성
			TextView textView;

			// Each case adds a header, then the required rows, then the optional ones. queryStart
			// relies on these labels being the exact keys it reads back.
			switch( requestType ) {
			case 101:
				textView = new TextView(this);
				textView.setText("필수");
				textView.setTextSize(25);
				contentLayout.addView(textView);		

				// Type 101 takes a name plus four box corners. queryStart parses each corner as a
				// float.
				addInputRow("name", "KT", true);
				addInputRow("minX", "928054", true);
				addInputRow("minY", "1941578", true);
				addInputRow("maxX", "931896", true);
				addInputRow("maxY", "1943835", true);

				textView = new TextView(this);
				textView.setText("옵션");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				// Rows with a null default start with the inflated field's own text. If left
				// blank, they reach the caller as "".
				addInputRow("sort", null, false);	//선택
				addInputRow("resultCnt", null, false);	//선택
				addInputRow("p", "0", false);	//선택
				addInputRow("x", null, false);
				addInputRow("y", null, false);

				contentLayout.requestFocus();
				break;

			case 102://polygon
				textView = new TextView(this);
				textView.setText("필수");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				addInputRow("name", "한국", true);
				// The polygon is kept as one string of semicolon-separated "x,y" pairs and passed
				// on unparsed.
				addInputRow("polygon", "933496.9942,1955332.4393;956277.9371,1955198.4338;955741.9149,1947292.1066;933496.9942,1955332.4393;933496.9942,1955332.4393", true);

				textView = new TextView(this);
				textView.setText("옵션");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				addInputRow("sort", "0", false);							//선택
				addInputRow("resultCnt", "10", false);		//선택
				addInputRow("p", "0", false);									//선택
				addInputRow("x", "953226", false);
				addInputRow("y", "1950107", false);


				contentLayout.requestFocus();
				break;

			case 103:
				textView = new TextView(this);
				textView.setText("필수");
				textView.setTextSize(25);
				contentLayout.addView(textView);
				addInputRow("name", "한국", true);
				addInputRow("addrcd", "1138010400", true);

				textView = new TextView(this);
				textView.setText("옵션");
				textView.setTextSize(25);
				contentLayout.addView(textView);
				addInputRow("sort", null, false);	//선택
				addInputRow("resultCnt", null, false);	//선택
				addInputRow("p", null, false);	//선택
				addInputRow("addrcdtype", null, false);	//선택
				addInputRow("x", "953226", false);
				addInputRow("y", "1950107", false);

				contentLayout.requestFocus();
				break;
				
			case 104:
				textView = new TextView(this);
				textView.setText("필수");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				addInputRow("name", "KT", true);
				addInputRow("x", "953226", true);
				addInputRow("y", "1950107", true);
				// radius is the only field here parsed as an int. "5000" becomes 5000, while
				// "5000.5" would throw and trigger the format toast.
				addInputRow("radius", "5000", true);

				textView = new TextView(this);
				textView.setText("옵션");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				addInputRow("sort", null, false);	//선택
				addInputRow("resultCnt", null, false);	//선택
				addInputRow("p", null, false);	//선택
				contentLayout.requestFocus();
				break;

			case 105:
				textView = new TextView(this);
				textView.setText("필수");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				addInputRow("name", "KT", true);
				addInputRow("x", "953226", true);
				addInputRow("y", "1950107", true);

				textView = new TextView(this);
				textView.setText("옵션");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				addInputRow("resultCnt", null, false);	//선택

				contentLayout.requestFocus();
				break;

			case 106:
				textView = new TextView(this);
				textView.setText("필수");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				addInputRow("name", "한국", true);
				// lineString uses the same "x,y;x,y" text form as polygon and is not parsed.
				addInputRow("lineString", "947077,1950744;953904,1950595", true);

				textView = new TextView(this);
				textView.setText("옵션");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				addInputRow("sort", "0", false);							//선택
				addInputRow("resultCnt", "10", false);		//선택
				addInputRow("p", "0", false);									//선택
				addInputRow("side", "0", false);								//선택
				addInputRow("dis", "20", false);							//선택
				addInputRow("x", "953226", false);
				addInputRow("y", "1950107", false);

				contentLayout.requestFocus();				
				break;

			case 107:
				textView = new TextView(this);
				textView.setText("필수");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				addInputRow("name", "KT", true);

				textView = new TextView(this);
				textView.setText("옵션");
				textView.setTextSize(25);
				contentLayout.addView(textView);

				addInputRow("sort", null, false);							//선택
				addInputRow("resultCnt", null, false);		//선택
				addInputRow("p", null, false);									//선택
				addInputRow("side", null, false);								//선택
				addInputRow("dis", null, false);							//선택
				addInputRow("x", "953226", false);
				addInputRow("y", "1950107", false);

				contentLayout.requestFocus();				
				break;

			// Type 108 adds no optional header or rows, so optionalLayouts stays empty and the
			// arrays sent are zero-length.
			case 108:
				textView = new TextView(this);
				textView.setText("필수");
				textView.setTextSize(25);
				contentLayout.addView(textView);
				
				addInputRow("idpoi", "MP101001013406545", true);
				
						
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
		int result = requestType;
		Intent intent = new Intent();

		HashMap<String, String> values;

		// The try wraps only the required-field switch. On a parse error, nothing has been set as
		// the result and the activity stays open for correction.
		try {
		switch( requestType ) {
		case 101:
			values = collectValues(requiredLayouts);
			intent.putExtra("name", values.get("name"));
			// For example, "928054" parses to 928054.0f. Whole numbers up to 16777216 keep exact
			// integer values as floats, and the defaults shown are below that.
			intent.putExtra("minX", Float.parseFloat(values.get("minX")));
			intent.putExtra("minY", Float.parseFloat(values.get("minY")));
			intent.putExtra("maxX", Float.parseFloat(values.get("maxX")));
			intent.putExtra("maxY", Float.parseFloat(values.get("maxY")));
			break;

		case 102:
			values = collectValues(requiredLayouts);
			intent.putExtra("name", values.get("name"));
			intent.putExtra("polygon", values.get("polygon"));

			break;

		case 103:			
			values = collectValues(requiredLayouts);
			intent.putExtra("name", values.get("name"));
			intent.putExtra("addrcd", values.get("addrcd"));
			break;

		case 104:
			values = collectValues(requiredLayouts);
			intent.putExtra("name", values.get("name"));
			// For 104 and 105, x and y go out as floats, whereas the optional x and y rows of
			// other types travel as strings in the arrays.
			intent.putExtra("x", Float.parseFloat(values.get("x")));
			intent.putExtra("y", Float.parseFloat(values.get("y")));
			intent.putExtra("radius", Integer.parseInt(values.get("radius")));
			break;

		case 105:
			values = collectValues(requiredLayouts);
			intent.putExtra("name", values.get("name"));
			intent.putExtra("x", Float.parseFloat(values.get("x")));
			intent.putExtra("y", Float.parseFloat(values.get("y")));
			break;

		case 106:
			values = collectValues(requiredLayouts);
			intent.putExtra("name", values.get("name"));
			intent.putExtra("lineString", values.get("lineString"));
			break;

		case 107:
			values = collectValues(requiredLayouts);
			intent.putExtra("name", values.get("name"));
			break;
		case 108:
			values = collectValues(requiredLayouts);
			intent.putExtra("idpoi", values.get("idpoi"));
			break;
		default:
			break;
		}
		} catch (NumberFormatException e) {
			// The toast plus return keeps the activity open. Any extras already put on the intent
			// are discarded along with it.
			Toast.makeText(this, "number format Error", Toast.LENGTH_SHORT).show();
			return;
		}

		// Optional values are gathered only after the required parsing succeeds.
		values = collectValues(optionalLayouts);

		// collectValues returns null only when given a null list. Otherwise this block runs even
		// for an empty map, producing zero-length arrays.
		if( values != null ) {
			Object[] objKeys = values.keySet().toArray();
			String[] keys = new String[objKeys.length];
			String[] dValues = new String[keys.length];

			int cnt = 0;
			int size = objKeys.length;
			// cnt always equals i here, so keys and dValues are filled in step, and keys[i] pairs
			// with dValues[i] in HashMap order.
			for( int i = 0; i < size; i++ ) {
				String key = (String) objKeys[i];
				String value = values.get(key);
				keys[cnt] = key;
				dValues[cnt] = value;
				cnt++;
			}
			intent.putExtra("keys", keys);
			intent.putExtra("values", dValues);
		}

		// The result code is the request type, for example 104, so the caller knows how to read
		// the extras.
		setResult(result, intent);
		finish();
	}

	private void addInputRow( String name, String value, boolean isRequire ) {
		LinearLayout newLayout = (LinearLayout) inflater.inflate(R.layout.acc_recent_account_list_adapter, null);			

		// The label set here becomes the map key in collectValues, so it must match the extra
		// names used in queryStart.
		TextView view = (TextView) newLayout.findViewById(R.string.account_계좌관리서브타이틀);
		view.setText(name);

		if( value != null ) {
			EditText editView = (EditText) newLayout.findViewById(R.string.account_계좌관리안내1);
			editView.setText(value);
		}

		contentLayout.addView(newLayout);
		if( isRequire ) {
			requiredLayouts.add(newLayout);
		}
		else {
			optionalLayouts.add(newLayout);
		}
		// Clearing focus on each row lets contentLayout.requestFocus in onCreate take focus
		// afterwards.
		newLayout.clearFocus();
	}

	private static HashMap<String, String> collectValues(ArrayList<LinearLayout> layouts) {
		// A null list yields null, not an empty map. The caller checks for this.
		if( layouts == null ) {
			return null;
		}

		HashMap<String, String> resultMap = new HashMap<String, String>();

		TextView view;
		EditText editView;

		int size = layouts.size();
		for( int i = 0; i < size; i++ ) {
			LinearLayout layout = layouts.get(i);
			view = (TextView) layout.findViewById(R.string.account_계좌관리서브타이틀);
			editView = (EditText) layout.findViewById(R.string.account_계좌관리안내1);
			// A field left empty maps to "", and a repeated label would keep only the later row's
			// text.
			resultMap.put(view.getText().toString(), editView.getText().toString());
		}

		return resultMap;
	}

}
