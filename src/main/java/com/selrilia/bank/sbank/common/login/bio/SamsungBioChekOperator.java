/*
 * Runs Samsung Pass bind, authenticate, unbind, enroll and state-query calls as a chain of
 * one-shot AsyncTask runs, each started with a stage and an operation as its two parameters. A
 * prepare operation calls the matching PassManager prepare method, whose listener starts iris or
 * fingerprint identification. A successful identification starts a new task at the process stage
 * with the follow-up operation. The bind, authenticate and unbind listeners cut a token out of the
 * SDK result, hand it to the BioLogInResultListener and finish with a complete-stage task. Each
 * step is a fresh instance built by asyncExecute from this one's fields, while the cancel flag,
 * service user id and authenticator type are static and shared by all instances.
 */
package com.selrilia.bank.sbank.common.login.bio;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CancellationSignal;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.samsung.android.pass.common.ErrorCode;
import com.samsung.android.pass.common.PassStatus;
import com.samsung.android.pass.common.args.AuthenticateArgs;
import com.samsung.android.pass.common.args.AuthenticateResult;
import com.samsung.android.sdk.samsungpass.FingerPrint;
import com.samsung.android.sdk.samsungpass.Iris;
import com.samsung.android.sdk.samsungpass.PassManager;
import com.selrilia.bank.sbank.common.Const;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;

/**
 * One instance runs one step; execute must be given two Integers, stage first and operation
 * second, and a chained step always gets a new instance from asyncExecute.
 */
public class SamsungBioChekOperator extends AsyncTask<Object, Integer, Void>
{

	/**
	 * Stage codes and operation codes share one int space, and several are equal: sPrepare and
	 * sPrepareBind are 0, sProcess and sBind are 1, and sComplete and sPrepareAuth are 2.
	 * doInBackground reads the first execute parameter as a stage and processAPI reads the second
	 * as an operation, so the same number means different things in each position.
	 */
	public static final int sPrepare = 0;
	public static final int sPrepareBind = 0;
	public static final int sBind = 1;
	public static final int sPrepareAuth = 2;
	public static final int sAuth = 3;
	public static final int sComplete = 2;
	public static final int sProcess = 1;
	public static final int sPrepareUnbind = 4;
	public static final int sUnbind = 5;
	public static final int sEnroll = 7;
	public static final int sGetState = 8;
	/**
	 * sSign (6) has no case in processAPI, so running it at the process stage falls to the default
	 * branch, which only schedules completion.
	 */
	public static final int sSign = 6;
	public static final int sUnknown = -1;

	/**
	 * Static, so every instance in a chain sees the same flag. The prepare stage clears it,
	 * doInBackground checks it before processAPI, and the prepare listener's iris branch checks
	 * and clears it. When it is set there, that branch schedules completion instead of starting
	 * iris.
	 */
	public static boolean userCancelOperating = false;


	private Iris mIris = null; // 삼성 Pass Iris API Member
	private FingerPrint mFingerPrint = null; // 삼성 Pass FingerPrint API Member
	private PassManager mPassManager = null; // 삼성 Pass PassManager API Member


	private static final String APP_VERSION = "1.0.00.1"; // 앱 버전
	private static final String ADDITIONAL_DATA = "AUTHADDITIONALDATA";
	/**
	 * Read only by the static decodeString. Each call walks a run of consecutive entries, so
	 * inserting, removing or reordering entries changes the text of every call that reads past
	 * that point.
	 */
	private static final short[] stringTable = {104, -58, 108, -95, 317, 280, 271, 285, 297, 283, 200, 317, 322, 288, 273, 193,
			258, 322, 289, -14300, 832, 14299, 222, 366, 284, 264, 300, 285, 240, 310, 284, 292, 289, 272, 280, 302,
			249, 301, 294, 271, 252, 324, 274, 293, 208, 284, 274, 309, 257, 283, 360, 247, 324, 274, 293, 248, 317,
			270, 300, 270, 279, 301, 196, 366, 273, 300, 262, 214, 309, 258, 322, 289, -14300, 832, 14299, 222, 363,
			285, 280, 271, 285, 297, 283, 233, 298, 276, 250, 284, 274, 309, 257, 366, 233, 335, 282, 271, 211, 283,
			316, 335, 282, 271, 280, 292, 289, 272, 277, 281, 302, 268, 214, 368, 281, 273, 288, 276, 212, 283, 309,
			313, 298, 199, 334, 316, 264, 302, 268, 192, 285, 270, 294, 268, 300, 270, 214, 336, 308, 271, 290, 288,
			273, 193, 222, 360, 253, 316, 272, 296, 266, 302, 272, 289, 282, 205, 342, 286, 264, 253, 332, 266, 292,
			289, 240, 310, 303, 282, 271, 276, 286, 283, 288, 294, 272, 289, 282, 270, 294, 275, 280, 302, 264, 258,
			322, 289, -14300, 832, 14299, 222, 363, 285, 280, 271, 285, 297, 283, 233, 298, 276, 250, 284, 274, 309,
			257, 366, 248, 317, 270, 294, 268, 300, 270, 267, 308, 271, 290, 288, 273, 215, 283, 348, 303, 282, 271,
			280, 292, 289, 272, 277, 281, 302, 268, 247, 332, 272, 295, 214, 353, 278, 255, 316, 281, 274, 288, 276,
			220, 284, 274, 309, 258, 322, 289, -14300, 832, 14299, 222, 366, 284, 264, 300, 285, 240, 310, 284, 292,
			289, 272, 280, 302, 249, 301, 294, 271, 249, 318, 288, 276, 281, 296, 209, 284, 274, 283, 321, 318, 288,
			276, 281, 296, 281, 285, 274, 288, 289, 199, 324, 310, 284, 292, 289, 272, 280, 302, 194, 366, 284, 264,
			300, 285, 317, 280, 271, 285, 297, 283, 200, 316, 335, 282, 271, 280, 292, 289, 272, 277, 281, 302, 272,
			289, 282, 183, 317, 280, 271, 285, 297, 283, 200, 336, 308, 271, 290, 288, 273, 193, 285, 270, 294, 268,
			300, 270, 214, 317, 322, 288, 273, 193, 258, 322, 289, -14300, 832, 14299, 222, 363, 285, 280, 271, 285,
			297, 283, 233, 298, 276, 250, 284, 274, 309, 257, 366, 234, 322, 288, 273, 215, 283, 317, 322, 288, 273,
			215, 368, 281, 273, 288, 276, 212, 283, 309, 258, 322, 289, -14300, 832, 14299, 222, 363, 285, 280, 271,
			285, 297, 283, 233, 298, 276, 250, 284, 274, 309, 257, 366, 248, 317, 270, 294, 268, 300, 270, 247, 335,
			282, 271, 211, 283, 348, 303, 282, 271, 280, 292, 289, 272, 277, 281, 302, 268, 247, 332, 272, 295, 214,
			353, 278, 255, 316, 281, 274, 288, 276, 220, 284, 274, 309, 314, 296, 280, 259, 301, 296, 287, 270, 277,
			285, 247, 333, 289, 272, 272, 268, 296, 301, 275, 318, 288, 276, 281, 296, 281, 285, 274, 288, 289, 286,
			264, 249, 335, 282, 271, 263, 310, 279, 277, 292, 205, 312, 254, 322, 288, 273, 215, 368, 281, 273, 288,
			276, 212, 335, 282, 271, 280, 292, 289, 272, 277, 281, 302, 268, 214, 368, 281, 273, 288, 276, 212, 258,
			322, 289, -14300, 832, 14299, 222, 363, 285, 280, 271, 285, 297, 283, 233, 298, 276, 250, 284, 274, 309,
			257, 366, 237, 324, 287, 280, 280, 283, 207, 283, 365, 270, 285, 285, 293, 284, 268, 296, 234, 335, 282,
			271, 280, 292, 289, 272, 277, 281, 302, 278, 286, 258, 322, 289, -14300, 832, 14299, 222, 366, 284, 264,
			300, 285, 240, 310, 284, 292, 289, 272, 280, 302, 249, 301, 294, 271, 252, 324, 274, 293, 208, 284, 274,
			309, 257, 350, 288, 276, 294, 283, 276, 292, 276, 281, 214, 356, 293, 200, 361, 290, 274, 283, 280, 285,
			281, 285, 283, 281, 286, 258, 322, 289, -14300, 832, 14299, 222, 362, 282, 253, 314, 287, 284, 236, 334,
			264, 281, 301, 282, 268, 240, 257, 366, 235, 327, 281, 286, 279, 276, 298, 268, 214, 286, 264, 269, 313,
			269, 296, 242, 310, 301, 281, 301, 280, 274, 294, 288, 231, 334, 262, 285, 294, 287, 272, 289, 282, 258,
			322, 289, -14300, 832, 14299, 222, 363, 285, 280, 271, 285, 297, 283, 233, 298, 276, 250, 284, 274, 309,
			257, 258, 322, 289, -14300, 832, 14299, 222, 363, 285, 280, 271, 285, 297, 283, 233, 298, 276, 250, 284,
			274, 309, 257, 366, 253, 308, 271, 290, 288, 273, 215, 283, 336, 308, 271, 290, 288, 273, 215, 368, 281,
			273, 288, 276, 212, 283, 309, 258, 322, 289, -14300, 832, 14299, 222, 360, 261, 310, 266, 298, 283, 272,
			282, 251, 312, 302, 264, 218, 356, 293, 200, 361, 290, 274, 283, 317, 280, 271, 285, 297, 283, 200, 365,
			270, 285, 285, 293, 284, 268, 296, 234, 335, 282, 271, 280, 292, 289, 272, 277, 281, 302, 278, 286, 179,
			258, 322, 289, -14300, 832, 14299, 222, 318, 320, 276, 294, 283, 276, 292, 276, 281, 214, 356, 293, 200,
			342, 324, 274, 293, 200, 324, 310, 284, 292, 289, 272, 280, 302, 194, 366, 284, 264, 300, 285, 177, 258,
			322, 289, -14300, 832, 14299, 222, 283, 324, 324, 274, 293, 200, 361, 284, 288, 199, 356, 288, 278, 288,
			278, 210, 283, 324, 274, 293, 317, 280, 271, 285, 297, 283, 200, 320, 328, 283, 280, 286, 201, 296, 270,
			336, 308, 280, 286, 284, 291, 274, 205, 318, 327, 281, 283, 271, 296, 273, 193, 258, 322, 289, -14300, 832,
			14299, 222, 351, 294, 245, 320, 239, 314, 285, 291, 279, 294, 280, 289, 276, 273, 223, 284, 274, 309, 257,
			360, 257, 316, 264, 289, 281, 214, 342, 285, 280, 271, 285, 297, 283, 200, 330, 316, 272, 296, 266, 302,
			272, 289, 282, 183, 258, 322, 289, -14300, 832, 14299, 222, 363, 285, 280, 271, 285, 297, 283, 233, 298,
			276, 250, 284, 274, 309, 257, 366, 248, 317, 270, 294, 268, 300, 270, 248, 322, 288, 273, 215, 283, 348,
			303, 282, 271, 280, 292, 289, 272, 277, 281, 302, 268, 247, 332, 272, 295, 214, 353, 278, 255, 316, 281,
			274, 288, 276, 220, 284, 274, 309, 258, 322, 289, -14300, 832, 14299, 222, 366, 284, 264, 300, 285, 240,
			310, 284, 292, 289, 272, 280, 302, 249, 301, 294, 271, 252, 324, 274, 293, 208, 284, 274, 309, 257, 283,
			360, 247, 324, 274, 293, 248, 317, 270, 300, 270, 279, 301, 196, 309, 318, 288, 276, 281, 296, 281, 285,
			274, 288, 289, 199, 324, 310, 284, 292, 289, 272, 280, 302, 194, 366, 284, 264, 300, 285, 177, 222, 258,
			322, 289, -14300, 832, 14299, 222, 363, 285, 280, 271, 285, 297, 283, 233, 298, 276, 250, 284, 274, 309,
			257, 351, 284, 284, 278, 303, 274, 291, 199, 283, 296, 270, 336, 308, 280, 286, 284, 291, 274, 205, 318,
			327, 281, 283, 271, 296, 273, 215, 258, 322, 289, -14300, 832, 14299, 222, 360, 261, 310, 266, 298, 283,
			272, 282, 251, 312, 302, 264, 218, 200, 285, 270, 294, 268, 300, 270, 214, 316, 335, 282, 271, 280, 292,
			289, 272, 277, 281, 302, 272, 289, 282, 183, 258, 322, 289, -14300, 832, 14299, 222, 351, 294, 245, 320,
			239, 314, 285, 291, 279, 294, 280, 289, 276, 273, 223, 284, 274, 366, 248, 317, 280, 271, 285, 297, 283,
			200, 334, 316, 264, 300, 285, 199, 295, 271, 368, 281, 269, 296, 236, 313, 296, 272, 285, 290, 254, 316,
			272, 296, 266, 302, 272, 288, 276, 212, 340, 241, 314, 237, 309, 257};
	/**
	 * Mixed into many decodeString arguments with bit operations. With 89, stringKey & 62 is 24,
	 * stringKey >>> 2 is 22, stringKey | 934 is 1023, and 1023 & 67 is 67, so changing it changes
	 * every such call's length, start or index.
	 */
	private static int stringKey = 89;

