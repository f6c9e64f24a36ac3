/*
 * Bridges a hybrid web layer to native screens: execute matches an action name and runs one
 * handler, which reads its JSON arguments and either answers at once or starts an activity.
 * Account lists answer at once through applyResult. Signing, secure-card and identity actions
 * answer later, from onActivityResult, using the callback id that execute stored in mCallbackId.
 * The PDF flow registers this object on the sign, job and document delegator singletons, so those
 * callbacks can also report results. Every action name, JSON key, intent extra key and message is
 * built at run time by s from the encodedStrings table.
 */
package com.selrilia.bank.sbank.orchestra.plugin.secure;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;

import com.garvarel.orchestra.plugin.core.PluginResult;
import com.selrilia.bank.sbank.common.auth.AuthActivity;
import com.selrilia.bank.sbank.common.secure.CertSignActivity;
import com.selrilia.bank.sbank.common.secure.StoredCertSignActivity;
import com.selrilia.bank.sbank.common.securecard.SHBHybridSecureCardActivity;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.DataSetUtil;
import com.selrilia.bank.sbank.ezpdfview.activity.UniActivity;
import com.selrilia.bank.sbank.ezpdfview.activity.UniViewActivity;
import com.selrilia.bank.sbank.ezpdfview.common.DocumentRequestDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.DocumentResponse;
import com.selrilia.bank.sbank.ezpdfview.common.SignClose;
import com.selrilia.bank.sbank.ezpdfview.common.SignFailDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.SignJobDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.SignOpenDelegator;
import com.selrilia.bank.sbank.orchestra.plugin.network.SHPHTTPClient;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.JSONDataParser;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import support.SignResultParser;
import support.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the listener for the PDF document-page service, so page bytes fetched in
 * onDocumentRequest come back through onDocumentGetByteImage or onDocumentGetByteError.
 */
public class SHPSecure extends SHPHTTPClient implements SignOpenDelegator.SignOnOpenDelegator, SignJobDelegator.SignJobCompleteDelegator, SignFailDelegator.SignJobFailDelegator, DocumentRequestDelegator.DocumentOnRequestDelegator, ElectronicPageDataService.SetDocumentDataServiceListener
{
	/**
	 * Request codes passed to moveToNext; onActivityResult uses them to tell which screen is
	 * returning. Signing screens are started with the literal 37122 instead.
	 */
	public static final int REQ_CODE_SIGN = 10;
	public static final int REQ_CODE_SECRET = 11;
	public static final int REQ_CODE_SECRET_CARD = 12;
	public static final int REQ_CODE_AUTH_CERT = 13;
	/**
	 * Shares the value 13 with REQ_CODE_AUTH_CERT, so a result sent back with either code reaches
	 * the same onActivityResult branch.
	 */
	public static final int REQ_CODE_PDF = 13;

	/**
	 * Set only by processUnidocsRead and read by onDocumentRequest. A document request therefore
	 * uses whatever the most recent read-type PDF call stored, or null if none has run.
	 */
	private String TR_TYPE, TR_KEY, FORM_ID;

	/**
	 * 요청된 action 에 맞는 처리로 분기
	 */
	@Override
	public void execute(String action, JSONArray args, JSONObject options, String callbackContext)
	{

		// Logs the action, its arguments, its options and the callback id before dispatch.
		log.error(s(52539, decodeSeed | 0x201, encodedStrings[734]) + action);
		log.error(s(52539, 608, encodedStrings[594]) + args);
		log.error(s(52525, 327, encodedStrings[734]) + options);
		log.error(s(52537, decodeSeed | 0x48, encodedStrings[32]) + callbackContext);

		// Later asynchronous results (activity results and delegator callbacks) go to this field,
		// not to the parameter. A new execute call before an earlier flow finishes therefore sends
		// the earlier flow's result to the newer callback id.
		mCallbackId = callbackContext;

		// Each branch compares the action with one string built by s. An action that matches none
		// of them does nothing and sends no result.
		if(action.equals(s(52533, 494, encodedStrings[458])))
		{
			getAccountList(args, options, callbackContext);
		}
		else if(action.equals(s(52535, 157, encodedStrings[458])))
		{
			electronicSign(args, options, callbackContext);
		}
		else if(action.equals(s(52535, 460, encodedStrings[45])))
		{
			electronicSignPDF(args, options, callbackContext);
		}
		else if(action.equals(s(52521, 579, encodedStrings[54])))
		{
			storedElectronicSign(args, options, callbackContext);
		}
		else if(action.equals(s(52521, 1208, encodedStrings[1083])))
		{
			secretCard(args, options, callbackContext);
		}
		else if(action.equals(s(52521, 107, encodedStrings[54])))
		{
			secretCardValidation(args, options, callbackContext);
		}
		else if(action.equals(s(52537, 1189, encodedStrings[22])))
		{
			certificateIdentity(args, options, callbackContext);
		}
		else if(action.equals(s(52537, decodeSeed | 0x301, encodedStrings[458])))
		{
			certificateSMS(args, options, callbackContext);
		}
		else if(action.equals(s(52537, 1367, encodedStrings[458])))
		{
			certificateARS(args, options, callbackContext);
		}
		else if(action.equals(s(52537, 560, encodedStrings[29])))
		{
			certificateDisposable(args, options, callbackContext);
		}

	}

	/**
	 * Answers at once: it picks a list kind from the first argument, fetches that list through
	 * AccountListUtil and returns it as JSON.
	 */
	private void getAccountList(JSONArray args, JSONObject options, String callbackContext)
	{
		try
		{
			// The default passed to optString is built by the same s call as the first comparison
			// below. A first argument with no type field therefore selects the first list kind.
			String type = new JSONObject(args.getString(0)).optString(s(52528, encodedStrings[23], encodedStrings[81]), s(1432, 243, encodedStrings[627]));
			AccountListUtil accountListUtil = new AccountListUtil(context, mLogInHelper);

			ArrayList<DataSet> dsAccountList = null;
			if(type.equals(s(1432, 243, encodedStrings[627])))
			{
				// 전체계좌
				dsAccountList = accountListUtil.getAccountList(AccountListUtil.ACCOUNT_LIST_TYPE.전체계좌);
			}
			else if(type.equals(s(encodedStrings[75], encodedStrings[75] | 0x58, encodedStrings[201])))
			{
				// 출금가능계좌
				dsAccountList = accountListUtil.getAccountList(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌);
			}
			else if(type.equals(s(1559, 112, encodedStrings[201])))
			{
				// 입금가능계좌
				dsAccountList = accountListUtil.getAccountList(AccountListUtil.ACCOUNT_LIST_TYPE.입금가능계좌);
			}
			else if(type.equals(s(1559, 1376, encodedStrings[1083])))
			{
				// 입금가능계좌(유동성)
				dsAccountList = accountListUtil.getAccountList(AccountListUtil.ACCOUNT_LIST_TYPE.입금가능계좌_유동성);
			}

			// A type that matches no branch leaves the list null, and the call still succeeds with
			// an empty-string payload rather than an error.
			if(dsAccountList == null)
			{
				applyResult(new PluginResult(PluginResult.Status.OK, ""), callbackContext);
				return;

			}
			else
			{
				// 필터링된 리스트에서 선택후 성공으로 리턴
				JSONArray resultJson = DataSetUtil.dataSetArrayToJsonArrayFindKey(dsAccountList, s(52554, encodedStrings[1106] - 1, encodedStrings[602]));

				if(resultJson != null)
				{
					applyResult(new PluginResult(PluginResult.Status.OK, resultJson), callbackContext);
				}
				else
				{
					applyResult(new PluginResult(PluginResult.Status.ERROR, s(52535, encodedStrings[177], encodedStrings[89])), callbackContext);
				}
			}
		}
		catch(Exception e)
		{
			// Covers bad JSON in args and failures inside AccountListUtil, giving both the same
			// error message.
			log.error(e);
			applyResult(new PluginResult(PluginResult.Status.ERROR, s(52535, encodedStrings[177], encodedStrings[89])), callbackContext);
		}
	}

	/**
	 * PDFViewer / Read 타입
	 */

