/*
 * Flattens three nested JSON payloads into the shared static map ezGlobal.JsonMap as flat string
 * entries. Each method parses a top-level object, walks its "data" array and one or two nested
 * arrays, and builds keys from a field name plus the array indexes. The map is never cleared here,
 * so entries from an earlier call stay unless a later call writes the same key. Parse or structure
 * errors are caught and printed, and anything written before the failure stays in the map.
 */
package com.selrilia.bank.sbank.ezpdfview.util;

import com.selrilia.bank.sbank.ezpdfview.common.ezGlobal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

	/**
	 * One shared reader used by every method for field lookups; its getStr overloads decide what a
	 * missing field yields.
	 */
	private static JSONParser parser = new JSONParser();

	/**
	 * 3. 건강보험 자격득실 확인서
	 */
	public static void setScraping3(String jsonStr){
		// JSONException from any step lands in the catch below, so a bad payload leaves a partly
		// filled map instead of throwing to the caller.
		try {
			// JSON Object, JSONArray의 중첩 구조
			JSONObject JO = new JSONObject(jsonStr);
			// getJSONArray throws if "data" is absent or not an array, so no entries are written
			// in that case.
			JSONArray ja = JO.getJSONArray("data");
			for (int ja_i = 0; ja_i < ja.length(); ja_i++) {
				JSONObject fros = ja.getJSONObject(ja_i);
				// These four keys carry no index, so with several "data" elements the values from
				// the last element win.
				ezGlobal.JsonMap.put("iss_no", parser.getStr(fros, "iss_no"));
				ezGlobal.JsonMap.put("sys_date", parser.getStr(fros, "sys_date"));
				ezGlobal.JsonMap.put("name", parser.getStr(fros, "name"));
				ezGlobal.JsonMap.put("reg_no", parser.getStr(fros, "reg_no"));
				// List indexes restart at zero for each "data" element, so a later element
				// overwrites the MADB_ entries of an earlier one at the same position.
				JSONArray daedaerururu = fros.getJSONArray("list");
				for(int daeda_i = 0; daeda_i < daedaerururu.length(); daeda_i++){
					JSONObject Fundday_suzz = daedaerururu.getJSONObject(daeda_i);
					// Keys take the list position as a suffix, e.g. the second list item gives
					// "MADB_date_ls_1"; the three-argument getStr passes "" as the fallback for
					// these fields.
					ezGlobal.JsonMap.put("MADB_date_ls_" + String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "date_ls",""));
					ezGlobal.JsonMap.put("MADB_biz_nm_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "biz_nm",""));
					ezGlobal.JsonMap.put("MADB_cls_nm_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "cls_nm",""));
					ezGlobal.JsonMap.put("MADB_date_ac_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "date_ac",""));
				}
			}
		} catch (JSONException e1) {
			// The stack trace is the only sign of failure; the method has no return value or flag.
			e1.printStackTrace();
		}
	}
	/**
	 * 4. 건강보험 납부내역확인서
	 */
	public static void setScraping4(String jsonStr){
		try {
			// JSON Object, JSONArray의 중첩 구조
			JSONObject JO = new JSONObject(jsonStr);
			// Same "data" then "list" layout as setScraping3, but issue fields are read per list
			// item rather than once per data element.
			JSONArray ja = JO.getJSONArray("data");
			for (int ja_i = 0; ja_i < ja.length(); ja_i++) {
				JSONObject fros = ja.getJSONObject(ja_i);
				JSONArray daedaerururu = fros.getJSONArray("list");
				for(int daeda_i = 0; daeda_i < daedaerururu.length(); daeda_i++){
					JSONObject Fundday_suzz = daedaerururu.getJSONObject(daeda_i);
					// Each list item gets its own indexed set, e.g. the third item writes
					// "iss_no_2".
					ezGlobal.JsonMap.put("iss_no_" + String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "iss_no"));
					ezGlobal.JsonMap.put("sys_date_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "sys_date"));
					ezGlobal.JsonMap.put("name_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "name"));
					ezGlobal.JsonMap.put("birth_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "birth"));
					ezGlobal.JsonMap.put("biz_nm_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "biz_nm"));
					ezGlobal.JsonMap.put("payer_no_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "payer_no"));
					ezGlobal.JsonMap.put("start_date_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "start_date"));
					ezGlobal.JsonMap.put("end_date_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "end_date"));

					// Every list item must have a "monthly" array; if one lacks it, the exception
					// stops the loop and later items are not written.
					JSONArray gandaedaerururu = Fundday_suzz.getJSONArray("monthly");
					for(int gandaeda_i = 0; gandaeda_i < gandaedaerururu.length(); gandaeda_i++){
						JSONObject gandaFundday_suzz = gandaedaerururu.getJSONObject(gandaeda_i);
						// Two indexes, list then month, joined by "_", e.g. list item 1, month 2
						// gives "month_1_2"; the separator keeps "1_12" and "11_2" distinct.
						ezGlobal.JsonMap.put("month_"+ String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i), parser.getStr(gandaFundday_suzz, "month"));
						ezGlobal.JsonMap.put("biz_noti_health_"+ String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i), parser.getStr(gandaFundday_suzz, "biz_noti_health"));
						ezGlobal.JsonMap.put("biz_noti_recu_"+ String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i), parser.getStr(gandaFundday_suzz, "biz_noti_recu"));
						ezGlobal.JsonMap.put("biz_nabbu_health_"+ String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i), parser.getStr(gandaFundday_suzz, "biz_nabbu_health"));
						ezGlobal.JsonMap.put("biz_nabbu_recu_"+ String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i), parser.getStr(gandaFundday_suzz, "biz_nabbu_recu"));
						ezGlobal.JsonMap.put("income_noti_health_"+ String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i), parser.getStr(gandaFundday_suzz, "income_noti_health"));
						ezGlobal.JsonMap.put("income_noti_recu_"+ String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i), parser.getStr(gandaFundday_suzz, "income_noti_recu"));
						ezGlobal.JsonMap.put("income_nabbu_health_"+ String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i), parser.getStr(gandaFundday_suzz, "income_nabbu_health"));
						ezGlobal.JsonMap.put("income_nabbu_recu_"+ String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i), parser.getStr(gandaFundday_suzz, "income_nabbu_recu"));
					}

				}

			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * 5. 소득금액증명
	 */
	public static void setScraping5(String jsonStr){
		// Follows the setScraping4 pattern, with an MCDB_ prefix on every key and a "count" array
		// in place of "monthly".
		try {
			// JSON Object, JSONArray의 중첩 구조
			JSONObject JO = new JSONObject(jsonStr);
			JSONArray ja = JO.getJSONArray("data");
			for (int ja_i = 0; ja_i < ja.length(); ja_i++) {
				JSONObject fros = ja.getJSONObject(ja_i);
				JSONArray daedaerururu = fros.getJSONArray("list");
				for(int daeda_i = 0; daeda_i < daedaerururu.length(); daeda_i++){
					JSONObject Fundday_suzz = daedaerururu.getJSONObject(daeda_i);
					// The prefix keeps these keys apart from the unprefixed "iss_no_N" keys that
					// setScraping4 writes to the same map.
					ezGlobal.JsonMap.put("MCDB_iss_no_" + String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "iss_no"));
					ezGlobal.JsonMap.put("MCDB_sys_date_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "sys_date"));

					ezGlobal.JsonMap.put("MCDB_cva_cd_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "cva_cd"));
					ezGlobal.JsonMap.put("MCDB_addr_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "addr"));
					ezGlobal.JsonMap.put("MCDB_name_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "name"));
					ezGlobal.JsonMap.put("MCDB_reg_no_"+ String.valueOf(daeda_i) , parser.getStr(Fundday_suzz, "reg_no"));
					// A list item without a "count" array throws here, ending the walk with only
					// the entries written so far.
					JSONArray gandaedaerururu = Fundday_suzz.getJSONArray("count");
					for(int gandaeda_i = 0; gandaeda_i < gandaedaerururu.length(); gandaeda_i++){
						JSONObject gandaFundday_suzz = gandaedaerururu.getJSONObject(gandaeda_i);
						// For example, list item 0, count row 3 gives "MCDB_income_div_0_3".
						ezGlobal.JsonMap.put("MCDB_income_div_" + String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i) , parser.getStr(gandaFundday_suzz, "income_div"));
						ezGlobal.JsonMap.put("MCDB_year_"+ String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i) , parser.getStr(gandaFundday_suzz, "year"));
						ezGlobal.JsonMap.put("MCDB_biz_nm_"+ String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i) , parser.getStr(gandaFundday_suzz, "biz_nm"));
						ezGlobal.JsonMap.put("MCDB_biz_no_"+ String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i) , parser.getStr(gandaFundday_suzz, "biz_no"));
						ezGlobal.JsonMap.put("MCDB_income_amt_"+ String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i) , parser.getStr(gandaFundday_suzz, "income_amt"));
						ezGlobal.JsonMap.put("MCDB_tax_amt_"+ String.valueOf(daeda_i)+ "_" + String.valueOf(gandaeda_i) , parser.getStr(gandaFundday_suzz, "tax_amt"));
					}

				}

			}
		} catch (JSONException e1) {
			// Errors are only printed, as in the other two methods.
			e1.printStackTrace();
		}
	}


}