	/**
	 * These three are static and not final, so setServiceUserId and setUseAuthenticator overwrite
	 * them for every instance, including tasks already chained.
	 */
	private static String SERVICE_USER_ID = decodeString(529, 59, 0);
	private static String SERVICE_EVENT_ID = decodeString(1049, -stringTable[1], 0);
	/**
	 * Built with the same arguments as the second comparison in processAPI's bind, authenticate
	 * and unbind cases. Unless setUseAuthenticator changes it, those cases take the branch that
	 * passes mWrappedData.
	 */
	private static String USE_AUTHENTICATOR = decodeString(stringTable[4], stringKey & 480, 42);

	/**
	 * Logger at the shared Constants.LOG_LEVEL; the android.util.Log call in the authenticate
	 * listener does not go through it.
	 */
	protected Logger log = new Logger(getClass(), Constants.LOG_LEVEL);

	/**
	 * Which views are filled depends on the constructor used. startIdentifyWithFinger dereferences
	 * mLoadingPreview, and startIdentifyWithIris dereferences both mLoadingPreview and
	 * mIrisPreview, so those two need the seven-argument or larger constructor or the setters.
	 */
	private View mFragmentView = null;
	private View mIrisPreview = null; // 홍채인식 미리보기 View 객체
	private View mLoadingPreview = null;

	/**
	 * Per-instance text that steps append to; it starts null and is handed to showMessageOnUi by
	 * onPostExecute only when the stage is complete. asyncExecute does not copy it, so each task
	 * starts with its own text.
	 */
	private String mResultAllText = null;
	private String mResultText = null;
	/**
	 * Both are set from the execute parameters in doInBackground. The fingerprint and iris
	 * listeners read mOperation later to pick the follow-up operation.
	 */
	private int mStage;
	private int mOperation;
	/**
	 * Passed to bind, authenticate or unbind in the wrapped-data branch. The iris listener
	 * replaces it on success, and asyncExecute copies it into each new task.
	 */
	private byte[] mWrappedData;


	private Context mContext = null;
	/**
	 * Every bind, authenticate, unbind, prepare-failure and iris callback calls this without a
	 * null check. Only the eight- and nine-argument constructors or setBioLogInResultListener fill
	 * it.
	 */
	private BioLogInResultListener mBioLoginResultListener;

	/**
	 * Field initializers run before any constructor body, and each anonymous listener is tied to
	 * this instance. Its callbacks therefore read and write this instance's mOperation,
	 * mWrappedData and mResultAllText.
	 */
	FingerPrint.FingerPrintAuthenticateListener mFingerPrintListener = getFingerPrintListener();
	Iris.IrisAuthenticateListener mIrisListener = getIrisListener();
	/**
	 * The three prepare listeners are separate objects built by the same factory and behave alike;
	 * only the PassManager call they are passed to differs.
	 */
	private PassManager.AuthenticateListener mPrepareBindListener = getPrepareListener();
	private PassManager.AuthenticateListener mBindListener = getBindListener();
	private PassManager.AuthenticateListener mPrepareAuthListener = getPrepareListener();
	private PassManager.AuthenticateListener mAuthListener = getAuthenticateListener();
	private PassManager.AuthenticateListener mPrepareUnbindListener = getPrepareListener();
	private PassManager.AuthenticateListener mUnBindListener = getUnbindListener();

	/**
	 * The constructors differ only in how many fields they fill; any view, result listener or
	 * wrapped data not passed stays null.
	 */
	public SamsungBioChekOperator(Context context, PassManager passManager, Iris iris, FingerPrint fingerprint)
	{
		// BIO SDK 생성을 위한 4 파라미터
		// 1. 액티비티 콘텍스트 2. PassManager API 3. Iris API 4. FingerPrint API
		mContext = context;
		mPassManager = passManager; // PASS Manager API
		mIris = iris; // Iris API
		mFingerPrint = fingerprint; // FingerPrint API
		mFragmentView = null;
	}

	/**
	 * Adds the fragment view, which is stored and copied to chained tasks but read by nothing else
	 * here.
	 */
	public SamsungBioChekOperator(Context context, PassManager passManager, Iris iris, FingerPrint fingerprint, View fragmentView)
	{
		// BIO SDK 생성을 위한 5 파라미터
		// 1. 액티비티 콘텍스트 2. PassManager API 3. Iris API 4, FingerPrint API 5. View
		mContext = context;
		mPassManager = passManager; // PASS Manager API
		mIris = iris; // Iris API
		mFingerPrint = fingerprint; // FingerPrint API
		mFragmentView = fragmentView;
	}

	/**
	 * Adds the iris preview that startIdentifyWithIris shows and passes to the SDK.
	 */
	public SamsungBioChekOperator(Context context, PassManager passManager, Iris iris, FingerPrint fingerprint, View fragmentView, View irisPreview)
	{
		// BIO SDK 생성을 위한 6 파라미터
		// 1. 액티비티 콘텍스트 2. PassManager API 3. Iris API 4, FingerPrint API 5. View 6. 홍채인식 미리보기 View
		mContext = context;
		mPassManager = passManager; // PASS Manager API
		mIris = iris; // Iris API
		mFingerPrint = fingerprint; // FingerPrint API
		mFragmentView = fragmentView;
		mIrisPreview = irisPreview; // 홍채인식 미리보기 View
	}
	
	/**
	 * Adds the loading view that both identification starters hide.
	 */
	public SamsungBioChekOperator(Context context, PassManager passManager, Iris iris, FingerPrint fingerprint, View fragmentView, View irisPreview, View loadingPreview)
	{
		// BIO SDK 생성을 위한 7 파라미터
		// 1. 액티비티 콘텍스트 2. PassManager API 3. Iris API 4, FingerPrint API 5. View 6. 홍채인식 미리보기 View
		// 7. 로딩 View
		mContext = context;
		mPassManager = passManager; // PASS Manager API
		mIris = iris; // Iris API
		mFingerPrint = fingerprint; // FingerPrint API
		mFragmentView = fragmentView;
		mIrisPreview = irisPreview; // 홍채인식 미리보기 View
		mLoadingPreview = loadingPreview; // 로딩 이미지 표시
	}
	

