package com.selrilia.bank.sbank.ezpdfview.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONParser
{
	public JSONParser()
	{}
	

	/**
	 * JSONObject 에서 JSONArray 데이터 가져오기
	 * <br><br>- 예외시 null 반환
	 * 
	 * @param object
	 * @param key
	 * @return
	 */
	public JSONArray getArrayList( JSONObject object, String key )
	{
		JSONArray ret = null;
		
		try
		{
			// A missing key, a value that is not an array, or a null object all give null.
			ret = object.getJSONArray( key );
		}
		catch( Exception ex )
		{
		}
		
		return ret;
	}
	
	/**
	 * JSONObject 에서 String 데이터 가져오기
	 * <br><br>- 예외시 "" 문자열 반환
	 * 
	 * @param object
	 * @param key
	 * @return
	 */
	public String getStr( JSONObject object, String key )
	{
		String ret = "";
		try
		{
			// org.json converts non-string values, so a number 12 is returned as "12". A missing
			// key gives "".
			ret = object.getString(key);
		}
		catch( Exception ex )
		{
		}
		return ret;
	}
	
	
	/**
	 * JSONObject 에서 String 데이터 가져오기 (에러 문자열 포함)
	 * <br><br>- 예외시 defaultValue 문자열 반환
	 * <br><br>- 데이터가 ""이면 defaultValue 문자열 반환
	 * 
	 * @param object
	 * @param key
	 * @param defaultValue - 에러(예외, 데이터 "" 상태) 발생시 반환/표시될 문자열
	 * @return
	 */
	public String getStr( JSONObject object, String key, String defaultValue )
	{
		String ret = defaultValue;
		try
		{
			ret = object.getString(key);
			// Unlike the two-argument version, an empty string also maps to defaultValue.
			if( ret.equals("") ) ret = defaultValue;
		}
		catch( Exception ex )
		{
			ret = defaultValue;
		}
		return ret;
	}
	
	
	/**
	 * JSONObject 에서 Int 데이터 가져오기
	 * <br><br>- 예외시 "0" 반환
	 * 
	 * @param object
	 * @param key
	 * @return
	 */
	public int getInt( JSONObject object, String key )
	{
		int ret = 0;
		try
		{
			// org.json converts numeric strings and truncates doubles: "12" gives 12, and 3.9
			// gives 3. A missing key and a stored 0 both return 0.
			ret = object.getInt(key);
		}
		catch( Exception ex )
		{
		}
		return ret;
	}
	
	
	/**
	 * JSONObject 에서 Int 데이터 가져오기 (에러 값 포함) <br><br>
	 * - 예외시 defaultValue 값 반환 <br><br>
	 * 
	 * @param object
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public int getInt( JSONObject object, String key, int defaultValue )
	{
		int ret = defaultValue;
		try
		{
			// Lets the caller pick a sentinel that tells a missing key apart from a stored 0.
			ret = object.getInt(key);
		}
		catch( Exception ex )
		{
		}
		return ret;
	}
	
	
	
	/**
	 * JSONObject 에서 Double 데이터 가져오기
	 * <br><br>- 예외시 "0" 반환
	 * 
	 * @param object
	 * @param key
	 * @return
	 */
	public double getDouble( JSONObject object, String key )
	{
		double ret = 0;
		try
		{
			// Numeric strings such as "1.5" are accepted.
			ret = object.getDouble(key);
		}
		catch( Exception ex )
		{
		}
		return ret;
	}
	
	
	/**
	 * JSONObject 에서 Double 데이터 가져오기 (에러 값 포함) <br><br>
	 * - 예외시 defaultValue 값 반환 <br><br>
	 * 
	 * @param object
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public double getDouble( JSONObject object, String key, double defaultValue )
	{
		double ret = defaultValue;
		try
		{
			ret = object.getDouble(key);
		}
		catch( Exception ex )
		{
		}
		return ret;
	}
	
	
	
}
