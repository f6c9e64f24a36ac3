/*
 * Turns XML text into a tree of SHBDataSet nodes and builds request strings from such trees. parse
 * walks pull-parser events using stacks indexed by depth. Finished children wait until their
 * parent's end tag arrives, and then parseAfter fills in empty leaf values and skips single-child
 * wrappers. The generators (generate, generateHttp, generateHttpParam, generateTaskAction and
 * generateCode) each append formatted pieces to a StringBuffer, and generate and
 * generateTaskAction clear the request's sub-list once it is written. Every literal, including
 * format patterns and attribute names, comes from decodeString reading the shared stringTable, and
 * the generators serialize attribute maps through strAttribute.
 */
package com.selrilia.bank.sbank.common.util;

import com.selrilia.bank.sbank.common.Const;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.XMLDataParser;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SHBXMLDataParser extends XMLDataParser {
    protected static final String REQ_R_PREFIX = "R_RIB";
    protected static final String REQ_S_PREFIX = "S_RIB";
    /**
     * Shared source for every literal built by decodeString. Each entry is a signed step between
     * consecutive character codes, so editing or reordering any entry changes every string whose
     * range covers it.
     */
    private static final short[] stringTable = {97, 109, 105, 120, -820, -845, -837, -817, -847, -834, -794, -857, -847, -833, -815, -839, -831, -911, -755, -911, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -804, -892, -811, -846, -833, -830, -836, -844, -772, -862, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -829, -822, -841, -838, -811, -822, -832, -818, -830, -883, -810, -911, -755, -911, -765, -848, -822, -832, 10751, 3290, -857, -819, -846, -837, -820, -827, -835, -799, -877, -822, -834, -825, -772, 15299, -105, -1953, -16573, 11659, 5943, -2017, -18917, 13658, 3103, -8308, 2135, -14753, 14229, -847, -158, 3244, -861, -20619, -845, -831, -851, -821, -835, -814, -834, -838, -839, -850, -813, -824, -845, -830, -883, -872, -845, -822, -834, -807, -859, -853, -744, -919, -812, -844, -842, -817, -793, -806, -836, -911, -752, -846, -848, -810, -911, -750, -917, -814, -851, -825, -787, -806, -836, -911, -752, -831, -898, -835, -850, -822, -839, -832, -784, -806, -836, -911, -752, -861, -836, -830, -883, -810, -911, -750, -919, -812, -844, -842, -817, -793, -806, -836, -911, -752, -836, -911, -765, -848, -838, -835, -838, -832, -812, -850, -818, -850, -816, -845, -785, -849, -815, -811, -863, -840, -830, -883, -873, -830, -852, -814, -768, -919, -816, -831, -850, -828, -836, -826, -827, -853, -773, -806, -836, -896, -767, -861, -830, -883, -820, -823, -911, -755, -911, -813, -787, -846, -830, -883, -810, -911, -755, -911, -813, -787, -846, -816, -846, -834, -823, -839, -832, -840, -845, -822, -834, -796, -909, -822, -846, -826, -847, -813, -839, -831, -793, -806, -906, -837, -756, -831, -917, -838, -824, -822, -793, -806, -917, -816, -831, -850, -828, -836, -753, -861, -820, -823, -911, -780, -911, -755, -911, -813, -787, -830, -883, -820, -904, -816, -831, -850, -828, -836, -781, -830, -883, -891, -816, -831, -850, -828, -836, -751, -915, -820, -847, -835, -824, -841, -778, -806, -848, -818, -861, -846, -820, -824, -826, -831, -819, -815, -855, -831, -840, -820, -847, -830, -832, -832, -838, -819, -809, -857, -847, -833, -815, -839, -831, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -833, -830, -883, -810, -911, -750, -919, -812, -844, -842, -817, -793, -806, -836, -911, -752, -846, -848, -831, -836, -817, -830, -883, -820, -853, -845, -822, -834, -826, -878, -844, -818, -841, -786, -831, -875, -841, -832, -786, -808, -911, -778, -820, -888, -841, -832, -786, -831, -878, -828, -853, -775, -819, -845, -820, -891, -828, -853, -775, -831, -891, -812, -844, -787, -831, -806, -891, -809, -834, -830, -852, -814, -859, -779, -911, -811, -833, -802, -831, -820, -904, -812, -844, -787, -831, -820, -891, -844, -818, -841, -786, -830, -812, -844, -842, -817, -819, -846, -837, -820, -827, -835, -799, -877, -822, -834, -911, -779, -809, -911, -845, -820, -824, -826, -830, -883, -820, -886, -830, -852, -814, -798, -830, -883, -810, -911, -750, -919, -812, -844, -842, -817, -793, -806, -836, -911, -752, -836, -911, -780, -820, -845, -837, -817, -847, -834, -830, -883, 20619, -3689, 2019, -6373, -16713, -919, -812, -844, -842, -817, -793, -806, -836, -896, -767, -831, -917, -814, -850, -822, -831, -848, -778, -806, -836, -911, -752, -846, -848};
    /**
     * Several call sites derive decodeString arguments from this value with bit operations. For
     * example, decodeKey | 0x180 is 474, which decodeString turns into start offset 90, so
     * changing it shifts all of those strings.
     */
    private static int decodeKey = 90;
    protected Logger log;
    /**
     * Set once by the constructor and written into the version entry that generate,
     * generateTaskAction and generateCode append.
     */
    protected String versionName;

    public SHBXMLDataParser(String version) {
        this.log = new Logger(getClass(), Constants.LOG_LEVEL);
        this.versionName = null;
        this.versionName = version;
    }

    public DataSet parse(String paramString) {
        try {
            // stringXml is assigned before the empty check, so it holds the input even when parse
            // returns null for empty text.
            this.stringXml = paramString;
            if (StringUtil.isEmptyString(paramString)) {
                return null;
            }
            try {
                this.log.startPerformance();
                XmlPullParser parser = getParser(paramString);
                int eventType = parser.getEventType();
                // index is the depth of the innermost open element (-1 before the root). preindex
                // is the depth of the element closed last, which shows whether an end tag closes a
                // parent whose children are waiting in map.
                int index = -1;
                int preindex = -1;
                // These three lists act as parallel stacks indexed by depth, holding the name,
                // trimmed text and attributes of each open element.
                ArrayList<String> keyArray = new ArrayList();
                ArrayList<String> valueArray = new ArrayList();
                ArrayList<HashMap<String, String>> attribMapArray = new ArrayList();
                // Holds finished nodes grouped by depth until their parent closes.
                HashMap<Integer, ArrayList<DataSet>> map = new HashMap();
                while (true) {
                    eventType = parser.next();
                    // XmlPullParser event codes: 0 START_DOCUMENT, 2 START_TAG, 4 TEXT, 3 END_TAG,
                    // 1 END_DOCUMENT. Any other event passes through the chain with no action.
                    if (eventType == 0) {
                        continue;
                    } else if (eventType == 2) {
                        index++;
                        String startTagName = parser.getName();
                        keyArray.add(startTagName);
                        HashMap<String, String> attrib = getAttribsAll(parser);
                        attribMapArray.add(attrib);
                        // An empty placeholder keeps valueArray aligned with keyArray for elements
                        // that never get text.
                        valueArray.add("");
                    } else if (eventType == 4) {
                        // This uses set rather than append, so when an element gets more than one
                        // text event (e.g. text after a child's end tag) only the last trimmed
                        // piece is kept.
                        valueArray.set(index, parser.getText().trim());
                    } else if (eventType == 3) {
                        DataSet dataSet2 = new SHBDataSet();
                        String endTagName = keyArray.get(index);
                        dataSet2.setKey(endTagName);
                        String keyValue = valueArray.get(index);
                        dataSet2.setString(keyValue);
                        // The key path is built while the closing element is still on keyArray, so
                        // the list passed in still ends with this element's own name.
                        dataSet2.setKeyPath(createAllTagName(keyArray));
                        HashMap<String, String> attrib2 = (HashMap) attribMapArray.get(index);
                        dataSet2.setAttribute(attrib2);
                        dataSet2.setDepth(index);
                        // Removing at index pops the top of each stack, which keeps all three
                        // lists the same length.
                        keyArray.remove(index);
                        valueArray.remove(index);
                        attribMapArray.remove(index);
                        ArrayList<DataSet> list = (ArrayList) map.get(Integer.valueOf(index));
                        if (list == null) {
                            list = new ArrayList();
                        }
                        list.add(dataSet2);
                        map.put(Integer.valueOf(index), list);
                        // Example with <a><b>1</b><c>2</c></a>: b and c close at depth 1 and
                        // collect in map[1]. When a closes at depth 0, preindex is 1 > 0, so a
                        // receives b and c in document order and map[1] is cleared. Siblings
                        // closing at equal depth never trigger this step.
                        if (preindex > index) {
                            ArrayList<DataSet> dataList = (ArrayList) map.get(Integer.valueOf(preindex));
                            if (dataList != null) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    dataSet2.addData(dataList.get(i));
                                }
                                map.remove(Integer.valueOf(preindex));
                            }
                        }
                        // Only an element closing at depth 0 becomes the stored result.
                        if (index == 0) {
                            this.dataSet = dataSet2;
                        }
                        preindex = index;
                        index--;
                    } else if (eventType == 1) {
                        // Ends the timing started before parsing.
                        this.log.endPerformance(decodeString(75, decodeKey | 0x180, 58));
                        break;
                    }
                }
            } catch (XmlPullParserException e) {
                this.log.error(e);
                // Errors are logged and then rethrown unchanged.
                throw e;
            } catch (Exception e2) {
                this.log.error(e2);
                throw e2;
            }
            // parseAfter works on this.dataSet, the node recorded when the depth-0 element closed.
            this.dataSet = parseAfter(this.dataSet);
            return this.dataSet;
        } catch (Throwable thrown) {
            // Lets the checked exceptions rethrown above leave parse, which declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Example: if the root has a single child that itself has several children, the loop moves to
     * that child and stops there. If the root's only child is a leaf, the loop stops at the root.
     * A leaf is never returned in place of its parent.
     */
    private DataSet parseAfter(DataSet dataSet) {
        DataSet result = dataSet;
        changeStringByValue(result);
        // Together the two conditions mean exactly one child.
        while (!result.isEmptySubList() && result.getSubList().size() <= 1) {
            DataSet data = result.getSubList().get(0);
            if (data.isEmptySubList()) {
                break;
            }
            result = data;
        }
        return result;
    }

    /**
     * Walks the tree depth-first and changes only leaves (nodes with no sub-list). A leaf whose
     * string is empty takes one attribute's value passed through notNullString, and non-empty
     * strings stay as they are.
     */
    protected void changeStringByValue(DataSet ds) {
        if (ds == null) {
            return;
        }
        if (!ds.isEmptySubList()) {
            for (DataSet item : ds.getSubList()) {
                changeStringByValue(item);
            }
            return;
        }
        String str = ds.getString();
        if (StringUtil.isEmptyString(str)) {
            ds.setString(StringUtil.notNullString(ds.getAttribute(decodeString(stringTable[2], 54, 58))));
        }
    }

    /**
     * Delegates with isTest false, so the extra test attribute is not added.
     */
    public String generate(DataSet reqDataSet) {
        return generate(reqDataSet, false);
    }

    /**
     * Joins each HTTP parameter's key and encoded value. The separator is appended only when the
     * buffer already has content, so it falls between entries and never before the first one. Null
     * input or a null parameter list gives "".
     */
    public String generateHttpParam(SHBDataSet reqDataSet) {
        if (reqDataSet == null) {
            return "";
        }
        ArrayList<DataSet> params = reqDataSet.getHttpParams();
        if (params == null) return "";

        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < params.size(); i++) {
            DataSet dataSet = params.get(i);
            if (stringBuffer.toString().length() > 0) {
                stringBuffer.append(decodeString(25, decodeKey | 0x180, 62));
            }
            String value = "";
            try {
                // Encodes with Const.REQ_ENC_TYPE. If encoding throws, the raw string is used
                // unencoded.
                value = URLEncoder.encode(dataSet.getString(), Const.REQ_ENC_TYPE);
            } catch (Exception e) {
                value = dataSet.getString();
            }
            stringBuffer.append(String.format(decodeString(decodeKey & 0x3c, 40, 58), dataSet.getKey(), value));
        }
        return stringBuffer.toString();
    }

    /**
     * Requires an SHBDataSet (the cast fails otherwise) that has a service code. Builds a header
     * name from a fixed prefix and the service code, adds it and two other service-code entries to
     * the attribute map, and writes the header and attributes. Each child is then written, and the
     * output ends with an optional default entry, the version entry and a closing tag named by
     * headerStr.
     */
    public String generate(DataSet reqDataSet, boolean isTest) {
        if (reqDataSet == null) {
            return "";
        }
        SHBDataSet shbDataSet = (SHBDataSet) reqDataSet;
        StringBuffer stringBuffer = new StringBuffer();
        String serviceCode = shbDataSet.getServiceCode();
        // An empty service code logs three error lines and produces no output.
        if (StringUtil.isEmptyString(serviceCode)) {
            this.log.error(decodeString(48, 544, decodeKey & 0x2c));
            this.log.error(decodeString(78, 470, 30));
            this.log.error(decodeString(48, 199, decodeKey & 0x2c));
            return "";
        }
        // The entries below are put into the map returned by getAttribParams. With isTest true,
        // one more fixed entry is added.
        HashMap<String, String> attribute = shbDataSet.getAttribParams();
        Object[] objArr = new Object[2];
        objArr[0] = decodeString(70, 36, 58);
        objArr[1] = serviceCode;
        // headerStr is reused for the closing tag at the end, so the opening and closing names
        // match.
        String headerStr = String.format(decodeString(decodeKey & 0x3c, 547, 59), objArr);
        attribute.put(decodeString(101, 560, 49), headerStr);
        attribute.put(decodeString(101, 213, 48), decodeString(69, 223, 58) + serviceCode);
        attribute.put(decodeString(102, 50, 52), serviceCode);
        if (isTest) {
            attribute.put(decodeString(stringTable[2] - 1, decodeKey | 0x81, 56), decodeString(103, 128, 59));
        }
        stringBuffer.append(decodeString(47, 470, 62) + headerStr);
        stringBuffer.append(strAttribute(attribute));
        stringBuffer.append(decodeString(49, 470, 62));
        ArrayList<DataSet> subList = shbDataSet.getSubList();
        boolean isExist = false;
        for (int i = 0; i < subList.size(); i++) {
            DataSet dataSet = subList.get(i);
            // For a leaf child, an empty string selects the format without a value slot. Otherwise
            // the value goes through convertNetworkString before formatting.
            if (dataSet.getSubList() == null || dataSet.getSubList().isEmpty()) {
                String str = dataSet.getString();
                if (StringUtil.isEmptyString(str)) {
                    stringBuffer.append(String.format(decodeString(0, 482, 54), dataSet.getKey(), strAttribute(dataSet.getAttribute())));
                } else {
                    stringBuffer.append(String.format(decodeString(0, 377, 43), dataSet.getKey(), StringUtil.convertNetworkString(dataSet.getString()), strAttribute(dataSet.getAttribute())));
                }
            } else {
                // A child with its own list is written as its item count, an opening tag named
                // after the service code, and one indexed block per item (j from 0). Each block
                // holds that item's children as leaves, and those children's own sub-lists are not
                // written.
                stringBuffer.append(String.format(decodeString(0, 0, 31), new Object[]{Integer.valueOf(dataSet.getSubList().size()), dataSet.getKey()}));
                stringBuffer.append(String.format(decodeString(0, 24, 44), new Object[]{dataSet.getKey(), String.format(decodeString(decodeKey & 0x3c, 258, 57), decodeString(70, 36, 58), serviceCode), strAttribute(dataSet.getAttribute())}));
                stringBuffer.append(decodeString(0, 243, 42));
                ArrayList<DataSet> itrDatas = dataSet.getSubList();
                for (int j = 0; j < itrDatas.size(); j++) {
                    DataSet itrDt = itrDatas.get(j);
                    stringBuffer.append(String.format(decodeString(0, 342, 40), new Object[]{Integer.valueOf(j)}));
                    stringBuffer.append(String.format(decodeString(0, 310, 53), new Object[]{decodeString(70, 36, 58), serviceCode}));
                    for (DataSet value : itrDt.getSubList()) {
                        stringBuffer.append(String.format(decodeString(0, 377, 43), new Object[]{value.getKey(), StringUtil.convertNetworkString(value.getString()), strAttribute(value.getAttribute())}));
                    }
                    stringBuffer.append(String.format(decodeString(0, 320, 52), new Object[]{decodeString(70, 36, 58), serviceCode}));
                    stringBuffer.append(String.format(decodeString(0, 32, 54), new Object[0]));
                }
                stringBuffer.append(decodeString(0, 253, 52));
                stringBuffer.append(String.format(decodeString(47, 262, 58), new Object[]{dataSet.getKey()}));
            }
            // Records whether the caller already supplied a child with this key. If not, a default
            // entry with that key is appended after the loop.
            if (decodeString(54, 438, 49).equals(dataSet.getKey())) {
                isExist = true;
            }
        }
        // Empties the request's children, so generating again from the same object writes none of
        // them.
        subList.clear();
        if (!isExist) {
            stringBuffer.append(String.format(decodeString(0, 145, decodeKey >>> 1), new Object[]{decodeString(54, 438, 49), decodeString(35, decodeKey | 0x120, 61)}));
        }
        // The version entry is always appended, using versionName.
        stringBuffer.append(String.format(decodeString(0, 145, decodeKey >>> 1), new Object[]{decodeString(73, 301, 56), this.versionName}));
        stringBuffer.append(decodeString(0, 55, 61));
        stringBuffer.append(String.format(decodeString(47, 262, 58), new Object[]{headerStr}));
        return stringBuffer.toString();
    }

    /**
     * A null map gives "". Each key and value is wrapped in fixed delimiters, and only the value
     * passes through convertNetworkString. Because HashMap iteration order is unspecified,
     * attribute order in the output can vary between runs.
     */
    @Override
    public String strAttribute(HashMap<String, String> attribArray) {
        String resultStr = "";
        if (attribArray == null) {
            return resultStr;
        }
        Iterator<String> iterator = attribArray.keySet().iterator();
        StringBuffer stringBuffer = new StringBuffer();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = attribArray.get(key);
            stringBuffer.append(decodeString(19, 482, 62) + key + decodeString(48, 470, 62));
            stringBuffer.append(decodeString(21, 482, 62) + StringUtil.convertNetworkString(value) + decodeString(21, 482, 62));
        }
        return stringBuffer.toString();
    }

    public String generateHttp(DataSet reqDataSet) {
        if (reqDataSet == null) {
            return "";
        }
        // An SHBDataSet with a service code goes to generate. Everything else takes the
        // HTTP-parameter path, where a non-SHBDataSet fails at the cast below.
        if (reqDataSet instanceof SHBDataSet) {
            String code = ((SHBDataSet) reqDataSet).getServiceCode();
            if (!StringUtil.isEmptyString(code)) {
                return generate(reqDataSet);
            }
        }
        SHBDataSet shbDataSet = (SHBDataSet) reqDataSet;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(generateHttpParam(shbDataSet));
        ArrayList<DataSet> subData = shbDataSet.getSubList();
        // The separator and fixed segment are appended whenever there are children, even if
        // generateHttpParam returned "".
        if (!subData.isEmpty()) {
            stringBuffer.append(decodeString(25, decodeKey | 0x180, 62));
            stringBuffer.append(decodeString(decodeKey + 2, 358, 51));
        }
        StringBuffer sbXml = new StringBuffer();
        // Each child's key and string are formatted into sbXml. The whole block is then
        // URL-encoded once with a fixed charset name, and the raw text is used if encoding throws.
        for (int i = 0; i < subData.size(); i++) {
            DataSet subDataSet = subData.get(i);
            sbXml.append(decodeString(0, 55, 61));
            Object[] objArr = new Object[2];
            objArr[0] = subDataSet.getKey();
            objArr[1] = subDataSet.getString();
            sbXml.append(String.format(decodeString(47, 117, 0), objArr));
        }
        try {
            stringBuffer.append(URLEncoder.encode(sbXml.toString(), decodeString(56, decodeKey | 0x101, 57)));
        } catch (Exception ex) {
            this.log.error(ex);
            stringBuffer.append(sbXml.toString());
        }
        return stringBuffer.toString();
    }

    /**
     * Opens with the tag name (or a fixed default when notNullString picks it), the task and the
     * action. Children are written flat like generate's leaves, with no nested-list handling, and
     * the sub-list is then cleared. The same default and version entries follow, and the closing
     * tag uses the same fallback, so it matches the opening.
     */
    public String generateTaskAction(DataSet reqDataSet) {
        SHBDataSet shbDataSet = (SHBDataSet) reqDataSet;
        StringBuffer stringBuffer = new StringBuffer();
        Object[] objArr = new Object[3];
        objArr[0] = StringUtil.notNullString(shbDataSet.getTagName(), decodeString(69, 6, 56));
        objArr[1] = shbDataSet.getTask();
        objArr[2] = shbDataSet.getAction();
        stringBuffer.append(String.format(decodeString(47, 403, 37), objArr));
        ArrayList<DataSet> subList = shbDataSet.getSubList();
        boolean isExist = false;
        // The null check allows a node with no sub-list; the loop then writes nothing.
        for (int i = 0; subList != null && i < subList.size(); i++) {
            DataSet dataSet = subList.get(i);
            String str = dataSet.getString();
            if (StringUtil.isEmptyString(str)) {
                stringBuffer.append(String.format(decodeString(0, 482, 54), new Object[]{dataSet.getKey(), strAttribute(dataSet.getAttribute())}));
            } else {
                stringBuffer.append(String.format(decodeString(0, 377, 43), new Object[]{dataSet.getKey(), StringUtil.convertNetworkString(dataSet.getString()), strAttribute(dataSet.getAttribute())}));
            }
            if (decodeString(54, 438, 49).equals(dataSet.getKey())) {
                isExist = true;
            }
        }
        if (subList != null) {
            subList.clear();
        }
        if (!isExist) {
            stringBuffer.append(String.format(decodeString(0, 145, decodeKey >>> 1), new Object[]{decodeString(54, 438, 49), decodeString(35, decodeKey | 0x120, 61)}));
        }
        stringBuffer.append(String.format(decodeString(0, 145, decodeKey >>> 1), new Object[]{decodeString(73, 301, 56), this.versionName}));
        stringBuffer.append(String.format(decodeString(47, 262, 58), new Object[]{StringUtil.notNullString(shbDataSet.getTagName(), decodeString(69, 6, 56))}));
        return stringBuffer.toString();
    }

    /**
     * Builds a fixed response around errorCode, followed by the same default and version entries
     * as the request generators. errorCode is inserted as given, without convertNetworkString.
     */
    public String generateCode(String errorCode) {
        StringBuffer sbXml = new StringBuffer();
        sbXml.append(decodeString(99, 490, 54));
        sbXml.append(decodeString(47, 295, 29));
        sbXml.append(String.format(decodeString(0, 425, 40), new Object[]{errorCode}));
        sbXml.append(String.format(decodeString(0, 145, decodeKey >>> 1), new Object[]{decodeString(54, 438, 49), decodeString(35, decodeKey | 0x120, 61)}));
        sbXml.append(String.format(decodeString(0, 145, decodeKey >>> 1), new Object[]{decodeString(73, 301, 56), this.versionName}));
        sbXml.append(decodeString(0, 125, 54));
        return sbXml.toString();
    }

    // Rebuilds a string from the delta-encoded table: key1 gives the first char, key2 the table offset, key3 the length.
    private static String decodeString(int key1, int key2, int key3) {
        short[] srcOrigin = stringTable;
        // Example: key3 = 58 gives a length of 5, and key2 = 474 starts reading at index 90. The
        // first character is key1 + 13, and each later character code is the previous one minus
        // the delta minus 833, so length - 1 entries are consumed.
        int length = 63 - key3;
        int lenchk = 564 - key2;
        int abc = 0;
        int calc = key1 + 13;
        char[] srcExt = new char[length];
        if (srcOrigin == null) {
            calc = calc + -lenchk++ - 833;
        }
        while (true) {
            srcExt[abc++] = (char) calc;
            if (abc == length) {
                // intern returns the pooled instance, so equal decoded strings share one object.
                return new String(srcExt).intern();
            }
            short delta = srcOrigin[lenchk];
            lenchk++;
            calc = calc + -delta - 833;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
