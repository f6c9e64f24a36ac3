/*
 * Application subclass used as a process-wide holder for data that screens hand to each other: a
 * transfer object, a data set, key-value tables, a product name, a pension list, and step and page
 * counters. Each field has a plain getter and setter with no checks.
 */
package com.selrilia.sbanking;

import android.app.Application;

import com.selrilia.sbanking.ui.id_oa.SgDataSet;
import com.selrilia.sbanking.uo.SgTransUo;

import java.util.ArrayList;
import java.util.Hashtable;

public class SBankSmartApplication extends Application {
	/**
	 * Values live only in memory and nothing here persists them, so they start as null each time
	 * the process is created.
	 */
	private SgTransUo tempUo = null;
	private SgDataSet tempSet = null;
	private Hashtable<String, String> tempTable = null;
	/**
	 * Steps start at 0 and page at 1; nothing here keeps nowStep within maxStep or page positive,
	 * so callers must.
	 */
	private int maxStep = 0, nowStep = 0, page = 1;
	private Hashtable<String, String> taxTable = null;
	private String productName = null;
	private ArrayList<Hashtable<String, String>> pensionList = null;
	
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getMaxStep() {
		return maxStep;
	}
	public void setMaxStep(int maxStep) {
		this.maxStep = maxStep;
	}
	public int getNowStep() {
		return nowStep;
	}
	public void setNowStep(int nowStep) {
		this.nowStep = nowStep;
	}
	public SgTransUo getTempUo() {
		return tempUo;
	}
	public void setTempUo(SgTransUo tempUo) {
		this.tempUo = tempUo;
	}
	public SgDataSet getTempSet() {
		return tempSet;
	}
	public void setTempSet(SgDataSet tempSet) {
		this.tempSet = tempSet;
	}
	public Hashtable<String, String> getTempTable() {
		return tempTable;
	}
	public void setTempTable(Hashtable<String, String> tempTable) {
		this.tempTable = tempTable;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public Hashtable<String, String> getTaxTable() {
		return taxTable;
	}
	public void setTaxTable(Hashtable<String, String> taxTable) {
		this.taxTable = taxTable;
	}
	public ArrayList<Hashtable<String, String>> getPensionList() {
		return pensionList;
	}
	public void setPensionList(ArrayList<Hashtable<String, String>> pensionList) {
		this.pensionList = pensionList;
	}
}
