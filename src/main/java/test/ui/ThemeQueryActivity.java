/*
 * Builds an input form for one of seven query types chosen by the launching intent's "type" extra
 * (301 to 307) and returns the entered values to the caller. onCreate adds header labels and
 * labelled rows through addField, which files each row in requiredRows or optionalRows. queryStart
 * reads those lists back through buildParamMap, so rows must exist before the submit view calls
 * it. Each numeric case catches its own NumberFormatException and shows a toast. Optional values
 * go back as parallel "keys" and "values" arrays, under a result code equal to the query type.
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

public class ThemeQueryActivity extends Activity{

	/**
	 * Set once from the intent. It stays -1 when the intent is null or has no "type" extra, and
	 * then no rows are built.
	 */
	int queryType=-1;
	
	LayoutInflater inflater = null;
	LinearLayout container = null;
	
	/**
	 * Rows in the order they were added. Only these rows reach the result; the header TextViews
	 * are never listed.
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
		// With no type, the form stays empty. A later submit matches no case but still runs the
		// optional-array step.
		if(queryType==-1){
			Toast.makeText(this, "type Error", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// A type that is neither -1 nor 301 to 307 matches no case and leaves the form empty
		// without a toast.
		switch(queryType){
		
		case 301:{
			TextView tv = new TextView(ThemeQueryActivity.this);
			tv.setText("필수");
			tv.setTextSize(25);
			container.addView(tv);
			
			// thcd is never parsed in queryStart, so any text typed here is returned as it stands.
			addField("thcd","1000", true);
			addField("minX","928054", true);
			addField("minY","1941578", true);
			addField("maxX","931896", true);
			addField("maxY","1943835", true);
			
			TextView tv2 = new TextView(ThemeQueryActivity.this);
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
		
		case 302:{
			TextView tv = new TextView(ThemeQueryActivity.this);
			tv.setText("필수");
			tv.setTextSize(25);
			container.addView(tv);
			
			addField("thcd","1000", true);
			// The polygon is copied as a string without parsing, so its separators are not checked
			// in this form.
			addField("polygon","933496.9942,1955332.4393;956277.9371,1955198.4338;955741.9149,1947292.1066;933496.9942,1955332.4393;933496.9942,1955332.4393", true);

			TextView tv2 = new TextView(ThemeQueryActivity.this);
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
		
		case 303:{
			TextView tv = new TextView(ThemeQueryActivity.this);
			tv.setText("필수");
			tv.setTextSize(25);
			container.addView(tv);
			
			addField("thcd","1000", true);
			addField("addrcd","1138010400", true);
			
			TextView tv2 = new TextView(ThemeQueryActivity.this);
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
		
		case 304:{
			TextView tv = new TextView(ThemeQueryActivity.this);
			tv.setText("필수");
			tv.setTextSize(25);
			container.addView(tv);
			
			addField("thcd","1000", true);
			addField("x","953226", true);
			addField("y","1950107", true);
			// Must be an integer string, because queryStart reads radius with Integer.parseInt.
			addField("radius","5000", true);
			
			TextView tv2 = new TextView(ThemeQueryActivity.this);
			tv2.setText("옵션");
			tv2.setTextSize(25);
			container.addView(tv2);
			
			addField("sort", null, false);
			addField("resultCnt", null, false);
			addField("p", null, false);
			container.requestFocus();
		}break;
		
		case 305:{
			TextView tv = new TextView(ThemeQueryActivity.this);
			tv.setText("필수");
			tv.setTextSize(25);
			container.addView(tv);
			
			addField("thcd","1000", true);
			addField("x","953226", true);
			addField("y","1950107", true);
			
			TextView tv2 = new TextView(ThemeQueryActivity.this);
			tv2.setText("옵션");
			tv2.setTextSize(25);
			container.addView(tv2);
			
			addField("resultCnt", null, false);
			container.requestFocus();
		}break;
		
		case 306:{
			TextView tv = new TextView(ThemeQueryActivity.this);
			tv.setText("필수");
			tv.setTextSize(25);
			container.addView(tv);
			
			// This is the only case whose thcd default differs. Because thcd is returned as a
			// string, its leading zero survives.
			addField("thcd","01", true);
			// Copied to the result unparsed, the same way as polygon in case 302.
			addField("lineString","947077,1950744;953904,1950595", true);
			
			TextView tv2 = new TextView(ThemeQueryActivity.this);
			tv2.setText("옵션");
			tv2.setTextSize(25);
			container.addView(tv2);
			
			addField("sort", "0", false);
			addField("resultCnt", "10", false);
			addField("p", "0", false);
			addField("side", "0", false);
			addField("dis", "20", false);
			addField("x", "953226", false);
			addField("y", "1950107", false);
			container.requestFocus();
		}break;
		
		case 307:{
			TextView tv = new TextView(ThemeQueryActivity.this);
			tv.setText("필수");
			tv.setTextSize(25);
			container.addView(tv);
			
			addField("thcd","1000", true);
			
			TextView tv2 = new TextView(ThemeQueryActivity.this);
			tv2.setText("옵션");
			tv2.setTextSize(25);
			container.addView(tv2);
			
			addField("sort", "0", false);
			addField("resultCnt", "10", false);
			addField("p", "0", false);
			addField("side", null, false);
			addField("dis", null, false);
			addField("x", "953226", false);
			addField("y", "1950107", false);
			container.requestFocus();
		}break;
		
		}
	}
	
	/**
	 * Returns without calling super, so the back key does nothing and only a successful submit
	 * closes the form.
	 */
	@Override
	public void onBackPressed() {
		return;
	}
	
	/**
	 * Called from the layout's submit view. It collects the rows, builds the result intent and
	 * finishes. When queryType is -1 no case matches, and setResult(-1) is the same code as
	 * Activity.RESULT_OK, so the caller still gets a result that holds only the optional arrays.
	 */
	public void queryStart(View view){
		int startType = queryType;
		
		Intent result = new Intent();
		
		switch(queryType){
		
		case 301:{
			HashMap<String, String> requiredFieldMap = buildParamMap(requiredRows);
			
			// thcd is put before the try. On a parse error the method returns and the partly
			// filled intent is dropped, so nothing half-built reaches the caller.
			result.putExtra("thcd", requiredFieldMap.get("thcd"));
			// Any empty or non-numeric coordinate shows a toast, and no result is set.
			try{
				// A float holds whole numbers exactly up to 16,777,216, so the default "928054"
				// arrives as 928054.0f with no rounding. Fractional input may round.
				result.putExtra("minX", Float.parseFloat(requiredFieldMap.get("minX")));
				result.putExtra("minY", Float.parseFloat(requiredFieldMap.get("minY")));
				result.putExtra("maxX", Float.parseFloat(requiredFieldMap.get("maxX")));
				result.putExtra("maxY", Float.parseFloat(requiredFieldMap.get("maxY")));
			}catch(NumberFormatException e){
				Toast.makeText(this, "input Error", Toast.LENGTH_SHORT).show();
				return;
			}
		}break;
		
		case 302:{
			HashMap<String, String> requiredFieldMap = buildParamMap(requiredRows);
			
			result.putExtra("thcd", requiredFieldMap.get("thcd"));
			// Cases 302, 303, 306 and 307 parse nothing, so they can never show the input toast.
			result.putExtra("polygon", requiredFieldMap.get("polygon"));
		}break;
		
		case 303:{
			HashMap<String, String> requiredFieldMap = buildParamMap(requiredRows);
			
			result.putExtra("thcd", requiredFieldMap.get("thcd"));
			result.putExtra("addrcd", requiredFieldMap.get("addrcd"));
		}break;
		
		case 304:{
			HashMap<String, String> requiredFieldMap = buildParamMap(requiredRows);
			
			result.putExtra("thcd", requiredFieldMap.get("thcd"));
			try{
				result.putExtra("x",Float.parseFloat(requiredFieldMap.get("x")));
				result.putExtra("y",Float.parseFloat(requiredFieldMap.get("y")));
				// Radius goes through parseInt, so a decimal such as "5000.5" is rejected.
				result.putExtra("radius",Integer.parseInt(requiredFieldMap.get("radius")));
			}catch(NumberFormatException e){
				Toast.makeText(this, "input Error", Toast.LENGTH_SHORT).show();
				return;
			}
		}break;
		
		case 305:{
			HashMap<String, String> requiredFieldMap = buildParamMap(requiredRows);
			
			result.putExtra("thcd", requiredFieldMap.get("thcd"));
			try{
				result.putExtra("x",Float.parseFloat(requiredFieldMap.get("x")));
				result.putExtra("y",Float.parseFloat(requiredFieldMap.get("y")));
			}catch(NumberFormatException e){
				Toast.makeText(this, "input Error", Toast.LENGTH_SHORT).show();
				return;
			}
		}break;
		
		case 306:{
			HashMap<String, String> requiredFieldMap = buildParamMap(requiredRows);
			
			result.putExtra("thcd", requiredFieldMap.get("thcd"));
			result.putExtra("lineString", requiredFieldMap.get("lineString"));
		}break;
		
		case 307:{
			HashMap<String, String> requiredFieldMap = buildParamMap(requiredRows);
			
			result.putExtra("thcd", requiredFieldMap.get("thcd"));
		}break;
		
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
