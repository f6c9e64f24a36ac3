/*
 * Shows a style sample screen and switches every text view under the scroll container to a regular
 * font loaded from the app assets. Each handled button tap opens SampleStyleSubActivity with a
 * "type" code chosen by the button that was pressed.
 */
package com.selrilia.bank.sbank.sample;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
 * Description : 스타일 예제
 */
public class SampleStyleActivity extends CommonFragmentActivity{
	/**
	 * Loaded once in onCreate and read by every recursive call of reqChangedFont, so it must be
	 * set before that walk starts.
	 */
	Typeface mRegular;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sample_style_activity);	
		setTopTitle("스타일예제");
		
	
		//폰트
		mRegular = Typeface.createFromAsset(getAssets(), "www/style/nanumgothic/NanumGothic-Regular.ttf");		
		// Must run after setContentView, because the scroll view has to be inflated before
		// findViewById can return it.
		reqChangedFont(findViewById(R.id.scroll));	
	}
	
	/**
	 * v 및 하위 TextView의 폰트를 Regular로 변경
	 * */
	private void reqChangedFont(View v){
    	if(v == null)
    		return ;
    	
        // Depth-first walk: a container only recurses into its children, and only leaf TextViews,
        // including subclasses such as Button and EditText, receive the typeface.
        if( v instanceof ViewGroup ){
    		ViewGroup group = (ViewGroup)v;
            int count = group.getChildCount();
            for( int idx = 0 ; idx < count ; idx ++ ){
            	reqChangedFont(group.getChildAt(idx));
            }
    	}
    	else if( v instanceof TextView){
    		((TextView)v).setTypeface(mRegular);    		
    	}
    }
	
	@Override
	public void onClick(View v) {
		DataSet ds = new DataSet();
		// SampleStyleSubActivity reads this code back under the "type" key; an unlisted id leaves
		// the set without "type", but the tap still navigates below.
		switch (v.getId()) {
			case R.id.btnCom01:			
				ds.setData("type", "01"); 
				break;
			case R.id.btnCom02:		
				ds.setData("type", "02"); 				
				break;
			case R.id.btnCom03:		
				ds.setData("type", "03"); 				
				break;			
			default:
				break;
		}
		moveToNext(SampleStyleSubActivity.class, ds);
	}
}