	private void processUnidocsRead(JSONObject nsObject, String option)
	{
		ArrayList<String> pdfPassList = new ArrayList<String>();
		// Every value is read with a null default, so a missing field reaches the later code as
		// null.
		String passwd = nsObject.optString(s(52521, 389, encodedStrings[45]), null);
		String fileName = nsObject.optString(s(52521, encodedStrings[16], encodedStrings[372]), null);
		// These three values are kept in fields because the document viewer later asks for pages
		// through onDocumentRequest, which needs them to build its request.
		TR_TYPE = nsObject.optString(s(52552, encodedStrings[31], encodedStrings[594]), null);
		TR_KEY = nsObject.optString(s(52552, 924, encodedStrings[201]), null);
		FORM_ID = nsObject.optString(s(52566, 782, encodedStrings[594]), null);

		// The password field may hold several passwords joined by a separator. Each piece becomes
		// one entry of the list handed to the viewer in order, so "a", then "b", then "c" gives a
		// list of three.
		String[] split = passwd.split(s(52544, 664, encodedStrings[915]));

		for(int i = 0; i < split.length; i++)
		{
			pdfPassList.add(split[i]);
		}

		// Starts the viewer directly through context. No result is expected, so this path never
		// sends a callback of its own.
		Intent intent = new Intent(context, UniViewActivity.class);
		intent.putExtra(s(52521, 389, encodedStrings[45]), pdfPassList);
		intent.putExtra(s(52521, encodedStrings[16], encodedStrings[372]), fileName);
		context.startActivity(intent);
	}

