/*
 * Handles login-related plugin actions. execute matches the action against strings rebuilt by
 * decodeString and routes to handlers that read or overwrite the session DataSet held by
 * mLogInHelper, report login status or type, start a login with test data, or open a menu through
 * mMenuHelper. Results go back to the caller through applyResult with the given callbackId. The
 * menu path is asynchronous: isLogin stores the callbackId inside the request DataSet, and
 * hybridSuccessCallback later reads it from inputRequest under the same key, attaches a fresh copy
 * from getLoginInfo() and answers.
 */
package com.selrilia.bank.sbank.orchestra.plugin.login;

import com.garvarel.orchestra.plugin.core.PluginResult;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.util.DataSetUtil;
import com.selrilia.bank.sbank.orchestra.plugin.SHPPlugin;
import com.selrilia.sswf.common.dataservice.SBLoginDataService;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.MyCarInfo;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHPLogin extends SHPPlugin implements MenuHelper.IMenuHelperHibrid, SBLoginDataService.SetLoginTestServiceListener {
    public static final String KEY_CALLBACK_ID = "orc_callbackId";

    @Override
    public void execute(String action, JSONArray args, JSONObject result,
                        String callbackId) {

        // Only the menu branch is wrapped in a catch-all, so exceptions from the other handlers
        // reach the caller. An action that matches no string returns without calling applyResult.
        if(action.equals(decodeString(401,5,54987))) {
            try{
                isLogin(args, result, callbackId);
            }catch (Exception e) {
                log.error(e);
            }
        }else if(action.equals(decodeString(112,decodeKey-4,54989))) {
            getLoginInfo(args, result, callbackId);
        }else if(action.equals(decodeString(213,decodeKey-4,54977))){
            setLoginInfo(args, result, callbackId);

        }else if(action.equals(decodeString(197,decodeKey-2,0xD6C1|decodeKey -2))){
            getLoginStatus(args, result, callbackId);

        }else if(action.equals(decodeString(276,decodeKey-4,54989))){
            getLoginType(args, result, callbackId);

        }else if(action.equals(decodeString(224+decodeKey,decodeKey-1,54993))){
            changeLoginInfo(args, result, callbackId);
        }
    }

    public static final int REQ_CODE_LOGIN = 16;

    /**
     * Builds a new DataSet holding only a fixed set of fields copied from the session info, rather
     * than returning the session object itself. Returns null when mLogInHelper has no login info.
     */
    public DataSet getLoginInfo() {
        DataSet dataSet = mLogInHelper.getLogInInfo();

        if(dataSet != null) {
            DataSet dataset = new DataSet();

            // Each line reads and writes under the same key, so the copy keeps the session's field
            // names.
            dataset.setData(decodeString(379,2,10836), dataSet.findString(decodeString(379,2,10836)));
            dataset.setData(decodeString(417+decodeKey-decodeKey+decodeKey,(decodeKey|0x1A1)&1,4592), dataSet.findString(decodeString(417+decodeKey-decodeKey+decodeKey,(decodeKey|0x1A1)&1,4592)));
            dataset.setData(decodeString(71,2,10836), dataSet.findString(decodeString(71,2,10836)));
            dataset.setData(decodeString(336,decodeKey>>>1,5264), dataSet.findString(decodeString(336,decodeKey>>>1,5264)));
            dataset.setData(decodeString(182,6,2240), dataSet.findString(decodeString(182,6,2240)));
            dataset.setData(decodeString(411,decodeKey>>>1,6432), dataSet.findString(decodeString(411,decodeKey>>>1,6432)));
            dataset.setData(decodeString(358,1,7528), dataSet.findString(decodeString(358,1,7528)));
            dataset.setData(decodeString(decodeKey|0x81,(decodeKey|0x81)&0x14,6720), dataSet.findString(decodeString(decodeKey|0x81,(decodeKey|0x81)&0x14,6720)));
            dataset.setData(decodeString(189,decodeKey>>>1,10696), dataSet.findString(decodeString(189,decodeKey>>>1,10696)));
            dataset.setData(decodeString(152,decodeKey & 0x17,4588), dataSet.findString(decodeString(152,decodeKey & 0x17,4588)));
            dataset.setData(decodeString(297,decodeKey>>>2,decodeKey>>>2-3), dataSet.findString(decodeString(297,decodeKey>>>2,decodeKey>>>2-3)));
            dataset.setData(decodeString(333,decodeKey & 0x03,3888), dataSet.findString(decodeString(333,decodeKey & 0x03,3888)));
            dataset.setData(decodeString(370,decodeKey & 0x38,55025), dataSet.findString(decodeString(370,decodeKey & 0x38,55025)));
            dataset.setData(decodeString(389,decodeKey-3,55025), dataSet.findString(decodeString(389,decodeKey-3,55025)));
            dataset.setData(decodeString(301,4,1635), dataSet.findString(decodeString(301,4,1635)));
            dataset.setData(decodeString(33+decodeKey-decodeKey+decodeKey,(decodeKey|0x21)&0x15,504), dataSet.findString(decodeString(33+decodeKey-decodeKey+decodeKey,(decodeKey|0x21)&0x15,504)));
            dataset.setData(decodeString(328,decodeKey & 0x15,504), dataSet.findString(decodeString(328,decodeKey & 0x15,504)));
            dataset.setData(decodeString(368+decodeKey-decodeKey+decodeKey,(decodeKey|0x170)&7,4032), dataSet.findString(decodeString(368+decodeKey-decodeKey+decodeKey,(decodeKey|0x170)&7,4032)));
            dataset.setData(decodeString(360,decodeKey-5,4396), dataSet.findString(decodeString(360,decodeKey-5,4396)));
            dataset.setData(decodeString(273+decodeKey-decodeKey+decodeKey,(decodeKey|0x111)&0x29,55009), dataSet.findString(decodeString(273+decodeKey-decodeKey+decodeKey,(decodeKey|0x111)&0x29,55009)));
            dataset.setData(decodeString(0,8,55014), dataSet.findString(decodeString(0,8,55014)));
            dataset.setData(decodeString(317,decodeKey-4,55014), dataSet.findString(decodeString(317,decodeKey-4,55014)));
            dataset.setData(decodeString(433,decodeKey & 0x38,55014), dataSet.findString(decodeString(433,decodeKey & 0x38,55014)));
            dataset.setData(decodeString(86,6,55014), dataSet.findString(decodeString(86,6,55014)));

            // This field is handled apart from the others because only its first six characters
            // are kept, and only when it is present; substring(0, 6) needs a value at least six
            // characters long.
            String sourceValue = dataSet.findString(decodeString(177,decodeKey & 0x15,3640));

            if(sourceValue != null)
                dataset.setData(decodeString(177,decodeKey & 0x15,3640), sourceValue.substring(0, 6));

            return dataset;
        }

        return null;
    }

    /**
     * The status is always OK. A missing session is sent as an empty string rather than an error,
     * so callers must check for empty output.
     */
    public void getLoginInfo(JSONArray args, JSONObject result, String callbackId) {
        DataSet dataSet = getLoginInfo();

        if(dataSet != null) {
            // DataSetUtil turns the selected fields into the JSON object that is sent back.
            JSONObject jsonobj = DataSetUtil.dataSetToJson(dataSet);
            applyResult(new PluginResult(PluginResult.Status.OK, jsonobj), callbackId);
        }else {
            applyResult(new PluginResult(PluginResult.Status.OK, ""), callbackId);
        }

    }

    /**
     * Overwrites fields of the session DataSet in place, one for each key of the JSON object in
     * the first argument.
     */
    private void setLoginInfo(JSONArray args, JSONObject result, String callbackId) {

        try {
            log.debug(decodeString(130,decodeKey>>>2,0xD6D0|decodeKey>>>2)+ args.getString(0));

            JSONObject jsonobj = new JSONObject(args.getString(0));
            DataSet sourceDataSet = mLogInHelper.getLogInInfo();

            // With no session there is nothing to update, so an error is sent and no field is
            // touched.
            if(sourceDataSet == null) {
                applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(134,decodeKey & 0x38,54982)), callbackId);
                return;
            }

            Iterator<String> keysIter = jsonobj.keys();
            while (keysIter.hasNext()) {
                String key = keysIter.next();

                // A JSONException for one key skips only that key; the rest are still applied, and
                // the result is still OK.
                try{
                    String value = jsonobj.getString(key);
                    setLoginInfo(sourceDataSet, key, value);
                }catch (JSONException e) {

                }

            }

            applyResult(new PluginResult(PluginResult.Status.OK, ""), callbackId);

        }catch (Exception e) {
            log.error(e);
            applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(407,3,54991)), callbackId);
        }

    }

    /**
     * The value goes into the entry that getData returns for the key in the DataSet handed out by
     * mLogInHelper.
     */
    private void setLoginInfo(DataSet sourceDataSet, String key, String value) {
        sourceDataSet.getData(key).setString(value);

    }

    /**
     * Both cases answer OK; the login state is carried only by which of the two strings is sent.
     */
    private void getLoginStatus(JSONArray args, JSONObject result, String callbackId){
        if(mLogInHelper.isLogIn())
            applyResult(new PluginResult(PluginResult.Status.OK, decodeString(306,2,54976)), callbackId);
        else
            applyResult(new PluginResult(PluginResult.Status.OK, decodeString(272,decodeKey>>>2,0xD6C0|decodeKey)), callbackId);
    }

    /**
     * Reads one field from the JSON argument, stores it on the MyCarInfo singleton and starts a
     * login. dologin's listener clears the stored value on both success and cancel, so it lasts
     * for one login attempt. No path here sends a result to callbackId.
     */
    private void changeLoginInfo(JSONArray args, JSONObject result, String callbackId){
        String getLoginData = null;
        try {
            JSONObject jsonobj = new JSONObject(args.getString(0));
            getLoginData = jsonobj.optString(decodeString(decodeKey-5,decodeKey-5-3,55025), "");
            if(getLoginData != null) {
                MyCarInfo.getInstance().setTestgetLoginData(getLoginData);
                dologin();
                return;
            }

        } catch (JSONException e) {
            // A parse failure prints the stack trace and returns without starting a login.
            e.printStackTrace();
        }
        return;
    }
    @Override
    public void onGetTestLoginOk(RequestEvent event) {
        event.getTag();

    }
    @Override
    public void onGetTestLoginError(RequestEvent event) {

    }
    /**
     * Starts a login of type LOGIN_TYPE.NONE; both outcomes reset the test data that
     * changeLoginInfo stored.
     */
    private void dologin(){
        mLogInHelper.doLogIn(Login.LOGIN_TYPE.NONE, new LogInHelper.ILoginListener() {
            @Override
            public void onLogin() {
                MyCarInfo.getInstance().setTestgetLoginData(null);
            }

            @Override
            public void onCancel() {
                MyCarInfo.getInstance().setTestgetLoginData(null);
            }
        });
    }

    /**
     * When logged in, the stored type name is mapped to the enum constant of that name, and its
     * mPolicyValue is sent, but only for the listed names. Any other name leaves loginType null,
     * which is still sent with status OK. When logged out, NONE's value is sent.
     */
    private void getLoginType(JSONArray args, JSONObject result, String callbackId){
        String loginType = null;
        if(mLogInHelper.isLogIn()){
            DataSet dataSet = mLogInHelper.getLogInInfo();

            String typeName = dataSet.findString(decodeString(173,decodeKey>>>2,7896));
            if(typeName.equals(decodeString(344,0,55019)))
                loginType = Login.LOGIN_TYPE.valueOf(typeName).mPolicyValue;
            else if(typeName.equals(decodeString(210,2,55025)))
                loginType = Login.LOGIN_TYPE.valueOf(typeName).mPolicyValue;
            else if(typeName.equals(decodeString(105,decodeKey & 0x17,55025)))
                loginType = Login.LOGIN_TYPE.valueOf(typeName).mPolicyValue;
            else if(typeName.equals(decodeString(53,4,55019)))
                loginType = Login.LOGIN_TYPE.valueOf(typeName).mPolicyValue;
            else if(typeName.equals(decodeString(74,1,55012)))
                loginType = Login.LOGIN_TYPE.valueOf(typeName).mPolicyValue;
            else if(typeName.equals(decodeString(58,decodeKey-2,0xD6D3|decodeKey-2)))
                loginType = Login.LOGIN_TYPE.valueOf(typeName).mPolicyValue;
            else if(typeName.equals(decodeString(93,decodeKey-3,0xD6D4|decodeKey-3)))
                loginType = Login.LOGIN_TYPE.valueOf(typeName).mPolicyValue;
            else if(typeName.equals(decodeString(32,decodeKey & 0x17,0xD6D9|decodeKey & 0x17)))
                loginType = Login.LOGIN_TYPE.valueOf(typeName).mPolicyValue;
            else if(typeName.equals(decodeString(148,decodeKey>>>2,0xD6DC|decodeKey>>>2)))
                loginType = Login.LOGIN_TYPE.valueOf(typeName).mPolicyValue;
        }else{
            loginType = Login.LOGIN_TYPE.NONE.mPolicyValue;
        }

        applyResult(new PluginResult(PluginResult.Status.OK, loginType), callbackId);
    }

    // Opens the menu named in the arguments through MenuHelper.
    private void isLogin(final JSONArray args, JSONObject result, final String callbackId) {

        String menuId = null;
        DataSet dataSet = null;

        // Each flag falls back to true when its field is absent, through findBoolean's second
        // argument.
        boolean showLoginPopup = true;
        boolean isHybrid = true;
        boolean directLoginPopupEnable = true;

        try {

            log.debug(decodeString(419,decodeKey-3,0xD6C0|decodeKey-3)+ args.getString(0));
            JSONObject json = new JSONObject(args.getString(0));
            // The whole JSON argument becomes the request DataSet passed to goMenu.
            dataSet = DataSetUtil.jsonToDataSet(json);

            // The key's offset comes from an entry of encodedChars minus one, so changing that
            // table entry also moves this key.
            menuId = dataSet.getString(decodeString((encodedChars[183])-1,decodeKey & 0x15,0xD6C3|decodeKey & 0x15));

            showLoginPopup = dataSet.findBoolean(decodeString(224,decodeKey & 0x38,54977), true);

            isHybrid = dataSet.findBoolean(decodeString(123,decodeKey & 0x17,54993), true);

            directLoginPopupEnable = dataSet.findBoolean(decodeString(39,7,54977), true);

        }catch (Exception e) {
            // A parse failure sends ERROR with the exception text, and no menu is opened.
            log.error(e);
            applyResult(new PluginResult(PluginResult.Status.ERROR, e.toString()), callbackId);
            return;
        }

        // An empty or missing menu id shows an alert and returns without calling applyResult, so
        // the caller gets no result.
        if(StringUtil.isEmptyString(menuId)) {
            alert.showAlertMsg(decodeString(76,decodeKey-5,7392));
            return;
        }

        // Registering this object lets MenuHelper call hybridSuccessCallback; passing null
        // replaces any listener set by an earlier call.
        if (isHybrid) {
            mMenuHelper.setIMenuHelperHibrid(this);
        }else {
            mMenuHelper.setIMenuHelperHibrid(null);
        }

        // The callback id travels inside the request under the same key that hybridSuccessCallback
        // reads it back from.
        dataSet.setData(decodeString(345,decodeKey-2,54981), callbackId);
        log.debug(decodeString(decodeKey|0x91,(decodeKey|0x91)&0x2D,54987)+ menuId);
        dataSet.printAllData();

        // Set before goMenu so the flag is already in place when the menu call runs.
        mMenuHelper.setDirectLoginPopupEnable(directLoginPopupEnable);
        mMenuHelper.goMenu(menuId, dataSet, showLoginPopup, new MenuHelper.OnLoginPopupListener() {

            @Override
            public void onLoginPopupYes() {
            }

            // Only a cancelled login popup answers from this listener, with OK and a fixed string;
            // choosing yes sends nothing from here.
            @Override
            public void onLoginPopupCancel() {
                // One expression feeds offset, skip and limit alike, so changing that table entry
                // moves the read start, the first character and the length together.
                applyResult(new PluginResult(PluginResult.Status.OK, decodeString((encodedBytes[7])+1,encodedBytes[7]+1,encodedBytes[7]+1).intern()), callbackId);
            }
            // This listener's own table and decoder take the place of the outer class's members
            // with the same names.
            private static final byte[] encodedBytes = {3, 117, 5, 57, 3, -12, 12, -1, -6};
            private static int decodeKey = 135;
            // Decodes an obfuscated string from this listener's encodedBytes table.
            private static String decodeString(final int offset, final int skip, final int limit) {
                byte[] data = encodedBytes;
                // Reads start at 4-limit*3, and the first character is offset*3+99. The length is
                // 6-skip*2, so skip 0 gives 6 bytes, skip 2 gives 2, and skip 3 or more leaves no
                // room for the first byte.
                int index = 4-limit*3;
                int step = -1;
                int decodeLetter = offset*3+99;
                int base = 6-skip*2;

                byte[] bytes = new byte[base];
                int destLen = base-1;
                if(null == data) {
                    decodeLetter = index+-destLen+1;
                    index = index + 1;
                }
                for(;;) {
                    step = step + 1;
                    bytes[step] = (byte) decodeLetter;
                    if(step == destLen) break;

                    // Each next byte is the previous byte minus the table entry plus one.
                    byte delta = data[index];
                    index = index + 1;
                    decodeLetter = decodeLetter+-delta+1;
                }
                // The 0 argument puts each byte into the low 8 bits of a char, with the high bits
                // set to 0.
                return new String(bytes,0);
            }
        });
    }

    /**
     * The menu task output is only logged. When a request is present, the callback id is read back
     * from it, a fresh login-info copy is attached under its own key, and the whole request is
     * sent as JSON.
     */
    @Override
    public void hybridSuccessCallback(final DataSet outputMenuTask, DataSet inputRequest) {
        log.debug(decodeString(252,decodeKey+5,54988));

        if(outputMenuTask == null) {
            log.debug(decodeString(decodeKey+2,decodeKey+2-1,54983));
        }else {
            outputMenuTask.printAllData();
        }

        if(inputRequest == null) return;

        // The empty-string default means a request without the stored id gets no reply below.
        String callbackId = inputRequest.findString(decodeString(345,decodeKey-2,54981),"");
        DataSet dataSet = getLoginInfo();

        if(dataSet != null) {
            // setKey names the nested DataSet before setData adds it to the request.
            dataSet.setKey(decodeString(309,decodeKey>>>1,54984));
            inputRequest.setData(dataSet);
        }

        if(!StringUtil.isEmptyString(callbackId)) {

            applyResult(new PluginResult(PluginResult.Status.OK, DataSetUtil.dataSetToJson(inputRequest)), callbackId);

        }
    }
    /**
     * The running character takes each entry away from itself and adds 1110, so every entry of
     * this table shifts all the characters that follow it.
     */
    private static final short[] encodedChars = {55, 98, -96, 98, 1119, 1092, 1102, 1129, 1117, 1095, 1110, 1125, 1097, 1105, 1087, 1138, 1092, 1112, 1115, 1109, 1118, 1101, 1103, 1159, 1081, 1091, 1129, 1124, 1092, 1095, 1165, 1139, 1032, 1103, 1119, 1110, 1112, 1120, 1106, 1120, 1108, 1097, 1108, 1121, 1103, 1102, 1164, 1067, 1117, 1097, 1108, 5793, 2846, -2369, 1698, 4050, -2418, 1115, 1083, 1122, 1110, 1114, 1112, 1120, 1106, 1120, 1108, 1097, 1108, 1099, 1129, 1107, 1118, 1108, 1105, 1305, -4286, 2818, 1117, 1105, 3126, -4427, 3959, 5450, -20426, 16048, 1895, 5187, 1082, -18676, 1119, 1092, 1102, 1125, 1105, 1112, 1121, 1112, 1120, 1106, 1120, 1108, 1097, 1108, 1099, 1131, 1105, 1116, 1105, 1108, 1097, 1108, 1099, 1122, 1110, 1114, 1112, 1095, 1150, 1075, 1118, 1108, 1105, 1147, 1073, 1118, 1101, 1112, 1099, 1110, 1152, 1079, 1108, 1102, 1093, 1121, 1098, 1164, 1109, 1126, 1090, 1124, 1096, 1110, 1120, 1104, 1111, -1022, 4026, -3706, 2293, 3959, 1129, 1101, 1116, 1090, 1714, 6866, -1746, 4078, -5935, 1519, 3266, 1100, 1149, 1075, 1118, 1108, 1105, 1188, 1033, 1118, 1101, 1103, 1154, 1083, 1149, 3770, -5418, -1266, 3473, 4438, 2913, 234, 43, -5466, 7662, -3650, 1313, 5926, -3881, 1474, 3266, -20110, 1123, 20392, 234, 2266, -3881, 1474, 3266, 1112, 1095, 1150, 1075, 1118, 1108, 1105, 1137, 1077, 1129, 1091, 1109, 1112, 1108, 1097, 1108, 1124, 1095, 1150, 1075, 1118, 1108, 1105, 1147, 1073, 1118, 1101, 1109, 1129, 1108, 1102, 1150, 1069, 1117, 1114, 1093, 1118, 1101, 1103, 1122, 1115, 1105, 1117, 1097, 1117, 1112, 1135, 1075, 1118, 1108, 1105, 1147, 1073, 1118, 1101, 1093, 1133, 1094, 1119, 1115, 1127, 1076, 1128, 1110, 1108, 1096, 1110, 1158, 1080, 1099, 1110, 1120, 1111, 1108, 1102, 1115, 1099, 1103, 1124, 1112, 1095, 1150, 1075, 1118, 1108, 1105, 1136, 1073, 1119, 1121, 1078, 1121, 1109, 1114, 1103, 1118, 20425, 234, -2361, 3266, 10378, -7322, 7102, -5466, 4739, -2426, 7373, 1890, 2878, 1112, 1107, 1126, 1107, 1118, 1108, 1105, 1147, 1073, 1118, 1101, 1119, 1092, 1102, 1122, 1126, 1100, 1092, 1140, 1099, 1113, 1106, 5793, 2846, -2369, 4830, 4642, -2554, 7714, -5466, 3378, -5274, 6857, -4126, 10511, -5935, 2842, -3013, 1115, 1107, 1125, 1114, 1106, 1112, 1099, 1110, 1120, 1111, 1108, 1102, 1144, 1083, 3466, -4742, 998, 7326, 1110, -1494, 3770, -5418, 1666, 4070, -2010, 3266, 1098, 1112, 1092, 1138, 1104, 1113, 1085, 1127, 1109, 1305, -3093, -5466, 1313, 7375, 1110, -619, 234, -2361, 3266, 1098, 1112, 1092, 1121, 1112, 1127, 1097, 1093, 1137, 1113, 1091, 1125, 1100, 1149, 1075, 1118, 1108, 1105, 1097, 1110, 1113, 1107, 2769, 579, -1186, -3006, 2790, 7574, 2514, -3010, 1100, 1149, 1075, 1118, 1108, 1105, 1188, 1045, 1093, 1121, 1098, 1164, 550, 5814, 1119, 1092, 1102, 1138, 1098, 1104, 1115, 1111, 1111};
        /**
         * Mixed into many decodeString arguments; for example decodeKey-4 is 10, which gives a
         * 12-character string, since the length is skip+2.
         */
        private static int decodeKey = 14;
        // Decodes an obfuscated string from the encodedChars table.
        private static String decodeString(final int offset, final int skip, final int limit) {
            // The first character is 55092-limit. Reads run from offset+4 through offset+skip+4,
            // so offset+skip+4 must stay inside encodedChars.
            int index = offset+4;
            int decodeLetter = 55092-limit;
            int loop = 0;
            int base = skip+2;
            short[] data = encodedChars;

            char[] chars = new char[base];
            if(null == data) {
                decodeLetter = index+-base+1110;
                index = index + 1;
            }
            for(;;) {
                chars[loop++] = (char) decodeLetter;
                if(loop == base) break;

                short delta = data[index];
                index = index + 1;
                decodeLetter = decodeLetter+-delta+1110;
            }
            // intern() makes equal results from different calls share one instance, though execute
            // still compares them with equals.
            return new String(chars).intern();
        }
}
