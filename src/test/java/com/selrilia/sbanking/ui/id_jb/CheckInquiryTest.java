package com.selrilia.sbanking.ui.id_jb;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.JAMenuView;
import com.selrilia.sbanking.ui.MainView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Check inquiry, without a login: a cheque of this bank found by its serial, branch giro code,
 * issue day and amount in the bank's ledger (D5220) is told as issued.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class CheckInquiryTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	private static final String ACTION = "com.selrilia.sbanking.intent.action.";

	@Test
	public void tellsAnIssuedChequeByItsNumbers() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_04).performClick();
		JAMenuView menu = OldBank.open(OldBank.started(ACTION + "ACTION_JA_MENU_VIEW"));
		menu.findViewById(R.id.ja_menu_02).performClick();
		final Jb1EditView form = OldBank.open(OldBank.started(ACTION + "ACTION_JB1_EDIT_VIEW"));
		// the bank list arrives first
		OldBank.await(() -> {
			try {
				return OldBank.field(form, "mProgressDialog") == null;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// the bank's cheque 12345678 of 10만원, issued ten days ago at the branch of giro code 0001234
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.add(java.util.Calendar.DAY_OF_MONTH, -10);
		String issued = new java.text.SimpleDateFormat("yyyyMMdd").format(c.getTime());
		((EditText) form.findViewById(R.id.output_text01)).setText("12345678");
		((EditText) form.findViewById(R.id.output_text03)).setText("0001234");
		((EditText) form.findViewById(R.id.output_text04)).setText(issued);
		((EditText) form.findViewById(R.id.output_text_jumin)).setText("8001011234567");
		form.findViewById(R.id.common_bottom_btn01).performClick();

		final Jb2CompleteView answer = OldBank.open(OldBank.started(ACTION + "ACTION_JB2_COMPLETE_VIEW"));
		OldBank.await(() -> answer.findViewById(R.id.output_text04) != null
				&& ((TextView) answer.findViewById(R.id.output_text04)).getText().length() > 0);
		assertEquals("정상 발행된 수표입니다.", ((TextView) answer.findViewById(R.id.output_text04)).getText().toString());
		assertEquals("예시은행 본점", ((TextView) answer.findViewById(R.id.output_text06)).getText().toString());
	}
}
