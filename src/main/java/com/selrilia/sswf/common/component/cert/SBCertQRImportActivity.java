/*
 * Imports a certificate by scanning a QR code. The copy button opens the app's own CaptureActivity
 * for a result. onActivityResult then parses the scanned text on a worker thread into certificate
 * and key bytes and saves them through QrCertParser. Each outcome is posted as a message code to
 * the handler, which runs on the main thread, closes the loading bar and shows the matching alert.
 * Only a successful save leads to RESULT_OK and closing the screen.
 */
package com.selrilia.sswf.common.component.cert;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;
import com.selvetra.qrrelay.QRRelayException;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.util.ResourceUtil;

import com.selvetra.qrrelay.NativeLibInitializer;
import com.selvetra.qrrelay.QrCertParser;

/**
 * 인증서 QR복사 컴포넌트
 */
public class SBCertQRImportActivity extends BaseActivity{

	/**
	 * Message codes sent from the worker thread as Message.what and matched in handleMessage.
	 */
	private static final int 성공 = 1;
	private static final int 저장실패 = 2;
	private static final int 통신실패 = 3;
	private static final int 인식실패 = 4;
	private static final int 취소 = 5;
	private static final int 기타 = 6;
	
	/**
	 * These fields are written on the worker thread in onActivityResult.
	 */
	private QrCertParser parser = null;
	private boolean checkCertSave = false;
	private String resultMsg = null;
	
	private byte[] cert = null;
	private byte[] key = null;
	
	/**
	 * Blocks a second scanner launch while one is open. It is set back to true when the result for
	 * request 126 arrives.
	 */
	private boolean clickOnce = true;
	private boolean isCertList = false;
	
	protected String mMessage네이티브경로지정실패 = "네이티브 경로지정 실패";
	protected String mMessage인증서복사성공 = "";
	protected String mMessage인증서저장실패 = "";
	protected String mMessageQR인식실패 = "";
	protected String mMessageQR통신실패 = "";
	protected String mMessageQR복사취소 = "";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mMessage인증서복사성공 = getString(ResourceUtil.getResID(this, "string", "sswf_인증서_QR복사성공"));
		mMessage인증서저장실패 = getString(ResourceUtil.getResID(this, "string", "sswf_인증서_QR인증서저장실패"));
		mMessageQR인식실패 = getString(ResourceUtil.getResID(this, "string", "sswf_인증서_QR인식실패"));
		mMessageQR통신실패 = getString(ResourceUtil.getResID(this, "string", "sswf_인증서_QR통신실패"));
		mMessageQR복사취소 = getString(ResourceUtil.getResID(this, "string", "sswf_인증서_QR복사취소"));
		
	    onRegisterContentView();
	    initQRCode();
	}
	
	protected void onRegisterContentView() {
		setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_qr_import"));
	}
	
	/**
	 * Tries the context-based init first and returns on -3700. Any other result falls through to
	 * initFromSystem, whose outcome is not checked. Both paths log at error level.
	 */
	private void initQRCode() {
		// -3700: 컨텍스트 기준 초기화 성공
		if(NativeLibInitializer.initFromContext(this) == -3700) {
			log.error( "Native Init From Context Result = Success" );
			return;
		}
		
		NativeLibInitializer.initFromSystem();
		log.error( "Native Init From System Result = Success" );
	}
	
	
	@Override
	public void onClick(View view) {
		if(view.getId() == ResourceUtil.getResID(this, "id", "sswfQR복사B")) {
			if(clickOnce) {
				clickOnce = false;
				// setClassName makes this an explicit intent to the scanner inside this package,
				// so no other app can answer it.
				Intent shintent = new Intent("com.google.zxing.client.android.SCAN");
				shintent.addCategory(Intent.CATEGORY_DEFAULT);

				//호출할 액티비티 패키지
				shintent.setClassName(getPackageName(), CaptureActivity.class.getName());

				//호출할 액티비티 모드
				shintent.putExtra("SCAN_MODE", "QR_CODE_MODE");

				//전환
				startActivityForResult( shintent, 126);
			}
		} else if (view.getId() == ResourceUtil.getResID(this, "id", "sswf이전B")) {
			finish();
		} else if (view.getId() == ResourceUtil.getResID(this, "id", "탑홈B")) {
			goMain();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Results for any other request code are ignored.
		if( requestCode == 126 ) {
			log.error("============ onActivityResult =============");
			// The flag is reset before the result is processed, so the button works again after
			// any outcome.
			clickOnce = true;
			showLoadingBar();
			new Thread(new Runnable(){
				@Override
				public void run() {
					// Cancellation is checked first. RESULT_OK with null data counts as a
					// recognition failure. Any other case with data present is parsed.
					if(resultCode == RESULT_CANCELED) {
						log.error("============ QR코드 촬영 취소시(뒤로가기 버튼 터치시) data null =============");
						handler.sendMessage(handler.obtainMessage(취소));
					} else  if(resultCode == RESULT_OK && data == null) {
						handler.sendMessage(handler.obtainMessage(인식실패));
					} else if(data != null) {
						try{
							// The constructor fills certData and keyData, which are then handed to
							// saveCert. saveCert's boolean picks the success or save-failure code.
							parser = new QrCertParser(data.getStringExtra("SCAN_RESULT"), "shinhan.bks", SBCertQRImportActivity.this);
							cert = parser.certData;
							key = parser.keyData;

							checkCertSave = parser.saveCert(cert, key, SBCertQRImportActivity.this);
							if(checkCertSave) {
								log.error("============ 성공 =============");
								handler.sendMessage(handler.obtainMessage(성공));
							} else {
								log.error("============ 저장실패 =============");
								handler.sendMessage(handler.obtainMessage(저장실패));
							}

						} catch (IllegalStateException e) {
							// All three exception types send the same recognition-failure code.
							// The exception message is kept in resultMsg.
							log.error("============ 인식실패2 =============");
							e.printStackTrace();
							resultMsg = e.getMessage();
							handler.sendMessage(handler.obtainMessage(인식실패));
						} catch (QRRelayException e ) {
							log.error("============ QRRelayException =============");
							e.printStackTrace();
							resultMsg = e.getMessage();
							handler.sendMessage(handler.obtainMessage(인식실패));
						} catch (NullPointerException e) {
							log.error("============ 인식실패3 =============");
							e.printStackTrace();
							resultMsg = e.getMessage();
							handler.sendMessage(handler.obtainMessage(인식실패));
						}
					}
				}
			}).start();

		}
	}

	/**
	 * Created during activity construction, so it uses the main thread's Looper. The alerts and
	 * the loading-bar close therefore run on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeLoadingBar();
			switch (msg.what) {
				case 성공:
					// On success, the dialog's button calls successCall before finish, so the
					// caller receives RESULT_OK.
					alert.showSystemAlert(mMessage인증서복사성공
							, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									log.error(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>요기요기 Start");
									successCall();
									finish();
								}
							},false);
					break;
				case 저장실패:
					alert.showSystemAlert(mMessage인증서저장실패);
					break;
				case 통신실패:
					alert.showSystemAlert(mMessageQR통신실패);
					break;
				case 인식실패:
					alert.showSystemAlert(mMessageQR인식실패);
					break;
				case 취소:
					alert.showSystemAlert(mMessageQR복사취소);
					break;
				case 기타:
					alert.showSystemAlert(mMessageQR복사취소);
					break;
			}
		}
	};
	
	public void successCall(){
		setResult(RESULT_OK);
	}
}
