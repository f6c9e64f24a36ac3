package com.selrilia.sbanking;

import android.content.Context;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;
import org.dom4j.Document;

public class XmlUtils {
    private static String TAG = "XmlUtils";

    public static final boolean xmlTestMode = true;

    private static final SimpleDateFormat mNumberOnlyDateFormater = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
    private static final SimpleDateFormat mDateFormaterWithDot = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);

    public static int mSBankTrasncationLogNo = 0;


    public static Document analyzeHttpResponse(HttpResponse response, Context context) throws TransactionParsingException {
		/*HTTP 응답*/

        Header[] headers = response.getAllHeaders();
        for(int i=0; i<headers.length; i++){
            Log.e("HEADER"+i, headers[i].getName() + " : " + headers[i].getValue());
        }


        int statusCode;


        Header errHeader = response.getFirstHeader("S-HTTP-Status");
        if (errHeader == null) {
            StatusLine statusLine = response.getStatusLine();
            statusCode = statusLine.getStatusCode();
            Log.e("STATUS", statusCode + "");
        } else {
            statusCode = Integer.parseInt(errHeader.getValue());
        }


        Log.e(TAG, ":::::" + String.valueOf(response.getEntity()));

        String statusCodeString = statusCode + "";
        String xmlResponseText;
        String reasonMessage = "N/A";


        try {
            xmlResponseText = EntityUtils.toString(response.getEntity());

            Log.e(TAG, xmlResponseText);

        } catch (Throwable t) {
            Log.e(TAG, "analyzeHttpResponse..response.getEntity", t);
            throw new TransactionParsingException("STATUS CODE: " + statusCode);
        }


        if (statusCode >= 400) {
            Log.e(TAG, xmlResponseText);

            if (statusCode == 880) {
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_880);
                }
            } else if (statusCode == 881) {
                Log.e(TAG, "TEST CERTIFICATE LOGIN" + context);

                SBankConnection.initSBankConnection();

                GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
                SBankConnection.setSBankServerAddressReal(false);
                SBankConnection.setSBankTxtServerAddressReal(false);
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_881);
                    saveSetting("0", context);
                }

            } else if (statusCode == 882) {
                Log.e(TAG, "REAL CERTIFICATE LOGIN " + context);

                SBankConnection.initSBankConnection();


                GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
                SBankConnection.setSBankServerAddressReal(true);
                SBankConnection.setSBankTxtServerAddressReal(true);
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_882);

                    saveSetting("1", context);
                }
            } else if (statusCode == 900) {
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_900);
                }
            } else if (statusCode == 904) {
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_904);
                }
            } else if (statusCode == 800) {
                if (context != null) {
                    String errorMessage = "유효하지 않거나 등록되지 않은 인증서 입니다.\n확인후 이용하시기 바랍니다.";
                    throw new TransactionParsingException(xmlResponseText, statusCodeString, errorMessage);
                }
            } else if (statusCode == 931) {
                if (context != null) {
                    String errorMessage = "인증서가 만료되어 더 이상 사용할수 없습니다.";
                    throw new TransactionParsingException(xmlResponseText, statusCodeString, errorMessage);
                }
            } else if (statusCode == 928) {
                if (context != null) {
                    String errorMessage = "인증서 본인 확인에 실패했습니다.";
                    throw new TransactionParsingException(xmlResponseText, statusCodeString, errorMessage);
                }
            } else {
                if (context != null) {
                    Toast.makeText(context, "오류코드: " + statusCode, Toast.LENGTH_LONG).show();

                    xmlResponseText.substring(xmlResponseText.indexOf("Message : ") + "Message : ".length(), xmlResponseText.length());
                    reasonMessage = xmlResponseText.substring(0, xmlResponseText.indexOf("</h4>"));
                }
            }

            Log.e(TAG, "FAILED HTTP STATUS CODE: " + statusCode);

            if (xmlResponseText.length() < 7) {
                throw new TransactionParsingException(xmlResponseText);
            }

            String htmlResponseHeadText = xmlResponseText.substring(0, 7).toLowerCase();

            if (htmlResponseHeadText.indexOf("<meta") < 0
                    && htmlResponseHeadText.indexOf("<html") < 0
                    && htmlResponseHeadText.indexOf("<script") < 0
                    ) { // not a html format

                if (context != null) {
                    Log.e(TAG, "PASS 1");
                    if (context instanceof com.selrilia.sbanking.ui.common.NSHCKeyPadView) { // keypad context
                        Log.d(TAG, "0");
                        ((com.selrilia.sbanking.ui.common.NSHCKeyPadView) context).restartApplicationAgain();
                    } else if (context instanceof com.selrilia.sbanking.ui.common.SBankBaseView) {
                        Log.d(TAG, "1");
                        ((com.selrilia.sbanking.ui.common.SBankBaseView) context).restartApplicationAgain();
                    } else if (context instanceof com.selrilia.sbanking.ui.common.SBankBaseMapView) {
                        Log.d(TAG, "2");
                        ((com.selrilia.sbanking.ui.common.SBankBaseMapView) context).restartApplicationAgain();
                    }

                }

                throw new TransactionParsingException(99, statusCode + "", xmlResponseText);
            }

            int alertMessageStart = xmlResponseText.indexOf("alert(");
            int alertMessageStartIntValue = alertMessageStart + "alert(".length();
            int alertMessageEndIntValue = xmlResponseText.indexOf(");");

            if (alertMessageStart >= 0 && alertMessageEndIntValue > alertMessageStartIntValue) {
                reasonMessage = xmlResponseText.substring(alertMessageStartIntValue, alertMessageEndIntValue);

                Log.e(TAG, reasonMessage);
            }


            Log.d(TAG, "HTML RESPONSE: " + xmlResponseText);
            Log.e(TAG, "HTML reasonMessage: " + reasonMessage);


            throw new TransactionParsingException(xmlResponseText, statusCodeString, reasonMessage);
        } // if (status code >= 400) ends.


        Document xmlResponseDocument = convertString2Document(xmlResponseText);

        if (xmlTestMode) {

            SBankConnection.saveTransactionFileLog("/sdcard/tr_", mSBankTrasncationLogNo, ".xml.response.txt", xmlResponseText);
        }

        checkXmlResponseIntegrity(xmlResponseDocument, context);

        Log.e(TAG, "PASS 2");
        return xmlResponseDocument;
    }

    public static Document analyzeHttpResponse(HttpResponse response, String responseText, Context context) throws TransactionParsingException {
		/*HTTP 응답*/

        int statusCode;


        Header errHeader = response.getFirstHeader("S-HTTP-Status");
        if (errHeader == null) {
            StatusLine statusLine = response.getStatusLine();
            statusCode = statusLine.getStatusCode();
        } else {
            statusCode = Integer.parseInt(errHeader.getValue());
        }


        String statusCodeString = statusCode + "";
        String xmlResponseText;
        String reasonMessage = "N/A";


        try {
            xmlResponseText = "<?xml version='1.0' encoding='UTF-8' ?>" + responseText;
        } catch (Throwable t) {
            Log.e(TAG, "analyzeHttpResponse..response.getEntity", t);
            throw new TransactionParsingException("STATUS CODE: " + statusCode);
        }


        if (statusCode >= 400) {

            if (statusCode == 880) {
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_880);
                }
            } else if (statusCode == 881) {
                Log.e(TAG, "TEST CERTIFICATE LOGIN" + context);

                SBankConnection.setSBankServerAddressReal(false);
                SBankConnection.setSBankTxtServerAddressReal(false);
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_881);

                    saveSetting("0", context);
                }

            } else if (statusCode == 882) {
                Log.e(TAG, "REAL CERTIFICATE LOGIN " + context);

                SBankConnection.setSBankServerAddressReal(true);
                SBankConnection.setSBankTxtServerAddressReal(true);
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_882);

                    saveSetting("1", context);
                }
            } else if (statusCode == 900) {
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_900);
                }
            } else if (statusCode == 904) {
                if (context != null) {
                    reasonMessage = context.getString(R.string.error_code_lordara_904);
                }
            } else {
                if (context != null) {
                    Toast.makeText(context, "오류코드: " + statusCode, Toast.LENGTH_LONG).show();
                }
            }

            Log.e(TAG, "FAILED HTTP STATUS CODE: " + statusCode);

            if (xmlResponseText.length() < 7) {
                throw new TransactionParsingException(xmlResponseText);
            }

            String htmlResponseHeadText = xmlResponseText.substring(0, 7).toLowerCase();

            if (htmlResponseHeadText.indexOf("<meta") < 0
                    && htmlResponseHeadText.indexOf("<html") < 0
                    && htmlResponseHeadText.indexOf("<script") < 0
                    ) { // not a html format


                if (context != null) {
                    Log.e(TAG, "PASS 1");
                    if (context instanceof com.selrilia.sbanking.ui.common.NSHCKeyPadView) { // keypad context
                        ((com.selrilia.sbanking.ui.common.NSHCKeyPadView) context).restartApplicationAgain();
                    } else if (context instanceof com.selrilia.sbanking.ui.common.SBankBaseView) {
                        ((com.selrilia.sbanking.ui.common.SBankBaseView) context).restartApplicationAgain();
                    } else if (context instanceof com.selrilia.sbanking.ui.common.SBankBaseMapView) {
                        ((com.selrilia.sbanking.ui.common.SBankBaseMapView) context).restartApplicationAgain();
                    }
                }

                throw new TransactionParsingException(99, statusCode + "", xmlResponseText);
            }

            int alertMessageStart = xmlResponseText.indexOf("alert(");
            int alertMessageStartIntValue = alertMessageStart + "alert(".length();
            int alertMessageEndIntValue = xmlResponseText.indexOf(");");

            if (alertMessageStart >= 0 && alertMessageEndIntValue > alertMessageStartIntValue) {
                reasonMessage = xmlResponseText.substring(alertMessageStartIntValue, alertMessageEndIntValue);
            }


            Log.d(TAG, "HTML RESPONSE: " + xmlResponseText);
            Log.e(TAG, "HTML reasonMessage: " + reasonMessage);


            throw new TransactionParsingException(xmlResponseText, statusCodeString, reasonMessage);
        }


        Document xmlResponseDocument = convertString2Document(xmlResponseText);

        if (xmlTestMode) {

            SBankConnection.saveTransactionFileLog("/sdcard/tr_", mSBankTrasncationLogNo, ".xml.response.txt", xmlResponseText);
        }

        checkXmlResponseIntegrity(xmlResponseDocument, context);

        Log.e(TAG, "PASS 2");
        return xmlResponseDocument;
    }

}
