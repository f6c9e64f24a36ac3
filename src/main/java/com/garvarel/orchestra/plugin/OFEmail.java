/*
 * Handles two email actions from a script bridge. One builds an Android send intent from a JSON
 * parameter object and opens a chooser; the other sends mail directly on a background thread
 * through GMailSender. execute compares the action with strings rebuilt by decodeString and routes
 * to sendEmailUI or sendEmail, and both parse their JSON text arguments into flat string maps with
 * jsonOProps. Results go back through applyResult with the caller's callback id, posted to the
 * main looper when they come from the worker thread. The chooser path keeps the callback id in
 * _callbackId, and onActivityResult completes it later.
 */
package com.garvarel.orchestra.plugin;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.garvarel.orchestra.plugin.core.GMailSender;
import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;
import com.garvarel.orchestra.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import logging.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFEmail extends Plugin {
	
	/**
	 * Passed to startActivity and matched in onActivityResult, so both sides must use this same
	 * constant or the chooser callback is never answered.
	 */
	final static int EMAIL_REQ_CODE = 1001;
	
	/**
	 * Overwritten on every execute call, so if a second action arrives before the chooser returns,
	 * onActivityResult answers the newer callback id.
	 */
	private String _callbackId;

	@Override
	public void execute(String action, JSONArray args, JSONObject obj, String callbackId) {
		_callbackId = callbackId;
		// key is 0x5b, so first is 1, param2 is 0xdb and param3 is 0xdb & 0x3c = 24, which makes
		// decodeString build an 11-character string to compare with the action.
		int first = key & 0x5;
		if (decodeString(first, 0xda | first, (0xda | first) & 0x3c).equals(action)) {
			sendEmailUI(args, callbackId);
		} else {
			first = key & 0x5;
			// first is 1 again and key & 0x3e is 26, so this comparison string is 35 - 26 = 9
			// characters long.
			if (decodeString(first, 0xd2 | first, key & 0x3e).equals(action)) {
				sendEmail(args, callbackId);
			}
		}
	}
	
	/**
	 * Set once in the static initializer; every call site masks it, so changing it changes the
	 * arguments of every rebuilt string.
	 */
	private static int key;
	/**
	 * Delta table read by decodeString, where each entry plus 1645 is added to the running
	 * character; entries 0 and 1 are also read directly as arguments in sendEmailUI.
	 */
	private static final short[] encodedData = { 
		55,
		98,
		-96,
		98,
		-1632,
		-1655,
		-1631,
		-1648,
		-1651,
		-1650,
		-1699,
		-1586,
		-1640,
		-1639,
		-1660,
		-1636,
		-1639,
		-1715,
		-1590,
		-1626,
		-1649,
		-1647,
		-1662,
		-1696,
		-1622,
		-1637,
		-1657,
		-1637,
		-1642,
		-1608,
		-1638,
		-1645,
		-1641,
		-1659,
		-1714,
		-1580,
		-1632,
		-1723,
		-1608,
		-1605,
		-1657,
		-1637,
		-1642,
		-1721,
		-1578,
		-1636,
		-1648,
		-1649,
		-1636,
		-1639,
		-1729,
		-1619,
		-1658,
		-1647,
		-1639,
		-1638,
		-1652,
		-1649,
		-1636,
		-1639,
		-1658,
		-1644,
		-1646,
		-1632,
		-1658,
		-1636,
		-1656,
		-1643,
		-1631,
		-1653,
		-1631,
		-1645,
		-1663,
		-1639,
		-1647,
		-1699,
		-1578,
		-1657,
		-1648,
		-1688,
		-1651,
		-1645,
		-1632,
		-1655,
		-1631,
		-1648,
		-1651,
		-1650,
		-1699,
		-1586,
		-1640,
		-1639,
		-1660,
		-1636,
		-1639,
		-1715,
		-1590,
		-1626,
		-1649,
		-1647,
		-1662,
		-1696,
		-1624,
		-1645,
		-1642,
		-1642,
		-1652,
		-1666,
		-1628,
		-1626,
		-1657,
		-1656,
		-1634,
		-1653,
		-1652,
		-1632,
		-1655,
		-1631,
		-1648,
		-1651,
		-1650,
		-1699,
		-1586,
		-1640,
		-1639,
		-1660,
		-1636,
		-1639,
		-1715,
		-1590,
		-1626,
		-1649,
		-1647,
		-1662,
		-1696,
		-1608,
		-1644,
		-1647,
		-1658,
		-1649,
		-1633,
		-1632,
		-1655,
		-1631,
		-1648,
		-1651,
		-1650,
		-1699,
		-1586,
		-1640,
		-1639,
		-1660,
		-1636,
		-1639,
		-1715,
		-1590,
		-1626,
		-1649,
		-1647,
		-1662,
		-1696,
		-1625,
		-1644,
		-1645,
		-1632,
		-1655,
		-1631,
		-1648,
		-1651,
		-1650,
		-1699,
		-1586,
		-1640,
		-1639,
		-1660,
		-1636,
		-1639,
		-1715,
		-1590,
		-1626,
		-1649,
		-1647,
		-1662,
		-1696,
		-1608,
		-1643,
		-1664,
		-1637,
		-1650,
		-1647,
		-1628,
		-1642,
		-1642,
		-1652,
		-1688,
		-1656,
		-1645,
		-1612,
		-1645,
		-1660,
		-1628,
		-1662,
		-1633,
		-1639,
		-1728,
		-1571,
		-1636,
		-1649,
		-1646,
		-1723,
		-13185,
		-5768,
		14018,
		-16489,
		-4921,
		16489,
		-1659,
		-1636,
		-1655,
		-1676,
		-1605,
		-1657,
		-1637,
		-1642,
		-1659,
		-1636,
		-1655,
		-1676,
		-1605,
		-1657,
		-1637,
		-1642,
		-1668,
		-1657,
		-1626,
		-1645,
		-1664,
		-1643,
		-1640,
		-1640,
		-1653,
		-1636,
		-1639,
		-1646,
		-1653,
		-1631,
		-1645,
		-1663,
		-1639,
		-1647,
		-1632,
		-1655,
		-1631,
		-1648,
		-1651,
		-1650,
		-1699,
		-1586,
		-1640,
		-1639,
		-1660,
		-1636,
		-1639,
		-1715,
		-1590,
		-1626,
		-1649,
		-1647,
		-1662,
		-1696,
		-1607,
		-1660,
		-1626,
		-1649,
		-1632,
		-1655,
		-1631,
		-1648,
		-1651,
		-1650,
		-1699,
		-1586,
		-1640,
		-1639,
		-1660,
		-1636,
		-1639,
		-1715,
		-1594,
		-1643,
		-1628,
		-1656,
		-1639,
		-1646,
		-1709,
		-1608,
		-1659,
		-1636,
		-1655,
		-1618,
		-1663,
		-1637,
		-1654,
		-1637,
		-1656,
		-1638,
		-1649,
		-1652,
		-1643,
		-1648,
		-1644,
		-1642,
		-1728,
		-1571,
		-1636,
		-1649,
		-1646,
		-1723,
		-13185,
		-5768,
		14018,
		-16489,
		-4921,
		16489
	};
	
	static {
		key = 0x5b;
	}

	// Rebuilds an encoded string from encodedData.
	private static String decodeString(int param1, int param2, int param3) {
		// The result length is 35 - param3, so param3 must stay at or below 34; 35 would allocate
		// an empty array and the first write would throw.
		char[] data = new char[35 - param3];

		int i = -1 + data.length;
		// j is incremented before each read, so the first delta comes from encodedData[param2 +
		// 5], and param2 + 3 + length must stay inside the table.
		int j = param2 + 4;
		// The first character is 116 - param1; each later one adds the next delta plus 1645, so a
		// delta of -1645 repeats the previous character.
		int k = 116 - param1;

		for (int index = 0;;) {
			data[index] = (char) k;

			if (index == i)
				return new String(data).intern();

			j++;
			index++;
			k = k + encodedData[j] + 1645;
		}
	}


	
	/**
	 * args index 2 must hold JSON object text; every other value is read from the map built from
	 * it.
	 */
	private void sendEmailUI(JSONArray args, String callbackId) {
		PluginResult.Status status = PluginResult.Status.OK;
		try {
			HashMap<String, String> hmParams = jsonOProps(args.getString(2));
			// jsonOProps returns null when the text is not a JSON object; the caller then gets
			// JSON_EXCEPTION and no chooser opens.
			if (hmParams == null) {
				applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
				return;
			}
			
			// Each array stays null when its map entry is missing or empty, and is put on the
			// intent as null.
			String[] to = null, cc = null, bcc = null;
			
			// The entry holds JSON array text; malformed text throws JSONException, which ends the
			// method with one JSON_EXCEPTION result.
			if (!StringUtil.isEmptyString(hmParams.get(decodeString(6 & key, 0x2d | (6 & key), key & 0x3e)))) {
				JSONArray emails = new JSONArray(hmParams.get(decodeString(6 & key, 0x2d | (6 & key), key & 0x3e)));
				to = new String[emails.length()];
				for (int ii=0; ii<emails.length(); ii++) {
					to[ii] = emails.getString(ii);
				}
			}
			if (!StringUtil.isEmptyString(hmParams.get(decodeString(6 & key, encodedData[0], 0x3d & key)))) {
				JSONArray emails = new JSONArray(hmParams.get(decodeString(6 & key, encodedData[0], 0x3d & key)));
				cc = new String[emails.length()];
				for (int ii=0; ii<emails.length(); ii++) {
					cc[ii] = emails.getString(ii);
				}
			}
			if (!StringUtil.isEmptyString(hmParams.get(decodeString(50, 0xc0, 32)))) {
				JSONArray emails = new JSONArray(hmParams.get(decodeString(50, 0xc0, 32)));
				bcc = new String[emails.length()];
				for (int ii=0; ii<emails.length(); ii++) {
					bcc[ii] = emails.getString(ii);
				}
			}
			// Each attachment element is JSON object text with a path field; a path that already
			// contains the rebuilt prefix is parsed as is, otherwise the prefix is prepended
			// before Uri.parse.
			ArrayList<Uri> filePaths = new ArrayList<Uri>();
			if (!StringUtil.isEmptyString(hmParams.get(decodeString(0x37 & key, 0xe5, 0x3c & key)))) {
				JSONArray files = new JSONArray(hmParams.get(decodeString(0x37 & key, 0xe5, 0x3c & key)));
				for (int ii=0, ll=files.length(); ii<ll; ii++) {
					JSONObject fileParam = new JSONObject(files.getString(ii));
					String fpath = fileParam.getString(decodeString(14, encodedData[1] + 1, 0x3f & key));
					if (fpath.indexOf(decodeString(14, 0xba, 0x1c)) >= 0) {
						filePaths.add(Uri.parse(fpath));
					} else {
						filePaths.add(Uri.parse(decodeString(14, 0xba, 0x1c) + fpath));
					}
				}
			}

			// The action, the three recipient arrays and two text values copied from map entries
			// form the outgoing intent.
			final Intent emailIntent = new Intent(decodeString(0x37 & key, 269, 0));
			emailIntent.putExtra(decodeString(0x37 & key, -1, 9), to);
			emailIntent.putExtra(decodeString(0x37 & key, 77, 12), cc);
			emailIntent.putExtra(decodeString(0x37 & key, 136, 0x2f & key), bcc);
			emailIntent.putExtra(decodeString(0x37 & key, 0x8c | (0x37 & key), (0x8c | (0x37 & key)) & 7), hmParams.get(decodeString(0, 106, 30)));
			emailIntent.putExtra(decodeString(0x37 & key, 245, 0x2e & key), hmParams.get(decodeString(7, 239, 28)));

			// The attachment list extra is added only when at least one file was given.
			if (filePaths.size() > 0) {
				emailIntent.putParcelableArrayListExtra(decodeString(0x37 & key, 110, 8), filePaths);
			}

			emailIntent.setType(decodeString(7, 0x1e0 & key, 21));
			// Success is not reported here; the chooser result reaches onActivityResult, which
			// answers _callbackId.
			listener.startActivity(OFEmail.this, Intent.createChooser(emailIntent, decodeString(49, 24, 0x2f & key)), OFEmail.EMAIL_REQ_CODE);
		} catch (JSONException e) {
			status = PluginResult.Status.JSON_EXCEPTION;
			applyResult(new PluginResult(status), callbackId);
		}
	}

	/**
	 * args index 1 holds the host properties and index 2 the message parameters, both as JSON
	 * object text.
	 */
	private void sendEmail(JSONArray args, String callbackId) {

		try {
			String strHost = args.getString(1);
			String strParams = args.getString(2);
			
			final HashMap hmProps = jsonOProps(strHost);
			final HashMap hmParams = jsonOProps(strParams);
			
			if(hmProps != null) {
				if(hmParams != null) {
					// Sending runs on a new thread, and every outcome is posted to a main-looper
					// Handler so applyResult always runs on the main thread.
					new Thread(new Runnable() {
						
						private int _key = 120;
						private byte _encoded[] = { 108, 99, -11, 24, -28, 7, 7, 25, 16, -3, -16, 27, 15, 10 };

						// Rebuilds an encoded string from _encoded.
						private String decodeString(int param1, int param2, int param3) {
							
					        // param1 0 gives 8 bytes and param1 1 gives 4; the first byte is 83 -
					        // param2 * 2, and each later one adds the next _encoded entry minus 7,
					        // starting at index 7 - param3 * 3.
					        byte data[] = new byte[8 - param1 * 4];
					        
					        int i = -1 + data.length;
					        int j = 83 - param2 * 2;
					        int k = 7 - param3 * 3;
					        int index = 0;
					        
					        for (;;) {
					            data[index] = (byte)j;
					            
					            if (index == i)
					                return new String(data,0);
					            
					            index++;
					            j = j + this._encoded[k] - 7;
					            k++;
					        }
						}
						
						@Override
						public void run() {
							
							final GMailSender sender = new GMailSender(hmProps);
							final Handler handler = new Handler(Looper.getMainLooper());
							
							try {

								// GMailSender is constructed outside this try, so only sendMail's
								// exceptions reach the catch below.
								final String resultCode = sender.sendMail(hmParams);
								
								// A result code equal to this rebuilt 4-byte marker is reported as
								// ERROR; any other code, including null, is reported as OK with
								// the code attached.
								if(!decodeString(1, 0, 1).intern().equals(resultCode)) {

									handler.post(new Runnable() {
										
										@Override
										public void run() {
											
											applyResult(new PluginResult(PluginResult.Status.OK, resultCode), callbackId);
										}
									});
								} else {

									handler.post(new Runnable() {
										
										@Override
										public void run() {
											
											applyResult(new PluginResult(PluginResult.Status.ERROR, resultCode), callbackId);
										}
									});
								}
							} catch (Exception e) {															
								// The exception is logged under a rebuilt tag, then the caller
								// gets ERROR with a fixed rebuilt message rather than the
								// exception text.
								LifecycleLogger.log(decodeString(0, 0, 0).intern(), e.getMessage(), e);
								handler.post(new Runnable() {
									
									private int _key = 18;
									private short _encoded[] = { 60, -112, 30, -30, -3761, -14423, 14424, -5416 };

									// Rebuilds an encoded string from _encoded.
									private String decodeString(int param1, int param2, int param3) {
										
								        // For (0, 0, 0) this gives 5 chars starting at 49888, each
								        // later one subtracting the next entry from index 4 onward
								        // plus 1252, so it reads the last four entries.
								        char data[] = new char[5 - param1 * 4];
								        
								        int i = -1 + data.length;
								        int j = 49888 + param2 * 4;
								        int k = 4 + param3 * 3;
								        int index = 0;
								        
								        for (;;) {
								            data[index] = (char)j;
								            
								            if (index == i)
								                return new String(data);
								            
								            j = j + -this._encoded[k] - 1252;
								            k++;
								            index++;
								        }
									}
									
									@Override
									public void run() {
										
										applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(0, 0, 0).intern()), callbackId);
									}
								});
							}
						}
					}).start();
				} else {
					// Message parameters that are not a JSON object end the request here, and no
					// thread is started.
					applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, decodeString(4, 194, 0x35 & key)), callbackId);
				}
			} else {
				// The host properties are checked first, so when both arguments are bad this
				// result is the one sent.
				applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, decodeString(4, 303, 0x36 & key)), callbackId);
			}
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}

	/**
	 * Copies every top-level member of the object as a string. Members that getString rejects are
	 * skipped silently, and text that is not an object returns null after a printed stack trace.
	 */
	protected HashMap<String, String> jsonOProps(String str) {
		try {
			HashMap<String, String> map = new HashMap<String, String>();

			JSONObject jsonobj = new JSONObject(str);

			Iterator<String> keys = jsonobj.keys();
			while (keys.hasNext()) {
				// This local key hides the static key field inside the loop.
				String key = keys.next();
				try {
					map.put(key, jsonobj.getString(key));
				} catch (JSONException e) {
					// 처리 되지 않은 타입.
				}
			}

			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored; resultCode and data are never inspected, so the
		// callback always gets OK once the chooser returns, even when the user cancels.
		switch(requestCode) {
		case OFEmail.EMAIL_REQ_CODE:{
			applyResult(new PluginResult(PluginResult.Status.OK), _callbackId);
			break;
		}
		}
	}
	
}
