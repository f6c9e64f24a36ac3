/*
 * Static, process-wide slots for a product object, a data set and a string table, all starting
 * null.
 */
package com.selrilia.sbanking.ui.id_oa;

import com.selrilia.sbanking.uo.SgTransUo;

import java.util.Hashtable;

public class SgDataRepository {

	public static SgTransUo tempUo = null;
	public static SgDataSet tempSet = null;
	
	public static Hashtable<String, String> tempTable = null;
	
}
