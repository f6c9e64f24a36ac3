/*
 * Gets a number through MyCarDataService, then runs up to three chained scraping requests with the
 * user's selected certificate and gathers their JSON replies into one result for the web caller.
 * execute reads a request type from the arguments, and for one type an extra code, then starts the
 * number lookup. onGetNumberOk starts getScraping with the first service key. Each response
 * handler stores its reply under that key through sendToJsonArray, then either scrapes the next
 * key or reports jsonRtn, depending on requestTypeValue. Any failure clears mIsScrapingSuccess and
 * reports the empty jsonfail object with status OK. Fields such as callbackId and number are
 * overwritten by each execute call.
 */
package com.selrilia.bank.sbank.orchestra.plugin.mwsniper;

import android.app.Activity;
import android.util.Base64;

import com.garvarel.mwsniper.MWSniper;
import com.garvarel.orchestra.plugin.core.PluginResult;
import com.lordara.xsafe.cert.CertificateManager;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.orchestra.plugin.SHPPlugin;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.MyCarInfo;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHPMWSniper extends SHPPlugin implements MyCarDataService.SetMyCarDataServiceListener
{

    private static final short[] encodedBytes = { 3, 117, 5, 57, 430, 418, 414, 364, 407, 418, 490, 418, 418, 345, 474, 421, 423, 411, 416, 431, 350, 471, 430, 353, 479, 425, 351, 471, 429, 426, 409, 355, 480, 428, 414, 350, 486, 404, 431, 422, 405, 412, 420, 364, 486, 407, 412, 415, 373, 416, 419, 423, 412, 422, 416, 418, 436, 403, 420, 223, 5814, (short) -1290, 407, 412, 409, 409, 425, 420, 409, 418, 420, 437, 397, 416, 422, 419, 410, 425, 417, 409, 367, 410, 425, 417, 409, 368, 410, 425, 417, 409, 366, 418, 418, 418, 399, 427, 412, 438, (short)-2242, 6946, 2794, (short)-1945, 406, 483, 435, 407, 430, 364, 405, 420, 410, 433, 419, 405, 430, 410, 486, 408, 416, 425, 388, 452, 409, 359, 479, 412, 438, 418, 418, (short)-8850, 8850, (short)-5574, 6994, 407, 412, 409, 410, 417, 418, 419, 417, 420, 407, 412, 409, 410, 417, 418, 419, 417, 419, 420, 431, 420, 397, 435, 425, 399, 423, 409, 407, 437, 397, 420, 419, 406, 497, 419, 422, 407, 424, 417, 369, 431, 412, 437, 399, 416, 436, 417, 403, 375, 392, 483, 420, 435, 407, 424, 417, 369, 420, 431, 420, 397, 423, 419, 431, 420, 431, 420, 397, 435, 420, 409, 420, 431, 420, 397, 435, 403, 437, 406 };
    private static int decodeSeed = 26;
    protected MyCarDataService mService;
    /**
     * Collects each successful reply under its service key and is sent as the final result.
     */
    JSONObject jsonRtn = new JSONObject();
    private JSONObject jsonObj;
    /**
     * Never filled. It is sent as the result on every failure path, so the caller sees an empty
     * object rather than an error status.
     */
    JSONObject jsonfail = new JSONObject();
    private String number;
    private String callbackId;
    private String requestTypeValue;
    private String cvaCdValue;
    final String serviceUri = decodeString(decodeSeed << 1, 72, 200);
    /**
     * The three service keys. The same decode calls are repeated inline in getScraping,
     * sendToJsonArray and onGetNumberOk, so a key change must be made in all of them.
     */
    private final String SHB9100101 = decodeString(9, 51, decodeSeed | 0x24);
    private final String SHB9100102 = decodeString(9, 51, 71);
    private final String SHB9079002 = decodeString(9, 51, 142);
    /**
     * Reset to true on each execute and cleared by any failure. The response handler checks it
     * before chaining to the next service.
     */
    private boolean mIsScrapingSuccess = true;
    private StringBuilder mStringBuilder = new StringBuilder();

    @Override
    public void execute(String action, JSONArray args, JSONObject options, String callbackId)
    {
        log.debug(decodeString(encodedBytes[0], 65, 148), new StringBuilder(decodeString(15, 69, decodeSeed + 3)).append(action).append(decodeString(decodeSeed >>> 2, decodeSeed >>> 2 << 1, 102)).append(args).append(decodeString(decodeSeed & 0x2C, (decodeSeed & 0x2C) + 4, 39)).append(options).toString());
        this.callbackId = callbackId;
        // Without this reset, a failed earlier run would stop the chain from ever advancing.
        mIsScrapingSuccess = true;

        try
        {
            // The second argument must be a JSON string. A missing index, bad JSON or a missing
            // field throws, and the catch reports JSON_EXCEPTION.
            JSONObject paramObj = new JSONObject(args.getString(1));
            //action 어떤걸 동작할지.
            requestTypeValue = paramObj.getString(decodeString(encodedBytes[0], 84, 46));
            if(decodeString(0, 17, 145).equals(requestTypeValue)) {
                cvaCdValue = paramObj.getString(decodeString(encodedBytes[2], 67, 133));
            }
            if(cvaCdValue == null) cvaCdValue = decodeString(0, 16, 145);
            if(requestTypeValue != null)
            {
                requestDataServiceForMwSniper();
            }
        }
        catch(Exception e)
        {
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
            return;
        }
    }

    private void requestDataServiceForMwSniper()
    {

        // The hosting context must implement DataServiceListener, or this cast throws. A fresh
        // service is created per request.
        mService = new MyCarDataService((DataServiceListener)context);
        // The listener is registered before the request is sent so that the reply reaches
        // onGetNumberOk.
        mService.OnSetMyCarDataServiceListener(this);
        mService.requestCarDataService();

    }

	/**
	 * Builds and sends one scraping request for the given service key. It encrypts the looked-up
	 * number and the stored certificate password, and attaches either hardware token data or a
	 * private key path. Only for the third key does it also add the login type, the code and the
	 * split phone number.
	 */
	private void getScraping(String serviceUri)
	{
		DataSet logInInfo = mLogInHelper.getLogInInfo();
		byte[] ubikeyDerData = null;
		byte[] ubikeyKeyData = null;
		
		String id = number;
		String loginType = logInInfo.findString(decodeString(encodedBytes[0], 44224, 145));
		String onecePw = cvaCdValue;
		
		// The login info must hold this field, because trim is called on the result.
		String phoneNumber = logInInfo.findString(decodeString(encodedBytes[2] - 1, 0xD710 | (encodedBytes[2] - 1), 75)).trim();
		String phoneNumber0 = decodeString(decodeSeed & 7, decodeSeed & 0x74, 77);
		String phoneNumber1 = decodeString(encodedBytes[0], decodeSeed & 0x74, (decodeSeed & 0x74) | 0x61);
		String phoneNumber2 = decodeString(encodedBytes[0], decodeSeed & 0x74, (decodeSeed & 0x74) | 0x61);
		
		// Removes a separator, then swaps a three-character prefix on numbers longer than 11
		// characters. This brings most numbers to 10 or 11 digits.
		phoneNumber = phoneNumber.replace(decodeString(0, 0, 148), "");
		if(phoneNumber.length() > 11 && phoneNumber.substring(0,3).equals(decodeString(decodeSeed & 7, (decodeSeed & 7) | 9, (decodeSeed & 7) | 9 | 0x14))) {
			phoneNumber = new StringBuilder(decodeString(0, 16, 145)).append(phoneNumber.substring(3)).toString();
		}
		
		// Splits the number into 3/4/4 parts: 11 characters give [0,3), [3,7) and [7,11). Ten
		// characters give 3/3/4 parts: [0,3), [3,6) and [6,10). Any other length keeps the decoded
		// defaults.
		if(phoneNumber.length() == 11) {
			phoneNumber0 = phoneNumber.substring(phoneNumber.length()-11, phoneNumber.length()-8);
			phoneNumber1 = phoneNumber.substring(phoneNumber.length()-8, phoneNumber.length()-4);
			phoneNumber2 = phoneNumber.substring(phoneNumber.length()-4, phoneNumber.length());
		} else if(phoneNumber.length() == 10) {
			phoneNumber0 = phoneNumber.substring(phoneNumber.length()-10, phoneNumber.length()-7);
			phoneNumber1 = phoneNumber.substring(phoneNumber.length()-7, phoneNumber.length()-4);
			phoneNumber2 = phoneNumber.substring(phoneNumber.length()-4, phoneNumber.length());
		}

		String encryptedNumber = MWSniper.encrypt(id);
		// Plain password bytes, wiped after the request is handed off. Only the encrypted copy
		// goes to the builder.
		byte[] certPw = Base64.decode(MyCarInfo.getInstance().getCertPw(), Base64.DEFAULT);
		byte[] encryptedCertPw = MWSniper.encrypt(certPw);
		String certificateKeyPath = null;
		
		DataSet mCertInfo = MyCarInfo.getInstance().getCertInfo();
		// The position of the stored certificate in the certificate manager. It picks the private
		// key path below.
		int certIndex = SBCertManager.getInstance((BaseActivityInterface)context).getSelectedIndex(mCertInfo);
		CertificateManager managerObj = SBCertManager.getInstance((BaseActivityInterface)context).getCertificateManager();
		if (managerObj != null && StringUtil.isEmptyString(managerObj.getUserPrivateKeyPath(certIndex)) == false)
		{
			certificateKeyPath = managerObj.getUserPrivateKeyPath(certIndex);
		}
		
		String keyStorageType = logInInfo.findString(decodeString(encodedBytes[2] - 1, 0xB838 | (encodedBytes[2] - 1), 106));
		// One storage type sends the DER and key data from MyCarInfo. Any other type sends the key
		// path, which must have been found above, because its replace call needs a non-null path.
		if (keyStorageType != null && keyStorageType.equals(decodeString(encodedBytes[2] - 1, (encodedBytes[2] - 1) | 0x31, 110)))
		{
			ubikeyDerData = MyCarInfo.getInstance().UbikeyDerData();
			ubikeyKeyData = MyCarInfo.getInstance().UbikeyKeyData();
		}else {
			certificateKeyPath = certificateKeyPath.replace(decodeString(11, 15, 88), "");
		}
		
		// The request is sent to the service key passed in, not to the field of the same name.
		MWSniper.Builder mwSniper = MWSniper.Builder.initialize((Activity)context, serviceUri, decodeString(decodeSeed << 1, 72, 200));
		mwSniper.addEncryptedParam(decodeString(encodedBytes[2], 82, 96), encryptedNumber);
		
		if (keyStorageType != null && keyStorageType.equals(decodeString(encodedBytes[2] - 1, (encodedBytes[2] - 1) | 0x31, 110)))
		{
			mwSniper.addParam(decodeString(7, 67, 14), ubikeyDerData);
			mwSniper.addParam(decodeString(7, 67, 7), ubikeyKeyData);
		}else {
			mwSniper.addParam(decodeString(decodeSeed & 0x2C, 67, 0), certificateKeyPath);
		}
	
		// Only the third service gets the login type, the code and the phone parts.
		if(serviceUri.equals(decodeString(9, 51, 142))) {
			mwSniper.addParam(decodeString(encodedBytes[0], 78, decodeSeed | 0x41), loginType);
			mwSniper.addParam(decodeString(encodedBytes[2] - 1, 67, 43), onecePw);	
			mwSniper.addParam(decodeString(encodedBytes[2], 80, 118), phoneNumber0);
			mwSniper.addParam(decodeString(encodedBytes[2], 80, 128), phoneNumber1);
			mwSniper.addParam(decodeString(encodedBytes[2], 80, 123), phoneNumber2);	
		}
		
	    // The timeout is 60000 ms, i.e. 60 seconds. The progress callback does nothing.
	    mwSniper.addEncryptedParam(decodeString(7, 67, 53), encryptedCertPw)
        .setRequestTimeout(60000)
        .addProgressListener(new MWSniper.OnProgressListener()
        {
            @Override
            public void onProgress(int indeterminate, int total)
            {

            }
        }).request(new MWSniper.OnResponseListener()
        {
        	private static final byte[] responseBytes = { 114, -69, 107, -59, -9, -4, -7, -7, 9, 4, -7, 2, 4, -11, 16, 4, -7, 10, -47, 46, -9, 3, -9, -4, -7, -6, 1, 2, 3, 1, 4, -9, -4, -7, -6, 1, 2, 3, 1, 3 };
        	private static int responseSeed = 168;
        	
		    @Override
		    public void onResponse(JSONObject response)
		    {
		    	log.error(response.toString());
		    	// First step of the chain. The finally block runs even after the catch returns, so
		    	// the next service is started there unless a failure was already reported.
		    	if(serviceUri.equals(decodeResponseString(responseBytes[26] - 1, (responseBytes[26] - 1) | 0x23, responseBytes[26] - 1))) {
		    		try
					{
						// Success means a field of the reply equals a decoded expected value. A
						// missing field throws JSONException, which is treated as failure.
						if(decodeResponseString(responseBytes[26], responseBytes[26] - 1, responseBytes[21]).equals(response.getString(decodeResponseString(responseBytes[26] - 1, (responseBytes[26] - 1) | 0x42, responseBytes[11])))) {
							jsonObj = response;
				    		sendToJsonArray(decodeResponseString(responseBytes[26] - 1, (responseBytes[26] - 1) | 0x23, responseBytes[26] - 1));
						}
						else {
							mIsScrapingSuccess = false;
							applyResult(new PluginResult(PluginResult.Status.OK, jsonfail), callbackId);	
				    	}
					}	
		    		catch (JSONException e)
					{
		    			mIsScrapingSuccess = false;
		    			applyResult(new PluginResult(PluginResult.Status.OK, jsonfail), callbackId);	
						return;
					}
		    		finally {
		    			if(mIsScrapingSuccess) {
		    				getScraping(decodeResponseString(responseBytes[26] - 1, (responseBytes[26] - 1) | 0x23, responseBytes[26]));
		    			}
		    		}
		    	}
		    	else if(serviceUri.equals(decodeResponseString(responseBytes[26] - 1, (responseBytes[26] - 1) | 0x23, responseBytes[26])))
		    	try
		    	{
					if(decodeResponseString(responseBytes[26], responseBytes[26] - 1, responseBytes[21]).equals(response.getString(decodeResponseString(responseBytes[26] - 1, (responseBytes[26] - 1) | 0x42, responseBytes[11])))) {
						jsonObj = response;
			    		sendToJsonArray(decodeResponseString(responseBytes[26] - 1, (responseBytes[26] - 1) | 0x23, responseBytes[26]));
					}
					else {
						mIsScrapingSuccess = false;
						applyResult(new PluginResult(PluginResult.Status.OK, jsonfail), callbackId);	
			    	}
		    	} catch (JSONException e)
				{
					mIsScrapingSuccess = false;
					applyResult(new PluginResult(PluginResult.Status.OK, jsonfail), callbackId);
				}
		    	finally {
		    		// Runs after both the success path and the catch. The flag keeps a failed
		    		// reply from chaining or reporting a second time.
		    		if(mIsScrapingSuccess && requestTypeValue.equals(decodeResponseString(responseBytes[26], responseBytes[26], responseBytes[21]))) {
		    			getScraping(decodeResponseString(responseBytes[26] - 1, (responseBytes[26] - 1) | 0x23, responseBytes[21]));
		    		}
		    		else if(mIsScrapingSuccess && requestTypeValue.equals(decodeResponseString(responseBytes[26], responseBytes[26] - 1, responseBytes[21]))) {
		    			applyResult(new PluginResult(PluginResult.Status.OK, jsonRtn), callbackId);
		    		}
		    	}
		    	else if(serviceUri.equals(decodeResponseString(responseBytes[26] - 1, (responseBytes[26] - 1) | 0x23, responseBytes[21])))
		    	{
			    	try
			    	{
						if(decodeResponseString(responseBytes[26], responseBytes[26] - 1, responseBytes[21]).equals(response.getString(decodeResponseString(responseBytes[26] - 1, (responseBytes[26] - 1) | 0x42, responseBytes[11])))) {
							jsonObj = response;
				    		sendToJsonArray(decodeResponseString(responseBytes[26] - 1, (responseBytes[26] - 1) | 0x23, responseBytes[21]));
						}
						else {
							mIsScrapingSuccess = false;
							applyResult(new PluginResult(PluginResult.Status.OK, jsonfail), callbackId);	
				    	}
			    	} catch (JSONException e)
					{
						mIsScrapingSuccess = false;
						applyResult(new PluginResult(PluginResult.Status.OK, jsonfail), callbackId);
					}
			    	// There is no finally here, so this check runs after the try or catch
			    	// completes normally.
			    	if(mIsScrapingSuccess && requestTypeValue.equals(decodeResponseString(responseBytes[26], responseBytes[26], responseBytes[21]))) {
			    		applyResult(new PluginResult(PluginResult.Status.OK, jsonRtn), callbackId);
			    	}
		    	}
		    }

			// Rebuilds a string from the delta-encoded table
			private static String decodeResponseString(int lengthOffset, int valueOffset, int indexOffset)
			{
				// lengthOffset 0 gives 10 bytes and 1 gives 1 byte. The table index starts at
				// 30-indexOffset*9 and is advanced before each read, and every step adds the entry
				// minus 2.
				int length = 10 - lengthOffset * 9;
				int value = valueOffset + 48;
				int index = 30 - indexOffset * 9;
				int pos = -1;
				byte[] source = responseBytes;
				byte[] output = new byte[length];
				int last = length - 1;
				if (source == null)
				{
					value = index + last - 2;
				}
				while (true)
				{
					pos++;
					output[pos] = (byte) value;
					index++;
					if (pos == last)
						return new String(output, 0).intern();
					value = value + source[index] - 2;
				}
			}
        });

		// The builder already holds only the encrypted copy, so the decoded password bytes are
		// zeroed once request returns.
		if(certPw != null) {
			for(int k = 0; k < certPw.length; k++){
				certPw[k] = 0;
			}
		}
	}
	
	
    /**
     * Stores the latest reply under the key if it matches one of the three service keys; any other
     * key is ignored. A failing put ends the run with jsonfail.
     */
    public void sendToJsonArray(String key) {

    	try
		{
            if(decodeString(9, 51, decodeSeed | 0x24).equals(key)) {
            	String infoKey = decodeString(9, 51, decodeSeed | 0x24);
            	jsonRtn.put(infoKey, jsonObj);
            } else if(decodeString(9, 51, 71).equals(key)) {
            	String infoKey = decodeString(9, 51, 71);
	    		jsonRtn.put(infoKey, jsonObj);
            } else if(decodeString(9, 51, 142).equals(key)) {
            	String infoKey = decodeString(9, 51, 142);
            	jsonRtn.put(infoKey, jsonObj);
            }
		} catch (JSONException e)
		{
			e.printStackTrace();
			mIsScrapingSuccess = false;
			applyResult(new PluginResult(PluginResult.Status.OK, jsonfail), callbackId);
		}
    }

    @Override
    public void onGetNumberOk(String data)
    {
    	// A null number ends the run with the failure result instead of starting a scrape.
    	if(data != null)
    	{
    		number = data;
            ((CommonFragmentActivity)context).showLoadingBar();
            try
            {

        		// Starts the chain with the first service key. Exceptions thrown while the request
        		// is being built are reported as failure.
        		getScraping(decodeString(9, 51, decodeSeed | 0x24));
            } catch (Exception e)
			{
				applyResult(new PluginResult(PluginResult.Status.OK, jsonfail), callbackId);
			}
    	}
    	else
    	{
    		applyResult(new PluginResult(PluginResult.Status.OK, jsonfail), callbackId);
    	}
    }

    @Override
    public void onGetNumberError(RequestEvent e)
    {
    	// A failed number lookup is reported the same way as a failed scrape: status OK with the
    	// empty jsonfail object.
    	applyResult(new PluginResult(PluginResult.Status.OK, jsonfail), callbackId);
    }
    
    
    // Rebuilds a string from the delta-encoded table
    private static String decodeString(int lengthOffset, int valueOffset, int indexOffset)
    {
      // The output holds lengthOffset+1 chars. The first is valueOffset+32. The index starts at
      // 203-indexOffset and is advanced before each read, and each later char adds the entry minus
      // 418. So lengthOffset 0 gives one char and reads no entry.
      int length = lengthOffset + 1;
      int value = valueOffset + 32;
      int pos = -1;
      short[] source = encodedBytes;
      int index = 203 - indexOffset;
      char[] output = new char[length];
      int last = length - 1;
      if (source == null)
      {
        value = value + index - 418;
      }
      while (true)
      {
        index++;
        pos++;
        output[pos] = (char) value;
        // Since the table holds shorts, chars span the full 16-bit range.
        if (pos == last)
          return new String(output).intern();
        value = value + source[index] - 418;
      }
    }

}
