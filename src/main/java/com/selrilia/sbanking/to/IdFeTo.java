/*
 * Parses dom4j responses from the tax payment services. setFe3Values fills a fresh FeTransUo from
 * one named element per field for getResult; setAreaList and setSubList turn code/name pairs into
 * lists published through ServerSideInfo.setSearchArea and setSearchTax; setFe_a_2Values builds a
 * list of Fe2TransUo records read by getTaxResultList. Each of the two getters returns null until
 * its parse method has run, and each parse call replaces its field with a new object.
 */
package com.selrilia.sbanking.to;

import android.content.Context;
import android.util.Log;

import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.uo.Fd1_1TransUo;
import com.selrilia.sbanking.uo.Fe1_1TransUo;
import com.selrilia.sbanking.uo.Fe2TransUo;
import com.selrilia.sbanking.uo.FeTransUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;

/** 과세납부 Transfer Object */
public class IdFeTo {
	private Context mContext = null;
	FeTransUo mResultUo = null;
	ArrayList<Fd1_1TransUo> mResultList = null;
	ArrayList<Fe1_1TransUo> mTaxSubList = null;
	ArrayList<Fe2TransUo> mTaxResultList = null;

	/**
	 * 과세납부 TO 생성자
	 * 
	 * @param mContext
	 *            Context
	 */
	public IdFeTo(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Fe3 서비스의 Response 파싱 메소드
	 * 
	 * @param document
	 *            Document Document
	 */
	public void setFe3Values(Document document) {
		// As in IdFdTo.setFd3Values, a missing element makes its valueOf call throw
		// NullPointerException and the nine leading fields are joined into the tax number; the pay
		// amount here comes from 납부금액.
		mResultUo = new FeTransUo();

		Node dnt_c01 = document.selectSingleNode("//과세기관");
		Node dnt_c02 = document.selectSingleNode("//검1");
		Node dnt_c03 = document.selectSingleNode("//회계");
		Node dnt_c04 = document.selectSingleNode("//과목");
		Node dnt_c05 = document.selectSingleNode("//과세년월");
		Node dnt_c06 = document.selectSingleNode("//기분");
		Node dnt_c07 = document.selectSingleNode("//행정동");
		Node dnt_c08 = document.selectSingleNode("//과세번호");
		Node dnt_c09 = document.selectSingleNode("//검2");
		Node dnt_c10 = document.selectSingleNode("//전자납부번호");
		Node dnt_c11 = document.selectSingleNode("//납부자성명");
		Node dnt_c12 = document.selectSingleNode("//과세사항");
		Node dnt_c13 = document.selectSingleNode("//납기내납기일");
		Node dnt_c14 = document.selectSingleNode("//납기후납기일");
		Node dnt_c15 = document.selectSingleNode("//납부금액");
		Node dnt_c16 = document.selectSingleNode("//본세");
		Node dnt_c17 = document.selectSingleNode("//도시계획세");
		Node dnt_c18 = document.selectSingleNode("//공동시설세");
		Node dnt_c19 = document.selectSingleNode("//교육세");
		Node dnt_c20 = document.selectSingleNode("//납기내금액");
		Node dnt_c21 = document.selectSingleNode("//본세가산금");
		Node dnt_c22 = document.selectSingleNode("//도시계획세가산금");
		Node dnt_c23 = document.selectSingleNode("//공동시설세가산금");
		Node dnt_c24 = document.selectSingleNode("//교육세가산금");
		Node dnt_c25 = document.selectSingleNode("//납기후금액");
		Node dnt_c26 = document.selectSingleNode("//COM_TRAN_DATE");

		String rsp_c01 = dnt_c01.valueOf("@value");
		String rsp_c02 = dnt_c02.valueOf("@value");
		String rsp_c03 = dnt_c03.valueOf("@value");
		String rsp_c04 = dnt_c04.valueOf("@value");
		String rsp_c05 = dnt_c05.valueOf("@value");
		String rsp_c06 = dnt_c06.valueOf("@value");
		String rsp_c07 = dnt_c07.valueOf("@value");
		String rsp_c08 = dnt_c08.valueOf("@value");
		String rsp_c09 = dnt_c09.valueOf("@value");
		String rsp_c10 = dnt_c10.valueOf("@value");
		String rsp_c11 = dnt_c11.valueOf("@value");
		String rsp_c12 = dnt_c12.valueOf("@value");
		String rsp_c13 = dnt_c13.valueOf("@value");
		String rsp_c14 = dnt_c14.valueOf("@value");
		String rsp_c15 = dnt_c15.valueOf("@value");
		String rsp_c16 = dnt_c16.valueOf("@value");
		String rsp_c17 = dnt_c17.valueOf("@value");
		String rsp_c18 = dnt_c18.valueOf("@value");
		String rsp_c19 = dnt_c19.valueOf("@value");
		String rsp_c20 = dnt_c20.valueOf("@value");
		String rsp_c21 = dnt_c21.valueOf("@value");
		String rsp_c22 = dnt_c22.valueOf("@value");
		String rsp_c23 = dnt_c23.valueOf("@value");
		String rsp_c24 = dnt_c24.valueOf("@value");
		String rsp_c25 = dnt_c25.valueOf("@value");
		String rsp_c26 = dnt_c26.valueOf("@value");

		mResultUo.setTaxNum(rsp_c01 + rsp_c02 + rsp_c03 + rsp_c04 + rsp_c05
				+ rsp_c06 + rsp_c07 + rsp_c08 + rsp_c09);
		mResultUo.setePayNum(rsp_c10);
		mResultUo.setPayname(rsp_c11);
		mResultUo.setBusinessCat(rsp_c12);
		mResultUo.setPayBefore(rsp_c13);
		mResultUo.setPayAfter(rsp_c14);
		mResultUo.setPayAmount(rsp_c15);
		mResultUo.setBeforeBasicTax(rsp_c16);
		mResultUo.setBeforeCityPlanTax(rsp_c17);
		mResultUo.setBeforePublicTax(rsp_c18);
		mResultUo.setBeforeEduTax(rsp_c19);
		mResultUo.setBeforeSumTax(rsp_c20);
		mResultUo.setAfterBasicTax(rsp_c21);
		mResultUo.setAfterCityPlanTax(rsp_c22);
		mResultUo.setAfterPublicTax(rsp_c23);
		mResultUo.setAfterEduTax(rsp_c24);
		mResultUo.setAfterSumTax(rsp_c25);
		mResultUo.setPayDate(rsp_c26);
	}

	/**
	 * Fd1_1 서비스의 Response 파싱 메소드
	 * 
	 * @param document
	 *            Document Document
	 */
	public void setAreaList(Document document) {
		// Same pair parsing as IdFdTo.setAreaList, including the numeric result check, the
		// root-only data path and the IndexOutOfBoundsException on an odd number of data nodes;
		// only the log message differs.
		mResultList = new ArrayList<Fd1_1TransUo>();
		Node dnt_c01 = document.selectSingleNode("//vector");
		// result 속성이 숫자가 아니면 예외 발생
		Integer.parseInt(dnt_c01.valueOf("@result"));
		List nodes = document.selectNodes("/vector/data/hashtable/data");

		for (int i = 0; i < nodes.size(); i += 2) {
			Node tempNode01 = (Node) nodes.get(i);
			Node tempNode02 = (Node) nodes.get(i + 1);
			Fd1_1TransUo temp = new Fd1_1TransUo();
			temp.setAreaCode(tempNode01.valueOf("@value"));
			temp.setAreaName(tempNode02.valueOf("@value"));

			Log.i("FD", "added");

			mResultList.add(temp);
		}

		ServerSideInfo.setSearchArea(mResultList);
	}

	/**
	 * Fe1 서비스의 Response 파싱 메소드
	 * 
	 * @param document
	 *            Document Document
	 */
	public void setSubList(Document document) {
		// Replaced before validation, so a failed parse leaves this empty list here while
		// ServerSideInfo keeps its previous tax list.
		mTaxSubList = new ArrayList<Fe1_1TransUo>();
		Node dnt_c01 = document.selectSingleNode("//vector");
		// result 속성이 숫자가 아니면 예외 발생
		Integer.parseInt(dnt_c01.valueOf("@result"));
		List nodes = document.selectNodes("/vector/data/hashtable/data");

		// Each even-indexed data node gives the tax code and the following odd one the tax name;
		// six nodes yield three entries.
		for (int i = 0; i < nodes.size(); i += 2) {
			Node tempNode01 = (Node) nodes.get(i);
			Node tempNode02 = (Node) nodes.get(i + 1);
			Fe1_1TransUo temp = new Fe1_1TransUo();
			temp.setTaxCode(tempNode01.valueOf("@value"));
			temp.setTaxName(tempNode02.valueOf("@value"));

			Log.i("FE", "added");
			mTaxSubList.add(temp);
		}

		// Published even when empty, replacing the tax list held by ServerSideInfo.
		ServerSideInfo.setSearchTax(mTaxSubList);
	}

	/** Response 파싱이 완료된 후 결과값을 리턴하는 Getter */
	public FeTransUo getResult() {
		return mResultUo;
	}

	/**
	 * Fe-a-2 서비스의 Response 파싱 메소드
	 * 
	 * @param document
	 *            Document Document
	 */
	public void setFe_a_2Values(Document document) {
		// Created first, so an early return below still leaves an empty list rather than null for
		// getTaxResultList.
		mTaxResultList = new ArrayList<Fe2TransUo>();

		List dnt_c01 = document.selectNodes("//납부일자");

		List dnt_c02 = document.selectNodes("//과목");
		List dnt_c03 = document.selectNodes("//납부금액");
		// One giro number shared by every record; if it is missing and any 납부일자 exists, its
		// valueOf in the loop throws NullPointerException.
		Node dnt_c04 = document.selectSingleNode("//이용기관지로번호");

		List dnt_c05 = document.selectNodes("//전자납부번호");

		// Only these three lists are checked; the 전자납부번호 list and the giro node are not.
		if ((dnt_c01 == null) || (dnt_c02 == null) || (dnt_c03 == null))
			return;

		// Records are built by position, the i-th 납부일자, 과목, 납부금액 and 전자납부번호 forming record i; the
		// 납부일자 count drives the loop, so the other lists need at least as many entries and extras
		// are ignored. For example 3 dates with 2 과목 throw IndexOutOfBoundsException at i = 2,
		// after two records were added.
		for (int i = 0; i < dnt_c01.size(); i++) {
			Fe2TransUo tempUo = new Fe2TransUo();

			Node tempNode01 = (Node) dnt_c01.get(i);
			Node tempNode02 = (Node) dnt_c02.get(i);
			Node tempNode03 = (Node) dnt_c03.get(i);
			Node tempNode04 = (Node) dnt_c05.get(i);

			tempUo.setTaxDate(tempNode01.valueOf("@value"));
			tempUo.setTaxCode(tempNode02.valueOf("@value"));
			tempUo.setTaxAmount(tempNode03.valueOf("@value"));
			tempUo.setTaxNumber(dnt_c04.valueOf("@value"));
			tempUo.setTaxENumber(tempNode04.valueOf("@value"));

			mTaxResultList.add(tempUo);
		}
	}

	/** Fe-a-2 서비스의 Response 파싱 결과 값을 리턴하는 Getter */
	public ArrayList<Fe2TransUo> getTaxResultList() {
		return mTaxResultList;
	}
}