	/**
	 * Copies the document options from the JSON object into intent extras for UniActivity. The
	 * extra other-sign fields are added only when option equals the value that electronicSignPDF's
	 * second branch matches.
	 */
	private void processUnidocs(JSONObject nsObject, String option)
	{
		String printuse		 = null;
		String certuse	 	 = null;
		String editpwd		 = null;
		String field_id		 = null;
		String layout_name	 = null;
		String printSign	 = null;
		String sign_image	 = null;
		String register_image = null;
		String docencpwd	 = null;
		String templatepath	 = null;
		String strfilename	 = null;
		String signPassword	 = null;
		String other_sign1	 = null;
		String other_sign2	 = null;
		String signPasswordValue = null;
		String strfilepwd		 = null;
		HashMap<String, String> fileNameMap = new HashMap<String, String>();

		// Parsing failures are only printed. The intent is still built from whatever fields had
		// been read before the exception, and the rest stay null.
		try
		{
			printuse		= nsObject.optString(s(52521, 871, encodedStrings[32]), null);
			certuse			= nsObject.optString(s(52521, 1155, encodedStrings[41]), null);
			editpwd			= nsObject.optString(s(52521, 1062, encodedStrings[602]), null);
			docencpwd		= nsObject.optString(s(52521, 240, encodedStrings[32]), null);
			field_id		= nsObject.optString(s(52521, 591, encodedStrings[1083]), null);
			layout_name		= nsObject.optString(s(52521, 796, encodedStrings[734]), null);
			printSign		= nsObject.optString(s(52521, 1265, encodedStrings[81]), null);
			sign_image		= nsObject.optString(s(52521, 304, encodedStrings[32]), null);
			register_image	= nsObject.optString(s(52521, 820, encodedStrings[1083]), null);
			String fileNameNLS = nsObject.optString(s(52521, 316, encodedStrings[41]), null);	//json에서 받은 txt
			templatepath	= nsObject.optString(s(52521, 749, encodedStrings[734]), null);
			strfilename		= nsObject.optString(s(52521, 249, encodedStrings[594]), null);
			strfilepwd		= nsObject.optString(s(52521, 859, encodedStrings[93]), null);

			signPassword 	= nsObject.optString(s(52521, 776, encodedStrings[93]), null);

			// This comparison uses the same s call as the second type branch in electronicSignPDF,
			// so only that branch reads the two other-sign fields and, when needed, the
			// sign-password value.
			if(option.equals(s(52587, 1227, encodedStrings[142])))
			{
				other_sign1		= nsObject.optString(s(52521, 1012, encodedStrings[372]), null);
				other_sign2		= nsObject.optString(s(52521, 960, encodedStrings[372]), null);

				if(signPassword.equals(s(52547, 1199, encodedStrings[915])))
				{
					signPasswordValue = nsObject.optString(s(52521, 977, encodedStrings[372]), null);
				}
			}

			// 구분자로 나눈 값을 key, value 순서로 짝지어 담음
			String filenameKey = null;
			// Pieces pair up in order as key then value: k1,v1,k2,v2 yields {k1=v1, k2=v2}. With
			// an odd count the last key has no value and is dropped. A repeated key keeps its last
			// value.
			String[] split = fileNameNLS.split(s(52544, 664, encodedStrings[915]));
			for(int i = 0; i < split.length; i++)
			{
				if(filenameKey == null)
				{
					filenameKey = split[i];
				}
				else
				{
					fileNameMap.put(filenameKey, split[i]);
					filenameKey = null;
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		Intent intent = new Intent(context, UniActivity.class);

		intent.putExtra(s(52521, 871, encodedStrings[32]), printuse);
		intent.putExtra(s(52521, 1155, encodedStrings[41]), certuse);
		intent.putExtra(s(52521, 1062, encodedStrings[602]), editpwd);
		intent.putExtra(s(52521, 591, encodedStrings[1083]), field_id);
		intent.putExtra(s(52521, 796, encodedStrings[734]), layout_name);
		intent.putExtra(s(52521, 1265, encodedStrings[81]), printSign);
		intent.putExtra(s(52521, 304, encodedStrings[32]), sign_image);
		intent.putExtra(s(52521, 820, encodedStrings[1083]), register_image);
		intent.putExtra(s(52521, 316, encodedStrings[41]), fileNameMap);
		intent.putExtra(s(52521, 240, encodedStrings[32]), docencpwd);
		intent.putExtra(s(52521, 749, encodedStrings[734]), templatepath);
		intent.putExtra(s(52521, 249, encodedStrings[594]), strfilename);

		// When signPassword equals the marker value, the extra carries a fixed replacement string
		// instead of the raw field. The real value then travels under its own key in the
		// other-sign block below.
		if(signPassword.equals(s(52547, 1199, encodedStrings[915])))
		{
			intent.putExtra(s(52521, 776, encodedStrings[93]), s(52547, 1163, encodedStrings[142]));
		}
		else
		{
			intent.putExtra(s(52521, 776, encodedStrings[93]), signPassword);
		}
		
		if(option.equals(s(52587, 1227, encodedStrings[142])))
		{
			intent.putExtra(s(52521, 1012, encodedStrings[372]), other_sign1);
			intent.putExtra(s(52521, 960, encodedStrings[372]), other_sign2);

			if(signPassword.equals(s(52547, 1199, encodedStrings[915])))
			{
				intent.putExtra(s(52521, 977, encodedStrings[372]), signPasswordValue);
			}
		}

		// Constants.isDevelop selects between two fixed values for the same extra key, so develop
		// and release builds hand the viewer different settings.
		if(Constants.isDevelop)
		{
			intent.putExtra(s(52521, 637, encodedStrings[1083]), s(52568, 306, encodedStrings[655]));
		}
		else
		{
			intent.putExtra(s(52521, 637, encodedStrings[1083]), s(52554, 1158, encodedStrings[627]));
		}
		intent.putExtra(s(52521, 540, encodedStrings[458]), s(52539, decodeSeed | 0x369, encodedStrings[655]));
		intent.putExtra(s(52521, 859, encodedStrings[93]), strfilepwd);

		context.startActivity(intent);
	}

	/**
	 * Registers this object on three delegator singletons before parsing the arguments. Each
	 * registration replaces any earlier listener, so only the latest plugin instance receives
	 * sign-open, job-complete and document-request callbacks.
	 */
	private void electronicSignPDF(JSONArray args, JSONObject options, String callbackContext)
	{
		SignOpenDelegator signOpenDelegator = SignOpenDelegator.getInstance();
		signOpenDelegator.setSignOnOpenDelegator(this);

		SignJobDelegator signJobDelegator = SignJobDelegator.getInstance();
		signJobDelegator.setSignJobCompleteDelegator(this);

		DocumentRequestDelegator documentRequestDelegator = DocumentRequestDelegator.getInstance();
		documentRequestDelegator.setDocumentOnRequestDelegator(this);

		try
		{
			JSONObject jsonO_0 = new JSONObject(args.getString(0));
			// getString throws when the type field is missing, and the catch below turns that into
			// an error result. A type that matches none of the three branches sends nothing.
			String type = jsonO_0.getString(s(52520, 319, encodedStrings[627]));

			// The first two branches both go to processUnidocs with type as the option. Only the
			// second one's value switches on the extra signing fields there. The third opens the
			// read-only viewer.
			if(type.equals((s(52588, 1227, encodedStrings[142]))))
			{
				JSONObject jsonO_1 = new JSONObject(args.getString(1));
				processUnidocs(jsonO_1, type);
			}
			else if(type.equals((s(52587, 1227, encodedStrings[142]))))
			{
				JSONObject jsonO_1 = new JSONObject(args.getString(1));
				processUnidocs(jsonO_1, type);
			}
			else if(type.equals((s(52586, 1227, encodedStrings[142]))))
			{
				JSONObject jsonO_1 = new JSONObject(args.getString(1));
				processUnidocsRead(jsonO_1, type);
			}
		}
		catch(Exception e)
		{
			// The result goes to mCallbackId, which execute has just set to this same
			// callbackContext.
			applyResult(new PluginResult(PluginResult.Status.ERROR), mCallbackId);
		}
	}

	/**
	 * Turns the two JSON arguments into DataSets and starts the signing screen. The callback is
	 * answered later, when onActivityResult receives request code 37122.
	 */
	private void electronicSign(JSONArray JSONObj, JSONObject options, String callbackContext)
	{
		try
		{
			JSONObject jsonO_0 = new JSONObject(JSONObj.getString(0));
			JSONObject jsonO_1 = new JSONObject(JSONObj.getString(1));

			// JSONObject to Dataset
			DataSet ds = null;
			// The encryption type is required. A missing value throws, and the outer catch reports
			// the generic sign error.
			int encType = jsonO_1.getInt((s(52553, 984, encodedStrings[81])));
			String pinPwd = jsonO_1.optString(s(52521, 624, encodedStrings[81]), "");
			String dsName = jsonO_1.optString(s(52521, 943, encodedStrings[41]), "");
			String strDocType = jsonO_1.optString(s(52521, 1273, encodedStrings[734]), "");
			String strDocCtnt = jsonO_1.optString(s(52521, 367, encodedStrings[1083]), "");

			String strOldBzwrRspon = jsonO_1.optString(s(52520, 396, encodedStrings[81]), "");
			String strOldXslSeq = jsonO_1.optString(s(52520, 880, encodedStrings[1083]), "");
			String strOldDocType = jsonO_1.optString(s(52519, 1028, encodedStrings[655]), "");
			String terminalID = jsonO_1.optString(s(52520, decodeSeed | 0x161, encodedStrings[89]), "");
			String card = jsonO_1.optString(s(52537, 1096, encodedStrings[1083]), "");
			String certType = jsonO_1.optString(s(52539, 412, encodedStrings[734]), "");
			String virUserID = jsonO_1.optString(s(52537, 515, encodedStrings[32]), "");

			// For the XML type the document is parsed by JSONDataParser and renamed to dsName. If
			// parsing fails, ds stays the empty DataSet named dsName that was created first. Any
			// other type goes through DataSetUtil.jsonToDataSet instead.
			if(encType == SHBTRType.SHBTRTypeXML.getType())
			{
				ds = new DataSet(dsName);
				JSONDataParser parser = new JSONDataParser();
				try
				{
					ds = parser.parse(jsonO_0.toString());
					ds.setKey(dsName);
				}
				catch(Exception e)
				{
					log.error(e);
				}
			}
			else
			{
				ds = DataSetUtil.jsonToDataSet(jsonO_0);
			}
			// optJSONObject gives null when the field is absent, and that null is passed to
			// DataSetUtil.jsonToDataSet as is.
			DataSet ds2 = DataSetUtil.jsonToDataSet(jsonO_1.optJSONObject(s(52539, 788, encodedStrings[594])));

			DataSet dsSendData = new DataSet();
			if(!StringUtil.isEmptyString(card))
			{
				dsSendData.addData(s(52569, 676, encodedStrings[32]), card);
			}
			// A non-empty certificate type adds one of two fixed values under the same key.
			// Matching the marker string gives the first value; any other non-empty text gives the
			// second.
			if(!StringUtil.isEmptyString(certType))
			{
				if(s(52547, 1163, encodedStrings[142]).equals(certType))
				{
					dsSendData.addData(s(52552, 1142, encodedStrings[372]), s(52520, 432, encodedStrings[627]));
				}
				else
				{
					dsSendData.addData(s(52552, 1142, encodedStrings[372]), s(52534, 628, encodedStrings[89]));
				}
			}
			startSignActivity(terminalID, strOldDocType, pinPwd, dsName, strOldBzwrRspon, strOldXslSeq, ds, strDocType, strDocCtnt, dsSendData, ds2, virUserID);

			// Runs right after the launch request, without waiting for the signing screen.
			hideLoading();

		}
		catch(Exception e)
		{
			log.debug(s(1432, 1087, encodedStrings[81]) + e);
			applyResult(new PluginResult(PluginResult.Status.ERROR, s(52535, 404, encodedStrings[734])), callbackContext);
		}
	}

	/**
	 * Same argument handling as electronicSign, except that no virtual user id is read and the
	 * screen started is the stored-certificate one. Its result also returns under request code
	 * 37122.
	 */
	private void storedElectronicSign(JSONArray JSONObj, JSONObject options, String callbackContext)
	{
		try
		{
			JSONObject jsonO_0 = new JSONObject(JSONObj.getString(0));
			JSONObject jsonO_1 = new JSONObject(JSONObj.getString(1));

			// JSONObject to Dataset
			DataSet ds = null;
			int encType = jsonO_1.getInt((s(52553, 984, encodedStrings[81])));
			String pinPwd = jsonO_1.optString(s(52521, 624, encodedStrings[81]), "");
			String dsName = jsonO_1.optString(s(52521, 943, encodedStrings[41]), "");
			String strDocType = jsonO_1.optString(s(52521, 1273, encodedStrings[734]), "");
			String strDocCtnt = jsonO_1.optString(s(52521, 367, encodedStrings[1083]), "");

			String strOldBzwrRspon = jsonO_1.optString(s(52520, 396, encodedStrings[81]), "");
			String strOldXslSeq = jsonO_1.optString(s(52520, 880, encodedStrings[1083]), "");
			String strOldDocType = jsonO_1.optString(s(52519, 1028, encodedStrings[655]), "");
			String terminalID = jsonO_1.optString(s(52520, decodeSeed | 0x161, encodedStrings[89]), "");
			String card = jsonO_1.optString(s(52537, 1096, encodedStrings[1083]), "");
			String certType = jsonO_1.optString(s(52539, 412, encodedStrings[734]), "");

			if(encType == SHBTRType.SHBTRTypeXML.getType())
			{
				ds = new DataSet(dsName);
				JSONDataParser parser = new JSONDataParser();
				try
				{
					ds = parser.parse(jsonO_0.toString());
					ds.setKey(dsName);
				}
				catch(Exception e)
				{
					log.error(e);
				}
			}
			else
			{
				ds = DataSetUtil.jsonToDataSet(jsonO_0);
			}
			DataSet ds2 = DataSetUtil.jsonToDataSet(jsonO_1.optJSONObject(s(52539, 788, encodedStrings[594])));

			DataSet dsSendData = new DataSet();
			if(!StringUtil.isEmptyString(card))
			{
				dsSendData.addData(s(52569, 676, encodedStrings[32]), card);
			}
			if(!StringUtil.isEmptyString(certType))
			{
				if(s(52547, 1163, encodedStrings[142]).equals(certType))
				{
					dsSendData.addData(s(52552, 1142, encodedStrings[372]), s(52520, 432, encodedStrings[627]));
				}
				else
				{
					dsSendData.addData(s(52552, 1142, encodedStrings[372]), s(52534, 628, encodedStrings[89]));
				}
			}
			startStoredSignActivity(terminalID, strOldDocType, pinPwd, dsName, strOldBzwrRspon, strOldXslSeq, ds, strDocType, strDocCtnt, dsSendData, ds2);

			hideLoading();

		}
		catch(Exception e)
		{
			log.debug(s(1432, 1087, encodedStrings[81]) + e);
			applyResult(new PluginResult(PluginResult.Status.ERROR, s(52535, 404, encodedStrings[734])), callbackContext);
		}
	}

	/**
	 * Sign Activity 실행
	 */
	public void startSignActivity(String terminalID, String strOldDocType, String pinPwd, String temporaryRelPath, String strOldBzwrRspon, String strOldXslSeq, DataSet ds, String strDocType, String strDocCtnt, DataSet dsSendData, DataSet dsCommDSData, String strOldVirUserId)
	{
		final Intent intent = new Intent(context, CertSignActivity.class);
		if(!StringUtil.isEmptyString(strOldDocType))
		{
			intent.putExtra(s(1432, 715, encodedStrings[734]), strOldDocType);
		}
		if(!StringUtil.isEmptyString(pinPwd))
		{
			intent.putExtra(s(1432, 1021, encodedStrings[1083]), pinPwd);
		}
		if(!StringUtil.isEmptyString(strOldBzwrRspon))
		{
			intent.putExtra((s(1432, 1038, encodedStrings[41])), strOldDocType);
		}
		if(!StringUtil.isEmptyString(strOldXslSeq))
		{
			intent.putExtra(s(1432, 1198, encodedStrings[1083]), strOldXslSeq);
		}
		if(ds != null)
		{
			// The document DataSet is renamed to the given path, with null mapped through
			// StringUtil.notNullString, before it is attached. This changes the caller's object
			// too.
			ds.setKey(StringUtil.notNullString(temporaryRelPath));
			intent.putExtra(s(1432, -encodedStrings[275], encodedStrings[734]), ds);
		}
		if(!StringUtil.isEmptyString(strDocType))
		{
			intent.putExtra((s(1432, 1103, encodedStrings[81])), strDocType);
		}
		if(!StringUtil.isEmptyString(strDocCtnt))
		{
			intent.putExtra((s(1432, encodedStrings[243], encodedStrings[81])), strDocCtnt);
		}
		if(dsCommDSData != null)
		{
			intent.putExtra((s(1432, 201, encodedStrings[1083])), dsCommDSData);
		}
		if(dsSendData == null)
		{
			dsSendData = new DataSet();
		}
		// Unlike the other strings, only null is filtered here, so an empty virtual user id is
		// still attached.
		if(strOldVirUserId != null)
		{
			intent.putExtra(s(1432, encodedStrings[89], encodedStrings[602]), strOldVirUserId);
		}
		// The terminal id is written only when dsSendData has no non-empty value under that key
		// yet. A value the caller already placed there takes precedence.
		if(StringUtil.isEmptyString(dsSendData.getString(s(52559, 933, encodedStrings[1083]))))
		{
			dsSendData.setData(s(52559, 933, encodedStrings[1083]), terminalID);
		}
		intent.putExtra((s(1432, 210, encodedStrings[1083])), dsSendData);

		if(listener != null)
		{
			// Request code 37122 is what onActivityResult checks to route this result to
			// successSign or to the error branches.
			listener.startActivity(this, intent, 37122);
		}
	}

	/**
	 * Stored Sign Activity 실행
	 */
	public void startStoredSignActivity(String terminalID, String strOldDocType, String pinPwd, String temporaryRelPath, String strOldBzwrRspon, String strOldXslSeq, DataSet ds, String strDocType, String strDocCtnt, DataSet dsSendData, DataSet dsCommDSData)
	{
		final Intent intent = new Intent(context, StoredCertSignActivity.class);
		if(!StringUtil.isEmptyString(strOldDocType))
		{
			intent.putExtra(s(1432, 715, encodedStrings[734]), strOldDocType);
		}
		if(!StringUtil.isEmptyString(pinPwd))
		{
			intent.putExtra(s(1432, 1021, encodedStrings[1083]), pinPwd);
		}
		if(!StringUtil.isEmptyString(strOldBzwrRspon))
		{
			intent.putExtra((s(1432, 1038, encodedStrings[41])), strOldDocType);
		}
		if(!StringUtil.isEmptyString(strOldXslSeq))
		{
			intent.putExtra(s(1432, 1198, encodedStrings[1083]), strOldXslSeq);
		}
		if(ds != null)
		{
			ds.setKey(StringUtil.notNullString(temporaryRelPath));
			intent.putExtra(s(1432, -encodedStrings[275], encodedStrings[734]), ds);
		}
		if(!StringUtil.isEmptyString(strDocType))
		{
			intent.putExtra((s(1432, 1103, encodedStrings[81])), strDocType);
		}
		if(!StringUtil.isEmptyString(strDocCtnt))
		{
			intent.putExtra((s(1432, encodedStrings[243], encodedStrings[81])), strDocCtnt);
		}
		if(dsCommDSData != null)
		{
			intent.putExtra((s(1432, 201, encodedStrings[1083])), dsCommDSData);
		}
		if(dsSendData == null)
		{
			dsSendData = new DataSet();
		}
		if(StringUtil.isEmptyString(dsSendData.getString(s(52559, 933, encodedStrings[1083]))))
		{
			dsSendData.setData(s(52559, 933, encodedStrings[1083]), terminalID);
		}
		intent.putExtra((s(1432, 210, encodedStrings[1083])), dsSendData);

		if(listener != null)
		{
			listener.startActivity(this, intent, 37122);
		}
	}

	/**
	 * Copies the secure-card fields into a DataSet and opens the secure-card screen with
	 * REQ_CODE_SECRET_CARD. Its outcome is reported in onActivityResult.
	 */
	private void secretCard(JSONArray JSONObj, JSONObject options, String callbackContext)
	{
		try
		{
			JSONObject jData = new JSONObject(JSONObj.getString(0));
			// getString fields are required and throw when missing. optString fields fall back to
			// the library default, an empty string. Any exception in this method is reported as
			// JSON_EXCEPTION.
			String movecard = jData.getString(s(52526, 373, encodedStrings[594]));
			String isTestOS = jData.getString(s(52520, decodeSeed | 0x161, encodedStrings[89]));
			String signPassWord = jData.optString(s(52537, 1354, encodedStrings[602]));
			String usePassWord = jData.optString(s(52527, 648, encodedStrings[81]));
			String purpose = jData.getString(s(52519, 599, encodedStrings[734]));
			String purposeDetail = jData.getString(s(52531, 1234, encodedStrings[81]));
			String pdfDocName = jData.optString(s(52518, encodedStrings[908], encodedStrings[1083]));
			JSONObject otpData = jData.optJSONObject(s(52519, encodedStrings[1215], encodedStrings[81]));
			String virUserId = StringUtil.notNullString(jData.optString(s(52537, 515, encodedStrings[32])));
			String bzwrRspon = jData.optString(s(52537, 1096, encodedStrings[1083]));

			// Dataset 에 값 넣음
			DataSet dataSet = new DataSet();
			dataSet.setData(s(52520, decodeSeed | 0x161, encodedStrings[89]), isTestOS);
			dataSet.setData(s(52537, 1354, encodedStrings[602]), signPassWord);
			dataSet.setData(s(52527, 648, encodedStrings[81]), usePassWord);
			dataSet.setData(s(52519, 599, encodedStrings[734]), purpose);
			dataSet.setData(s(52531, 1234, encodedStrings[81]), purposeDetail);
			dataSet.setData(s(52526, 1241, encodedStrings[81]), movecard);
			dataSet.setData(s(52518, 686, encodedStrings[41]), pdfDocName);
			dataSet.setData(s(52537, 1080, encodedStrings[458]), virUserId);
			dataSet.setData(s(52537, 1096, encodedStrings[1083]), bzwrRspon);
			// purpose is stored a second time under another key, so the card screen can find it
			// under either name.
			dataSet.setData(s(52524, 334, encodedStrings[81]), purpose);

			// OTP data is attached, as JSON text, only when it is non-empty.
			if(!StringUtil.isEmptyObject(otpData))
			{
				dataSet.setData(s(52524, 136, encodedStrings[32]), otpData.toString());
			}

			// 최상위 Activity가 보안카드 화면이 아닐 때만 이동
			final ComponentName componentInfo = ((ActivityManager) context.getSystemService(s(52539, 811, encodedStrings[81]))).getRunningTasks(1).get(0).topActivity;
			String activityName = componentInfo.getClassName();
			log.error(s(52539, 845, encodedStrings[76]) + componentInfo.getClassName());
			log.error(s(52553, encodedStrings[159] - 1, encodedStrings[75]) + SHBHybridSecureCardActivity.class.getName());

			if(!activityName.equals(SHBHybridSecureCardActivity.class.getName()))
			{
				//Secure카드 Activity 실행
				moveToNext(SHBHybridSecureCardActivity.class, dataSet, REQ_CODE_SECRET_CARD);
			}
			hideLoading();

		}
		catch(Exception e)
		{
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, s(52535, encodedStrings[177], encodedStrings[89])), callbackContext);
		}
	}

	// 보안카드 화면에 입력값 검증을 넘김
	private void secretCardValidation(JSONArray args, JSONObject options, String callbackContext)
	{
		if(context instanceof SHBHybridSecureCardActivity)
		{
			((SHBHybridSecureCardActivity) context).secretCardValidation(args, options);
		}
	}

	/**
	 * 인증서Activity 실행
	 */
	public void certificateIdentity(JSONArray args, JSONObject options, String callbackContext)
	{
		try
		{
			// Logs the raw arguments through LifecycleLogger before they are parsed.
			LifecycleLogger.log(s(52572, 179, encodedStrings[16]) + args);

			DataSet dataSet = certificateData(args, options, callbackContext);
			dataSet.addData(s(52529, 444, encodedStrings[32]), s(52587, 582, encodedStrings[627]));
			//인증서Activity로 진입
			moveToNext(AuthActivity.class, dataSet, REQ_CODE_AUTH_CERT);

			hideLoading();
		}
		catch(JSONException e)
		{
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, s(52535, encodedStrings[177], encodedStrings[89])), callbackContext);
		}
	}

	public void certificateSMS(JSONArray args, JSONObject options, String callbackContext)
	{
		try
		{
			DataSet dataSet = certificateData(args, options, callbackContext);
			dataSet.addData(s(52529, 444, encodedStrings[32]), s(52587, decodeSeed | 0x220, encodedStrings[627]));
			//인증서Activity로 진입
			moveToNext(AuthActivity.class, dataSet, REQ_CODE_AUTH_CERT);

			hideLoading();
		}
		catch(JSONException e)
		{
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, s(52535, encodedStrings[177], encodedStrings[89])), callbackContext);
		}
	}

	public void certificateARS(JSONArray args, JSONObject options, String callbackContext)
	{
		try
		{
			DataSet dataSet = certificateData(args, options, callbackContext);
			dataSet.addData(s(52529, 444, encodedStrings[32]), s(52587, 697, encodedStrings[627]));
			//인증서Activity로 진입
			moveToNext(AuthActivity.class, dataSet, REQ_CODE_AUTH_CERT);
			hideLoading();
		}
		catch(JSONException e)
		{
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, s(52535, encodedStrings[177], encodedStrings[89])), callbackContext);
		}
	}

	/**
	 * Reads its own smaller argument set from the first argument alone instead of using
	 * certificateData. It then adds a mode value and opens AuthActivity with the same request code
	 * as the other certificate actions.
	 */
	public void certificateDisposable(JSONArray args, JSONObject options, String callbackContext)
	{
		try
		{
			JSONObject jData = new JSONObject(args.getString(0));
			String id = jData.getString(s(52520, decodeSeed | 0x161, encodedStrings[89]));
			String userName = jData.getString(s(8380, decodeSeed | 0x20, encodedStrings[627]));
			String branchNo = jData.optString(s(52527, 648, encodedStrings[81]));
			String token = jData.optString(s(52537, 1354, encodedStrings[602]));

			DataSet dataSet = new DataSet();
			dataSet.setData(s(52520, 906, encodedStrings[734]), id);
			dataSet.setData(s(8380, decodeSeed | 0x20, encodedStrings[627]), userName);
			dataSet.setData(s(52527, 648, encodedStrings[81]), branchNo);
			dataSet.setData(s(52537, 1354, encodedStrings[602]), token);

			dataSet.addData(s(52529, 444, encodedStrings[32]), s(52587, 700, encodedStrings[627]));

			//인증서Activity로 진입
			moveToNext(AuthActivity.class, dataSet, REQ_CODE_AUTH_CERT);

			hideLoading();
		}
		catch(JSONException e)
		{
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, s(52535, encodedStrings[177], encodedStrings[89])), callbackContext);
		}
	}

	/**
	 * Every field is read with getString, so a single missing field in either argument object
	 * throws JSONException. Each caller turns that into a JSON_EXCEPTION result.
	 */
	private DataSet certificateData(JSONArray args, JSONObject options, String callbackContext) throws JSONException
	{
		JSONObject jDataA = new JSONObject(args.getString(0));

		String MOBILE_TLNO = jDataA.getString(s(52521, 617, encodedStrings[1083]));
		String DEALER      = jDataA.getString(s(52520, decodeSeed | 0x161, encodedStrings[89]));
		String PROD_TYPE_CD= jDataA.getString(s(3200, 641, encodedStrings[89]));
		String SORC_NO     = jDataA.getString(s(52558, 1250, encodedStrings[1083]));
		String USER_NM     = jDataA.getString(s(8380, decodeSeed | 0x20, encodedStrings[627]));
		String TGT_ORGA_TP = jDataA.getString(s(1572, 1258, encodedStrings[201]));

		JSONObject jDataB = new JSONObject(args.getString(1));

		String token      = jDataB.getString(s(1184, encodedStrings[75], encodedStrings[627]));
		String cif_no     = jDataB.getString(s(1947, 691, encodedStrings[201]));
		String ssno       = jDataB.getString(s(8408, 1227, encodedStrings[734]));
		String userName   = jDataB.getString(s(8492, 1026, encodedStrings[627]));
		String RESTR      = jDataB.getString(s(encodedStrings[100], 499, encodedStrings[201]));
		String BIRTHDAY   = jDataB.getString(s(1576, 602, encodedStrings[627]));
		String AUTHNO     = jDataB.getString(s(encodedStrings[100], 1171, encodedStrings[734]));
		String ORG_OPTION = jDataB.getString(s(encodedStrings[100], 707, encodedStrings[81]));
		String GENDER	   = jDataB.getString(s(encodedStrings[100], decodeSeed & 0x3f8, encodedStrings[734]));
		String US_ID	   = jDataB.getString(s(encodedStrings[100], encodedStrings[100] | 0x370, encodedStrings[734]));
		String DAMBO_PRD_TP = jDataB.getString(s(encodedStrings[100], encodedStrings[100] | 0x2f2, encodedStrings[594]));
		String USE_PRD_TP = jDataB.getString(s(1559, encodedStrings[860] - 1, encodedStrings[89]));

		// Copies the values into a fresh DataSet. Some are written under keys built from different
		// seeds than the ones they were read with, so the screen receives them under its own
		// names.
		DataSet ds = new DataSet();
		ds.setData(s(52521, 617, encodedStrings[1083]), MOBILE_TLNO);
		ds.setData(s(52520, 906, encodedStrings[734]), DEALER);
		ds.setData(s(8380, decodeSeed | 0x20, encodedStrings[627]), USER_NM);
		ds.setData(s(3200, 641, encodedStrings[89]), PROD_TYPE_CD);
		ds.setData(s(52558, 1250, encodedStrings[1083]), SORC_NO);
		ds.setData(s(1572, 1258, encodedStrings[201]), TGT_ORGA_TP);
		ds.setData(s(1184, encodedStrings[75], encodedStrings[627]), token);
		ds.setData(s(1947, 1253, encodedStrings[627]), cif_no);
		ds.setData(s(8408, 1227, encodedStrings[734]), ssno);
		ds.setData(s(8492, 1026, encodedStrings[627]), userName);
		ds.setData(s(encodedStrings[100], 499, encodedStrings[201]), RESTR);
		ds.setData(s(encodedStrings[100], 1171, encodedStrings[734]), AUTHNO);
		ds.setData(s(encodedStrings[100], 707, encodedStrings[81]), ORG_OPTION);
		ds.setData(s(encodedStrings[100], decodeSeed & 0x3f8, encodedStrings[734]), GENDER);
		ds.setData(s(encodedStrings[100], encodedStrings[100] | 0x370, encodedStrings[734]), US_ID);
		ds.setData(s(encodedStrings[100], encodedStrings[100] | 0x2f2, encodedStrings[594]), DAMBO_PRD_TP);
		ds.setData(s(1559, encodedStrings[860] - 1, encodedStrings[89]), USE_PRD_TP);
		ds.setData(s(1576, 602, encodedStrings[627]), BIRTHDAY);

		return ds;
	}

	/**
	 * 시큐어 입력 결과
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 37122 is the literal code used by startSignActivity and startStoredSignActivity.
		if(requestCode == 37122)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				successSign(data, mCallbackId);
			}
			else
			{
				// A non-OK result with no intent cannot carry a completion type, so it is reported
				// as the generic sign error.
				if(data == null)
				{
					log.debug(s(1432, 1298, encodedStrings[22]));
					applyResult(new PluginResult(PluginResult.Status.ERROR, s(52535, 404, encodedStrings[734])), mCallbackId);
					return;
				}
				// The completion type is stored as an ordinal. A missing extra gives 0, the first
				// enum constant, and a value outside the enum's range throws
				// ArrayIndexOutOfBoundsException.
				int extraCode = data.getIntExtra(s(52569, 123, encodedStrings[602]), 0);
				SBCertSignActivity.ESignCompleteType signCompleteType = SBCertSignActivity.ESignCompleteType.values()[extraCode];

				switch(signCompleteType)
				{
					case SUCCESS:
					{
						successSign(data, mCallbackId);
						break;
					}
					case BACK:
					case CANCLE:
					{
						applyResult(new PluginResult(PluginResult.Status.ERROR, s(52535, 192, encodedStrings[41])), mCallbackId);
						break;
					}
					case ERROR:
					{
						// The error text arrives under the extra key "37123", the same key that
						// successSign reads the signed data from. It is logged only, and the
						// caller gets the fixed message.
						String signErrorMsg = data.getStringExtra("37123");

						if(!StringUtil.isEmptyString(signErrorMsg))
						{
							log.debug(s(1432, 1087, encodedStrings[81]) + signErrorMsg);
						}
						applyResult(new PluginResult(PluginResult.Status.ERROR, s(52535, 404, encodedStrings[734])), mCallbackId);
						break;
					}
					default:
					{
						// Any completion type not listed above sends no callback and returns the
						// app to its home screen.
						mMenuHelper.goHome();

						break;
					}
				}
			}
		}
		else if(requestCode == SHPSecure.REQ_CODE_SECRET_CARD)
		{
			if(resultCode == Activity.RESULT_OK)
			{

				showLoading();
				// The card screen returns its values as a serialized DataSet, which is converted
				// to JSON for the OK result.
				DataSet resultDataSet = (DataSet) data.getSerializableExtra(s(52522, 1051, encodedStrings[41]));
				JSONObject json = DataSetUtil.dataSetToJson(resultDataSet);

				applyResult(new PluginResult(PluginResult.Status.OK, json), mCallbackId);
			}
			else
			{
				if(resultCode == Activity.RESULT_CANCELED)
				{
					applyResult(new PluginResult(PluginResult.Status.ERROR, s(52537, 655, encodedStrings[81])), mCallbackId);

				}
				else if(resultCode == SHBHybridSecureCardActivity.RESULT_ALERT_CANCEL)
				{
					applyResult(new PluginResult(PluginResult.Status.ERROR, s(52537, 1219, encodedStrings[1083])), mCallbackId);

				}
				else
				{
					applyResult(new PluginResult(PluginResult.Status.ERROR, s(52537, encodedStrings[128] - 1, encodedStrings[81])), mCallbackId);
				}
			}
		}
		else if(requestCode == SHPSecure.REQ_CODE_AUTH_CERT)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				showLoading();
				// 인증성공시
				DataSet resultDataSet = (DataSet) data.getSerializableExtra(s(52537, 346, encodedStrings[32]));
				JSONObject json = DataSetUtil.dataSetToJson(resultDataSet);
				applyResult(new PluginResult(PluginResult.Status.OK, json), mCallbackId);
			}
			else
			{
				if(resultCode == Activity.RESULT_CANCELED)
				{
					applyResult(new PluginResult(PluginResult.Status.ERROR, s(52537, 1067, encodedStrings[201])), mCallbackId);
				}
				else if(resultCode == 2)
				{
					applyResult(new PluginResult(PluginResult.Status.ERROR, s(52538, 1145, encodedStrings[627])), mCallbackId);
				}
			}
		}
	}

	/**
	 * Turns the signed data into JSON with SignResultParser and sends it as OK. If parsing throws
	 * JSONException, the error is only logged and the callback is never answered.
	 */
	private void successSign(Intent data, String callbackId)
	{
		String signedData = data.getStringExtra("37123");

		try
		{
			showLoading();
			JSONObject json = SignResultParser.parse(signedData);
			applyResult(new PluginResult(PluginResult.Status.OK, json), callbackId);
		}
		catch(JSONException e)
		{
			log.error(e);
		}
	}

	/**
	 * Only logs through LifecycleLogger, passing the context's class. No indicator is shown by
	 * this method itself.
	 */
	private void showLoading()
	{
		LifecycleLogger.log(s(52560, 1125, encodedStrings[372]), context.getClass());
	}

	/**
	 * Only logs through LifecycleLogger. Callers use it after launching a screen.
	 */
	private void hideLoading()
	{
		LifecycleLogger.log(s(52560, encodedStrings[135] + 1, encodedStrings[114]));
	}

	/**
	 * Called by SignOpenDelegator once electronicSignPDF has registered this object. It starts the
	 * signing screen for the PDF bytes and registers the listener that sends the signed result
	 * back to the viewer.
	 */
	@Override
	public void onSignOpen(byte[] ezData)
	{
		DataSet dataSet = new DataSet();

		dataSet.setData(s(52559, 933, encodedStrings[1083]), s(52553, 527, encodedStrings[32]));

		DataSet commSetData = new DataSet();
		// Each of these four entries maps a key to the same string used as its own value.
		commSetData.setData(s(3200, 1163, encodedStrings[201]), s(3200, 1163, encodedStrings[201]));
		commSetData.setData(s(3291, -encodedStrings[136], encodedStrings[201]), s(3291, -encodedStrings[136], encodedStrings[201]));
		commSetData.setData(s(1576, 228, encodedStrings[594]), s(1576, 228, encodedStrings[594]));
		commSetData.setData(s(1968, 995, encodedStrings[602]), s(1968, 995, encodedStrings[602]));

		Intent intent = new Intent(getContext(), MyCarCertSignActivity.class);
		intent.putExtra(s(1432, 715, encodedStrings[734]), SBConst.getURL(s(52589, 288, encodedStrings[31])));
		intent.putExtra(s(1432, 1021, encodedStrings[1083]), s(52568, 292, encodedStrings[89]));
		intent.putExtra(s(1432, -encodedStrings[275], encodedStrings[734]), commSetData);
		intent.putExtra(s(1432, 1103, encodedStrings[81]), s(52553, 527, encodedStrings[32]));
		intent.putExtra(s(1432, encodedStrings[243], encodedStrings[81]), s(52529, 429, encodedStrings[372]));

		// The raw PDF bytes go to the screen through a static field rather than an intent extra.
		// It is set before startActivity so the screen can read it as it starts.
		MyCarCertSignActivity.ezData = ezData;
		// The common-data extra is set explicitly to null, so the screen receives the key with no
		// DataSet.
		intent.putExtra(s(1432, 201, encodedStrings[1083]), (Serializable) null);
		intent.putExtra(s(1432, 210, encodedStrings[1083]), dataSet);
		startActivity(intent, commSetData);
		// Registered after the screen is started. Each call replaces the single listener held by
		// CertSignListener.
		CertSignListener.getInstance().setOnPdfSignListener(new CertSignListener.OnPdfSignListener()
		{
			@Override
			public void onPdfSign(String signedData, HashMap<String, String> result)
			{
				// A null result means signing produced nothing, and SignClose is told with nulls.
				// Otherwise the signed text is sent as bytes in the platform default charset,
				// together with the result map.
				if(signedData == null)
				{
					SignClose signClose = new SignClose();
					signClose.sendSignOn(null, null);
				}
				else
				{
					SignClose signClose = new SignClose();
					signClose.sendSignOn(signedData.getBytes(), result);
				}
			}
		});
	}

	private void sendSignClose(byte[] ezData)
	{
	}

	/**
	 * Builds one result string from a prefix, id, a separator and errCode, and sends it with
	 * errMsg. The result is OK only when id equals one specific value and errMsg is non-null;
	 * every other combination is sent as ERROR.
	 */
	@Override
	public void onJobComplete(String id, String errCode, String errMsg)
	{

		String result = s(52545, 1158, encodedStrings[142]) + id + s(52543, encodedStrings[2] - 1, encodedStrings[915]) + errCode;
		log.debug(s(52525, 358, encodedStrings[32]) + result);
		log.debug(s(52538, 898, encodedStrings[41]) + errMsg);

		JSONObject jsonJob = new JSONObject();

		try
		{
			jsonJob.put(s(52522, 1210, encodedStrings[655]), result);
			jsonJob.put(s(52531, 1280, encodedStrings[81]), errMsg);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

		if(id.equals((s(52588, 1041, encodedStrings[627]))) && errMsg != null)
		{
			applyResult(new PluginResult(PluginResult.Status.OK, jsonJob), mCallbackId);
		}
		else
		{
			applyResult(new PluginResult(PluginResult.Status.ERROR, jsonJob), mCallbackId);
		}
	}

	/**
	 * Sends the error code alone, under the same JSON key that onJobComplete uses for its result
	 * string, always with ERROR status.
	 */
	@Override
	public void onJobFail(String errorCode, String errMsg)
	{
		String result = null;
		JSONObject jsonJob = null;

		try
		{
			jsonJob = new JSONObject();
			result = errorCode;

			jsonJob.put(s(52522, 1210, encodedStrings[655]), result);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		applyResult(new PluginResult(PluginResult.Status.ERROR, jsonJob), mCallbackId);
	}

	/**
	 * Asks ElectronicPageDataService for one document's pages, using the TR_TYPE, TR_KEY and
	 * FORM_ID saved by processUnidocsRead. The bytes come back through onDocumentGetByteImage.
	 */
	@Override
	public void onDocumentRequest(String docid)
	{
		// The service needs context to implement DataServiceListener. A context that does not
		// throws ClassCastException here.
		ElectronicPageDataService service = new ElectronicPageDataService((DataServiceListener) context);
		service.OnSetDocumentServiceListener(this);

		service.requestElectronicPages(TR_TYPE, TR_KEY, FORM_ID, docid);
	}

	private void onDocumentResponse(String docid, byte[] docdata)
	{
		DocumentResponse documentResponse = new DocumentResponse();
		documentResponse.sendDocumentResponse(docid, docdata);
	}

	/**
	 * Forwards the fetched page bytes to the viewer through DocumentResponse, keyed by the
	 * document id the service returned.
	 */
	@Override
	public void onDocumentGetByteImage(byte[] data, String strDocId)
	{
		onDocumentResponse(strDocId, data);
	}

	/**
	 * errMsg is not passed on. The caller receives a fixed result string under the same key as the
	 * other job failures.
	 */
	@Override
	public void onDocumentGetByteError(String errMsg)
	{
		String result = null;
		JSONObject jsonJob = null;

		try
		{
			jsonJob = new JSONObject();
			result = s(52525, 481, encodedStrings[101]);

			jsonJob.put(s(52522, 1210, encodedStrings[655]), result);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		applyResult(new PluginResult(PluginResult.Status.ERROR, jsonJob), mCallbackId);
	}

	/**
	 * Step table read by s. Each call walks a run of these values starting at an index computed
	 * from its arguments, so inserting or removing an entry shifts every string built after that
	 * point.
	 */
	private static final short[] encodedStrings = {67, -5, 125, 72, 6537, 532, -1689, 1517, -7100, -14279, 14667, 4947, -3404, 10,
			-1, 10, 23, 15, 9, 18, 14, -7, 27, 48, -5, 11, -6, 15, 12, 25, 3, 6, 33, -8, 11, 27, 1, 23, 18, 6, -37, 35,
			-4, 21, 17, 29, -6, 14, -6, 15, 25, 46, -18, -5, 26, 47, -22, -5, 23, -1, 25, 1, 7, 87, -41, 3, 23, -6, 12,
			81, -45, 14, -3, 50, -7, 0, 20, 73, 11, 21, -14, 38, 128, 1664, 1699, -17807, 14856, 3288, -18137, 41, -56,
			15, -7, 31, 48, 12, -37, 5, 21, 12, 8, 24, 6, 14, 6, 18, -8, 22, 14, 5, 6, 23, 1, 20, 19, 19, 20, 17, 9, -4,
			16, 11, -537, -14027, 7, 21, 23, 72, 757, 5860, 21, -7, 16, 1, 16207, 740, -1108, -3236, 6788, 21, -7, 16,
			45, 9, 31, 47, 7, 20, 3, 49, -29, 16, 13, -7100, 3088, -6564, -10779, 16298, -5051, 1344, 6788, 14, -5, 26,
			45, -18, -1, 23, 10, 5, 25, -3, 26, 14, -3, 25, -3, 61, -18, -5, 26, 51, 128, 1664, 1699, -3075, -1549,
			3085, -1728, 547, 1045, 10, -1, 10, 23, 15, 9, 18, 14, -7, 27, 40, -15, 11, 3, 6, 23, 1, 7, 8608, -21587,
			14566, 6537, -6444, -3645, 1601, 6788, 2000, -2389, -1203, 2812, -6564, 25, 16, 1, 19, 20, 17, 8, -6, 14,
			11, 33, -3, 11, 13, 10, 4, 17, 7, 31, 1, -7, 30, 20, 3, 5, 2, 38, 3, 25, 11, 2, 19, 13, 9, 26, 9, 7, 7, 19,
			51, 14912, 6088, -4832, -16120, 18384, 831, -19179, 10916, 4044, -376, -5051, 4984, 2000, -804, -6564, 128,
			1664, 1699, -3075, -1549, 1181, 3455, 0, 13, 20, 9, 3, 17, 55, -38, 18, 128, 1664, 1699, -17807, 14856,
			3288, -18137, 14, -1, 23, 10, 5, 53, -32, 13, 20, 9, 3, 17, 89, 14, -1, 23, 10, 5, 19, 20, 17, 7, 1, 24, 16,
			8, 0, 23, 11, 25, -2, 10, 21, 4, 33, 7, 15, -7, 31, 12, 12, 12, 128, 1664, 1699, -3075, -1549, 3085, -1728,
			-2392, 3652, -3516, 15, 18, -2844, 2460, -5965, -1, 22, 128, 1664, 1699, -3075, -1549, 3085, -1728, -2000,
			6788, 19, 20, 17, -8, 28, -3, 29, -3, 19, 7, 19, 20, 7, 15, -7, 31, 60, 792, 464, 2000, -3757, 1541, 355,
			-4111, -12123, 0, 23, 11, 23, 18, -4, 10, -25, 21, 23, 19, 20, 17, -8, 28, -3, 29, -3, 19, 7, 19, 20, 7, 15,
			-7, 31, 58, 19, 20, 17, -8, 28, -3, 29, -3, 19, 7, 19, 20, 7, 15, -7, 31, 59, 26, -1, 8, 25, 18, 10, 14, 0,
			23, 11, 24, 4, 7, -5, 23, 23, 1, 20, 19, 14, -1, 32, 18, -8, 10, -1, 10, 23, 15, 9, 18, 14, -7, 27, 30, 18,
			6, 17, 11, 29, -9, 23, 1, 20, 19, -2, 10, 31, 2, 8, 18, 20, 0, 18, -8, 8608, -21587, 14566, 6537, 336,
			-7100, 1895, 1720, 31, -6, 20, 22, 10, -5, 23, 6, 13, 19, 20, 17, -10, 14, 26, -1, 31, -3, 25, 0, 20, 19,
			20, 17, -5, 10, 15, 24, 16, 8, 14, 1, 12, 19, -1, 10, -5, 23, -1, 25, 1, 7, 87, -45, 14, -3, 61, -29, 23,
			-6, 12, 49, -7, 0, 20, 73, 11, 21, -14, 38, 10, 19, 12, 1, 38, 5, 6, 23, 6, 10, -5, 23, -1, 25, 1, 7, 128,
			1664, 1699, -3075, -1549, 6473, -5112, -2480, 19, 20, 17, 3, -3, 21, 12, 11, 9, 12, 39, -25, 20, 3, 3, 9,
			17, -6, 34, 17, 19, 20, 17, 2, 2, 32, -8, 28, -3, 29, -3, 19, 7, 19, 8608, -21587, 14583, -1332, 7864,
			-5965, 14, -5, 26, 42, -15, 4, 9, 19, 20, 17, 9, -9, 21, 12, 11, 9, 26, 9, 7, 7, 19, 51, 14912, 6088, -4832,
			-16120, 15080, 2952, 1552, -19536, -19, 43, 18384, 831, -19179, 14247, 4037, -18248, 10916, 4044, -376, 128,
			1664, 1699, -3075, -1549, -13212, 15, 18, 8608, -21587, 14566, 6537, -6444, -3645, 6928, 13, 12, 9, 13, 12,
			11, 13, 12, 10, 72, 757, 5860, -1188, -5560, 33, 1, 15, 17, 15, -7, 23, 6, 13, 90, 0, 13, 20, 0, 21, 8, -6,
			23, 23, 1, 20, 19, -20, 10, -5, 23, 6, 13, 90, -14, 38, 14, -5, 26, 46, -19, 10, 4, 24, -11, 37, -8, 11, 27,
			1, 740, -1108, -3236, 6788, 19, 20, 17, -8, 26, -1, 8, 29, -1, 17, 1, 5, 26, 22, 14, 5, 23, 0, 23, 11, 26,
			-1, 8, 25, 18, 10, 30, -6, 0, -5, 23, 0, 95, -14, 38, -1332, 8268, -5528, 15, 18, 37, -21, 14, 21, 7, 19,
			19, 20, 17, -7, 25, 0, 30, -3, 11, 13, 12, 12, 11, 17, 9, 25, 13, 43, -27, 19, 14, -5, 14, 15, 13, 17, 18,
			28, -10, 14, 5, 10, -1, 10, 23, 15, 9, 18, 14, -7, 27, 45, -25, 2, 15, 13, 8, 30, 11, 2, 19, 19, 20, 17, -5,
			10, 15, 24, 16, -8, 6, 18, 32, 4, 29, 13, -1, 15, 55, -33, -32, 66, -18, -5, 19838, -6800, 14, -1, 23, 10,
			5, 53, -32, 13, 20, 9, 3, 17, 23, 1, 20, 19, 8608, -7016, -1332, 1748, 2168, 14, -3, 63, -22, 12, 0, 6, 19,
			6, 52, -17, 2, 11, 13, 54, -31, 24, -6, 20, 20, 3, 6, 57, -18, -3, 62, -43, 17, 27, 44, -33, 12, 15, 9, 5,
			19, 14, -5, 14, 15, 13, 17, 18, 28, -10, 14, 5, 42, 24, 10, 18, -8, 38, 10, -8, 13, 24, 21, -9, 7, 21, 23,
			14, 9, 28, 18, -8, 38, 8, 10, -1, 10, 33, 24, -10, 14, 5, 27, 34, -25, 20, 3, 1, 12, 43, -12, 3, 5, 40, 23,
			30, -10, 14, 5, 52, -15, 4, 9, 31, -6, 20, 9, 25, 0, 20, 19, 20, 17, -8, 26, 0, 8, 28, 3, 23, 10, 18, -1,
			15, 2, 11, 21, -7, 16, 45, 9, 31, 22, 14, 5, 7, 11, 14, 21, 7, 19, 13, 48, -25, 25, 43, -32, 14, 9, 16, 19,
			-3, 27, 0, 14, 9, 16, 19, -3, 27, 18, 7, 15, -7, 31, 27, 6, 14, 33, -5, -7, 24, 11, 8, 23, 6, 13, 90, -14,
			38, 7, 21, 23, 19, 20, 17, 3, 19, -6, 23, 7, 24, -3, 11, -5, 19, 20, 17, -11, 25, 16, -6, 36, -2, 10, 23,
			11, 30, 14, 12, 9, -40, 0, 14, 12, 10, 13, 75, -56, 18, 5, 81, -47, 3, 15, 77, -40, 14, 1, 12, 37, -14, 5,
			61, -32, 14, 12, 10, 13, 39, -6, -1, 8, 25, 18, 10, 67, -48, 3, 15, 19, 20, 17, 9, 1, 10, -1188, 8188,
			-7100, 19, 20, 17, -5, 10, 15, 23, -5, 30, -5, 33, 8, 2952, -3516, -13951, 18, -8, 21587, 14, 1, 12, 22, 13,
			10, 4, 46, -15, 80, -14, 38, 128, 1664, 1699, -3075, -1549, -2459, 7148, -3477, 2861, 128, 1664, 1699,
			-3075, -1549, -219, 8608, -1192, -5609, 30, -10, 14, 5, 55, -18, -1, 23, 10, 5, 207, -4191, -6564, 12, 12,
			12, 12, 44, 12952, 8608, -7020, -537, -13943, -68, 16, 3, 26, 83, -53, -5, 23, 0, 95, -14, 38, 5, 19, 14,
			-5, 14, 15, 13, 17, 18, 28, -10, 14, 5, 8608, -21587, 14566, 6537, 336, -7100, 3088, -6564, 27, 6, 14, 33,
			-5, -5, 29, 0, 47, -29, 16, 13, 73, -32, 14, 9, 16, 19, -3, 27, 29, -25, 21, 23, 6537, 532, -1689, 1517,
			-7100, 26, 14, -3, 25, -3, 61, -18, -5, 26, 26, 1, 1, 15, 17, 15, -7, 23, 6, 13, 8096, 532, -1689, 1517,
			-7100, 15, 18, 40, -5, -5, 29, 0, -1, 25, 21, 19, 10, 32, 12, 11, 12, -34, 58, 6537, -6444, -3645, 6928, -1,
			12, 15, 9, 33, 1, 15, 17, 15, -7, 23, 6, 13, 15, 2, 11, 44, -25, 21, 23, 128, 1664, 1699, -3075, -1549,
			-2459, 7148, -2764, 3417, 1879, -5609, 128, 1664, 1699, -3075, -1549, 7173, -5609, 19, 20, 17, 7, 1, 24, -6,
			20, 20, 3, 6, 33, -9, 23, 1, 20, 19, 14, -1, 23, 7, 21, 23, 3340, -128, -6564};
	/**
	 * Combined with OR and AND masks at call sites to produce some index arguments. It is not
	 * final, so changing it changes those strings.
	 */
	private static int decodeSeed = 150;

	/**
	 * Builds a string of 46 - lengthSeed characters. The walk starts at index 1380 - indexSeed,
	 * and the first character code is 52636 - charSeed. Each next character is the previous one
	 * minus the table step plus 12, so a step of 12 repeats a character and a step of 11 moves up
	 * by one.
	 */
	private static String s(int charSeed, int indexSeed, int lengthSeed)
	{
		int index = 1380 - indexSeed;
		int position = 0;
		int length = 46 - lengthSeed;
		int charCode = 52636 - charSeed;
		short[] encoded = encodedStrings;
		char[] buffer = new char[length];
		if(encoded == null)
		{
			int previous = index;
			index++;
			charCode = previous + -length + 12;
		}
		// 각 문자는 이전 문자에서 배열의 값만큼 이동해 계산
		while(true)
		{
			buffer[position] = (char) charCode;
			if(++position == length)
			{
				// Interning makes equal results share one instance; callers still compare them
				// with equals.
				return new String(buffer).intern();
			}
			short step = encoded[index];
			index++;
			charCode = charCode + -step + 12;
		}
	}
}
