package com.selrilia.bank.sbank.activity.transfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.transfer.management.FrequentlyAccountRegInputActivity;
import com.selrilia.bank.sbank.activity.transfer.management.SpeedTransferResigstrationInputActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import java.util.HashMap;

/**
 * 이체결과 화면들의 바탕: 스피드이체 등록, 자주쓰는계좌 등록, 결과 공유, 이체결과조회 버튼.
 * 결과가 실패인 건에는 화면이 쓰지 않음 표시(setUseFlag)를 하고, 그 건에서는 등록과 공유 버튼을 쓸 수 없다.
 */
public class TransferResultParentShareActivity extends CommonFragmentActivity {

	/** DataSet 별 쓰지 않음 표시 (이름 -> 표시) */
	private final HashMap<DataSet, HashMap<String, Boolean>> mUseFlags = new HashMap<DataSet, HashMap<String, Boolean>>();

	/** 그 건의 key 기능을 쓰지 않음으로 표시한다. */
	protected void setUseFlag(DataSet data, String key) {
		if (data == null) return;
		HashMap<String, Boolean> flags = mUseFlags.get(data);
		if (flags == null) {
			flags = new HashMap<String, Boolean>();
			mUseFlags.put(data, flags);
		}
		flags.put(key, Boolean.TRUE);
	}

	protected boolean isUseFlag(DataSet data, String key) {
		HashMap<String, Boolean> flags = data == null ? null : mUseFlags.get(data);
		return flags != null && Boolean.TRUE.equals(flags.get(key));
	}

	private boolean hasAnyUseFlag(DataSet data) {
		HashMap<String, Boolean> flags = data == null ? null : mUseFlags.get(data);
		return flags != null && !flags.isEmpty();
	}

	/** 이미 자주쓰는계좌로 등록한 건인가 (하위 화면이 정한다) */
	protected boolean isAddedFrequently(DataSet data) {
		return false;
	}

	/** 그 건에 맞게 등록, 공유 버튼을 켜고 끈다. */
	protected void setButtonsEnable(DataSet data) {
		boolean usable = data != null && !hasAnyUseFlag(data);
		setEnabled(R.id.스피드이체등록B, usable);
		setEnabled(R.id.자주쓰는계좌등록B, usable && !isAddedFrequently(data));
		setEnabled(R.id.공유B, usable);
	}

	private void setEnabled(int id, boolean enabled) {
		View v = findViewById(id);
		if (v != null) v.setEnabled(enabled);
	}

	/** 이 이체를 스피드이체로 등록한다. */
	protected void regSpeedTransfer(DataSet data) {
		moveToNext(SpeedTransferResigstrationInputActivity.class, data.clone());
	}

	/** 입금계좌를 자주쓰는 입금계좌로 등록한다. */
	protected void regFrequentlyTransfer(DataSet data) {
		moveToNext(FrequentlyAccountRegInputActivity.class, data.clone());
	}

	/** 이체결과조회 메뉴로 간다. */
	protected void goTransferHistory(DataSet data) {
		showLockScreen(0);
		mMenuHelper.goMenu(MenuInfo.MAIN_MENU.이체결과조회, data.clone(), false);
	}

	/**
	 * 화면의 이체정보(은행명과 보이는 항목들)를 글로 만들어 공유할 앱을 고르게 한다.
	 */
	protected void showShareList(DataSet data, String bankName) {
		StringBuilder text = new StringBuilder(getString(R.string.이체결과공유_제목));
		if (bankName != null && bankName.length() > 0) {
			text.append('\n').append(bankName);
		}
		View info = findViewById(R.id.이체정보L);
		if (info != null) collectText(info, text);
		final Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		alert.showConfirmMsg(text.toString(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(Intent.createChooser(send, getString(R.string.공유)));
			}
		});
	}

	private static void collectText(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			if (t != null && t.length() > 0) out.append('\n').append(t);
		} else if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectText(g.getChildAt(i), out);
			}
		}
	}
}
