/*
 * Defines the settings shared by the N-Filter keypad code: integer codes that pick a keypad type,
 * and default pixel sizes for keys, buttons, titles, tooltips and whole keypads in portrait,
 * landscape and tab-split layouts. Every field of an interface is implicitly public, static and
 * final. Code that implements or names this interface therefore reads fixed values, and none of
 * them can change at run time.
 */
package com.melvivio.nfilter;

/**
 * NFilter Keypad Config
 * 
 * DEFAULT       -1 : 폰 자체 비밀번호 입력 키패드 사용
 */
public interface NFilterConf {  
	
  
	/* 키패드 종류 코드 */
	
	public final int HANABANK 		= 0 ,
		KB       		= 1 ,
		HYUNDAI  	    = 2 ,
		SAMSUNGCARD 	= 3 ,
		SAMSUNGFN       = 4 ,
		HANASKCARD  	= 5 ,
		NHBANK    		= 6 ,
		HSB				= 7 ,
		KDB      		= 8 , 
		KBSEC    		= 9 ,
		KEB      		= 10,
		KTB      		= 11,
		KYOBO    		= 12,
		NICE            = 13,
		BSBANK          = 14,
	    DEFAULT       = -1;
	
    
	/**
	 * These flags are written without final, but as interface fields they are still constants
	 * fixed at false, so they cannot be switched on through this interface.
	 */
	public boolean isCONFUSION = false;      //난독화 On/Off
	public boolean isSTEALTH   = false;      //Stealth Keypad On/Off
	
	/**
	 * The tab-split sizes use 1280 by 800, with a 1280 width in landscape. The default keypad uses
	 * 800 by 480 in portrait and 854 by 480 in landscape.
	 */
	public final int DEFAULT_TAB_HEIGHT  = 1280 ; //키패드 TAB Key H 탭 분리형 가로 크기 
	public final int DEFAULT_TAB_WIDTH   = 800 ; //키패드 TAB Key W 탭 분리형 세로 크기
	public final int DEFAULT_HEIGHT      = 800 ; //키패드 Key H ,DEFAULT 세로 크기 
	public final int DEFAULT_WIDTH       = 480 ; //키패드 Key W
	public final int DEFAULT_HEIGHT_land = 480 ; //키패드 Key H ,DEFAULT 가로 크기 
	public final int DEFAULT_WIDTH_land  = 854 ; //키패드 Key W	
	public final int DEFAULT_TAB_WIDTH_land      = 1280 ; //키패드 TAB Key W  탭 분리형 세로 크기
	public final int DEFAULT_TAB_NUM_HEIGHT  = 160  ; //Key num의 H (정규식 필드)
	public final int DEFAULT_TAB_NUM_WIDTH   = 267  ; //Key num의 W (정규식 필드)
	public final int DEFAULT_BTN_HEIGHT  		 = 71;  //키패드 Button의 H 
	public final int DEFAULT_NUM_HEIGHT  		 = 90 ; //Key num의 H  
	public final int DEFAULT_NUM_WIDTH   		 = 160; //Key num의 W
	public final int DEFAULT_LOG_HEIGHT  		 = 60 ; //Key Title의 H
	public final int DEFAULT_SPACE_HEIGHT 	 = 30 ; //Key Space H
	public final int DEFAULT_SPACE2_HEIGHT 	 = 6 ; //Key Space H
	public final int DEFAULT_TEXT_VIEW_HEIGHT  = 90 ; //Key Title 빈칸의 H
	public final int DEFAULT_NUM_TEXT_VIEW_HEIGHT    = 40 ; //Key Title 빈칸의 H(정규식 필드)
	public final int DEFAULT_TOOLTIP_TAB_HEIGHT             = 200 ; //Key Title의 ToolTip H
	public final int DEFAULT_TOOLTIP_TAB_WIDTH              = 160 ; //Key Title의 ToolTip W
	public final int DEFAULT_TOOLTIP_TAB_HEIGHT_land        = 200 ; //Key Title의 ToolTip H
	public final int DEFAULT_TOOLTIP_TAB_WIDTH_land         = 160 ; //Key Title의 ToolTip W	
	public final int DEFAULT_TOOLTIP_HEIGHT  = 100 ; //Key Title의 ToolTip H
	public final int DEFAULT_TOOLTIP_WIDTH   = 80  ; //Key Title의 ToolTip W
	public final int DEFAULT_TOOLTIP_HEIGHT_land  = 100 ; //Key Title의 ToolTip H
	public final int DEFAULT_TOOLTIP_WIDTH_land   = 100  ; //Key Title의 ToolTip W		
	public final int DEFAULT_TITLE_HEIGHT    = 39;  //Key Title의 H
	
	/**
	 * Like the flags above, mod is implicitly static and final, so it cannot be reassigned to any
	 * other type code.
	 */
	public int mod              = -1; // 기본값은 DEFAULT(-1)
}
