/*
 * Reads share fields from the launching intent, signs the user in to Facebook with read
 * permissions, and after a Graph "me" request returns a profile object, opens the Facebook share
 * dialog with a link post. Login and share callbacks are reached through mCallbackManager, which
 * onActivityResult feeds. A successful post ends the activity with RESULT_OK; a cancel or error in
 * login or sharing ends it with RESULT_CANCELED. Log text, extra keys and permission names come
 * from static decodeString helpers, each rebuilding strings from a byte or short table declared
 * next to it.
 */
package com.selrilia.bank.sbank.activity.sns;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lordara.cryptox.MessageDigest;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONObject;

public class FaceBookNewActivity extends CommonFragmentActivity 
{

	/**
	 * Table read by the outer decodeString, which adds one entry per produced byte; several call
	 * sites also take entries from it as decode arguments.
	 */
	private static final byte[] stringBytes = {71, 26, -85, -124, 7, 20, -10, 21, -3, 13, 10, -5, 12, 5, -43, 6, -5, -1, 11, -13,
			16, 3, 0, 2, 23, 8, 3, -3, 9, 9, -1, -55, 88, -7, 20, 8, -3, 14, -43, 50, -5, 7, -34, 6, 5, -39, 40, 23, -5,
			19, -7, 17, 11, -33, 25, 20, 8, -3, 14, 16, -88, 88, -7, 18, 10, -10, 20, 7, -43, 50, -5, 7, -34, 6, 7, 20,
			-10, 21, -3, 13, 10, -5, 12, 5, 14, -6, 14, 9, 27, -1, 23, -7, -27, 43, -2, 17, 9, -2, -51, 59, 4, 19, -21,
			27, 13, 14, 13, 10, -6, 12, 4, -12, 37, -9, 10, -6, 12, 4, -12, 37, -9, -32, 6, 3, 11, 3, 16, 3, 0, -41, 6,
			-5, 17, -2, -1, 3, 11, 3, -40, 10, -6, 12, 4, -10, 35, 0, -41, -5, -1, 23, -7, -11, 33, -35, 33, 8, 8, 3,
			19, 6, 2, -6, 74, 7, 20, -10, 21, -3, 13, 10, -5, 12, 5, -43, 3, 11, 3, 16, 3, 0, -55, 74, 3, 25, -13, -30,
			6, -5, 17, -2, -1, -34, 6, -5, 17, -2, -1, -34, 18, 4, -57, 75, -5, 7, 11, 0, -1, 19, -58, 75, -11, 5, 19,
			3, 4, 11, -1};
	/**
	 * Used only in init's logging arguments: seed>>>2 is 24 and seed<<1 is 194.
	 */
	private static int seed = 97;
				
	
	/**
	 * Routes activity results to the callbacks registered on it. shareToFacebook replaces it with
	 * a new manager, so results after that point reach only the share callback.
	 */
	private CallbackManager mCallbackManager;
	
	/**
	 * Filled by init from intent extras. StringBuilder.append(null) writes "null", so title is
	 * never null, but the other three stay null when their extra is missing.
	 */
	String title = "";
	String description = "";
	String imageSrc = "";
	String linkurl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 앱 서명마다 다이제스트를 계산한다 (결과는 사용하지 않음)
		try {
			PackageInfo info = getPackageManager().getPackageInfo(decodeString(stringBytes[51], stringBytes[22], stringBytes[18]), 
					PackageManager.GET_SIGNATURES);
			for(Signature signature: info.signatures){
				try {
					MessageDigest md = MessageDigest.getInstance(decodeString(stringBytes[152], 182, stringBytes[88] + 1));
					md.update(signature.toByteArray());
				} catch (NoSuchAlgorithmException e) {
				}
			}
		} catch(PackageManager.NameNotFoundException e){
		}
		
