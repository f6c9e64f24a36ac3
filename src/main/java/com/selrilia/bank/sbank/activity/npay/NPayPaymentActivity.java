/*
 * Payment screen. The 계좌등록B button opens NPayAccountActivity, first running a certificate login
 * through mLogInHelper if it reports none. The 취소B button closes the screen.
 */
package com.selrilia.bank.sbank.activity.npay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class NPayPaymentActivity extends CommonFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.npay_payment_activity);
	}

	private void goLogin()
	{
		// Despite its name, this starts no login. It opens NPayAccountActivity through the
		// inherited startActivity overload and passes a fresh, empty DataSet.
		startActivity(new Intent(this, NPayAccountActivity.class), new DataSet());
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.계좌등록B:
			{
				if(!mLogInHelper.isCertLogIn())
				{
					// On a successful login the same navigation runs. onCancel does nothing, so
					// the user stays on this screen.
					mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener()
					{
						@Override
						public void onLogin()
						{
							goLogin();
						}

						@Override
						public void onCancel()
						{
						}
					});
				}
				else
				{
					goLogin();
				}
				break;
			}

			case R.id.취소B:
			{
				finish();
				break;
			}
		}
	}
}
