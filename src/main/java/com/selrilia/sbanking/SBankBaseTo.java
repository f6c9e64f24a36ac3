package com.selrilia.sbanking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 응답 전문 파서(To)의 공통 상위 클래스. 목록을 50건씩 나누어 보여 주는 페이지 상태를 가진다.
 */
public class SBankBaseTo {
	protected int mAllItemsTotalCount = 0;
	protected int mListItems50NowIndex = 0;
	protected int mListItems50MaxIndex = 0;

	public SBankBaseTo() {
	}

	public SBankBaseTo(Context context) {
	}

	/** 전체 건수를 받아 첫 페이지로 돌아간다. 마지막 페이지 번호는 (건수 - 1) / 50. */
	protected void setUpListItems50Config(int allItemsTotalCount) {
		mAllItemsTotalCount = allItemsTotalCount;
		mListItems50NowIndex = 0;
		mListItems50MaxIndex = allItemsTotalCount > 0 ? (allItemsTotalCount - 1) / 50 : 0;
	}

	public int getListItems50NowIndex() {
		return mListItems50NowIndex;
	}

	public int getAllItemsTotalCount() {
		return mAllItemsTotalCount;
	}

	public boolean areThereListItems50Less() {
		return mListItems50NowIndex > 0;
	}

	public boolean areThereListItems50More() {
		return mListItems50NowIndex < mListItems50MaxIndex;
	}

	public void increaseListItems50NowIndex() {
		if (areThereListItems50More()) mListItems50NowIndex++;
	}

	public void decreaseListItems50NowIndex() {
		if (areThereListItems50Less()) mListItems50NowIndex--;
	}

	/** 지금 페이지의 50건(마지막 페이지는 남은 건수). */
	@SuppressWarnings({ "rawtypes" })
	public List getListItems50Values(ArrayList list) {
		int fromIntValue = mListItems50NowIndex * 50;
		int toIntValue = Math.min(fromIntValue + 50, mAllItemsTotalCount);
		return list.subList(fromIntValue, toIntValue);
	}
}