		// onCreate sets no layout; the activity only drives the login and share flows and ends
		// from one of their callbacks.
		init(getIntent());
	}

	/**
	 * Order matters: the callback is registered on the new manager before logInWithReadPermissions
	 * starts the login, so the login result has a receiver when onActivityResult forwards it.
	 */
	public void init(Intent intent) {
		title = new StringBuilder(decodeString(84, 180, -stringBytes[185])).append(intent.getStringExtra(decodeString(stringBytes[22], stringBytes[22] | 67, stringBytes[1]))).toString();
		description = intent.getStringExtra(decodeString(stringBytes[20], -stringBytes[3], stringBytes[5]));
		imageSrc = intent.getStringExtra(decodeString(stringBytes[18], stringBytes[18] | 80, stringBytes[24]));
		linkurl = intent.getStringExtra(decodeString(stringBytes[25], stringBytes[25] | 16, stringBytes[25] | 16));

		log.debug(new StringBuilder(decodeString(stringBytes[22], stringBytes[18], seed>>>2)).append(title).toString());
		log.debug(new StringBuilder(decodeString(stringBytes[20], seed<<1, stringBytes[63])).append(description).toString());
		log.debug(new StringBuilder(decodeString(stringBytes[18], 84, stringBytes[7])).append(imageSrc).toString());
		log.debug(new StringBuilder(decodeString(stringBytes[25], stringBytes[201], stringBytes[24]-1)).append(linkurl).toString());

		mCallbackManager = CallbackManager.Factory.create();
		FacebookSdk.sdkInitialize(getApplicationContext());
		LoginManager.getInstance().registerCallback(mCallbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						log.debug(decodeShortString(13, 1, 73).intern());
						AccessToken accessToken = loginResult.getAccessToken();
						// Makes the signed-in token the SDK's current token before the Graph
						// request runs with it.
						AccessToken.setCurrentAccessToken(accessToken);

						// Sharing starts only from this callback, and only when the response
						// carries a profile object.
						GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
							@Override
							public void onCompleted(JSONObject object, GraphResponse response) {
								if(object != null){
					                // Inside this callback, decodeString and stringBytes resolve
					                // to the callback's own members, which shadow the activity's.
					                log.debug(decodeString(28, 63, stringBytes[60]));
					                log.debug(new StringBuilder(decodeString(18, 21, 24)).append(object.optString(decodeString(stringBytes[16], stringBytes[16] | 66, stringBytes[33]))).toString());
					                String firstValue = object.optString(decodeString(stringBytes[38], -stringBytes[58], seed & 23));
					                String secondValue = object.optString(decodeString(stringBytes[16], stringBytes[16] | 66, stringBytes[33]));
					                log.debug(new StringBuilder(decodeString(stringBytes[27], stringBytes[38], stringBytes[38] | 17)).append(firstValue).append(decodeString(stringBytes[3], stringBytes[3] | 24, stringBytes[38])).append(secondValue).toString());
					                shareToFacebook(title, description, linkurl, imageSrc);
								}
							}

							private static final byte[] stringBytes = {121, -46, 97, 5, -7, 13, -7, -2, 3, -14, 47, -26, -1, -1, 4, -12,
									1, 5, 39, -39, 13, -7, -2, 77, -12, 14, -78, 2, 44, -43, 3, -2, 5, 8, -14, 16, 2, 61, 0, 14,
									-11, 9, 62, -68, -7, 13, -7, -2, 48, 1, 3, 15, -12, 69, -64, 0, -3, 34, -32, 3, 10, -4, 8,
									64, -60, -7, 13, -7, -2, 68, -19, 14, -11, 9, 41, 1};
							// Its only use is seed & 23 in the profile read, which is 17.
							private static int seed = 121;
							// 난독화된 문자열을 복원한다
							private static String decodeString(int length, int key, int bias){
								// Produces length+4 bytes. The first is bias+93, and each later
								// one adds 1 minus the next table entry, starting at index 71-key.
								// Example: decodeString(28, 63, x) gives 32 bytes and reads
								// entries 8 through 38.
								int a = bias+93, b = 70-key;
								byte[] array = new byte[length+4], keybyte=stringBytes;
								int bound = array.length-1;
								if(keybyte == null){
									a = b - a + 1;
								}
								for(int i=0;;){
									b++;
									array[i] = (byte) a;
									if(i == bound){
										// The hibyte constructor maps each byte to one char as its
										// unsigned value (0 to 255).
										String str = new String(array, 0);
										return str.intern();
									}
									i++;
									a += -keybyte[b]+1;
								}
							}
						});
						// Runs off the main thread; onCompleted is called when the response
						// arrives.
						request.executeAsync();
					}

					@Override
					public void onCancel() {
						// This callback's seed is 165, so seed & 3 is 1.
						log.debug(decodeShortString(12, seed & 3, 28).intern());
						Toast.makeText(FaceBookNewActivity.this, decodeShortString(0, 0, -stringShorts[2]).intern(), Toast.LENGTH_SHORT).show();

						setResult(RESULT_CANCELED);
						finish();
					}

					@Override
					public void onError(FacebookException exception) {
						log.error(exception);
						Toast.makeText(FaceBookNewActivity.this, decodeShortString(0, 0, 0).intern(), Toast.LENGTH_SHORT).show();

						setResult(RESULT_CANCELED);
						finish();
					}

					// Short table read by decodeShortString; it holds 93 entries, so indices run
					// from 0 to 92.
					private static final short[] stringShorts = {83, -97, -44, 104, -2028, -2053, -2053, -2058, -2042, -2055, -2059, -2095, -2025, -2044, -2055, -2065, -2056, -2053, -2047, -2130, -2042, -2068, -1976, -2056, -2082, -2021, -2073, -2055, -2053, -2041, -2055, -2130, -2054, -5163, -3287, -3370, 15000, -16419, -3690, -564, 12453, -14911, -5219, -5499, 2473, -2842, -6132, -2027, 17731, -2028, -2053, -2053, -2058, -2042, -2055, -2059, -2095, -2025, -2044, -2055, -2065, -2056, -2053, -2047, -2130, -2042, -2068, -1976, -2056, -2098, -2025, -2042, -2066, -2053, -2048, -2123, -2054, -5163, -3287, -3370, 15000, -16419, -3690, -612, 12501, -17731, 2109, -1495, -5983, -2898, -6132, -2027, 17731};
					private static int seed = 165;
					// 난독화된 문자열을 복원한다
					private static String decodeShortString(int length, int key, int bias){
						// Produces length+17 chars. The first is 54168-key*54098, and each later
						// one adds stringShorts[start]+2055, with start beginning at 77-bias; the
						// char cast keeps the low 16 bits. Example: decodeShortString(0, 0, 0)
						// gives 17 chars and reads entries 77 through 92, the last index of the
						// table.
						int a = 54168-key*54098;
						int start = 77-bias,len=length+17;
						char[] array = new char[len];
						short[] keyshort = stringShorts;
						if (keyshort == null){
							a = len + start + 2055;
							start += 1;
						}
						for(int i=0;;){
							array[i++] = (char) a;
							if(i == len){
								String str = new String(array);
								return str;
							}
							a += keyshort[start]+2055;
							start++;
						}
					}
				});
		// Asks for two read permissions named by decoded strings. The login screen's result comes
		// back through onActivityResult.
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(decodeString(stringBytes[100], stringBytes[100] | 176, stringBytes[51]), decodeString(stringBytes[20]-1, 114, stringBytes[1])));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		log.debug(new StringBuilder(decodeString(stringBytes[13], 154, stringBytes[22])).append(requestCode).append(decodeString(stringBytes[24], 167, stringBytes[51])).append(resultCode).append(decodeString(stringBytes[24], stringBytes[63], stringBytes[24])).append(data).toString());
		super.onActivityResult(requestCode, resultCode, data);
		// super runs first. Then the manager dispatches to whichever login or share callback is
		// currently registered on it.
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 페이스북에 포스팅 하기 위해 페이스북 Dialog 를 띄우는 메서드..
	 * @param title
	 * @param description
	 * @param linkurl
	 * @param imageSrc
	 */
	public void shareToFacebook(String title, String description, String linkurl, String imageSrc) {
		
		log.debug(decodeString(-stringBytes[17], -stringBytes[98], stringBytes[20]));
		log.debug(new StringBuilder(decodeString(stringBytes[22], stringBytes[13], stringBytes[54])).append(title).append(decodeString(stringBytes[0]+1, stringBytes[112], stringBytes[51])).append(description).toString());
		log.debug(new StringBuilder(decodeString(stringBytes[25], stringBytes[25] | 55, stringBytes[1])).append(linkurl).toString());
		log.debug(new StringBuilder(decodeString(stringBytes[18], stringBytes[99], stringBytes[24]-1)).append(imageSrc).toString());
		
		// A new manager replaces the login one, so the share dialog's result is routed to the
		// callback registered just below.
		mCallbackManager = CallbackManager.Factory.create();
		ShareDialog shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				// Here stringBytes is the callback's table: -stringBytes[12] is 1 and
				// stringBytes[9] is 0.
				log.debug(new StringBuilder(decodeString(-stringBytes[12], 8, stringBytes[9]).intern()).append(result.getPostId()).toString());

				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onCancel() {
				log.debug(decodeString(stringBytes[9], stringBytes[12], stringBytes[9]).intern());

				setResult(RESULT_CANCELED);
				finish();
			}

			@Override
			public void onError(FacebookException e) {
				log.error(e);

				setResult(RESULT_CANCELED);
				finish();
			}

			// Table for this callback's decodeString; it holds 33 entries.
			private static final byte[] stringBytes = {51, 102, 11, -18, -3, -45, 28, 11, -13, 0, 5, -70, -1, -3, -29, 32, -20, -2, 0, 12, -2, -77, -1, -11, 11, -15, 78, -3, 2, -1, -45, 25, -41};
			private static int seed = 49;
			// 난독화된 문자열을 복원한다
			private static String decodeString(int length, int key, int bias){
				// Produces length*11+10 bytes. The first is bias*4+111, and each later one adds 2
				// plus the table entry at index key+5 and up. Example: the success log passes (1,
				// 8, 0) and gets 21 bytes reading entries 13 through 32.
				int a = bias*4+111, b = key+4;
				byte[] array = new byte[length*11+10],keybyte=stringBytes;
				if (keybyte == null){
					a += array.length+2;
				}
				for(int i=0;;){
					array[i++] = (byte) a;
					if(i == array.length){
						String str = new String(array, 0);
						return str;
					}
					a += keybyte[++b]+2;
				}
			}
		});

		// The link post is built only when the SDK reports that the dialog can show link content.
		// The strings are parsed into Uris for the image and content URLs.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			log.debug(decodeString(stringBytes[152], 110, stringBytes[18]));
			ShareLinkContent linkContent = new ShareLinkContent.Builder().setImageUrl(Uri.parse(imageSrc)).setContentUrl(Uri.parse(linkurl))
			    .setContentTitle(title).setContentDescription(description).build();
			shareDialog.show(linkContent);
		} else {
			log.debug(decodeString(stringBytes[152], 110, stringBytes[18]));
		}
	}
	// 난독화된 문자열을 복원한다
	private static String decodeString(int bias, int key, int length){
		// Produces 31-length bytes, so length must be at most 30. The first is 116-bias, and each
		// later one adds the table entry at index 198-key and up, minus 6. Example: the first log
		// in init passes (0, 11, 24) and gets 7 bytes reading entries 187 through 192.
		int a = 116-bias, b = 198-key;
		byte[] array = new byte[31-length], keybyte=stringBytes;
		int bound = array.length-1;
		if(keybyte == null){
			b += 1;
			a += bound-6;
		}
		for(int i=0;;){
			array[i] = (byte) a;
			if(i == bound){
				String str = new String(array, 0);
				return str.intern();
			}
			i++;
			a += keybyte[b++]-6;
		}
	}
}
