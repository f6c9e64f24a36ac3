/*
 * Converts a DataSet tree into request strings for a server and leaves response parsing to
 * subclasses through parse, which can use getAttribsAll when reading XML. The generate overloads
 * name a root element from a request prefix plus a service code and stamp request, response,
 * service and language attributes onto the root. They write each child as a value element, or as a
 * vector block whose layout depends on Constants.LIB_TYPE, then append device, version and channel
 * elements the caller left out, and URL-encode the result. generateTaskAction and
 * generateMultiService build related XML behind a "plainXML=" prefix, and generateHttp builds a
 * key=value query string. The static prefix and default fields are shared by every instance, and
 * generate and generateTaskAction empty the input's child list.
 */
package com.selrilia.sswf.core.data.parser;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DataParser {

	/**
	 * Element names looked up among the children to decide whether a default must be appended:
	 * DEVICE_KEY, VERSION_KEY and COM_CHANNEL_KBN_KEY in private mode, DEVICE_BIZ_KEY in biz mode.
	 */
	public static final String DEVICE_KEY = "COM_SUBCHN_KBN";
	public static final String DEVICE_BIZ_KEY = "COM_CHANNEL_GBN";
	public static final String VERSION_KEY = "VERSION";
	public static final String COM_CHANNEL_KBN_KEY = "COM_CHANNEL_KBN";

	/**
	 * Static and non-final, so changing any prefix affects every parser; getSPrefix and getRPrefix
	 * pick the BIZ pair only when Constants.LIB_TYPE is LIB_TYPE_BIZ.
	 */
	public static String REQ_S_DEFAULT_PREFIX = "S_RIB";
	public static String REQ_R_DEFAULT_PREFIX = "R_RIB";
	
	public static String REQ_S_BIZ_DEFAULT_PREFIX = "S_CIB";
	public static String REQ_R_BIZ_DEFAULT_PREFIX = "R_CIB";
	/**
	 * Values for the appended default elements; VERSION_VALUE is written even when empty, giving
	 * value="", while COM_CHANNEL_KBN is written only when non-empty.
	 */
	public static String DEVICE_TYPE = "03";
	public static String COM_CHANNEL_KBN = "";
	public static String VERSION_VALUE = "";
	
	public static String DEVICE_BIZ_TYPE = "EC";

	public Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);

	public String stringXml = null;
	public DataSet dataSet = null;

	/**
	 * @param dataSet
	 * @return (type: String)
	 */
	public String generate(Object dataSet, String charset) {
		// Passes a null answerServiceId, so the root tag is named by the prefixed service code.
		return generate(dataSet, charset, null);
	}

	/**
	 * @param dataSet
	 * @return (type: String)
	 */
	public String generate(Object dataSet, String charset, String answerServiceId) {
		/* Build an XML tag using DataSet */
		if (dataSet == null) {
			// A null argument yields an empty string; a non-null argument that is not a DataSet
			// fails the cast on the next line.
			return "";
		}
		DataSet _dataSet = (DataSet) dataSet;
		StringBuffer tagString = new StringBuffer();

		// The root's key is the service code; without it no tag can be named, so an error is
		// logged and "" returned before anything is written.
		String serviceCode = _dataSet.getKey();
		if (StringUtil.isEmptyString(serviceCode)) {
			log.error("======================= [ERROR] =======================");
			log.error("[serviceCode] 서비스 코드를 입력하지 않았습니다.");
			log.error("=======================================================");
			return "";
		}

		String requestPrefix = getSPrefix();
		String responseService = getRPrefix();
		// Example: in private mode with service code "1000", requestService is "S_RIB1000" and the
		// response name is "R_RIB1000"; in biz mode they are "S_CIB1000" and "R_CIB1000".
		String requestService = String.format("%s%s", requestPrefix, serviceCode);

		// These attributes must be set before strAttribute runs below so they appear in the root
		// tag; they also stay on the caller's DataSet afterwards.
		_dataSet.setAttribute("requestMessage", requestService);
		_dataSet.setAttribute("responseMessage", responseService + serviceCode);

		
		_dataSet.setAttribute("serviceCode", serviceCode);
		if (!StringUtil.isEmptyString(Constants.language)) {
			_dataSet.setAttribute("language", Constants.language);
		}

		// answerServiceId replaces only the tag name; the requestMessage attribute still carries
		// the prefixed service code.
		if (answerServiceId != null) {
			tagString.append("<" + answerServiceId);
		} else {
			tagString.append("<" + requestService);
		}

		tagString.append(strAttribute(_dataSet.getAttribute()));
		tagString.append(">");

		ArrayList<DataSet> dataSetList = _dataSet.getSubList();
		boolean bCheckDeviceType = false;
		boolean bCheckVersion = false;
		boolean bCheckDeviceSubType = false;
		for (int i = 0; i < dataSetList.size(); i++) {
			DataSet item = dataSetList.get(i);
			// A child with a non-empty sublist becomes a vector block; one with a null or empty
			// sublist becomes a single value element.
			if ((item.getSubList() == null || item.getSubList().isEmpty()) == false) {
				// Private layout: each sub item becomes a data element with type="Document"
				// holding an info element, and its own children are written flat inside info, so
				// deeper nesting is not serialized.
				if (Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE) {
					ArrayList<DataSet> subItems = item.getSubList();
					tagString.append(String.format("\r\n<%s type=\"%s\">", item.getKey(), "java.util.Vector"));
					tagString.append(String.format("\r\n<vector result=\"%d\">", subItems.size()));

					for (int index = 0; index < subItems.size(); index++) {
						DataSet subItem = subItems.get(index);
						tagString.append(String.format("\r\n<data vectorkey=\"%d\" type=\"Document\">", index));

						tagString.append("\r\n<info>");
						// subItem.getSubList() must be non-null here, or the for-each loop throws.
						for (DataSet dataSetItem : subItem.getSubList()) {
							tagString.append(String.format("\r\n<%s value=\"%s\"%s/>", dataSetItem.getKey(),
									StringUtil.convertNetworkString(dataSetItem.getString()),
									strAttribute(dataSetItem.getAttribute())));
						}
						tagString.append("\r\n</info>");

						tagString.append(String.format("\r\n</data>"));
					}

					tagString.append("\r\n</vector>");
					tagString.append(String.format("</%s>", item.getKey()));
				} else if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
					tagString.append(String.format("\r\n<%s type=\"%s\">", item.getKey(), "java.util.Vector"));

					ArrayList<DataSet> subItems = item.getSubList();
					tagString.append(String.format("\r\n<vector result=\"%d\">", subItems.size()));

					for (int index = 0; index < subItems.size(); index++) {
						DataSet subItem = subItems.get(index);
						tagString.append(String.format("\r\n<data vectorkey=\"%d\">", index));

						tagString.append(String.format("\r\n<%s%s_%s>", requestPrefix, serviceCode,
								StringUtil.notNullString(subItem.getKey(), "1")));
						for (DataSet dataSetItem : subItem.getSubList()) {
							tagString.append(String.format("\r\n<%s value=\"%s\"%s/>", dataSetItem.getKey(),
									StringUtil.convertNetworkString(dataSetItem.getString()),
									strAttribute(dataSetItem.getAttribute())));
						}
						tagString.append(String.format("\r\n</%s%s_%s>", requestPrefix, serviceCode,
								StringUtil.notNullString(subItem.getKey(), "1")));

						tagString.append(String.format("\r\n</data>"));
					}

					tagString.append("\r\n</vector>");
					tagString.append(String.format("\r\n</%s>", item.getKey()));
				}
			} else {
				// Leaf element: the value passes through StringUtil.convertNetworkString, then it
				// is quoted, followed by the child's own attributes.
				tagString.append(String.format("\r\n<%s value=\"%s\"%s/>", item.getKey(),
						StringUtil.convertNetworkString(item.getString()), strAttribute(item.getAttribute())));
			}

			// Records which defaults the caller already supplied so they are not written twice;
			// when LIB_TYPE is neither private nor biz, no flag is set.
			if (Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE) {
				if (DEVICE_KEY.equals(item.getKey()))
					bCheckDeviceType = true;
				if (VERSION_KEY.equals(item.getKey()))
					bCheckVersion = true;
				if (COM_CHANNEL_KBN_KEY.equals(item.getKey()))
					bCheckDeviceSubType = true;
			} else if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
				if (DEVICE_BIZ_KEY.equals(item.getKey()))
					bCheckDeviceType = true;
			}
		}
		// Empties the caller's child list after serializing, so generating the same DataSet again
		// writes only the defaults; attributes are kept.
		dataSetList.clear();

		// Any mode other than biz falls to the else branch and writes DEVICE_KEY, while version
		// and channel defaults are added only in private mode.
		if (!bCheckDeviceType) {
			if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
				tagString.append(String.format("\r\n<%s value=\"%s\"/>", DEVICE_BIZ_KEY, DEVICE_BIZ_TYPE));
			} else {
				tagString.append(String.format("\r\n<%s value=\"%s\"/>", DEVICE_KEY, DEVICE_TYPE));
			}
		}
		if (!bCheckVersion) {
			if (Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE) {
				tagString.append(String.format("\r\n<%s value=\"%s\"/>", VERSION_KEY, VERSION_VALUE));
			}
		}
		if (!bCheckDeviceSubType) {
			if (Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE) {
				if (!StringUtil.isEmptyString(COM_CHANNEL_KBN))
					tagString.append(String.format("\r\n<%s value=\"%s\"/>", COM_CHANNEL_KBN_KEY, COM_CHANNEL_KBN));
			}
		}

		tagString.append("\r\n");
		if (answerServiceId != null) {
			tagString.append(String.format("</%s>", answerServiceId));
		} else {
			tagString.append(String.format("</%s>", requestService));
		}

		String msg = tagString.toString();

		try {
			// The whole XML becomes one URL-encoded string; if the charset is unsupported the
			// stack trace is printed and the unencoded XML is returned.
			msg = URLEncoder.encode(msg, charset);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}
	/**
	 * Same output as the three-argument generate, except that the tag and message names come from
	 * srequestService and sResponseService. The root key is still required, and it still fills the
	 * serviceCode attribute and names the biz sub-item elements. Example: private mode, "2000" and
	 * "2001" give "S_RIB2000" and "R_RIB2001".
	 */
	public String generate(Object dataSet, String charset, String answerServiceId, String srequestService, String sResponseService) {
		/* Build an XML tag using DataSet */
		if (dataSet == null) {
			return "";
		}
		DataSet _dataSet = (DataSet) dataSet;
		StringBuffer tagString = new StringBuffer();

		String serviceCode = _dataSet.getKey();
		if (StringUtil.isEmptyString(serviceCode)) {
			log.error("======================= [ERROR] =======================");
			log.error("[serviceCode] 서비스 코드를 입력하지 않았습니다.");
			log.error("=======================================================");
			return "";
		}
		
		// All three identifiers are required; any empty one logs an error and yields "".
		if (StringUtil.isEmptyString(srequestService)) {
			log.error("======================= [ERROR] =======================");
			log.error("[requestServiceId] 서비스 코드를 입력하지 않았습니다.");
			log.error("=======================================================");
			return "";
		}
		
		if (StringUtil.isEmptyString(sResponseService)) {
			log.error("======================= [ERROR] =======================");
			log.error("[responseServiceId] 서비스 코드를 입력하지 않았습니다.");
			log.error("=======================================================");
			return "";
		}

		String requestPrefix = getSPrefix();
		String responseService = getRPrefix();
		String requestService = String.format("%s%s", requestPrefix, srequestService);

		_dataSet.setAttribute("requestMessage", requestService);
		_dataSet.setAttribute("responseMessage", responseService + sResponseService);

		
		_dataSet.setAttribute("serviceCode", serviceCode);
		if (!StringUtil.isEmptyString(Constants.language)) {
			_dataSet.setAttribute("language", Constants.language);
		}

		if (answerServiceId != null) {
			tagString.append("<" + answerServiceId);
		} else {
			tagString.append("<" + requestService);
		}

		tagString.append(strAttribute(_dataSet.getAttribute()));
		tagString.append(">");

		ArrayList<DataSet> dataSetList = _dataSet.getSubList();
		boolean bCheckDeviceType = false;
		boolean bCheckVersion = false;
		boolean bCheckDeviceSubType = false;
		for (int i = 0; i < dataSetList.size(); i++) {
			DataSet item = dataSetList.get(i);
			if ((item.getSubList() == null || item.getSubList().isEmpty()) == false) {
				if (Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE) {
					ArrayList<DataSet> subItems = item.getSubList();
					tagString.append(String.format("\r\n<%s type=\"%s\">", item.getKey(), "java.util.Vector"));
					tagString.append(String.format("\r\n<vector result=\"%d\">", subItems.size()));

					for (int index = 0; index < subItems.size(); index++) {
						DataSet subItem = subItems.get(index);
						tagString.append(String.format("\r\n<data vectorkey=\"%d\" type=\"Document\">", index));

						tagString.append("\r\n<info>");
						for (DataSet dataSetItem : subItem.getSubList()) {
							tagString.append(String.format("\r\n<%s value=\"%s\"%s/>", dataSetItem.getKey(),
									StringUtil.convertNetworkString(dataSetItem.getString()),
									strAttribute(dataSetItem.getAttribute())));
						}
						tagString.append("\r\n</info>");

						tagString.append(String.format("\r\n</data>"));
					}

					tagString.append("\r\n</vector>");
					tagString.append(String.format("</%s>", item.getKey()));
				} else if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
					tagString.append(String.format("\r\n<%s type=\"%s\">", item.getKey(), "java.util.Vector"));

					ArrayList<DataSet> subItems = item.getSubList();
					tagString.append(String.format("\r\n<vector result=\"%d\">", subItems.size()));

					for (int index = 0; index < subItems.size(); index++) {
						DataSet subItem = subItems.get(index);
						tagString.append(String.format("\r\n<data vectorkey=\"%d\">", index));

						tagString.append(String.format("\r\n<%s%s_%s>", requestPrefix, serviceCode,
								StringUtil.notNullString(subItem.getKey(), "1")));
						for (DataSet dataSetItem : subItem.getSubList()) {
							tagString.append(String.format("\r\n<%s value=\"%s\"%s/>", dataSetItem.getKey(),
									StringUtil.convertNetworkString(dataSetItem.getString()),
									strAttribute(dataSetItem.getAttribute())));
						}
						tagString.append(String.format("\r\n</%s%s_%s>", requestPrefix, serviceCode,
								StringUtil.notNullString(subItem.getKey(), "1")));

						tagString.append(String.format("\r\n</data>"));
					}

					tagString.append("\r\n</vector>");
					tagString.append(String.format("\r\n</%s>", item.getKey()));
				}
			} else {
				tagString.append(String.format("\r\n<%s value=\"%s\"%s/>", item.getKey(),
						StringUtil.convertNetworkString(item.getString()), strAttribute(item.getAttribute())));
			}

			if (Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE) {
				if (DEVICE_KEY.equals(item.getKey()))
					bCheckDeviceType = true;
				if (VERSION_KEY.equals(item.getKey()))
					bCheckVersion = true;
				if (COM_CHANNEL_KBN_KEY.equals(item.getKey()))
					bCheckDeviceSubType = true;
			} else if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
				if (DEVICE_BIZ_KEY.equals(item.getKey()))
					bCheckDeviceType = true;
			}
		}
		dataSetList.clear();

		if (!bCheckDeviceType) {
			if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
				tagString.append(String.format("\r\n<%s value=\"%s\"/>", DEVICE_BIZ_KEY, DEVICE_BIZ_TYPE));
			} else {
				tagString.append(String.format("\r\n<%s value=\"%s\"/>", DEVICE_KEY, DEVICE_TYPE));
			}
		}
		if (!bCheckVersion) {
			if (Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE) {
				tagString.append(String.format("\r\n<%s value=\"%s\"/>", VERSION_KEY, VERSION_VALUE));
			}
		}
		if (!bCheckDeviceSubType) {
			if (Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE) {
				if (!StringUtil.isEmptyString(COM_CHANNEL_KBN))
					tagString.append(String.format("\r\n<%s value=\"%s\"/>", COM_CHANNEL_KBN_KEY, COM_CHANNEL_KBN));
			}
		}

		tagString.append("\r\n");
		if (answerServiceId != null) {
			tagString.append(String.format("</%s>", answerServiceId));
		} else {
			tagString.append(String.format("</%s>", requestService));
		}

		String msg = tagString.toString();

		try {
			msg = URLEncoder.encode(msg, charset);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}
	/**
	 * Only LIB_TYPE_BIZ selects the CIB prefix; every other LIB_TYPE value returns the plain
	 * prefix.
	 */
	protected String getSPrefix(){
		if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
			return REQ_S_BIZ_DEFAULT_PREFIX;
		} else {
			return REQ_S_DEFAULT_PREFIX;	
		}
	}
	
	protected String getRPrefix(){
		if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
			return REQ_R_BIZ_DEFAULT_PREFIX;				
		} else {
			return REQ_R_DEFAULT_PREFIX;
		}
	}

	/**
	 * @param dataSet
	 * @return (type: String)
	 */
	public String strAttribute(HashMap<String, String> dataSet) {

		// Produces attribute text that can follow a tag name directly, each pair with a leading
		// space; for example {a=1} gives ` a="1"`. Order follows HashMap iteration, not insertion,
		// and a null map gives "".
		if (dataSet == null) {
			return "";
		}

		Iterator<String> it = dataSet.keySet().iterator();

		StringBuffer _temp = new StringBuffer();
		while (it.hasNext()) {
			String key = it.next();
			String value = dataSet.get(key);
			_temp.append(" " + key + "=");
			_temp.append("\"" + StringUtil.convertNetworkString(value) + "\"");
		}
		return _temp.toString();
	}

	/**
	 * @param dataSet
	 * @return (type: String)
	 */
	public String generateHttp(Object dataSet, String charSet) {

		/* Build an HTTP code using DataSet */
		if (dataSet instanceof DataSet == false) {
			// Input that is not a DataSet is returned as its toString, with no encoding.
			return dataSet.toString();
		}
		DataSet _dataSet = (DataSet) dataSet;

		if (_dataSet == null) {
			return "";
		}

		ArrayList<DataSet> list = _dataSet.getSubList();
		if (list == null) {
			return "";
		}
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			DataSet item = list.get(i);
			// Puts "&" before every pair but the first, giving for example "a=1&b=2".
			if (str.toString().length() > 0) {
				str.append("&");
			}

			String valueString;
			try {
				// Only values are URL-encoded; keys are written as they are, and the raw value is
				// used if encoding fails. The child list is not cleared.
				valueString = URLEncoder.encode(item.getString(), charSet);
			} catch (Exception e) {
				valueString = item.getString();
			}
			String format = String.format("%s=%s", item.getKey(), valueString);
			str.append(format);
		}

		return str.toString();
	}

	/**
	 * @param dataSet
	 * @param _type
	 * @param _value
	 * @return (type: String)
	 */
	public String generateTaskAction(DataSet dataSet, String _type, String _value, String charSet) {
		StringBuffer tagString = new StringBuffer();

		boolean bCheckDeviceType = false;
		boolean bCheckVersion = false;
		boolean bCheckDeviceSubType = false;
		// The root tag is the DataSet key, or "REQUEST" when it is null, with _type and _value
		// written unescaped as task and action; for example <REQUEST task="T" action="A">.
		if (StringUtil.isEmptyString(Constants.language)) {
			tagString.append(String.format("<%s task=\"%s\" action=\"%s\">",
					StringUtil.notNullString(dataSet.getKey(), "REQUEST"), _type, _value));
		} else {
			tagString.append(String.format("<%s task=\"%s\" action=\"%s\" language=\"%s\">",
					StringUtil.notNullString(dataSet.getKey(), "REQUEST"), _type, _value, Constants.language));
		}

		ArrayList<DataSet> list = dataSet.getSubList();
		// A null child list is tolerated. Nested sublists are not expanded here, and a child with
		// an empty value gets no value attribute at all.
		for (int i = 0; list != null && i < list.size(); i++) {
			DataSet item = list.get(i);
			if (StringUtil.isEmptyString(item.getString())) {
				tagString.append(String.format("\r\n<%s%s/>", item.getKey(), strAttribute(item.getAttribute())));
			} else {
				tagString.append(String.format("\r\n<%s value=\"%s\"%s/>", item.getKey(),
						StringUtil.convertNetworkString(item.getString()), strAttribute(item.getAttribute())));
			}

			if (Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE) {
				if (DEVICE_KEY.equals(item.getKey()))
					bCheckDeviceType = true;
				if (VERSION_KEY.equals(item.getKey()))
					bCheckVersion = true;
				if (COM_CHANNEL_KBN_KEY.equals(item.getKey()))
					bCheckDeviceSubType = true;
			} else if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
				if (DEVICE_BIZ_KEY.equals(item.getKey()))
					bCheckDeviceType = true;
			}
		}

		// Default elements follow the same rules as in generate.
		if (!bCheckDeviceType) {
			if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
				tagString.append(String.format("\r\n<%s value=\"%s\"/>", DEVICE_BIZ_KEY, DEVICE_BIZ_TYPE));
			} else {
				tagString.append(String.format("\r\n<%s value=\"%s\"/>", DEVICE_KEY, DEVICE_TYPE));
			}
		}
		if (!bCheckVersion) {
			if (Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE) {
				tagString.append(String.format("\r\n<%s value=\"%s\"/>", VERSION_KEY, VERSION_VALUE));
			}
		}
		if (!bCheckDeviceSubType) {
			if (Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE) {
				if (!StringUtil.isEmptyString(COM_CHANNEL_KBN))
					tagString.append(String.format("\r\n<%s value=\"%s\"/>", COM_CHANNEL_KBN_KEY, COM_CHANNEL_KBN));
			}
		}

		// Like generate, this empties the caller's child list, leaving only the defaults for a
		// later call.
		if (list != null) {
			list.clear();
		}
		tagString.append(String.format("</%s>", StringUtil.notNullString(dataSet.getKey(), "REQUEST")));

		String msg;
		try {
			// If the charset fails, the unencoded XML is sent after the "plainXML=" prefix.
			msg = URLEncoder.encode(tagString.toString(), charSet);
		} catch (Exception e) {
			e.printStackTrace();
			msg = tagString.toString();
		}

		return "plainXML=" + msg;
	}

	public String generateMultiService(ArrayList<DataSet> dsList, String charSet) {
		StringBuffer temp = new StringBuffer();

		// Wraps several DataSets in one vector whose result attribute holds their count, each in a
		// data element numbered from 0. Unlike generate, no prefixes, service attributes or
		// default elements are added, and the inputs are not cleared.
		temp.append(String.format("<vector result=\"%d\" keepTransactionSession=\"true\">", dsList.size()));

		for (int i = 0; i < dsList.size(); i++) {
			DataSet _ds = dsList.get(i);
			temp.append(String.format("\r\n<data vectorkey=\"%d\">", i));
			temp.append(strXmlMultiDataSet(_ds));
			temp.append("\r\n</data>");
		}

		temp.append("\r\n</vector>");

		String msg;
		try {
			msg = URLEncoder.encode(temp.toString(), charSet);
		} catch (UnsupportedEncodingException e) {
			msg = temp.toString();
		}

		return "plainXML=" + msg;
	}

	public String generateMultiService(ArrayList<DataSet> dsList, String _type, String _value, String charSet) {
		StringBuffer temp = new StringBuffer();

		// Same layout, but the vector carries the unescaped task and action attributes instead of
		// keepTransactionSession.
		temp.append(String.format("<vector result=\"%d\" task=\"%s\" action=\"%s\">", dsList.size(), _type, _value));
		for (int i = 0; i < dsList.size(); i++) {
			DataSet _ds = dsList.get(i);
			temp.append(String.format("\r\n<data vectorkey=\"%d\">", i));
			temp.append(strXmlMultiDataSet(_ds));
			temp.append("\r\n</data>");
		}

		temp.append("\r\n</vector>");

		String msg;
		try {
			msg = URLEncoder.encode(temp.toString(), charSet);
		} catch (UnsupportedEncodingException e) {
			msg = temp.toString();
		}

		return "plainXML=" + msg;
	}

	/**
	 * Recursively writes a node as an element with its filtered attributes and a value attribute,
	 * then its children nested inside. Example: A with value x and child B with value y gives <A
	 * value="x"><B value="y"></B></A>, with CRLF before each opening tag.
	 */
	private String strXmlMultiDataSet(DataSet _dataSet) {
		StringBuffer strMulti = new StringBuffer();

		strMulti.append(String.format("\r\n<%s", _dataSet.getKey()));

		strMulti.append(strMultiAttribute(_dataSet.getAttribute()));

		strMulti.append(String.format(" value=\"%s\">",
				StringUtil.convertNetworkString(StringUtil.notNullString(_dataSet.getString()))));

		if (!_dataSet.isEmptySubList()) {
			ArrayList<DataSet> subList = _dataSet.getSubList();
			for (Iterator<DataSet> iterator = subList.iterator(); iterator.hasNext();) {
				DataSet dsTemp = iterator.next();
				strMulti.append(strXmlMultiDataSet(dsTemp));
			}
		}

		strMulti.append(String.format("</%s>", _dataSet.getKey()));
		return strMulti.toString();
	}

	/**
	 * Same pair format as strAttribute, with three keys dropped so they do not clash with the
	 * written value attribute or reach the server.
	 */
	protected String strMultiAttribute(HashMap<String, String> dataSet) {

		if (dataSet == null) {
			return "";
		}

		Iterator<String> it = dataSet.keySet().iterator();

		StringBuffer _temp = new StringBuffer();
		while (it.hasNext()) {
			String key = it.next();

			// value and session flags are not sent as attributes
			if (!"value".equals(key) && !"setSession".equals(key) && !"getSession".equals(key)) {
				String value = dataSet.get(key);
				_temp.append(" " + key + "=");
				_temp.append("\"" + StringUtil.convertNetworkString(value) + "\"");
			}
		}
		return _temp.toString();
	}

	/**
	 * Subclasses turn a server response into a DataSet; the declared exceptions cover I/O, JSON
	 * and XML pull parsing.
	 */
	public abstract DataSet parse(Object obj) throws IOException, JSONException, XmlPullParserException;

	/**
	 * Copies every attribute of the parser's current element into a map keyed by name, with a
	 * later duplicate name replacing an earlier one. When the parser is not on a start tag,
	 * getAttributeCount returns -1 and the map stays empty.
	 */
	protected HashMap<String, String> getAttribsAll(XmlPullParser parser) {
		HashMap<String, String> retValue = new HashMap<String, String>();
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			retValue.put(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		return retValue;
	}
}
