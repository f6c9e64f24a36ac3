/*
 * Builds an input form for one of six query types chosen by the launching intent's "type" extra
 * (401 to 406), then returns the typed values to the caller. onCreate adds header labels and
 * labelled rows through addField, which files each row in requiredRows or optionalRows. queryStart
 * later reads those two lists back through buildParamMap, so every row must be added before the
 * submit view can call it. Required values become named extras, some parsed to float or int, while
 * all optional values travel as parallel "keys" and "values" string arrays under a result code
 * equal to the query type.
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

public class TelNumberQueryActivity extends Activity{
	
	/**
	 * Set once from the intent. It stays -1 when the intent is null or has no "type" extra, and
	 * then no rows are built.
	 */
	int queryType=-1;
	
	LayoutInflater inflater = null;
	LinearLayout container = null;
	
	/**
	 * Rows in the order they were added. Only rows in these two lists reach the result, so the
	 * header TextViews never do.
	 */
	ArrayList<LinearLayout> requiredRows = new ArrayList<LinearLayout>();
	ArrayList<LinearLayout> optionalRows = new ArrayList<LinearLayout>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.acc_list_adapter);
		
		inflater = getLayoutInflater();
		// The container must be found before any addField call, because every row and header is
		// appended to it.
		container = (LinearLayout) findViewById(R.string.account_내용검색);
		
		Intent intent = getIntent();
		if(intent==null)
			return;
		
		queryType = intent.getIntExtra("type",-1);
		// A missing extra leaves the form with no rows. A later submit still runs, but no case
		// matches.
		if(queryType==-1){
			Toast.makeText(this, "type Error", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// A type that is neither -1 nor 401 to 406 matches no case and leaves the form empty
		// without a toast.
		switch(queryType){
		
		case 401:{
			TextView tv = new TextView(TelNumberQueryActivity.this);
			tv.setText("필수");
			tv.setTextSize(25);
			container.addView(tv);
			
			// The default only fills the EditText. Nothing checks it until queryStart parses the
			// field.
			addField("telno","03255", true);
			addField("minX","928054", true);
			addField("minY","1941578", true);
			addField("maxX","931896", true);
			addField("maxY","1943835", true);
			
			TextView tv2 = new TextView(TelNumberQueryActivity.this);
			tv2.setText("옵션");
			tv2.setTextSize(25);
			container.addView(tv2);
			
			// A null default keeps whatever text the row layout gives the field, and the row is
			// still sent as an optional key.
			addField("sort", null, false);
			addField("resultCnt", null, false);
			addField("p", "0", false);
			addField("x", "953226", false);
			addField("y", "1950107", false);
			container.requestFocus();
		}break;
		
		case 402:{
			TextView tv = new TextView(TelNumberQueryActivity.this);
			tv.setText("필수");
			tv.setTextSize(25);
			container.addView(tv);
			
			addField("telno","02355", true);
			// The polygon stays a string from end to end: queryStart copies it without parsing, so
			// its separators are never checked here.
			addField("polygon","933496.9942,1955332.4393;956277.9371,1955198.4338;955741.9149,1947292.1066;933496.9942,1955332.4393;933496.9942,1955332.4393", true);

			TextView tv2 = new TextView(TelNumberQueryActivity.this);
			tv2.setText("옵션");
			tv2.setTextSize(25);
			container.addView(tv2);
			
			addField("sort", "0", false);
			addField("resultCnt", "10", false);
			addField("p", "0", false);
			addField("x", "953226", false);
			addField("y", "1950107", false);
			container.requestFocus();
		}break;
		
		case 403:{
			TextView tv = new TextView(TelNumberQueryActivity.this);
			tv.setText("필수");
			tv.setTextSize(25);
			container.addView(tv);
			
			addField("telno","02355", true);
			addField("addrcd","1138010400", true);
			
			TextView tv2 = new TextView(TelNumberQueryActivity.this);
			tv2.setText("옵션");
			tv2.setTextSize(25);
			container.addView(tv2);
			
			addField("sort", null, false);
			addField("resultCnt", null, false);
			addField("p", null, false);
			addField("addrcdtype", null, false);
			addField("x", "953226", false);
			addField("y", "1950107", false);
			container.requestFocus();
		}break;
		
		case 404:{
			TextView tv = new TextView(TelNumberQueryActivity.this);
			tv.setText("필수");
			tv.setTextSize(25);
			container.addView(tv);
			
			addField("telno","02355", true);
			addField("x","953226", true);
			addField("y","1950107", true);
			// Must be an integer string, because queryStart reads radius with Integer.parseInt.
			addField("radius","5000", true);
			
			TextView tv2 = new TextView(TelNumberQueryActivity.this);
			tv2.setText("옵션");
			tv2.setTextSize(25);
			container.addView(tv2);
			
			addField("sort", null, false);
			addField("resultCnt", null, false);
			addField("p", null, false);
			container.requestFocus();
		}break;
		
		case 405:{
			TextView tv = new TextView(TelNumberQueryActivity.this);
			tv.setText("필수");
			tv.setTextSize(25);
			container.addView(tv);
			
			addField("telno","02355", true);
			addField("x","953226", true);
			addField("y","1950107", true);
			
			TextView tv2 = new TextView(TelNumberQueryActivity.this);
			tv2.setText("옵션");
			tv2.setTextSize(25);
			container.addView(tv2);
			
			addField("resultCnt", null, false);
			container.requestFocus();
		}break;
		
		case 406:{
			TextView tv = new TextView(TelNumberQueryActivity.this);
			tv.setText("필수");
			tv.setTextSize(25);
			container.addView(tv);
			
			addField("telno","02355", true);
			
			TextView tv2 = new TextView(TelNumberQueryActivity.this);
			tv2.setText("옵션");
			tv2.setTextSize(25);
			container.addView(tv2);
			
			addField("sort", null, false);
			addField("resultCnt", null, false);
			addField("p", null, false);
			addField("side", null, false);
			addField("dis", null, false);
			addField("x", "953226", false);
			addField("y", "1950107", false);
			container.requestFocus();
		}break;
		
		}
	}
	
	/**
	 * Returns without calling super, so the back key does nothing and the form closes only when a
	 * submit succeeds.
	 */
	@Override
	public void onBackPressed() {
		return ;
	}
	
	/**
	 * Called from the layout's submit view. It collects the rows, builds the result intent and
	 * finishes. When queryType is -1 no case matches, and setResult(-1) is the same code as
	 * Activity.RESULT_OK, so the caller still gets a result that holds only the optional arrays.
	 */
	public void queryStart(View view){
		int startType = queryType;
		
		Intent result = new Intent();
		// One try covers every case. The first bad number in any case stops the whole submit
		// before setResult runs.
		try {
		
		switch(queryType){
		
		case 401:{
			HashMap<String, String> requiredFieldMap = buildParamMap(requiredRows);
			
			result.putExtra("telno", requiredFieldMap.get("telno"));
			// parseFloat throws NumberFormatException on an empty or non-numeric field, and then
			// the form stays open without a result.
			result.putExtra("minX", Float.parseFloat(requiredFieldMap.get("minX")));
			// A float holds whole numbers exactly up to 16,777,216, so the default "1941578"
			// arrives as 1941578.0f with no rounding. Fractional input may round.
			result.putExtra("minY", Float.parseFloat(requiredFieldMap.get("minY")));
			result.putExtra("maxX", Float.parseFloat(requiredFieldMap.get("maxX")));
			result.putExtra("maxY", Float.parseFloat(requiredFieldMap.get("maxY")));
		}break;
		
		case 402:{
			HashMap<String, String> requiredFieldMap = buildParamMap(requiredRows);
			
			result.putExtra("telno", requiredFieldMap.get("telno"));
			result.putExtra("polygon", requiredFieldMap.get("polygon"));
		}break;
		
		case 403:{
			HashMap<String, String> requiredFieldMap = buildParamMap(requiredRows);
			
			result.putExtra("telno", requiredFieldMap.get("telno"));
			result.putExtra("addrcd", requiredFieldMap.get("addrcd"));
		}break;
		
		case 404:{
			HashMap<String, String> requiredFieldMap = buildParamMap(requiredRows);
			
			result.putExtra("telno", requiredFieldMap.get("telno"));
			result.putExtra("x",Float.parseFloat(requiredFieldMap.get("x")));
			result.putExtra("y",Float.parseFloat(requiredFieldMap.get("y")));
			result.putExtra("radius",Integer.parseInt(requiredFieldMap.get("radius")));
		}break;
		
		case 405:{
			HashMap<String, String> requiredFieldMap = buildParamMap(requiredRows);
			
			result.putExtra("telno", requiredFieldMap.get("telno"));
			result.putExtra("x",Float.parseFloat(requiredFieldMap.get("x")));
			result.putExtra("y",Float.parseFloat(requiredFieldMap.get("y")));
		}break;
		
		case 406:{
			HashMap<String, String> requiredFieldMap = buildParamMap(requiredRows);
			
			result.putExtra("telno", requiredFieldMap.get("telno"));
		}break;
		
		}
		
		} catch (NumberFormatException e) {
			Toast.makeText(this, "number format Error", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Empty optional fields are not dropped. An empty EditText gives "", and that empty value
		// is sent with its key.
		HashMap<String, String> optionalFieldMap = buildParamMap(optionalRows);
		
		// HashMap order is unspecified, so the arrays have no fixed order, but index i in keys
		// always pairs with index i in values.
		Object[] keys = optionalFieldMap.keySet().toArray();
		String[] keyArray = new String[keys.length];
		String[] valArray = new String[keys.length];
		
		for(int i=0, l=keys.length;i<l;i++){
			String key = (String) keys[i];
			String val = optionalFieldMap.get(key);
			keyArray[i] = key;
			valArray[i] = val;
		}
		
		result.putExtra("keys", keyArray);
		result.putExtra("values", valArray);
		
		// The result code carries the query type, so the caller tells the forms apart by code, not
		// by an extra.
		setResult(startType, result);
		finish();
	}
	
	/**
	 * Inflates one labelled row, fills in its default, appends it to the container and files it as
	 * required or optional. The row is inflated with a null parent, so the XML root's layout
	 * params are dropped and addView gives it the container's defaults.
	 */
	private void addField(String label, String defaultValue, boolean required){
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.acc_recent_account_list_adapter, null);
		TextView tv = (TextView) layout.findViewById(R.string.account_계좌관리서브타이틀);
		tv.setText(label);
		
		if(defaultValue!=null){
			EditText ed = (EditText) layout.findViewById(R.string.account_계좌관리안내1);
			ed.setText(defaultValue);
		}
		
		container.addView(layout);
		if(required)
			requiredRows.add(layout);
		else
			optionalRows.add(layout);
		
		// Drops any focus the new row holds. Each case later hands focus to the container.
		layout.clearFocus();
	}
	
	/**
	 * Maps each row's label text to its current EditText text. Because labels are the keys, two
	 * rows with the same label become one entry and the later row wins. An empty list gives an
	 * empty map.
	 */
	private static HashMap<String, String> buildParamMap(ArrayList<LinearLayout> fields){
		HashMap<String, String> returnMap = new HashMap<String, String>();
		
		int l = fields.size();
		for(int i=0;i<l;i++){
			LinearLayout layout = fields.get(i);
			
			String label = ((TextView)layout.findViewById(R.string.account_계좌관리서브타이틀)).getText().toString();
			String value = ((EditText)layout.findViewById(R.string.account_계좌관리안내1)).getText().toString();
			
			returnMap.put(label, value);
		}
		
		return returnMap;
	}
}
