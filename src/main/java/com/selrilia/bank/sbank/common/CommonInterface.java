package com.selrilia.bank.sbank.common;

import android.app.Activity;

import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 공통적으로 사용되는 메소드들의 인터페이스.<br/>
 */
public interface CommonInterface {
    /**
     * BaseApplication 을 리턴한다.
     * 
     * @return BaseApplication 리턴
     */
    public BaseApplication getShare();
    
    /**
     * @return LogInHelper 객체 리턴
     */
    public LogInHelper getLogInHelper();
    
    /**
     * @return MenuHelper 객체 리턴
     */
    public MenuHelper getMenuHelper();
    
    /**
     * 해당 화면 종료시 명시적 처리.<br/>
     * 
     * @return 종료 처리 여부
     */
    public boolean onBackPressedOverride();
    
    /**
     * "back" 버튼 클릭했을 경우 동작에 따라 구현<br/>
     */
    public void onBackPressed();
    
    /**
     * @param actClass : 이동할 activity
     * @param ds : 넘길 데이터
     * @param anime : 애니메이션 효과
     */
    public void moveToNext(Class<? extends Activity> actClass, DataSet ds, int anime);
    
    /**
     * @param actClass : 이동할 activity
     * @param ds : 넘길 데이터
     */
    public void moveToNext(Class<? extends Activity> actClass, DataSet ds);
    
    /**
     * @param actClass : 이동할 activity
     * @param label : title
     * @param ds : 넘길 데이터
     */
    public void moveToNextHybrid(Class<? extends Activity> actClass, String label, DataSet ds);
}
