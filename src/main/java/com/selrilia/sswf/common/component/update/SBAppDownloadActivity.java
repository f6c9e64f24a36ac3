/*
 * Base activity that downloads an update package from the url in its intent, saves it to external
 * storage under the url's last path segment, and opens the system installer when the download is
 * done. startDownload runs a Worker thread that streams the file and reports through mHandler;
 * mHandler is created with the activity, runs on the main thread and forwards every state to the
 * subclass's onDownload. cancelDownload and its dialog set the pause and cancel fields, and the
 * worker polls them. Errors travel as DL_STATE_ERROR messages and end in an alert that either
 * kills or finishes, depending on m강제여부.
 */
package com.selrilia.sswf.common.component.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.ResourceUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public abstract class SBAppDownloadActivity extends BaseActivity {


	// 다운로드 상태 수신용 이벤트
	public static final int DL_STATE_START = 0; // 다운로드 시작
	public static final int DL_STATE_DOWNLOADING = 1; // 다운로드 중
	public static final int DL_STATE_END = 2; // 다운로드 완료
	public static final int DL_STATE_PAUSE = 3; // 다운로드 중단
	public static final int DL_STATE_RESUME = 4; // 다운로드 재개
	public static final int DL_STATE_CANCEL = 5; // 다운로드 취소
	public static final int DL_STATE_ERROR = 6; // 다운로드 오류

	public static final String KEY_UPDATE_MOST = "강제여부";
	public static final String KEY_UPDATE_URL = "다운로드URL";
	public static final String KEY_IS_FIRST = "처음설치여부";

	protected String m다운로드URL;
	protected String m다운로드파일명;
	protected int m다운로드진행률;
	protected boolean m다운로드멈춤여부;
	protected boolean m처음설치여부;
	protected String m강제여부 = "";
	protected boolean m취소여부;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 업데이트 방법을 저장
		m강제여부 = getIntent().getStringExtra(KEY_UPDATE_MOST);
		// 다운로드할 URL 저장
		m다운로드URL = getIntent().getStringExtra(KEY_UPDATE_URL);
		// 처음 설치인지 저장
		m처음설치여부 = getIntent().getBooleanExtra(KEY_IS_FIRST, false);

		// Everything after the last slash becomes the local file name, e.g. "a/b/app.apk" gives
		// "app.apk"; a url with no slash is used whole, because lastIndexOf returns -1.
		m다운로드파일명 = m다운로드URL.substring(m다운로드URL.lastIndexOf("/") + 1);
	}

	/**
	 * 업데이트 방법을 반환합니다.
	 */
	public String getUpdateMost() {
		return m강제여부;
	}

	/**
	 * 다운로드할 URL를 반환합니다.
	 */
	public String getUpdateUrl() {
		return m다운로드URL;
	}

	/**
	 * 다운로드할 파일명을 반환합니다.
	 */
	public String getUpdateFileName() {
		return m다운로드파일명;
	}

	/**
	 * <pre>
	 * 다운로드 시작시 사용한다.
	 * </pre>
	 */
	protected void startDownload() {
		// The worker thread is started before the START message is queued; a Thread can be started
		// only once, so a second call throws.
		worker.start();
		mHandler.sendEmptyMessage(DL_STATE_START);
	}

	private Worker worker = new Worker();
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == DL_STATE_START) {
				onDownload(DL_STATE_START, m다운로드진행률);
			} else if (msg.what == DL_STATE_DOWNLOADING) {
				// Progress messages that arrive while paused are dropped, not shown.
				if (!m다운로드멈춤여부) {
					onDownload(DL_STATE_DOWNLOADING, m다운로드진행률);
				}
			} else if (msg.what == DL_STATE_PAUSE) {
				onDownload(DL_STATE_PAUSE, m다운로드진행률);
			} else if (msg.what == DL_STATE_RESUME) {
				// Resume clears the pause flag on the main thread, which lets the worker's sleep
				// loop go back to reading.
				m다운로드멈춤여부 = false;
				onDownload(DL_STATE_RESUME, m다운로드진행률);
			} else if (msg.what == DL_STATE_CANCEL) {
				onDownload(DL_STATE_CANCEL, m다운로드진행률);
			} else if (msg.what == DL_STATE_END) {
				onDownload(DL_STATE_END, m다운로드진행률);

				// Uses the same path the worker wrote to, with the package-archive MIME type so
				// the installer opens it; the app then exits.
				String path = Environment.getExternalStorageDirectory() + "/" + m다운로드파일명;
				Uri uri = Uri.fromFile(new File(path));

				Intent intent = new Intent(Intent.ACTION_VIEW);

				intent.setDataAndType(uri, "application/vnd.android.package-archive");

				startActivity(intent);
				exitApp();
			} else if (msg.what == DL_STATE_ERROR) {
				// A forced update ("Y") gets the kill alert; any other value gets the finish
				// alert.
				if ("Y".equals(m강제여부)) {
					alert.showSystemKillAlert((String) msg.obj);
				} else {
					alert.showSystemFinishAlert((String) msg.obj);
				}
			}
		}
	};

	/**
	 * 다운로드중 이벤트를 구현합니다.
	 * 
	 * @param stateCode 다운로드 상태 (DL_STATE_*)
	 * @param progress 다운로드 진행률
	 */
	protected abstract void onDownload(int stateCode, int progress);

	class Worker extends Thread {
		private Worker() {
		}

		@Override
		public void run() {
			BufferedInputStream bis = null;
			FileOutputStream fos = null;
			try {
				// Stops while external storage is shared over USB, since the file is written to
				// external storage.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_SHARED)) {
					sendErrorMsg("USB 저장소 사용으로 업데이트를 진행할 수 없습니다. USB저장소 해지 후 이용해주세요.");
					return;
				}

				// 다운로드파일 서버 URL
				URL serverUrl = new URL(m다운로드URL);
				URLConnection urlConnection = serverUrl.openConnection();

				// 업데이트 파일 사이즈
				int downloadFileSize = urlConnection.getContentLength();

				if (downloadFileSize > getFreeSpaceInSystem()) {
					sendErrorMsg("SD카드 저장소 용량이 부족합니다. 용량 확보 후 이용해주세요.");
					return;
				}

				// A length of zero skips the whole download and sends neither END nor an error.
				if (downloadFileSize != 0) {
					int readSize;
					int downloadedSize = 0;
					bis = new BufferedInputStream(urlConnection.getInputStream());

					// 다운로드 처리
					String path = Environment.getExternalStorageDirectory() + "/" + m다운로드파일명;
					File outputFile = new File(path);

					// An earlier file with the same name is deleted and created again empty.
					if (outputFile.isFile()) {
						outputFile.delete();
					}
					outputFile.createNewFile();
					fos = new FileOutputStream(outputFile);

					byte[] buffer = new byte[512];
					// The loop ends on cancel or at end of stream; while paused it sleeps in 200
					// ms steps without reading.
					while (!m취소여부) {
						// 일시정지 중에는 읽지 않고 대기한다.
						if (m다운로드멈춤여부) {
							try {
								Thread.sleep(200);
							} catch (Exception e) {
							}
							continue;
						}

						if ((readSize = bis.read(buffer)) == -1) {
							break;
						}

						downloadedSize += 512;
						fos.write(buffer, 0, readSize);

						if (downloadFileSize > 0 && m다운로드진행률 < 100) {
							// Progress in percent, e.g. a 51200-byte file after ten reads gives
							// 5120 / 512 = 10; the < 100 check stops updates once 100 is reached.
							m다운로드진행률 = downloadedSize / (downloadFileSize / 100);
							mHandler.sendEmptyMessage(DL_STATE_DOWNLOADING);
						}
					}

					fos.flush();

					// A cancelled download finishes the activity without installing; otherwise END
					// starts the installer on the main thread.
					if (m취소여부) {
						finish();
					} else {
						mHandler.sendEmptyMessage(DL_STATE_END);
					}
				}
			} catch (MalformedURLException e) {
				// Each message includes the url; the specific exception types are caught before
				// the general one.
				sendErrorMsg("잘못된 다운로드 정보입니다.\n" + getUpdateUrl());
			} catch (FileNotFoundException e) {
				sendErrorMsg("다운로드 파일이 존재하지 않습니다.\n" + getUpdateUrl());
			} catch (Exception e) {
				sendErrorMsg("다운로드중에 오류가 발생하였습니다.\n" + getUpdateUrl());
			} finally {
				// Each stream is closed in its own try, so a failing close does not skip the
				// other.
				try {
					if (fos != null)
						fos.close();
				} catch (Exception e) {
				}
				try {
					if (bis != null)
						bis.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 에러 메세지 전송
	 * 
	 * @param errorMsg 표시할 오류 메세지
	 */
	private void sendErrorMsg(String errorMsg) {
		// The text goes in msg.obj, and the ERROR branch reads it back as a String.
		Message msg = new Message();
		msg.what = DL_STATE_ERROR;
		msg.obj = errorMsg;
		mHandler.sendMessage(msg);
	}

	/**
	 * 시스템 저장소의 사용 가능한 용량을 반환한다.
	 */
	private long getFreeSpaceInSystem() {
		// Free bytes are block size × available blocks of the data directory's file system, e.g.
		// 4096 × 1000 = 4096000.
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long BlockSize = stat.getBlockSize();
		long availBlocks = stat.getAvailableBlocks();
		return BlockSize * availBlocks;
	}

	public void cancelDownload() {
		String cancelMsg;

		if (m처음설치여부) {
			cancelMsg = "앱 설치를 취소하시겠습니까?";
		} else {
			cancelMsg = "업데이트를 취소하시겠습니까?";
		}

		// Pauses the worker while the dialog is shown; OK sets the cancel flag so the worker loop
		// exits, and Cancel sends RESUME, which clears the pause.
		m다운로드멈춤여부 = true;
		mHandler.sendEmptyMessage(DL_STATE_PAUSE);

		AlertUtil.AlertInfo info = new AlertUtil.AlertInfo();
		info.setMessage(cancelMsg);
		info.setBtnNameOK(getString(ResourceUtil.getResID(this, "string", "sswf_확인")));
		info.setBtnNameCancel(getString(ResourceUtil.getResID(this, "string", "sswf_취소")));
		info.setOkListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				m취소여부 = true;
				mHandler.sendEmptyMessage(DL_STATE_CANCEL);
			}
		});
		info.setCancelListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				mHandler.sendEmptyMessage(DL_STATE_RESUME);
			}
		});
		info.setCancleable(false);

		alert.showSystemAlert(info);
	}

	@Override
	public void onBackPressed() {
		// Back never leaves the screen directly; it always opens the cancel dialog.
		cancelDownload();
	}

}