	/**
	 * Adds the result listener; this is the smallest form that lets the prepare, bind,
	 * authenticate, unbind and iris callbacks report without a null listener.
	 */
	public SamsungBioChekOperator(Context context, PassManager passManager, Iris iris, FingerPrint fingerprint, View fragmentView, View irisPreview, View loadingPreview, BioLogInResultListener bioLogInResultListener)
	{
		// BIO SDK 생성을 위한 8 파라미터
		// 1. 액티비티 콘텍스트 2. PassManager API 3. Iris API 4, FingerPrint API 5. View 6. 홍채인식 미리보기 View
		// 7. 로딩 View 8. 결과 리스너(결과를 외부로 전달)
		mContext = context;
		mPassManager = passManager; // PASS Manager API
		mIris = iris; // Iris API
		mFingerPrint = fingerprint; // FingerPrint API
		mFragmentView = fragmentView;
		mIrisPreview = irisPreview; // 홍채인식 미리보기 View
		mLoadingPreview = loadingPreview; // 로딩 이미지 표시
		mBioLoginResultListener = bioLogInResultListener; // 결과 리스너(결과를 외부로 전달)
	}

	/**
	 * The full form, used by asyncExecute so a chained task carries every field of the current
	 * one, including wrapped data from an iris scan.
	 */
	public SamsungBioChekOperator(Context context, PassManager passManager, Iris iris, FingerPrint fingerprint, View fragmentView, View irisPreview, View loadingPreview, BioLogInResultListener bioLogInResultListener, byte[] wrappedData)
	{
		// BIO SDK 생성을 위한 9 파라미터
		// 1. 액티비티 콘텍스트 2. PassManager API 3. Iris API 4, FingerPrint API 5. View 6. 홍채인식 미리보기 View
		// 7. 로딩 View 8. 결과 리스너(결과를 외부로 전달) 9. wrappedData
		mContext = context;
		mPassManager = passManager; // PASS Manager API
		mIris = iris; // Iris API
		mFingerPrint = fingerprint; // FingerPrint API
		mFragmentView = fragmentView;
		mIrisPreview = irisPreview; // 홍채인식 미리보기 View
		mLoadingPreview = loadingPreview; // 로딩 이미지 표시
		mBioLoginResultListener = bioLogInResultListener; // 결과 리스너(결과를 외부로 전달)
		mWrappedData = wrappedData;
	}

	@Override
	protected void onPreExecute()
	{
	}

	/**
	 * Runs on the AsyncTask worker thread. Fewer than two parameters, or non-Integer ones, make
	 * the casts or array reads throw. A stage with no case, such as sComplete, returns at once and
	 * leaves the display to onPostExecute.
	 */
	@Override
	protected Void doInBackground(Object... params)
	{
		publishProgress();
		mStage = (Integer) params[0]; // stage 값.
		mOperation = (Integer) params[1]; // operation 값.

		log.debug(decodeString(741, 48, 49), decodeString(stringTable[9], 33, stringKey & 62) + mStage + decodeString(1062, 54, 22) + mOperation + decodeString(stringKey | 934, (stringKey | 934) & 67, stringKey >>> 2));

		switch (mStage) // mStage 지정에 따라 처리 분기하기.
		{
			// The prepare stage only resets the cancel flag and makes no API call.
			case sPrepare:
				userCancelOperating = false; // 사용자 취소 플래그 초기화
				break;

			case sProcess:
				// When the flag is set, the task ends with no API call. Because mStage is still
				// sProcess, onPostExecute then shows nothing.
				if (!userCancelOperating)
				{
					log.debug(decodeString(741, 48, 49), decodeString(0, 0, 24) + userCancelOperating);
					processAPI(); // 인증 프로세스 작업 메서드(API 호출 처리)
				}
				break;

		}

		return null;
	}

	/**
	 * 여기서 Stage Process Operation에 따른 분기
	 * <p>
	 * Operation 값에 따라 PASS API 호출을 나눈다.
	 */
	private void processAPI()
	{
		log.debug(decodeString(741, 48, 49), decodeString(stringKey | 416, 45, stringKey & 62) + mOperation);

		mResultAllText += decodeString(stringTable[36], 50, 3);

		// Built for every operation, but only the three prepare calls and the result text use it.
		// The static service ids and authenticator type are read at this moment, so setters must
		// run before execute.
		AuthenticateArgs arg = AuthenticateArgs.newBuilder(Const.SAMSUNGPASS_APPID, decodeString(568, 60, 66))
				.setSvcEventId(SERVICE_EVENT_ID)
				.setSvcUserId(SERVICE_USER_ID)
				.setAuthenticator(USE_AUTHENTICATOR)
				.setAdditionalData(decodeString(1040, 50, 50)).build();

		switch (mOperation) // mOperation 지정에 따라 처리 분기하기.
		{
			// bind
			case sPrepare:

				mResultAllText += decodeString(860, 55, 3);

				mResultAllText += decodeString(stringKey | 934, (stringKey | 934) & 67, stringKey & 62) + arg.toString() + decodeString(23, 66, stringKey >>> 2);

				log.debug(decodeString(741, 48, 49), decodeString(stringTable[83] - 1, 2, stringKey & 62) + arg.toString());

				// The prepare listener's success path starts iris or fingerprint identification,
				// and that identification's success schedules sProcess with sBind.
				mPassManager.prepareForBind(arg, mPrepareBindListener); // 프로세스 수행, mPrepareBindListener는 프로세스 수행결과 Listener

				break;

			case sBind:

				mResultAllText += decodeString(1200, 55, 35);

				mResultAllText += decodeString(698, 57, 49) + USE_AUTHENTICATOR + decodeString(1200, 67, stringTable[0] + 1);


				log.debug(decodeString(741, 48, 49), decodeString(848, stringKey & 63, (stringKey & 63) - 1) + USE_AUTHENTICATOR);

				// Picks between bind without data and bind with mWrappedData by comparing the
				// authenticator type with two strings. If neither matches, no PassManager call is
				// made and no completion task is scheduled.
				if (USE_AUTHENTICATOR.equals(decodeString(722, 57, 45)))
				{
					mPassManager.bind(mBindListener); // 프로세스 수행, @param 1-callback

				}
				else if (USE_AUTHENTICATOR.equals(decodeString(stringTable[4], stringKey & 480, 42)))
				{
					// The null check only chooses the log message; mWrappedData is passed on
					// either way, null included.
					if (mWrappedData != null)
					{
						log.debug(decodeString(741, 48, 49), decodeString(43, 47, stringKey & 62));
					}
					else
					{
						log.debug(decodeString(741, 48, 49), decodeString(437, 40, stringKey & 62));
					}
					// The bind listener ends the chain by calling onBindFinished and scheduling a
					// complete-stage task with sBind.
					mPassManager.bind(mBindListener, mWrappedData); // 프로세스 수행, @param 1-callback, @param 2-wrappedData
				}
				break;

			// authenticate
			case sPrepareAuth:

				mResultAllText += decodeString(stringKey >>> 2, 45, 3);

				mResultAllText += decodeString(stringKey | 934, (stringKey | 934) & 67, stringKey & 62) + arg.toString() + decodeString(23, 66, stringKey >>> 2);

				log.debug(decodeString(741, 48, 49), decodeString(806, 2, stringKey & 62) + arg.toString());

				// The follow-up is sAuth, chosen by the identification listeners when mOperation
				// equals sPrepareAuth (2).
				mPassManager.prepareForAuthenticate(arg, mPrepareAuthListener); // 프로세스 수행, mPrepareAuthListener는 프로세스 수행결과 Listener

				break;

			case sAuth:

				mResultAllText += decodeString(896, 45, 35);

				mResultAllText += decodeString(688, 49, 50) + USE_AUTHENTICATOR + decodeString(1200, 67, stringTable[0] + 1);

				log.debug(decodeString(741, 48, 49), decodeString(1135, stringKey & 55, stringKey & 62) + USE_AUTHENTICATOR);

				// Same two-way selection as bind; an authenticator type matching neither string
				// leaves this step without a call or a completion.
				if (USE_AUTHENTICATOR.equals(decodeString(722, 57, 45)))
				{
					mPassManager.authenticate(mAuthListener);  // 프로세스 수행, @param 1-callback

				}
				else if (USE_AUTHENTICATOR.equals(decodeString(stringTable[4], stringKey & 480, 42)))
				{

					if (mWrappedData != null)
					{
						log.debug(decodeString(741, 48, 49), decodeString(43, 47, stringKey & 62));
					}
					else
					{
						log.debug(decodeString(741, 48, 49), decodeString(437, 40, stringKey & 62));
					}
					// Authenticates with whatever wrapped data this task copied in, which an iris
					// success sets just before chaining.
					mPassManager.authenticate(mAuthListener, mWrappedData); // 프로세스 수행, @param 1-callback, @param 2-wrappedData
				}

				break;

			// unbind
			case sPrepareUnbind:

				mResultAllText += decodeString(1076, 53, 3);

				mResultAllText += decodeString(stringKey | 934, (stringKey | 934) & 67, stringKey & 62) + arg.toString() + decodeString(23, 66, stringKey >>> 2);

				log.debug(decodeString(741, 48, 49), decodeString(stringKey | 934, 0, 24) + arg.toString());

				// The follow-up is sUnbind, chosen when mOperation equals sPrepareUnbind (4).
				mPassManager.prepareForUnbind(arg, mPrepareUnbindListener); // 프로세스 수행, mPrepareUnbindListener는 프로세스 수행결과 Listener

				break;

			case sUnbind:

				mResultAllText += decodeString(874, 53, 35);

				mResultAllText += decodeString(stringKey | 934, (stringKey | 934) & 67, stringKey & 62) + arg.toString() + decodeString(23, 66, stringKey >>> 2);

				log.debug(decodeString(741, 48, 49), decodeString(483, 21, 24) + USE_AUTHENTICATOR);

				// Same two-way selection as bind and authenticate.
				if (USE_AUTHENTICATOR.equals(decodeString(722, 57, 45)))
				{
					mPassManager.unbind(mUnBindListener); // 프로세스 수행, @param 1-callback

				}
				else if (USE_AUTHENTICATOR.equals(decodeString(stringTable[4], stringKey & 480, 42)))
				{

					if (mWrappedData != null)
					{
						log.debug(decodeString(741, 48, 49), decodeString(43, 47, stringKey & 62));
					}
					else
					{
						log.debug(decodeString(741, 48, 49), decodeString(437, 40, stringKey & 62));
					}
					mPassManager.unbind(mUnBindListener, mWrappedData); // 프로세스 수행, @param 1-callback, @param 2-wrappedData
				}
				break;

			// A new enroll listener is built for each call. Its callback only records the status
			// and schedules completion; nothing is reported to the BioLogInResultListener.
			case sEnroll:

				mResultAllText += decodeString(410, 38, 35);

				log.debug(decodeString(741, 48, 49), decodeString(670, 15, stringKey & 62));

				// registerAuthenticator( @param 1-AuthType, @param 2-callback )
				PassManager.AuthenticateListener authListener = getEnrollListener();
				mPassManager.registerAuthenticator(USE_AUTHENTICATOR, authListener);
				break;

			case sGetState:


				mResultAllText += decodeString(1085, -stringTable[1], stringKey >>> 1);

				// getState returns its code directly here, so no listener or follow-up task is
				// involved.
				int stateCode = mPassManager.getState();
				mResultAllText += decodeString(stringKey | 934, (stringKey | 934) & 67, stringKey & 62) + stateCode + decodeString(stringKey + 4, 66, stringKey >>> 2) + PassStatus.stringValueOf(
						stateCode) + decodeString(1200, 67, stringTable[0] + 1);

				// mStage was sProcess (1); setting it to sComplete (2) makes this task's own
				// onPostExecute show the text, so no completion task is started.
				mStage = sComplete; // stage 값 쓰레드 완료 정보로 임의 지정
				break;
			// Reached for any operation without a case, such as sSign (6) or an unknown code.
			default:
				mResultAllText += decodeString(stringTable[463], 36, 35);

				log.debug(decodeString(741, 48, 49), decodeString(stringKey + 3, 18, stringKey & 62));

				// The completion task has stage sComplete, so its doInBackground does nothing and
				// its onPostExecute shows that task's own text.
				asyncExecute(sComplete, -1); // 완료처리

				break;
		}
	}

