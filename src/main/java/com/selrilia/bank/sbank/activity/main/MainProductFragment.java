package com.selrilia.bank.sbank.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrilia.bank.sbank.activity.hybrid.ProductCenterActivity;
import com.selrilia.bank.sbank.activity.totalmenu.TotalMenuActivity;
import com.selrilia.sbanking.R;

/**
 * 메인화면 상품 탭: 상품몰(하이브리드 상품센터)과 전체메뉴의 상품검색으로 간다.
 */
public class MainProductFragment extends MainBaseFragment {

	/** 상품몰 첫 화면 (설치된 웹 컨텐츠) */
	private static final String PRODUCT_MAIN_PAGE = "pages/main.html";

	public MainProductFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (mRootView == null && mBaseActivity.getShare().getVersionInfo() != null) {
			mRootView = inflater.inflate(R.layout.main_product_fragment, container, false);
			mRootView.findViewById(R.id.productCenterButton).setOnClickListener(this);
			mRootView.findViewById(R.id.productSearchButton).setOnClickListener(this);
			updateVersion();
		}
		return mRootView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.productCenterButton:
			mBaseActivity.moveToNextHybrid(ProductCenterActivity.class, PRODUCT_MAIN_PAGE, null);
			break;
		case R.id.productSearchButton:
			mBaseActivity.moveToNext(TotalMenuActivity.class, null);
			break;
		default:
			break;
		}
	}

	public void setLogin() {
	}

	public void setLogout() {
	}

	@Override
	public void refresh() {
		updateVersion();
	}
}
