/*
 * Uploads one local file to the server as a multipart POST on an AsyncTask worker thread. The
 * constructor reads the Wi-Fi MAC address once. doInBackground runs the base class's network and
 * cancellation check, then uploadFile builds the form fields, streams the file in chunks while
 * publishing percent progress, and reads the reply. The reply text, or an error message, lands in
 * the inherited msg field, which the base class hands to the callback in onPostExecute; on success
 * onSuccess also receives it.
 */
package com.selrilia.bank.sbank.ezpdfview.task;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.selrilia.bank.sbank.ezpdfview.conf.ServerConfig;
import com.selrilia.bank.sbank.ezpdfview.conf.ServerStatus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;

// 파일을 업로드하는 SINF9012ATask
public class SINF9012ATask extends XMLConnectTask {

    // 파라미터 설정
    public String sessionCookie = null;
    private String macAddress = null;
    public String docSeq = null;

    public SINF9012ATask(Context context, XMLCallback callback) {
        super(context, callback);
        this.context = context;

        // Mac Address 조회
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = manager.getConnectionInfo();
        macAddress = wifiInfo.getMacAddress();
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = "0.0.0.0";
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {

        // params[0] is the path of the file to upload; it is also sent unchanged as the
        // upload_filepath field.
        String filePath = params[0];

        // 사전 체크
        if (!super.doInBackground(params)) {
            return false;
        }

        // A caller may preset docSeq; otherwise a random UUID string is assigned here and kept on
        // the instance.
        if (docSeq == null) {
            docSeq = UUID.randomUUID().toString();
        }
        // 파일 업로드
        boolean rtnVal = false;
        rtnVal = uploadFile(filePath);
        if ( rtnVal == false ) {
            return false;
        }

        // onSuccess is called here on the worker thread, not the UI thread; onPostExecute follows
        // later on the UI thread.
        if (rtnVal) {
            callback.onSuccess(msg);
        }

        return rtnVal;

    }

    /**
     * Builds a text part's header, the blank line ending it, and the value; the caller writes the
     * boundary line before it.
     */
    private static String setValue(String name, String value) {
        return "Content-Disposition: form-data; name=\"" + name + "\"" + "\r\n\r\n" + value;
    }

    private static String setFile(String name, String file) {
        return "Content-Disposition: form-data; name=\"" + name + "\";filename=\"" + file + "\"\r\n";
    }

    // 파일 업로드
    private boolean uploadFile(String filePath) {

        // 업로드할 파일
        File sourceFile = new File(filePath);
        // A missing file returns false before any connection is opened, leaving msg as it was.
        if (!sourceFile.exists()) {
            return false;
        }

        String url = ServerConfig.getHttpUrl() + ServerConfig.SINF9012A;

        String boundary = "^******^"; // 임의로 만들어도 됨
        String newLine = "\r\n";
        String type = "multipart/form-data;boundary=" + boundary;

        String twoHyphens = "--";
        int maxBufferSize = 1024;

        StringBuffer stringFormData = new StringBuffer();
        String boundaryMessage = newLine + twoHyphens + boundary + newLine;

        stringFormData.append(boundaryMessage);
        stringFormData.append(setValue("mac_address", macAddress));

        stringFormData.append(boundaryMessage);
        stringFormData.append(setValue("upload_filepath", filePath));

        stringFormData.append(boundaryMessage);
        stringFormData.append(setFile("upload_filename", sourceFile.getName()));
        stringFormData.append(newLine);

        HttpURLConnection connection = null;
        StringBuilder stringBuilder = new StringBuilder();
        InputStream result = null;

        try {

            URL mURL = new URL(url);
            connection = (HttpURLConnection) mURL.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");

            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", type);

            // The form text goes out through writeUTF, which sends a two-byte length followed by
            // modified UTF-8; the raw file bytes follow directly after it.
            FileInputStream fileInputStream = new FileInputStream(filePath);
            // DataOutputStream은 자바 어플리케이션과 네트웍 통신시 사용
            DataOutputStream outputStream = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));
            // 이 부분에서 서버로 전송할 데이터 키:값 을 기입합니다.
            outputStream.writeUTF(stringFormData.toString());

            // The read size is available() capped at 1024; for an empty file the size is 0, read
            // returns 0 and the loop is skipped, so fileSize is never used as a zero divisor.
            int bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
            byte[] buffer = new byte[bufferSize];
            // 첫번째 바이트 읽기
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            // 전송한 크기
            long totalSize = 0;
            // 전송할 파일의 전체 크기
            long fileSize = sourceFile.length();

            // The loop stops when a read returns 0 or -1; once available() is 0 the next read
            // length is 0 and returns 0. With 1024 bytes counted of a 2500-byte file, progress is
            // 1024*100/2500 = 40.
            while (bytesRead > 0) {
                outputStream.write(buffer, 0, bytesRead);
                bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                totalSize += bytesRead;
                publishProgress((int) (totalSize * 100 / fileSize));
            }

            // The closing --boundary-- line must come after the last file byte, and the flush
            // pushes the buffered body out before the response is requested.
            outputStream.writeBytes(newLine + twoHyphens + boundary + twoHyphens + newLine);
            outputStream.flush();
            outputStream.close();
            fileInputStream.close();

            int responseCode = connection.getResponseCode();
            switch (responseCode) {
                // connection ok
                case HttpURLConnection.HTTP_OK:
                    // Only status 200 counts as success; the body is read in 1024-byte chunks,
                    // each decoded as UTF-8, and an empty body leaves msg unchanged.
                    result = new BufferedInputStream(connection.getInputStream());

                    byte[] bytes = new byte[1024];
                    int len;
                    while ((len = result.read(bytes)) != -1) {
                        stringBuilder.append(EncodingUtils.getString(bytes, 0, len, "UTF-8"));
                    }

                    if (stringBuilder.length() > 0) {
                        msg = stringBuilder.toString();
                    }

                    // The finally block still runs after this return; if closing the stream throws
                    // there, its return false replaces this true.
                    return true;
                default:
                    // Any other status becomes a message from ServerStatus, and the method then
                    // reaches the final return false.
                    msg = ServerStatus.getErrorMessage(responseCode);
                    break;
            }
        } catch (MalformedURLException e) {
            // Exceptions are only printed; msg keeps its earlier value and false is returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (result != null) {
                try {
                    result.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    msg = ServerStatus.getErrorMessage(e.toString());
                    return false;
                }
            }
            connection.disconnect();
        }

        return false;
    }
}
