/*
 * Entry screen that fetches a signing form's metadata and PDF, then hands off to UniEditActivity.
 * onCreate copies the intent extras into fields and starts SINF9013ATask, whose XML result arrives
 * in sin9013fCallback. The callback reads the key, serial number, PDF location and file name, then
 * starts DownloadPDFFileFromURL. That task writes the PDF to local storage behind a progress
 * dialog, and viewPDF then forwards the downloaded name, the two server values and every sld_
 * field to the edit screen and closes this one. Failures reported by either task go through
 * SignFailCallback, which shows the code and message, informs any registered delegator and
 * finishes the activity.
 */
package com.selrilia.bank.sbank.ezpdfview.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selrilia.bank.sbank.ezpdfview.common.ResourceUtil;
import com.selrilia.bank.sbank.ezpdfview.common.SignFailDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.ezGlobal;
import com.selrilia.bank.sbank.ezpdfview.task.SINF9013ATask;
import com.selrilia.bank.sbank.ezpdfview.task.XMLConnectTask;
import com.selrilia.bank.sbank.ezpdfview.util.BizUtils;
import com.selrilia.bank.sbank.ezpdfview.util.XMLUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class UniActivity extends Activity{

	/**
	 * These view and scraping defaults stay in effect when the intent lacks the matching extra,
	 * and all five are only forwarded to UniEditActivity.
	 */
	private String sld_view_mode = "1";
	private String sld_is_scraping = "N";
	private String sld_scraping_data1 = "";
	private String sld_scraping_data2 = "";
	private String sld_scraping_data3 = "";

    /**
     * Request identifiers copied from the intent in onCreate; they are sent to SINF9013ATask and
     * later forwarded to the edit screen, and stay null (or empty for product and user name) when
     * the extra is absent.
     */
    private String sld_doc_code = null;
    private String sld_brno = null;
    private String sld_cust_no = null;
    private String sld_hwnno = null;
    private String sld_product_c = "";
    private String sld_req_no = null;
    private String sld_user_name = "";
    private String sld_proc_caller = null;
    private String sld_proc_sys_g = null;

    /**
     * Filled from the server response in sin9013fCallback and forwarded to the edit screen; both
     * must be non-empty or the flow stops with error 2001 or 2002.
     */
    private String eps_public_key;
    private String eps_sno;

    /**
     * Optional map from the sld_hashmap intent extra, passed through untouched to the edit screen
     * under the same key.
     */
    HashMap <String,String>   HASHMAP = null;

    private ProgressBar progress;
    
    /**
     * Receives the SINF9013ATask result; onPostExecute decides between the failure path and
     * starting the PDF download.
     */
    private XMLConnectTask.XMLCallback sin9013fCallback = new XMLConnectTask.XMLCallback() {
		public void updateProgress(long progressParam) {
			// Progress is applied only while a bar exists and is visible, so updates with no bar
			// on screen are dropped.
			if (progress != null) {
			    if (progress.isShown()) {
			        progress.setProgress((int) progressParam);
			    }
			}
		}

		public void onPreExecute() {
		}

		public void onPostExecute(boolean successParam, String resultParam) {
			// A failed task or a null or empty result takes the else branch, which reports code
			// 9999 with the raw result as the message.
			if (successParam && resultParam != null && !resultParam.equals("")) {
				
			    String jobFailErrCode = XMLUtil.ValueFromValueXML(resultParam, "err_c");
                String jobFailErrMessage = XMLUtil.ValueFromValueXML(resultParam, "err_c_ctnt");
                
                // A non-empty server error message takes priority over everything else in the
                // response, and its own err_c code is reported with it.
                if (!jobFailErrMessage.equals("")) {
                    SignFailCallback(jobFailErrCode, jobFailErrMessage);
                    return;
                }
				
                // eps_public_key, eps_sno 획득
                eps_public_key = XMLUtil.ValueFromValueXML(resultParam, "eps_public_key");
                eps_sno = XMLUtil.ValueFromValueXML(resultParam, "eps_sno");
                String pdfUrl = XMLUtil.ValueFromValueXML(resultParam, "pdf_url");
                String pdfFileName = XMLUtil.ValueFromValueXML(resultParam, "pdf_filename");

                // The four required values are checked in this order and only the first missing
                // one is reported, so an empty key gives 2001 even when the URL is also missing.
                if (eps_public_key.equals("")) {
                    SignFailCallback(ezGlobal.ERROR_CODE_2001, ezGlobal.ERROR_MESG_2001);
                    return;
                }

                if (eps_sno.equals("")) {
                    SignFailCallback(ezGlobal.ERROR_CODE_2002, ezGlobal.ERROR_MESG_2002);
                    return;
                }

                if (pdfUrl.equals("")) {
                    SignFailCallback(ezGlobal.ERROR_CODE_2003, ezGlobal.ERROR_MESG_2003);
                    return;
                }

                if (pdfFileName.equals("")) {
                    SignFailCallback(ezGlobal.ERROR_CODE_2004, ezGlobal.ERROR_MESG_2004);
                    return;
                }

                // Full URL 구성
                if (!pdfUrl.substring(pdfUrl.length()-1, pdfUrl.length()).equals("/")) {
                    pdfUrl += "/";
                }

                // 전체 url = 서비스 URL + 문서명
                String fullUrl = pdfUrl + pdfFileName;

				if (!fullUrl.equals(""))
				    downloadPDF(fullUrl);
			} else {
				SignFailCallback(ezGlobal.ERROR_CODE_9999, resultParam);
			}
		}

		public void onCancelled() {
			handleTaskCancelled();
		}
		
		public void onSuccess(String msg) {
			Log.e("[UNI]",msg);
		}

	};

	/**
	 * Cancellation of the metadata task is reported as error 1002 through the usual failure path.
	 */
	private void handleTaskCancelled() {
		SignFailCallback(ezGlobal.ERROR_CODE_1002, ezGlobal.ERROR_MESG_1002);
	}

    /**
     * Shared failure exit: shows the code in brackets before the message, notifies the delegator
     * only when one is registered, then finishes this activity.
     */
    private void SignFailCallback(String jobFailErrCode, String jobFailErrMessage) {
        String message = "[" + jobFailErrCode + "] " + jobFailErrMessage;
        Toast.makeText(UniActivity.this, message, Toast.LENGTH_SHORT).show();

        if (SignFailDelegator.getInstance().getSignJobFailDelegator() != null) {
            SignFailDelegator.getInstance().getSignJobFailDelegator().onJobFail(jobFailErrCode, jobFailErrMessage);
        }

        finish();
    }

    /**
     * Set on the download thread and read by viewPDF after the task completes; it holds the bare
     * file name, not the full path.
     */
    private String download_pdf_name;
    private ProgressDialog pDialog;
    /**
     * Dialog id shared by onCreateDialog and the download task's showDialog and dismissDialog
     * calls.
     */
    public static final int progress_bar_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each extra below overwrites its field only when present, so the field initializers act
        // as defaults; the intent must carry an extras bundle because getExtras() is dereferenced
        // directly.
        setContentView(ResourceUtil.getResID(this, "layout", "uni_activity"));

        if (getIntent().getExtras().getString("sld_doc_code") != null)
            this.sld_doc_code = getIntent().getExtras().getString("sld_doc_code");
        if (getIntent().getExtras().getString("sld_brno") != null)
            this.sld_brno = getIntent().getExtras().getString("sld_brno");
        if (getIntent().getExtras().getString("sld_cust_no") != null)
            this.sld_cust_no = getIntent().getExtras().getString("sld_cust_no");
        if (getIntent().getExtras().getString("sld_hwnno") != null)
            this.sld_hwnno = getIntent().getExtras().getString("sld_hwnno");
        if (getIntent().getExtras().getString("sld_product_c") != null)
            this.sld_product_c = getIntent().getExtras().getString("sld_product_c");
        if (getIntent().getExtras().getString("sld_req_no") != null)
            this.sld_req_no = getIntent().getExtras().getString("sld_req_no");
        if (getIntent().getExtras().getString("sld_user_name") != null)
            this.sld_user_name = getIntent().getExtras().getString("sld_user_name");
        if (getIntent().getExtras().getString("sld_proc_caller") != null)
            this.sld_proc_caller = getIntent().getExtras().getString("sld_proc_caller");
        if (getIntent().getExtras().getString("sld_proc_sys_g") != null)
            this.sld_proc_sys_g = getIntent().getExtras().getString("sld_proc_sys_g");

        if (getIntent().getExtras().getString("sld_view_mode") != null)
            this.sld_view_mode = getIntent().getExtras().getString("sld_view_mode");
        if (getIntent().getExtras().getString("sld_is_scraping") != null)
            this.sld_is_scraping = getIntent().getExtras().getString("sld_is_scraping");
        if (getIntent().getExtras().getString("sld_scraping_data1") != null)
            this.sld_scraping_data1 = getIntent().getExtras().getString("sld_scraping_data1");
        if (getIntent().getExtras().getString("sld_scraping_data2") != null)
            this.sld_scraping_data2 = getIntent().getExtras().getString("sld_scraping_data2");
        if (getIntent().getExtras().getString("sld_scraping_data3") != null)
            this.sld_scraping_data3 = getIntent().getExtras().getString("sld_scraping_data3");

        // The server choice goes into the static ezGlobal.SLD_SERVER rather than a field, defaults
        // to REAL, and is also passed to the metadata task.
        if (getIntent().getExtras().getString("sld_server") != null)
            ezGlobal.SLD_SERVER = getIntent().getExtras().getString("sld_server");
        else
            ezGlobal.SLD_SERVER = "REAL";


        if( getIntent().getSerializableExtra("sld_hashmap") != null )
        {
            // Unchecked cast: the extra is assumed to be a HashMap of strings.
            HASHMAP = (HashMap <String,String>)getIntent().getSerializableExtra("sld_hashmap");
        }

        // download xml
        downloadXML(sld_doc_code, sld_req_no, sld_cust_no, sld_product_c, sld_hwnno, sld_brno, sld_user_name, sld_proc_caller, sld_proc_sys_g, ezGlobal.SLD_SERVER);

    }

    private void downloadXML(String sld_doc_code, String sld_req_no, String sld_cust_no, String sld_product_c,
                             String sld_hwnno, String sld_brno, String sld_user_name,
                             String sld_proc_caller, String sld_proc_sys_g, String SLD_SERVER) {
        // Arguments are passed positionally, so their order must match what SINF9013ATask reads.
        SINF9013ATask sinf9013ATask = new SINF9013ATask(this, sin9013fCallback);
        sinf9013ATask.execute(sld_doc_code, sld_req_no, sld_cust_no, sld_product_c, sld_hwnno, sld_brno, sld_user_name, sld_proc_caller, sld_proc_sys_g, SLD_SERVER);
    }

    private void downloadPDF(String pdf_path) {
        // The second argument arrives as params[1]; doInBackground reads only the URL in
        // params[0].
        new DownloadPDFFileFromURL().execute(pdf_path, "pdf");
    }

    private void viewPDF() {
        // Every value gathered so far goes to the edit screen, and finishing afterwards removes
        // this screen from the back stack.
        Intent intent = new Intent(this, UniEditActivity.class);
        intent.putExtra(UniEditActivity.EXTRA_FIELD_FORM_NAME, download_pdf_name);
        intent.putExtra(UniEditActivity.EXTRA_FIELD_PUBLIC_KEY, eps_public_key);
        intent.putExtra(UniEditActivity.EXTRA_FIELD_EPS_SNO, eps_sno);
        intent.putExtra(UniEditActivity.EXTRA_FIELD_DOC_CODE, sld_doc_code);
        intent.putExtra(UniEditActivity.EXTRA_FIELD_BRNO, sld_brno);
        intent.putExtra(UniEditActivity.EXTRA_FIELD_CUST_NO, sld_cust_no);
        intent.putExtra(UniEditActivity.EXTRA_FIELD_HWNNO, sld_hwnno);
        intent.putExtra(UniEditActivity.EXTRA_FIELD_PRODUCT_C, sld_product_c);
        intent.putExtra(UniEditActivity.EXTRA_FIELD_REQ_NO, sld_req_no);
        intent.putExtra(UniEditActivity.EXTRA_FIELD_USER_NAME, sld_user_name);
        intent.putExtra(UniEditActivity.EXTRA_FIELD_PROC_CALLER, sld_proc_caller);
        intent.putExtra(UniEditActivity.EXTRA_FIELD_PROC_SYS_G, sld_proc_sys_g);
        intent.putExtra(UniEditActivity.EXTRA_FIELD_VIEW_MODE, sld_view_mode);
        intent.putExtra(UniEditActivity.EXTRA_FIELD_IS_SCRAPING, sld_is_scraping);
        intent.putExtra(UniEditActivity.EXTRA_FILED_SCRAPING_DATA1, sld_scraping_data1);
        intent.putExtra(UniEditActivity.EXTRA_FILED_SCRAPING_DATA2, sld_scraping_data2);
        intent.putExtra(UniEditActivity.EXTRA_FILED_SCRAPING_DATA3, sld_scraping_data3);
        intent.putExtra("sld_hashmap", HASHMAP);

        startActivity(intent);
        finish();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                // Creates the horizontal 0 to 100 dialog that onProgressUpdate writes to through
                // pDialog; the user can cancel it.
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("전자서식파일을 전송받고 있습니다. 잠시만 기다려주세요.");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Downloads the PDF on a background thread, returning the local path on success and null on
     * any failure.
     */
    class DownloadPDFFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... params) {
            int count;
            try {
                URL url = new URL(params[0]);
                URLConnection conection = url.openConnection();
                conection.connect();

                // The reported length is the divisor for the percentage below; the body is then
                // read through a second stream opened from the same URL.
                int lenghtOfFile = conection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // A name with any directory part, or . or .., is rejected before a storage path is
                // built from it.
                download_pdf_name = BizUtils.getFileName2(url.toString());
                if (!isPlainFileName(download_pdf_name)) {
                    input.close();
                    return null;
                }
                String filepath = BizUtils.getFormPdfPath(UniActivity.this, download_pdf_name);

                // 기존에 이미 다운로드 받은것이 있으면 삭제
                File file = new File(filepath);
                // Any earlier copy with the same name is removed so the new download replaces it.
                if (file.exists()) {
                    file.delete();
                }

                OutputStream output = new FileOutputStream(filepath);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percentage done so far, for example 4096 of 8192 bytes gives 50.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();
                return filepath;
            } catch (Exception e) {
                // Any exception, including network or file errors, ends here and the method
                // returns null.
                Log.e("[UNI]", "PDF download failed", e);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread with the percentage string published from the read loop.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            // doInBackground returns the file path only when the download completed, so the edit
            // screen is opened only then.
            dismissDialog(progress_bar_type);
            if (file_url == null) {
                SignFailCallback(ezGlobal.ERROR_CODE_9999, "PDF download failed");
                return;
            }
            viewPDF();
        }
    }
    
    /**
     * True only for a non-empty name that is neither . nor .. and equals its own last path
     * element, so a/b.pdf fails while b.pdf passes.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && name.length() > 0
                && !name.equals(".") && !name.equals("..")
                && new File(name).getName().equals(name);
    }

    @Override
    public void onBackPressed() {
    	
    }
}