	/**
	 * Runs on the UI thread after doInBackground.
	 */
	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);

		// True only for a task started with stage sComplete or a state query that rewrote mStage;
		// process-stage tasks otherwise show nothing here.
		if (sComplete == mStage) // 완료 단계일 때 결과 출력
		{
			log.debug(decodeString(741, 48, 49), decodeString(561, 35, stringKey & 62));
			// showMessageOnUi does nothing in this class; a subclass can override it to display
			// the text.
			showMessageOnUi(mResultAllText);
		}
	}

	/**
	 * Shared by prepare-bind, prepare-authenticate and prepare-unbind. On success it starts
	 * identification or completes; on failure it reports to the result listener.
	 */
	public PassManager.AuthenticateListener getPrepareListener()
	{
		// Prepare
		return new PassManager.AuthenticateListener()
		{
			// Used by this listener's own decodeString. Inside the anonymous class this table,
			// stringKey and decodeString hide the outer static ones, so every call here reads this
			// table.
			private final short[] stringTable = {80, -107, -36, 86, 285, 270, 294, 268, 300, 270, 248, 322, 288, 273, 215,
					350, 295, 281, 286, 279, 276, 298, 268, 214, 342, 258, 322, 289, -14300, 832, 14299, 222, 366, 284,
					264, 300, 285, 240, 310, 284, 292, 289, 272, 280, 302, 249, 301, 294, 271, 249, 318, 288, 276, 281,
					296, 209, 284, 284, 264, 300, 285, 240, 310, 284, 292, 289, 272, 280, 302, 249, 301, 294, 271, 252,
					324, 274, 293, 208, 284, 252, 317, 270, 262, 300, 300, 270, 258, 312, 293, 284, 268, 292, 274, 296,
					239, 318, 288, 278, 293, 272, 258, 322, 289, -14300, 832, 14299, 222, 366, 284, 264, 300, 285, 240,
					310, 284, 292, 289, 272, 280, 302, 249, 301, 294, 271, 252, 324, 274, 293, 208, 284, 274, 361, 284,
					288, 199, 366, 284, 264, 300, 285, 314, 296, 280, 259, 301, 296, 287, 270, 277, 285, 247, 333, 289,
					272, 272, 268, 296, 301, 275, 318, 288, 276, 281, 296, 281, 285, 274, 288, 289, 258, 322, 289,
					-14300, 832, 14299, 222, 354, 281, 298, 247, 317, 270, 294, 268, 300, 270, 258, 312, 293, 284, 268,
					292, 274, 296, 201, 283, 342, 258, 322, 289, -14300, 832, 14299, 222, 366, 284, 264, 300, 285, 240,
					310, 284, 292, 289, 272, 280, 302, 249, 301, 294, 271, 252, 324, 274, 293, 208, 284, 274, 366, 284,
					264, 300, 285, 199, 324, 274, 293, 328, 283, 280, 286, 252, 316, 281, 274, 288, 276, 212, 309, 257,
					284, 264, 300, 285, 240, 310, 284, 292, 289, 272, 280, 302, 249, 301, 294, 271, 249, 318, 288, 276,
					281, 296, 209, 284, 252, 258, 322, 289, -14300, 832, 14299, 222, 348, 303, 282, 271, 280, 292, 289,
					272, 277, 281, 302, 278, 286, 201, 356, 293, 200, 370, 278, 280, 282, 276, 303, 282, 271, 280, 292,
					289, 272, 277, 281, 302, 278, 286, 201, 356, 293, 200, 370, 278, 280, 282, 276, 190, 200};
			private int stringKey = 227;

			@Override
			public void onFinished(int statusCode, AuthenticateResult result)
			{
				// Records the status code and the SDK's text for that code.
				mResultAllText += decodeString(102, 21, 0) + statusCode + decodeString(83, 1, stringTable[11])
						+ decodeString(59, 13, 233) + ErrorCode.stringValueOf(statusCode) + decodeString(0, 0, 0);

				log.debug(decodeString(stringKey >>> 2, 19, 136), decodeString(stringTable[0] + 1, 28, 165) + statusCode + decodeString(83, 1, stringTable[11])
						+ decodeString(59, 13, 233) + ErrorCode.stringValueOf(statusCode) + decodeString(0, 0, 0));

				// Zero is success. Any other code is reported through onBioAuthenticationFailed
				// with the current authenticator type, and no completion task is scheduled.
				if (statusCode == 0) // 성공 시
				{
					// Three-way choice on the authenticator type: one value leads to iris with a
					// cancel check, another to fingerprint, and anything else completes. These
					// strings come from this listener's table, not from processAPI's comparisons.
					if (USE_AUTHENTICATOR.equals(decodeString(63, 3, stringKey + 3)))
					{
						mResultAllText += decodeString(105, 23, 53);

						// 사용자가 중지한 경우 완료처리
						if (userCancelOperating)
						{

							// Clearing the flag here means the next prepare starts without a
							// pending cancel. The chain then ends with completion instead of an
							// iris scan.
							userCancelOperating = false;

							log.debug(decodeString(stringKey >>> 2, 19, 136), decodeString(stringTable[0] + 1, (stringTable[0] + 1) >>> 1, stringKey & 376));

							asyncExecute(sComplete, -1); // 완료처리
						}
						else
						{
							log.debug(decodeString(stringKey >>> 2, 19, 136), decodeString(stringTable[0] + 1, 37, stringKey & 981));

							// startIdentifyWithIris may return without any callback if no
							// challenge is available.
							startIdentifyWithIris();
						}
					}
					else if (USE_AUTHENTICATOR.equals(decodeString(60, 10, 155)))
					{
						mResultAllText += decodeString(105, 25, stringTable[150] - 1);

						log.debug(decodeString(stringKey >>> 2, 19, 136), decodeString(stringTable[0] + 1, stringKey & 56, 21));

						// The fingerprint branch starts the SDK dialog without checking the cancel
						// flag.
						startIdentifyWithFinger();
					}
					else
					{
						// The authenticator type matched neither identification branch, so the
						// chain ends here.
						mResultAllText += decodeString(stringTable[3] + 1, (stringTable[3] + 1) & 62, stringTable[8]);

						log.debug(decodeString(stringKey >>> 2, 19, 136), decodeString(stringTable[0] + 1, 29, stringTable[48]));

						asyncExecute(sComplete, -1); // 완료처리
					}
				}
				else
				{
					mBioLoginResultListener.onBioAuthenticationFailed(USE_AUTHENTICATOR, statusCode, decodeString(70, 20, 76));
				}
			}

			// 암호화된 문자열 복호화
			private String decodeString(int charSeed, int lengthSeed, int indexSeed)
			{
				// Produces lengthSeed + 1 chars. The first char code is charSeed + 10, and each
				// next code adds table[index] minus 283, with index starting at indexSeed + 4 and
				// read before it is advanced. For example, decodeString(102, 21, 0) yields 22
				// chars and reads entries 4 through 24.
				int current = charSeed + 10;
				int length = lengthSeed + 1;
				short[] table = stringTable;
				int position = 0;
				int index = indexSeed + 4;
				char[] chars = new char[length];
				int last = length - 1;
				if (table == null)
				{
					index++;
					current = last + current - 283;
				}
				while (true)
				{
					chars[position] = (char) current;
					if (position == last)
					{
						// intern returns the pooled copy; callers still compare with equals.
						return new String(chars).intern();
					}
					position++;
					short step = table[index];
					index++;
					current = current + step - 283;
				}
			}
		};
	}

	/**
	 * On finish it extracts a token when a result exists, reports onBindFinished, then schedules
	 * completion with sBind.
	 */
	public PassManager.AuthenticateListener getBindListener()
	{
		// Bind
		return new PassManager.AuthenticateListener()
		{
			private final short[] stringTable = {109, 120, -44, -25, 322, 288, 273, 215, 350, 295, 281, 286, 279, 276, 298,
					268, 214, 296, 270, 316, 335, 282, 271, 263, 310, 279, 277, 292, 205, 342, 224, 314, 296, 280, 259,
					301, 296, 287, 270, 277, 285, 247, 333, 289, 272, 272, 268, 296, 301, 275, 322, 288, 273, 215, 350,
					295, 281, 286, 279, 276, 298, 268, 214, 342, 258, 322, 289, -14300, 832, 14299, 222, 317, 322, 288,
					273, 215, 350, 295, 281, 286, 279, 276, 298, 268, 214, 296, 270, 366, 286, 264, 249, 335, 282, 271,
					263, 310, 279, 277, 292, 205, 312, 254, 258, 322, 289, -14300, 832, 14299, 222, 317, 322, 288, 273,
					215, 350, 295, 281, 286, 279, 276, 298, 268, 214, 342, 222, 335, 282, 271, 263, 310, 279, 277, 292,
					264, 200};
			private int stringKey = 182;

			@Override
			public void onFinished(int statusCode, AuthenticateResult result)
			{
				// Stays null when the SDK passes no result, so onBindFinished can receive a null
				// token.
				String authToken = null;

				mResultAllText += decodeString(stringKey >>> 2, 56, 14) + statusCode + decodeString(129, 83, 1);

				// Subtraction binds tighter than &, so with stringTable[1] equal to 120 the
				// arguments are 119, 119 & 475 = 83, and 83 & 5 = 1.
				mResultAllText += decodeString(-1, 81, 0) + statusCode + decodeString(stringTable[1] - 1, stringTable[1] - 1 & 475, stringTable[1] - 1 & 475 & 5) + ErrorCode.stringValueOf(statusCode) + decodeString(-1, 0, 0);

				log.debug(decodeString(26, 56, 19), decodeString(97, 81, stringKey & 95) + statusCode + decodeString(129, 83, 1) + decodeString(-1, 81, 0) + statusCode + decodeString(stringTable[1] - 1, stringTable[1] - 1 & 475, stringTable[1] - 1 & 475 & 5) + ErrorCode.stringValueOf(statusCode));

				if (result != null)
				{
					mResultAllText += decodeString(stringTable[1], 55, 9) + result.toString() + decodeString(129, 83, 1);

					log.debug(decodeString(26, 56, 19), decodeString(-1, 56, 27) + decodeString(-1, 83, 0));

					// findAuthToken depends on the text layout of result.toString().
					authToken = findAuthToken(result.toString()); // MIT

					log.debug(decodeString(26, 56, 19), decodeString(59, 81, stringKey & 111));

				}
				//콜백넘기기

				mBioLoginResultListener.onBindFinished(statusCode, authToken, USE_AUTHENTICATOR);

				asyncExecute(sComplete, sBind);
			}

			// 암호화된 문자열 복호화
			private String decodeString(int indexSeed, int charSeed, int lengthSeed)
			{
				// Produces lengthSeed + 1 chars starting from charSeed + 10, but advances index
				// before each read, so the first entry read is indexSeed + 5. Note the argument
				// order: index, char, length. With stringKey 182, decodeString(45, 56, 14) yields
				// 15 chars from entries 50 through 63.
				int length = lengthSeed + 1;
				int position = -1;
				int index = indexSeed + 4;
				int current = charSeed + 10;
				short[] table = stringTable;
				char[] chars = new char[length];
				int last = length - 1;
				if (table == null)
				{
					current = last + index - 283;
				}
				while (true)
				{
					position++;
					chars[position] = (char) current;
					index++;
					if (position == last)
					{
						return new String(chars).intern();
					}
					current = current + table[index] - 283;
				}
			}
		};
	}

	/**
	 * Same shape as the bind listener, but it reports onAuthFinished and completes with sAuth.
	 */
	public PassManager.AuthenticateListener getAuthenticateListener()
	{
		// Authenticate
		return new PassManager.AuthenticateListener()
		{
			private final short[] stringTable = {68, 52, -72, -15, 258, 322, 289, -14300, 832, 14299, 222, 348, 303, 282,
					271, 211, 350, 295, 281, 286, 279, 276, 298, 268, 214, 296, 270, 316, 335, 282, 271, 263, 310, 279,
					277, 292, 264, 258, 322, 289, -14300, 832, 14299, 222, 348, 303, 282, 271, 211, 350, 295, 281, 286,
					279, 276, 298, 268, 214, 342, 314, 296, 280, 259, 301, 296, 287, 270, 277, 285, 247, 333, 289, 272,
					272, 268, 296, 301, 275, 259, 296, 276, 212, 359, 286, 275, 212, 316, 335, 282, 271, 280, 292, 289,
					272, 277, 281, 302, 268, 258, 312, 293, 284, 268, 292, 274, 296, 201, 299, 283, 283, 287, 263, 258,
					322, 289, -14300, 832, 14299, 222, 348, 303, 282, 271, 211, 350, 295, 281, 286, 279, 276, 298, 268,
					214, 296, 270, 366, 286, 264, 249, 335, 282, 271, 263, 310, 279, 277, 292, 205, 312, 254, 222, 335,
					282, 271, 263, 310, 279, 277, 292, 264, 303, 282, 271, 211, 350, 295, 281, 286, 279, 276, 298, 268,
					214, 342, 200};
			private int stringKey = 242;

			@Override
			public void onFinished(int statusCode, AuthenticateResult result)
			{
				String authToken = null;


				mResultAllText += decodeString(87, 14, 155) + statusCode + decodeString(83, 1, 169);

				mResultAllText += decodeString(81, 0, 32) + statusCode + decodeString(83, 1, 145) + ErrorCode.stringValueOf(statusCode) + decodeString(0, 0, -1);

				log.debug(decodeString(56, 19, 54), decodeString(81, 22, stringKey & 40) + statusCode + decodeString(83, 1, 169)
						+ decodeString(81, 0, 32) + statusCode + decodeString(83, 1, 145) + ErrorCode.stringValueOf(statusCode));

				// Writes straight to the Android log with an empty tag, independent of the Logger
				// level.
				Log.d("", decodeString(111, 34, 73));

				if (result != null)
				{
					mResultAllText += decodeString(55, 9, stringKey & 927) + result.toString() + decodeString(83, 1, 169);

					log.debug(decodeString(56, 19, 54), decodeString(81, 33, -1) + decodeString(83, 0, 32));
					// Same token extraction as bind; a null result leaves authToken null for
					// onAuthFinished.
					authToken = findAuthToken(result.toString()); // MIT
					log.debug(decodeString(56, 19, 54), decodeString(81, 38, 107));
				}
				// 콜백넘기기
				mBioLoginResultListener.onAuthFinished(statusCode, authToken, USE_AUTHENTICATOR);
				asyncExecute(sComplete, sAuth);
			}

			// 암호화된 문자열 복호화
			private String decodeString(int charSeed, int lengthSeed, int indexSeed)
			{
				// Post-increments position and stops once it reaches lengthSeed + 1. index is
				// advanced before each read, so the first entry read is indexSeed + 5.
				// decodeString(56, 19, 54) yields 20 chars from entries 59 through 77.
				int current = charSeed + 10;
				int position = 0;
				int length = lengthSeed + 1;
				int index = indexSeed + 4;
				short[] table = stringTable;
				char[] chars = new char[length];
				if (table == null)
				{
					current = length + index - 283;
				}
				while (true)
				{
					chars[position++] = (char) current;
					if (position == length)
					{
						return new String(chars).intern();
					}
					index++;
					current = current + table[index] - 283;
				}
			}
		};
	}

	/**
	 * Same shape as the bind listener, but it reports onUnBindFinished and completes with sUnbind.
	 */
	public PassManager.AuthenticateListener getUnbindListener()
	{
		// Unbind
		return new PassManager.AuthenticateListener()
		{
			// Entries are stored negated; this listener's decodeString subtracts them, so a change
			// must flip signs to keep the same steps.
			private final short[] stringTable = {30, -73, -85, -107, -258, -322, -289, 14300, -832, -14299, -222, -368,
					-276, -271, -290, -288, -273, -215, -350, -295, -281, -286, -279, -276, -298, -268, -214, -296,
					-270, -316, -335, -282, -271, -263, -310, -279, -277, -292, -264, -258, -322, -289, 14300, -832,
					-14299, -222, -368, -276, -271, -290, -288, -273, -215, -350, -295, -281, -286, -279, -276, -298,
					-268, -214, -276, -271, -290, -288, -273, -215, -350, -295, -281, -286, -279, -276, -298, -268,
					-214, -314, -296, -280, -259, -301, -296, -287, -270, -277, -285, -247, -333, -289, -272, -272,
					-268, -296, -301, -275, -222, -335, -282, -271, -263, -310, -279, -277, -292, -264, -258, -322,
					-289, 14300, -832, -14299, -222, -368, -276, -271, -290, -288, -273, -215, -350, -295, -281, -286,
					-279, -276, -298, -268, -214, -296, -270, -366, -286, -264, -249, -335, -282, -271, -263, -310,
					-279, -277, -292, -205, -312, -254, -200};
			private int stringKey = 106;

			@Override
			public void onFinished(int statusCode, AuthenticateResult result)
			{
				String authToken = null;

				mResultAllText += decodeString(58, 0, 15) + statusCode + decodeString(142, 24, 1);

				mResultAllText += decodeString(0, 26, 0) + statusCode + decodeString(92, 24, 1) + ErrorCode.stringValueOf(statusCode) + decodeString(0, -stringTable[3], 0);

				log.debug(decodeString(-stringTable[1], 51, 19), decodeString(35, stringKey >>> 2, (stringKey >>> 2) - 3) + statusCode + decodeString(142, 24, 1)
						+ decodeString(0, 26, 0) + statusCode + decodeString(92, 24, 1) + ErrorCode.stringValueOf(statusCode));

				if (result != null)
				{

					mResultAllText += decodeString(93, 52, 9) + result.toString() + decodeString(142, 24, 1);

					log.debug(decodeString(-stringTable[1], 51, 19), decodeString(0, 26, 35));

					authToken = findAuthToken(result.toString()); // MIT

					log.debug(decodeString(-stringTable[1], 51, 19), decodeString(stringKey - 4, stringKey >>> 2, stringKey & 188));


				}
				//콜백넘기기

				mBioLoginResultListener.onUnBindFinished(statusCode, authToken, USE_AUTHENTICATOR);
				// Runs after onUnBindFinished, so the caller is notified before the completion
				// task is queued.
				asyncExecute(sComplete, sUnbind);
			}

			// 암호화된 문자열 복호화
			private String decodeString(int indexSeed, int charSeed, int lengthSeed)
			{
				// The first char code is 117 - charSeed. Each next code subtracts table[index] and
				// 283, with index starting at indexSeed + 4 and read before advancing.
				// decodeString(58, 0, 15) yields 16 chars from entries 62 through 76.
				int index = indexSeed + 4;
				int current = 117 - charSeed;
				int length = lengthSeed + 1;
				short[] table = stringTable;
				int position = -1;
				char[] chars = new char[length];
				int last = length - 1;
				if (table == null)
				{
					current = current + -last - 283;
					index++;
				}
				while (true)
				{
					position++;
					chars[position] = (char) current;
					if (position == last)
					{
						return new String(chars).intern();
					}
					current = current + -table[index] - 283;
					index++;
				}
			}
		};
	}

	/**
	 * Only records and logs the status code, then schedules completion with sEnroll; the
	 * BioLogInResultListener is not called.
	 */
	public PassManager.AuthenticateListener getEnrollListener()
	{
		// Enroll
		return new PassManager.AuthenticateListener()
		{
			private final short[] stringTable = {21, 68, 44, 24, -314, -296, -280, -259, -301, -296, -287, -270, -277,
					-285, -247, -333, -289, -272, -272, -268, -296, -301, -275, -258, -322, -289, 14300, -832, -14299,
					-222, -352, -292, -287, -280, -280, -283, -207, -350, -295, -281, -286, -279, -276, -298, -268,
					-214, -222, -292, -287, -280, -280, -283, -207, -350, -295, -281, -286, -279, -276, -298, -268,
					-214, -200};
			private int stringKey = 48;

			@Override
			public void onFinished(int statusCode, AuthenticateResult result)
			{
				mResultAllText += decodeString(42, 8, 91) + statusCode + decodeString(stringKey | 9, stringTable[0] + 1, 83);

				mResultAllText += decodeString(-1, 23, 81) + statusCode + decodeString(41, stringTable[0] + 1, 83) + ErrorCode.stringValueOf(statusCode) + decodeString(-1, 23, 0);

				log.debug(decodeString(-1, 4, stringKey | 8), decodeString(18, 0, 81) + statusCode + decodeString(stringKey | 9, stringTable[0] + 1, 83)
						+ decodeString(-1, 23, 81) + statusCode + decodeString(41, stringTable[0] + 1, 83) + ErrorCode.stringValueOf(statusCode));

				asyncExecute(sComplete, sEnroll);
			}

			// 암호화된 문자열 복호화
			private String decodeString(int indexSeed, int lengthSeed, int charSeed)
			{
				// Length is 24 - lengthSeed, so lengthSeed 23 gives one char. index is advanced
				// before each read, so the first entry is indexSeed + 5, and entries are
				// subtracted. decodeString(18, 0, 81) yields 24 chars from entries 23 through 45.
				int length = 24 - lengthSeed;
				int current = charSeed + 10;
				int position = 0;
				short[] table = stringTable;
				int index = indexSeed + 4;
				char[] chars = new char[length];
				int last = length - 1;
				if (table == null)
				{
					current = current + -index - 283;
				}
				while (true)
				{
					chars[position] = (char) current;
					index++;
					if (position == last)
					{
						return new String(chars).intern();
					}
					position++;
					current = current + -table[index] - 283;
				}
			}
		};
	}

	/**
	 * Called from the prepare listener's fingerprint branch. mLoadingPreview must be non-null, and
	 * the outcome arrives at this instance's fingerprint listener.
	 */
	public void startIdentifyWithFinger()
	{
		mLoadingPreview.setVisibility(View.GONE);

		mResultAllText +=decodeString(119, 41, 45);

		log.debug(decodeString(741, 48, 49), decodeString(956, 7, stringKey & 62));

		mFingerPrint.startIdentifyWithDialog(mContext, mFingerPrintListener); // @param 1-Context, @param 2-listener

	}

	// Fingerprint listener
	public FingerPrint.FingerPrintAuthenticateListener getFingerPrintListener()
	{
		// Fingerprint
		return new FingerPrint.FingerPrintAuthenticateListener()
		{
			private final short[] stringTable = {121, -46, 97, 5, -222, -334, -284, -264, -302, -284, -281, -295, -253,
					-303, -282, -271, -280, -292, -289, -272, -280, -286, -277, -281, -302, -272, -289, -282, -300,
					-258, -278, -291, -286, -276, -282, -225, -222, -334, -284, -264, -302, -284, -281, -295, -267,
					-284, -272, -296, -266, -302, -272, -289, -282, -300, -256, -284, -292, -278, -279, -282, -225,
					-258, -322, -289, 14300, -832, -14299, -222, -354, -281, -298, -237, -318, -288, -276, -281, -296,
					-249, -317, -274, -288, -289, -243, -312, -293, -284, -268, -292, -274, -296, -209, -284, -274,
					-362, -282, -243, -318, -288, -278, -293, -272, -280, -282, -215, -309, -257, -342, -222, -334,
					-284, -264, -302, -284, -281, -295, -253, -303, -282, -271, -280, -292, -289, -272, -280, -286,
					-277, -281, -302, -272, -289, -282, -300, -258, -278, -291, -286, -276, -282, -222, -334, -284,
					-264, -302, -284, -281, -295, -273, -281, -269, -296, -296, -255, -281, -296, -272, -285, -290,
					-283, -276, -282, -225, -222, -334, -284, -264, -302, -284, -281, -295, -267, -284, -272, -296,
					-266, -302, -272, -289, -282, -300, -256, -284, -292, -278, -279, -282, -222, -334, -284, -264,
					-302, -284, -281, -295, -253, -303, -282, -271, -280, -292, -289, -272, -280, -286, -277, -281,
					-302, -272, -289, -282, -300, -271, -285, -265, -283, -285, -297, -283, -222, -334, -284, -264,
					-302, -284, -281, -295, -272, -272, -287, -275, -293, -289, -282, -294, -258, -278, -291, -286,
					-276, -282, -225, -282, -240, -327, -281, -286, -279, -276, -298, -268, -282, -193, -222, -334,
					-284, -264, -302, -284, -281, -295, -273, -281, -269, -296, -296, -255, -281, -296, -272, -285,
					-290, -283, -276, -282, -222, -334, -284, -264, -302, -284, -281, -295, -269, -287, -263, -294,
					-280, -294, -288, -289, -258, -278, -291, -286, -276, -282, -225, -222, -334, -284, -264, -302,
					-284, -281, -295, -271, -269, -292, -288, -279, -286, -296, -258, -278, -291, -286, -276, -282,
					-314, -296, -280, -259, -301, -296, -287, -270, -277, -285, -247, -333, -289, -272, -272, -268,
					-296, -301, -275, -222, -334, -284, -264, -302, -284, -281, -295, -271, -269, -292, -288, -279,
					-286, -296, -258, -278, -291, -286, -276, -282, -225, -282, -256, -316, -264, -300, -285, -268,
					-282, -193, -318, -288, -276, -281, -296, -201, -331, -317, -274, -288, -289, -199, -324, -310,
					-284, -292, -289, -272, -280, -302, -194, -362, -282, -243, -318, -288, -278, -293, -272, -280,
					-282, -258, -322, -289, 14300, -832, -14299, -222, -283, -362, -282, -256, -316, -264, -300, -285,
					-268, -282, -223, -284, -274, -283, -222, -334, -284, -264, -302, -284, -281, -295, -272, -272,
					-287, -275, -293, -289, -282, -294, -258, -278, -291, -286, -276, -282, -222, -334, -284, -264,
					-302, -284, -281, -295, -253, -303, -282, -271, -280, -292, -289, -272, -280, -286, -277, -281,
					-302, -272, -289, -282, -300, -271, -285, -265, -283, -285, -297, -283, -210, -222, -334, -284,
					-264, -302, -284, -281, -295, -269, -287, -263, -294, -280, -294, -288, -289, -258, -278, -291,
					-286, -276, -282, -282, -255, -302, -279, -286, -304, -172, -258, -322, -289, 14300, -832, -14299,
					-222, -322, -329, -271, -278, -284, -265, -316, -281, -274, -288, -276, -212, -309, -257, -258,
					-322, -289, 14300, -832, -14299, -222, -283, -362, -282, -240, -327, -281, -286, -279, -276, -298,
					-268, -282, -223, -284, -274, -283, -258, -322, -289, 14300, -832, -14299, -222, -283, -362, -282,
					-255, -302, -279, -286, -304, -202, -284, -274, -283, -258, -322, -289, 14300, -832, -14299, -222,
					-354, -281, -298, -237, -318, -288, -276, -281, -296, -249, -317, -274, -288, -289, -243, -312,
					-293, -284, -268, -292, -274, -296, -209, -284, -274, -362, -282, -243, -318, -288, -278, -293,
					-272, -280, -282, -215, -309, -257, -321, -318, -288, -276, -281, -296, -201, -331, -317, -274,
					-288, -289, -199, -324, -310, -284, -292, -289, -272, -280, -302, -194, -362, -282, -243, -318,
					-288, -278, -293, -272, -280, -282};
			private int stringKey = 36;

			@Override
			public void onReady()
			{
				// The log tag arguments come from a negated table entry; & 254 clears the lowest
				// bit and every bit above 255, and the length argument is two more than that.
				int tagIndex = -stringTable[83];
				int tagLength = tagIndex & 254;

				mResultAllText +=decodeString(491, stringKey | 65, 70);

				log.debug(decodeString(tagIndex, tagLength, tagLength + 2), decodeString(542, 81, 58));
			}

			@Override
			public void onStarted()
			{
				int tagIndex = -stringTable[83];
				int tagLength = tagIndex & 254;

				mResultAllText +=decodeString(353, stringKey | 65, (stringKey | 65) & 478);

				log.debug(decodeString(tagIndex, tagLength, tagLength + 2), decodeString(393, 81, 56));
			}

			@Override
			public void onCompleted()
			{
				int tagIndex = -stringTable[83];
				int tagLength = tagIndex & 254;

				mResultAllText +=decodeString(235, stringKey | 65, 66);

				log.debug(decodeString(tagIndex, tagLength, tagLength + 2), decodeString(519, 81, stringKey | 18));
			}

			@Override
			public void onFinished(int statusCode)
			{
				int tagIndex = -stringTable[83];
				int tagLength = tagIndex & 254;

				mResultAllText += decodeString(-stringTable[93], stringKey | 24, -stringTable[1]);


				log.debug(decodeString(tagIndex, tagLength, tagLength + 2), decodeString(561, 81, 0));

				// Only 0 continues the chain. Codes 4, 7, 8, 12, 16 and 51 add a code-specific
				// line, and any other code adds nothing more. Every non-zero code reaches the
				// completion call at the end.
				switch (statusCode)
				{
					// 성공 시
					case 0:

						mResultAllText += decodeString(stringKey | 144, 81, 77) + statusCode + decodeString(stringKey | 400, 83, stringKey | 8);

						log.debug(decodeString(tagIndex, tagLength, tagLength + 2), decodeString(56, 81, stringKey - 5) + statusCode + decodeString(stringKey | 144, 83, stringKey | 9));

						// 준비 단계에 이어 처리 단계를 실행
						if (mOperation == sPrepareAuth)
						{
							asyncExecute(sProcess, sAuth);
						}
						else if (mOperation == sPrepareBind)
						{
							asyncExecute(sProcess, sBind);
						}
						else if (mOperation == sPrepareUnbind)
						{
							asyncExecute(sProcess, sUnbind);
						}
						// Returning skips the completion below, so only the process task continues
						// the chain.
						return;

					case 4:

						mResultAllText += decodeString(stringKey | 144, 81, 77) + statusCode + decodeString(-stringTable[521], 83, stringKey | 18);

						log.debug(decodeString(tagIndex, tagLength, tagLength + 2), decodeString(56, 81, stringKey - 5) + statusCode + decodeString(414, 83, stringKey | 19));

						break;

					case 7:

						mResultAllText += decodeString(stringKey | 144, 81, 77) + statusCode + decodeString(-stringTable[373], 83, stringKey | 19);

						log.debug(decodeString(tagIndex, tagLength, tagLength + 2), decodeString(56, 81, stringKey - 5) + statusCode + decodeString(-stringTable[31], 83, 56));

						break;

					case 8:

						mResultAllText += decodeString(stringKey | 144, 81, 77) + statusCode + decodeString(133, 83, stringKey | 18);

						log.debug(decodeString(tagIndex, tagLength, tagLength + 2), decodeString(56, 81, stringKey - 5) + statusCode + decodeString(stringKey | 210, 83, stringKey | 19));

						break;

					case 12:

						mResultAllText += decodeString(stringKey | 144, 81, 77) + statusCode + decodeString(-stringTable[86], 83, stringKey | 18);

						log.debug(decodeString(tagIndex, tagLength, tagLength + 2), decodeString(56, 81, stringKey - 5) + statusCode + decodeString(469, 83, stringKey | 19));


						// Appends the SDK's guidance text after the status line.
						String strMessage1 = mFingerPrint.getGuideForPoorQuality(); // guide getGuideForPoorQuality..

						log.debug(decodeString(tagIndex, tagLength, tagLength + 2), decodeString(498, 81, 56) + strMessage1);

						mResultAllText += strMessage1 + decodeString(56, 0, 77);

						break;

					case 16:

						mResultAllText += decodeString(stringKey | 144, 81, 77) + statusCode + decodeString(-1, 83, stringKey | 9);

						log.debug(decodeString(tagIndex, tagLength, tagLength + 2), decodeString(56, 81, stringKey - 5) + statusCode + decodeString(stringKey | 66, 83, -stringTable[1]));

						break;

					case 51:

						mResultAllText += decodeString(stringKey | 144, 81, 77) + statusCode + decodeString(stringKey - 5, 83, stringKey | 16);

						log.debug(decodeString(tagIndex, tagLength, tagLength + 2), decodeString(56, 81, stringKey - 5) + statusCode + decodeString(156, 83, stringKey | 17));

						break;

					default:

						break;
				}

				// Queued for every non-zero status, including codes without a case.
				asyncExecute(sComplete, -1); // 완료처리

			}

			// 암호화된 문자열 복호화
			private String decodeString(int indexSeed, int charSeed, int lengthSeed)
			{
				// Length is 78 - lengthSeed. The first char code is charSeed + 10, index is
				// advanced before each read so the first entry is indexSeed + 5, and entries are
				// subtracted. decodeString(56, 81, 31) yields 47 chars from entries 61 through
				// 106.
				int current = charSeed + 10;
				int index = indexSeed + 4;
				int position = 0;
				short[] table = stringTable;
				int length = 78 - lengthSeed;
				char[] chars = new char[length];
				int last = length - 1;
				if (table == null)
				{
					current = current + -index - 283;
				}
				while (true)
				{
					chars[position] = (char) current;
					if (position == last)
					{
						return new String(chars).intern();
					}
					index++;
					position++;
					current = current + -table[index] - 283;
				}
			}
		};

	}

	/**
	 * Called from the prepare listener's iris branch.
	 */
	public void startIdentifyWithIris()
	{
		mResultAllText += decodeString(stringTable[50], 48, 42);


		// iris active
		CancellationSignal irisCanclellationSignal = new CancellationSignal(); // api req 객체생성
		// A challenge from PassManager is required for the scan.
		byte[] challenge = mPassManager.getChallenge(); // api 이용한 챌린지 생성


		// With no challenge, the method only logs and returns: no result listener call and no
		// completion task, so the chain stops here.
		if (challenge == null)
		{
			log.debug(decodeString(741, 48, 49), decodeString(618, stringKey & 55, stringKey & 62));

			return;
		}
		else

		{
			log.debug(decodeString(741, 48, 49), decodeString(stringKey | 292, 46, stringKey & 62) + Base64.encodeToString(challenge, Base64.DEFAULT)
					+ decodeString(stringKey | 934, (stringKey | 934) & 67, stringKey >>> 2));

		}


		try

		{
			// If setting the view type throws, failure code 1000 is reported with the same
			// authenticator string as USE_AUTHENTICATOR's initial value, and the scan is not
			// started.
			mIris.setIrisViewType(5);
		}
		catch (Exception e)
		{

			log.debug(decodeString(741, 48, 49), decodeString(stringTable[154] - 1, 43, stringKey & 62));

			mBioLoginResultListener.onBioAuthenticationFailed(decodeString(stringTable[4], stringKey & 480, 42), 1000, decodeString(521, 51, 32));
			return;

		}

		// Both views must be non-null here; the preview is shown before the SDK is given it for
		// drawing.
		mLoadingPreview.setVisibility(View.GONE);
		mIrisPreview.setVisibility(View.VISIBLE);

		log.debug(decodeString(741, 48, 49), decodeString(167, 19, 24) + mIrisPreview);

		log.debug(decodeString(741, 48, 49), decodeString(1188, 14, stringKey & 62) + mIris.getMinimumIrisViewSize());


		// The outcome arrives at this instance's iris listener.
		mIris.startIdentify(challenge, irisCanclellationSignal, mIrisListener, mIrisPreview); // @param 1-byte[] challenge, @param 2-CancellationSignal object, @param 3-IrisAuthenticateListener object, @param 4-preview View


		// Hands the signal to the caller after starting the scan, so the caller can cancel the
		// scan in progress.
		mBioLoginResultListener.onIrishCheckCancel(irisCanclellationSignal);

	}

	// separate the string
	private String findAuthToken(String input)
	{
		// Starts 15 chars after the first occurrence of a marker and drops the last char of the
		// input. If the marker is missing, indexOf returns -1 and the start is 14. A start past
		// the end throws StringIndexOutOfBoundsException. Example: length 50 with the marker at 10
		// keeps chars 25 through 48.
		String tempInput = input.substring(input.indexOf(decodeString(712, 53, 0)) + 15, input.length() - 1);

		// The delimiter must occur after index 0 of the trimmed text. split treats its argument as
		// a regular expression and the text before the first match is kept; otherwise one more
		// trailing char is dropped. From the 24-char example, a delimiter at 8 keeps 8 chars and
		// no delimiter keeps 23.
		if (tempInput.indexOf(decodeString(1076, 67, 71)) > 0)
		{

			tempInput = tempInput.split(decodeString(1076, 67, 71))[0];
		}
		else
		{
			tempInput = tempInput.substring(0, tempInput.length() - 1);
		}

		return tempInput;
	}

	// Iris listener
	public Iris.IrisAuthenticateListener getIrisListener()
	{
		// Iris
		return new Iris.IrisAuthenticateListener()
		{
			private final short[] stringTable = {51, 102, 11, -18, -498, -562, -529, 14060, -1072, -14539, -462, -594,
					-521, -538, -480, -564, -514, -533, -484, -552, -533, -524, -508, -532, -514, -536, -449, -524,
					-514, -536, -510, -602, -522, -478, -575, -522, -511, -520, -532, -529, -512, -517, -521, -542,
					-512, -529, -522, -483, -550, -531, -526, -516, -522, -455, -523, -498, -562, -529, 14060, -1072,
					-14539, -462, -594, -521, -538, -480, -564, -514, -533, -484, -552, -533, -524, -508, -532, -514,
					-536, -449, -524, -514, -536, -510, -602, -522, -478, -575, -522, -511, -520, -532, -529, -512,
					-517, -521, -542, -512, -529, -522, -496, -557, -505, -523, -525, -523, -522, -524, -522, -455,
					-549, -497, -574, -557, -505, -523, -525, -523, -522, -455, -498, -562, -529, 14060, -1072, -14539,
					-462, -594, -521, -538, -480, -564, -514, -533, -484, -552, -533, -524, -508, -532, -514, -536,
					-449, -524, -514, -536, -510, -602, -522, -478, -575, -522, -511, -520, -532, -529, -512, -517,
					-521, -542, -512, -529, -522, -485, -552, -530, -527, -443, -549, -497, -563, -520, -530, -527,
					-475, -582, -554, -536, -520, -499, -541, -536, -527, -510, -517, -525, -487, -573, -529, -512,
					-512, -508, -536, -541, -515, -498, -562, -529, 14060, -1072, -14539, -462, -594, -521, -538, -480,
					-564, -514, -533, -484, -552, -533, -524, -508, -532, -514, -536, -449, -524, -514, -536, -510,
					-602, -522, -478, -575, -522, -511, -520, -532, -529, -512, -517, -521, -542, -512, -529, -522,
					-482, -568, -523, -520, -526, -441, -549, -497, -560, -536, -523, -520, -526, -473, -582, -557,
					-505, -523, -525, -523, -522, -433, 2046, 705, 656, 3258, -6067, -14443, 14539, -1037, -536, -523,
					-520, -526, -473, -582, -564, -514, -533, -520, -530, -527, -475, -582, -462};
			private int stringKey = 8;

			@Override
			public void onAuthenticationError(int errMsgId, CharSequence errString)
			{
				// Appends the error id and text. The failure is reported only when errString is
				// non-null, but completion is scheduled in every case.
				mResultAllText += decodeString(262, stringKey | 49, stringKey | 54784) + errMsgId + decodeString(276, stringKey | 54, 54768) + errString + decodeString(0, 63, 54851);

				log.debug(decodeString(stringKey | 162, stringKey | 36, stringKey | 54787), decodeString(stringKey | 181, (stringKey | 181) & 7, 54770) + errMsgId + decodeString(276, stringKey | 54, 54768) + errString);

				if (errString != null)
				{
					mBioLoginResultListener.onBioAuthenticationFailed(decodeString(stringKey | 260, stringKey | 52, 54788), errMsgId, errString.toString());
				}

				asyncExecute(sComplete, -1);
			}

			@Override
			public void onAuthenticationHelp(int helpMsgId, CharSequence helpString)
			{
				mResultAllText += decodeString(stringKey | 263, stringKey | 50, 54789) + helpMsgId + decodeString(276, stringKey | 54, 54768) + helpString + decodeString(0, 63, 54851);

				// helpString is dereferenced here, and every help callback schedules completion,
				// ending the chain.
				log.debug(decodeString(stringKey | 162, stringKey | 36, stringKey | 54787), decodeString(114, stringKey - 1, 54770) + helpMsgId + decodeString(276, stringKey | 54, 54768) + helpString.toString());

				asyncExecute(sComplete, -1);
			}

			@Override
			public void onAuthenticationSucceeded(byte[] wrappedData)
			{
				mResultAllText += decodeString(247, stringKey | 48, 54722 | (stringKey | 48));

				log.debug(decodeString(stringKey | 162, stringKey | 36, stringKey | 54787), decodeString(stringTable[0], 0, 54770));

				// Success is reported before the follow-up task is queued.
				mBioLoginResultListener.onBioAuthenticationSucceeded(decodeString(stringKey | 260, stringKey | 52, 54788));
				// Must be set before asyncExecute, because the new task copies mWrappedData in its
				// constructor; reversing the order would send the old data to bind, authenticate
				// or unbind.
				mWrappedData = wrappedData;

				// 준비 단계에 이어 처리 단계를 실행
				if (mOperation == sPrepareAuth)
				{
					asyncExecute(sProcess, sAuth);
				}
				else if (mOperation == sPrepareBind)
				{
					asyncExecute(sProcess, sBind);
				}
				else if (mOperation == sPrepareUnbind)
				{
					asyncExecute(sProcess, sUnbind);
				}
			}

			@Override
			public void onAuthenticationFailed()
			{
				// Reports failure code 9 but schedules no completion task.
				log.debug(decodeString(stringKey | 162, stringKey | 36, stringKey | 54787), decodeString(0, 12, 54770));

				mBioLoginResultListener.onBioAuthenticationFailed(decodeString(stringKey | 260, stringKey | 52, 54788), 9, decodeString(stringKey | 246, 55, 0));
			}

			@Override
			public void onIRImage(byte[] ir, int width, int height)
			{
			}

			// 암호화된 문자열 복호화
			private String decodeString(int indexSeed, int lengthSeed, int charSeed)
			{
				// The first char code is 54861 - charSeed and length is 64 - lengthSeed. Each next
				// code subtracts table[index] and 523, with index starting at indexSeed + 4 and
				// read before advancing. With stringKey 8, decodeString(170, 44, 54795) yields 20
				// chars from entries 174 through 192.
				int current = 54861 - charSeed;
				int position = 0;
				int length = 64 - lengthSeed;
				short[] table = stringTable;
				int index = indexSeed + 4;
				char[] chars = new char[length];
				int last = length - 1;
				if (table == null)
				{
					current = current + -last - 523;
					index++;
				}
				while (true)
				{
					chars[position] = (char) current;
					if (position++ == last)
					{
						return new String(chars).intern();
					}
					current = current + -table[index] - 523;
					index++;
				}
			}
		};
	}


	/**
	 * An AsyncTask instance can be executed only once, so each step builds a new one. It copies
	 * the context, SDK objects, views, result listener and wrapped data, but not the result text,
	 * stage or operation. The ints are boxed to the Integers that doInBackground casts.
	 */
	public void asyncExecute(int stage, int operation)
	{
		SamsungBioChekOperator bioCheckOperator = 
			new SamsungBioChekOperator(mContext, mPassManager, mIris, mFingerPrint, mFragmentView, mIrisPreview, mLoadingPreview, mBioLoginResultListener, mWrappedData);

		bioCheckOperator.execute(stage, operation);
	}

	/**
	 * Empty here; onPostExecute calls it with the complete-stage text.
	 */
	public void showMessageOnUi(String text)
	{
	}

	/**
	 * These setters change only this instance, but asyncExecute copies the values, so setting them
	 * before the first execute carries them through the chain.
	 */
	public void setIrisView(View irisPreview)
	{
		mIrisPreview = irisPreview;
	}

	public void setLoadingView(View loadingPreview)
	{
		mLoadingPreview = loadingPreview;
	}

	public void setFragmentView(View fragmentView)
	{
		mFragmentView = fragmentView;
	}

	public void setBioLogInResultListener(BioLogInResultListener mBioLoginResultListener)
	{
		this.mBioLoginResultListener = mBioLoginResultListener;
	}


	/**
	 * Static, so it changes the user id that every instance puts into its arguments from then on.
	 */
	public void setServiceUserId(String serviceUserId)
	{
		SERVICE_USER_ID = serviceUserId;
	}

	/**
	 * Static. The value should match one of the strings compared in processAPI and the prepare
	 * listener; otherwise bind, authenticate and unbind make no call, and the prepare listener
	 * completes without identification.
	 */
	public void setUseAuthenticator(String useAuthenticator)
	{
		USE_AUTHENTICATOR = useAuthenticator;
	}



	/**
	 * onIrishCheckCancel arrives when an iris scan starts, and onBioAuthenticationSucceeded
	 * arrives on iris success before the follow-up step. The three Finished methods end a bind,
	 * authenticate or unbind chain, and onBioAuthenticationFailed covers prepare, iris-setup and
	 * iris-match failures.
	 */
	public interface BioLogInResultListener
	{
		void onBindFinished(int statusCode, String authToken, String authType);

		void onUnBindFinished(int statusCode, String authToken, String authType);

		void onAuthFinished(int statusCode, String authToken, String authType);

		void onIrishCheckCancel(CancellationSignal cancellationSignal);

		void onBioAuthenticationSucceeded(String authType);

		void onBioAuthenticationFailed(String authType, int errorCode, String errorMSG);

	}

	// 암호화된 문자열 복호화
	private static String decodeString(int indexSeed, int lengthSeed, int charSeed)
	{
		short[] table = stringTable;
		// Length is 68 - lengthSeed and the first char code is 115 - charSeed; each next code adds
		// table[index] minus 283.
		int length = 68 - lengthSeed;
		int current = 115 - charSeed;
		// The index counts down from the table end as indexSeed grows and is advanced before each
		// read, so indexSeed k starts at entry 1204 - k. decodeString(741, 48, 49) yields 20 chars
		// from entries 463 through 481.
		int index = 1203 - indexSeed;
		int position = 0;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null)
		{
			current = last + current - 283;
		}
		while (true)
		{
			chars[position] = (char) current;
			if (position++ == last)
			{
				return new String(chars).intern();
			}
			index++;
			current = current + table[index] - 283;
		}
	}
}
