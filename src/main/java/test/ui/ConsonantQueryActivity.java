/*
 * Builds a form of labelled text fields for one of seven query types, 201 to 207, picked by the
 * launching intent's "type" extra, then returns the entered values as the activity result.
 * onCreate adds a "필수" heading with required rows and an "옵션" heading with optional rows,
 * recording each row in requiredLayouts or optionalLayouts. queryStart later reads both lists back
 * through collectParameters, keyed by each row's label text. Required values go out as named
 * extras, some parsed to float or int, and optional ones go out as the parallel "keys" and
 * "values" string arrays, with the query type itself as the result code.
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
import java.util.Set;

/**
 * 검색Parameter 입력 Activity
 */
public class ConsonantQueryActivity extends Activity {
    
    /**
     * Query type read from the intent; -1 means the extra was missing, in which case no rows are
     * built. queryStart returns this value as the result code.
     */
    int queryType= -1;
    /**
     * inflater and container are set in onCreate and used by addParameterRow, so rows can only be
     * added after onCreate has assigned them.
     */
    LayoutInflater   inflater= null;
    LinearLayout     container= null;
    /**
     * Filled by addParameterRow and read by queryStart: required rows become individual named
     * extras, and optional rows become the keys/values arrays.
     */
    ArrayList<LinearLayout>  requiredLayouts= new ArrayList<LinearLayout>();
    ArrayList<LinearLayout>  optionalLayouts= new ArrayList<LinearLayout>();

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_list_adapter);
		
		inflater= this.getLayoutInflater();
		container= (LinearLayout)findViewById(R.string.account_내용검색);
		
		Intent i= getIntent();
		if(i != null) {
		    // A missing extra yields -1, which shows a toast and leaves the form empty. A value
		    // outside 201 to 207 falls to default, which also builds no rows.
		    queryType= i.getIntExtra("type", -1);
		    if(queryType == -1) {
		        Toast.makeText(this, "type Error", Toast.LENGTH_SHORT).show();
		        return;
		    }
		    
		    // Every case follows the same order: required heading and rows, then optional heading
		    // and rows. A non-null preset prefills the field, and null leaves it as inflated.
		    // Required row names must match the keys queryStart looks up for the same type, e.g.
		    // "minX" to "maxY" for 201.
		    switch(queryType) {
		    case 201:
		        {
		          TextView textView= new TextView(this);
		          textView.setText("필수");
		          textView.setTextSize(25);
		          container.addView(textView);
		          
		          addParameterRow("consonant", "ㄷㅇ", true);
		          addParameterRow("minX", "928054", true);
		          addParameterRow("minY", "1941578", true);
		          addParameterRow("maxX", "931896", true);
		          addParameterRow("maxY", "1943835", true);
		          
		          textView= new TextView(this);
		          textView.setText("옵션");
		          textView.setTextSize(25);
		          container.addView(textView);
		          
		          addParameterRow("sort", null, false);
		          addParameterRow("resultCnt", null, false);
		          addParameterRow("p", "0", false);
		          addParameterRow("x", "953226", false);
		          addParameterRow("y", "1950107", false);
		          container.requestFocus();
		          break;
		        }
		    case 202:
		        {
		          TextView textView= new TextView(this);
		          textView.setText("필수");
		          textView.setTextSize(25);
		          container.addView(textView);
		          
		          addParameterRow("consonant", "ㄷㅇ", true);
		          // The polygon is kept as one string and queryStart passes it on without parsing,
		          // so no number check applies to it.
		          addParameterRow("polygon", "933496.9942,1955332.4393;956277.9371,1955198.4338;955741.9149,1947292.1066;933496.9942,1955332.4393;933496.9942,1955332.4393", true);
		          
		          textView= new TextView(this);
		          textView.setText("옵션");
		          textView.setTextSize(25);
		          container.addView(textView);
		          
		          addParameterRow("sort", "0", false);
		          addParameterRow("resultCnt", "10", false);
		          addParameterRow("p", "0", false);
		          addParameterRow("x", null, false);
		          addParameterRow("y", null, false);
		          container.requestFocus();
                  break;
		        }
		    case 203:
                {
                  TextView textView= new TextView(this);
                  textView.setText("필수");
                  textView.setTextSize(25);
                  container.addView(textView);
                  
                  addParameterRow("consonant", "ㄷㅇ", true);
                  addParameterRow("addrcd", "1138010400", true);
                  
                  textView= new TextView(this);
                  textView.setText("옵션");
                  textView.setTextSize(25);
                  container.addView(textView);
                  
                  addParameterRow("sort", null, false);
                  addParameterRow("resultCnt", null, false);
                  addParameterRow("p", null, false);
                  addParameterRow("addrcdtype", null, false);
                  addParameterRow("x", "953226", false);
                  addParameterRow("y", "1950107", false);
                  container.requestFocus();
                  break;
                }
            case 204:
                {
                  TextView textView= new TextView(this);
                  textView.setText("필수");
                  textView.setTextSize(25);
                  container.addView(textView);
                  
                  addParameterRow("consonant", "ㄷㅇ", true);
                  // For 204, x and y are required rows here, while for 201 and 203 they are
                  // optional and travel only in the keys/values arrays.
                  addParameterRow("x", "953226", true);
                  addParameterRow("y", "1950107", true);
                  addParameterRow("radius", "5000", true);
                  
                  textView= new TextView(this);
                  textView.setText("옵션");
                  textView.setTextSize(25);
                  container.addView(textView);
                  
                  addParameterRow("sort", null, false);
                  addParameterRow("resultCnt", null, false);
                  addParameterRow("p", null, false);
                  container.requestFocus();
                  break;
                }
            case 205:
                {
                  TextView textView= new TextView(this);
                  textView.setText("필수");
                  textView.setTextSize(25);
                  container.addView(textView);
                  
                  addParameterRow("consonant", "ㄷㅇ", true);
                  addParameterRow("x", "953226", true);
                  addParameterRow("y", "1950107", true);
                  
                  textView= new TextView(this);
                  textView.setText("옵션");
                  textView.setTextSize(25);
                  container.addView(textView);
                  
                  addParameterRow("resultCnt", null, false);
                  container.requestFocus();
                  break;
                }
            case 206:
                {
                  TextView textView= new TextView(this);
                  textView.setText("필수");
                  textView.setTextSize(25);
                  container.addView(textView);
                  
                  addParameterRow("consonant", "ㄷㅇ", true);
                  // Like polygon, lineString is passed through as text without being parsed.
                  addParameterRow("lineString", "947077,1950744;953904,1950595", true);
                  
                  textView= new TextView(this);
                  textView.setText("옵션");
                  textView.setTextSize(25);
                  container.addView(textView);
                  
                  addParameterRow("sort", "0", false);
                  addParameterRow("resultCnt", "10", false);
                  addParameterRow("p", "0", false);
                  addParameterRow("side", "0", false);
                  addParameterRow("dis", "20", false);
                  addParameterRow("x", null, false);
                  addParameterRow("y", null, false);
                  container.requestFocus();
                  break;
                }
            case 207:
                {
                  TextView textView= new TextView(this);
                  textView.setText("필수");
                  textView.setTextSize(25);
                  container.addView(textView);
                  
                  addParameterRow("consonant", "ㄷㅇ", true);
                  
                  textView= new TextView(this);
                  textView.setText("옵션");
                  textView.setTextSize(25);
                  container.addView(textView);
                  
                  addParameterRow("sort", null, false);
                  addParameterRow("resultCnt", null, false);
                  addParameterRow("p", null, false);
                  addParameterRow("side", null, false);
                  addParameterRow("dis", null, false);
                  addParameterRow("x", "953226", false);
                  addParameterRow("y", "1950107", false);
                  container.requestFocus();
                  break;
                }
		    default:
		        break;
		    }
		   
		    
		}
	}

    /**
     * The empty override makes the back key do nothing. In this class the form closes only through
     * finish() in queryStart.
     */
    @Override
    public void onBackPressed() {
        // 처리 안함
    }

    /**
     * The View argument is not used. Required extras are typed per query type, and optional values
     * are always sent as strings.
     */
    public void queryStart(View view) {

        // The result code is the query type, so the caller can tell which form produced the data.
        // For -1 or an unknown type, no case matches and no required extras are put.
        int resultCode= queryType;
        Intent intent= new Intent();
        String[] _fieldName;
        String[] _fieldValue;
        HashMap<String, String> temp;
        
        try {
        switch(queryType) {
        case 201:
            // Example for 201 with the presets: "928054" becomes the float 928054.0 under "minX",
            // and "ㄷㅇ" stays a String under "consonant".
            temp= collectParameters(requiredLayouts);
            intent.putExtra("consonant", temp.get("consonant"));
            // Float.parseFloat throws on blank or non-numeric text, and the form stays open. A
            // float keeps integers exactly only up to 16,777,216, and decimal digits beyond about
            // seven significant figures are lost.
            intent.putExtra("minX", Float.parseFloat(temp.get("minX")));
            intent.putExtra("minY", Float.parseFloat(temp.get("minY")));
            intent.putExtra("maxX", Float.parseFloat(temp.get("maxX")));
            intent.putExtra("maxY", Float.parseFloat(temp.get("maxY")));
            break;
        case 202:
            temp= collectParameters(requiredLayouts);
            intent.putExtra("consonant", temp.get("consonant"));
            intent.putExtra("polygon", temp.get("polygon"));
            break;
        case 203:
            temp= collectParameters(requiredLayouts);
            intent.putExtra("consonant", temp.get("consonant"));
            intent.putExtra("addrcd", temp.get("addrcd"));
            break;
        case 204:
            temp= collectParameters(requiredLayouts);
            intent.putExtra("consonant", temp.get("consonant"));
            intent.putExtra("x", Float.parseFloat(temp.get("x")));
            intent.putExtra("y", Float.parseFloat(temp.get("y")));
            // Integer.parseInt accepts only whole numbers: "5000" gives 5000, while "5000.5"
            // throws NumberFormatException and the toast below shows.
            intent.putExtra("radius", Integer.parseInt(temp.get("radius")));
            break;
        case 205:
            temp= collectParameters(requiredLayouts);
            intent.putExtra("consonant", temp.get("consonant"));
            intent.putExtra("x", Float.parseFloat(temp.get("x")));
            intent.putExtra("y", Float.parseFloat(temp.get("y")));
            break;
        case 206:
            temp= collectParameters(requiredLayouts);
            intent.putExtra("consonant", temp.get("consonant"));
            intent.putExtra("lineString", temp.get("lineString"));
            break;
            
        case 207:
            temp= collectParameters(requiredLayouts);
            intent.putExtra("consonant", temp.get("consonant"));
            break;
        }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "number format Error", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 선택 사항 매개변수들 수집
        temp= collectParameters(optionalLayouts);
        
        // The arrays follow HashMap iteration order, which need not match row order, but index i
        // in both arrays always pairs one name with its own value. For example, 205 has the single
        // optional row "resultCnt", giving keys {"resultCnt"} and values holding that field's
        // text.
        Set<String> keys= temp.keySet();
        Object[] keyArray= keys.toArray();
        _fieldName= new String[keyArray.length];
        _fieldValue= new String[keyArray.length];
        int i= 0;
        for(Object k : keyArray) {
            String key= (String)k;
            String value= temp.get(key);
            
            _fieldName[i]= key;
            _fieldValue[i]= value;
            i++;
        }
        
        intent.putExtra("keys", _fieldName);
        intent.putExtra("values", _fieldValue);
        // The result is set before finish() so the caller gets this intent together with the type
        // as result code.
        setResult(resultCode, intent);
        finish();
    }

    private void addParameterRow(String name, String value, boolean isRequired) {
        // The row is inflated with no parent and attached to container a few lines below.
        LinearLayout layout= (LinearLayout)inflater.inflate(R.layout.acc_recent_account_list_adapter, null);
        TextView tempTextView= null;
        tempTextView= (TextView)layout.findViewById(R.string.account_계좌관리서브타이틀);
        // The label text doubles as the parameter name that collectParameters uses as its map key,
        // so it must match the names queryStart reads.
        tempTextView.setText(name);
      
        // With a null value the field keeps whatever text the inflated layout gives it.
        if(value != null) {
            EditText edit= (EditText)layout.findViewById(R.string.account_계좌관리안내1);
            edit.setText(value);
        }
        
        container.addView(layout);
        // Row order inside each list follows call order in onCreate.
        if(isRequired)
            requiredLayouts.add(layout);
        else
            optionalLayouts.add(layout);
      
        layout.clearFocus();
    }
    
    /**
     * 입력된 매개변수들을 수집하여 HashMap에 저장한다.
     */
    private static HashMap<String, String> collectParameters(ArrayList<LinearLayout> layouts) {
        // An empty list gives an empty map. Two rows with the same label collapse into one entry,
        // and the later row's value wins.
        HashMap<String, String> temp= new HashMap<String, String>();
        
        for(int i= 0, limit= layouts.size(); i < limit; i++) {
            LinearLayout layout= layouts.get(i);
            TextView fieldName= (TextView)layout.findViewById(R.string.account_계좌관리서브타이틀);
            EditText fieldValue= (EditText)layout.findViewById(R.string.account_계좌관리안내1);
            // The value is the field's current text, so a cleared field gives an empty string and
            // not null. For a required numeric field, that empty string then fails parsing in
            // queryStart.
            temp.put(fieldName.getText().toString(), fieldValue.getText().toString());
        }
        
        return temp;
    }
    
}
