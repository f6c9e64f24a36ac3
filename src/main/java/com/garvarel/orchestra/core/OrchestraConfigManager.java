/*
 * Loads an XML configuration from the app's assets, reading it directly or decrypting it first
 * when a manifest meta-data option matches a decoded string, and builds a nested JSONObject tree
 * in map. The constructor drives a pull parser: start tags push container names onto temp,
 * matching end tags pop them, and mapForCurrent follows that path to find where new entries go.
 * After parsing, if the application section names a target, traverseTarget rebuilds the tree so
 * that only the matching variant branches are kept. getInstance caches one instance on the
 * application context through two reflectively found methods. The getters read sections of map,
 * and every key, path and format string comes from decodeString over the shared encodedChars
 * table.
 */
package com.garvarel.orchestra.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.garvarel.orchestra.multiplatform.util.KISACrypto;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import logging.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class OrchestraConfigManager
{

    /**
     * Read only by decodeString, which subtracts each entry from a running char value, so the
     * order and length of the table fix every string the class decodes; a decode that runs past
     * the end throws ArrayIndexOutOfBoundsException.
     */
    private static short[] encodedChars = {98, -110, 91, 50, 8489, 8496, 8487, 8465, 8499, 8471, 8494, 8470, 8487, 8490,
            8489, 8486, 8469, 8529, 8447, 8481, 8497, 8485, 8473, 8513, 8465, 8476, 8489, 8486, 8467, 8488, 8475, 8498,
            8482, 8479, 8479, 8499, 8470, 8483, 8482, 8465, 8484, 8486, 8503, 8464, 8494, 8479, 8491, 8479, 8491, 8469,
            8489, 8485, 8406, 8552, 8494, 8406, 8484, 8484, 8481, 8499, 8479, 8487, 8470, 8483, 8486, 8501, 8488, 8475,
            8498, 8482, 8479, 8492, 8477, 8485, 8493, 8482, 8490, 8469, 8501, 8471, 8483, 8494, 8478, 8485, 8489, 8484,
            8484, 8497, 8488, 8473, -7200, 8497, 8472, 8492, 8499, 8465, 8496, 8505, 8473, 8475, 8500, 8466, 8471, 8480,
            8501, 8471, 8566, 8432, 8471, 8467, 8495, 8486, 8469, 8568, 8425, 8497, 8482, 8482, 8474, 8483, 8499, 8471,
            8527, 8447, 8481, 8497, 8485, 8473, 8513, 8465, 8476, 8489, 8486, 8467, 8484, 8484, 8484, 8484, 8484, 8484,
            8484, 8484, 8484, 8484, 8484, 8484, 8484, 8484, 8484, 8484, 8484, 8484, 8484, 8484, 8484, 8484, 8484, 8484,
            8484, 8484, 8484, 8484, 8484, 8484, 8484, 8484, 8484, 8484, 8488, 8495, 8465, 8498, 8475, 8481, 8489, 8480,
            8485, 8498, 8509, 8473, 8469, 8484, 8488, 8487, 8490, 8486, 8465, 8495, 8478, 8485, 8472, 8485, 8478, 8499,
            8475, 8478, 8485, 8494, 8479, 8491, 8479, 8491, 8469, 8489, 8485, 8486, 8481, 8500, 8475, 8495, 8466, 8484,
            8472, 8501, 8472, 8492, 8466, 8492, 8481, 8491, -8568, 8472, 8486, 8481, 8482, 8497, 8470, 8484, 8498, 8485,
            8406, 8552, 8494, 8406, 8552, 8494, 8406, 8503, 8467, 8495, 8486, 8469, 8481, 8499, 8479, 8487, 8470, 8483,
            8486, 8501, 8535, 8410, 8495, 8485, 8484, 8496, 8489, 8482, 8495, 8467, 8493, 8491, 8470, 8481, 8494, 8493,
            8478, 8475, 8495, 8469, 8477, 8493, 8480, 8499, 8485};
    /**
     * Mixed into decodeString arguments: seedValue & 0x15 is 4, seedValue >>> 2 is 3, seedValue
     * >>> 1 is 7, seedValue & 0x38 is 8 and seedValue | 0x41 is 79, so changing it changes every
     * key built from it.
     */
    private static int seedValue = 14;

    private String                     TAG            = OrchestraConfigManager.class.getSimpleName();

    /**
     * Path of open container names from the root down; it must mirror the nesting of non-value
     * elements or entries land in the wrong object.
     */
    private ArrayList<String>          temp           = new ArrayList<String>();
    /**
     * Replaced by the filtered copy after parsing when a target is set.
     */
    private JSONObject                 map            = new JSONObject();
    /**
     * Stays empty unless the application section holds the decoded key; traverseTarget compares
     * variant branch names against it.
     */
    private String                     target         = "";
    /**
     * Cache for getConutentsPath, where the empty string means not yet resolved.
     */
    private String                     conutents_path = "";

    /**
     * All exceptions are caught and printed, so a failed parse leaves an instance whose map is
     * only partly filled.
     */
    private OrchestraConfigManager(Context context)
    {
        InputStream input = null;
        try{
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setValidating(false);
            XmlPullParser parser = factory.newPullParser();
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no meta-data bundle, metaData is null and the resulting
            // exception ends construction with map still empty.
            String options = ai.metaData.getString(decodeString(258, seedValue - 2, 74));
            // equals is called on the decoded literal, so a missing option (null) selects the
            // plain asset branch.
            if(decodeString(129, 0, 52).equals(options)) {
                input = decryptJavascript(context, decodeString(237, 12, 74));
            }else{
                input = context.getAssets().open(decodeString(237, 12, 74));
            }
            parser.setInput(input, decodeString(171, seedValue & 0x15, 48));
            int eventType = parser.getEventType();
            String text = null;
            String key = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT://開始
                        break;
                    case XmlPullParser.START_TAG://開始元素
                        // Reset on every start tag so that text gathers only inside the two
                        // value-element kinds below; under any other tag text stays null and TEXT
                        // events are dropped.
                        text = null;
                        key = null;

                        String tagName = parser.getName();

                        // First value-element kind: text is collected only when its type attribute
                        // matches, and the element is not pushed onto temp.
                        if (tagName.equalsIgnoreCase(decodeString(203, seedValue & 0x15, (seedValue & 0x15) | 0x3a))){
                            String type = parser.getAttributeValue("", decodeString(170, 1, 74));
                            if (type.equalsIgnoreCase(decodeString(seedValue & 0x15, (seedValue & 0x15) + 2, 60))){
                                text = "";
                            }
                            break;
                        }
                        // Second value-element kind: its text is stored under the value of its
                        // name attribute, again without pushing onto temp.
                        if(tagName.equalsIgnoreCase(decodeString(encodedChars[2] + 1, (encodedChars[2] + 1) & 7, 81))){
                            text = "";
                            key = parser.getAttributeValue("", decodeString(seedValue | 0x41, (seedValue | 0x41) & 1, 68));
                            break;
                        }
                        // Named node: an object is created under the name attribute, one other
                        // attribute is copied into it under a fixed decoded key, and the name is
                        // pushed so that children nest inside it.
                        if(tagName.equalsIgnoreCase(decodeString(61, 5, 75))){
                            JSONObject newnode = new JSONObject();
                            mapForCurrent().put(parser.getAttributeValue("", decodeString(seedValue | 0x41, (seedValue | 0x41) & 1, 68)), newnode);
                            String key1 = decodeString(33, seedValue, 58);
                            String key2 = parser.getAttributeValue("", decodeString(192, seedValue & 0x38, (seedValue & 0x38) | 0x46));
                            newnode.put(key1,key2);
                            temp.add(parser.getAttributeValue("", decodeString(seedValue | 0x41, (seedValue | 0x41) & 1, 68)));
                            break;
                        }
                        // Any other element becomes an empty object keyed by its tag name; a
                        // repeated sibling name replaces the earlier object and its contents.
                        mapForCurrent().put(parser.getName(), new JSONObject());
                        temp.add(parser.getName());
                        break;
                    case XmlPullParser.END_TAG://終了元素
                        // Value elements never pushed onto temp, so only other elements pop one
                        // entry here.
                        tagName = parser.getName();
                        if (tagName.equalsIgnoreCase(decodeString(203, seedValue & 0x15, (seedValue & 0x15) | 0x3a))) {
                            // A type that did not match left text null, so nothing is stored for
                            // that element.
                            if (text != null) {
                                mapForCurrent().put(tagName, text);
                            }
                        }else if(tagName.equalsIgnoreCase(decodeString(encodedChars[2] + 1, (encodedChars[2] + 1) & 7, 81))){
                            mapForCurrent().put(key, text);
                        }else {
                            temp.remove(temp.size() - 1);
                        }
                        break;
                    case XmlPullParser.TEXT://文字列
                        if (text != null) {
                            // Text can arrive in several TEXT events, so it is appended rather
                            // than assigned.
                            text += parser.getText();
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
            if(getApplication().has(decodeString(232, 5, 79))){
                target = getApplication().getString(decodeString(232, 5, 79));
                LifecycleLogger.log(TAG,decodeString(129, 34, 24));
                LifecycleLogger.log(TAG,decodeString(96, seedValue, seedValue | 0x20)+target+decodeString(encodedChars[2] + 1, 0, 56));
                LifecycleLogger.log(TAG,decodeString(129, 34, 24));
                JSONObject tmp = new JSONObject();
                // The copy is built into a fresh object and then swapped in, so map is not changed
                // while it is being iterated.
                traverseTarget(map, tmp);
                map = tmp;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            try{
                // If opening failed, input is still null, and the exception from close is
                // swallowed.
                input.close();
            }catch (Exception e2){

            }
        }
    }

    /**
     * Both reflective steps swallow exceptions, so when the application class lacks either method,
     * each call builds a new instance and parses the XML again.
     */
    public static OrchestraConfigManager getInstance(Context context)
    {
        Context app = context.getApplicationContext();
        OrchestraConfigManager inner = null;
        Class classType = app.getClass();
        try
        {
            // The looked-up method takes a String key, which is this class's name; any result that
            // is not an instance of this class is ignored.
            Method get = classType.getMethod(decodeString(seedValue - 4, seedValue, 66), String.class);
            Object result = get.invoke(app, OrchestraConfigManager.class.getName());
            if(result instanceof OrchestraConfigManager){
                inner = (OrchestraConfigManager) result;
            }
        }
        catch (Exception e)
        {

        }
        if(inner == null){
            inner = new OrchestraConfigManager(context);
            try
            {
                // The second method takes a String and an Object and stores the new instance under
                // the same class-name key.
                Method set = classType.getMethod(decodeString(-encodedChars[1], seedValue + 5, 77), String.class, Object.class);
                set.invoke(app, OrchestraConfigManager.class.getName(), inner);
            }
            catch (Exception e)
            {

            }
        }
        return inner;
    }

    /**
     * Recursive deep copy of source into traget. Keys equal to either of two decoded variant names
     * are kept only when they equal target, and then their children are merged into traget itself.
     * Example: {v:{x:1}, y:2} with v equal to target becomes {x:1, y:2}. On a name clash,
     * whichever put runs last wins.
     */
    private void traverseTarget(JSONObject source, JSONObject traget){
        Iterator<String> keys = source.keys();
        try {
            while( keys.hasNext()){
                String key = keys.next();
                Object item = source.get(key);
                if (item instanceof JSONObject) {
                    JSONObject obj = new JSONObject();
                    // Recursion runs before the branch test, so variants nested inside a kept
                    // branch are resolved too.
                    traverseTarget((JSONObject) item,obj);
                    // A variant branch whose name differs from target is dropped entirely,
                    // including all of its children.
                    if(key.equals(decodeString(82, seedValue >>> 2, 77))|| key.equals(decodeString(seedValue | 0x10, seedValue >>> 2, (seedValue >>> 2) | 0x4c))) {
                        if( key.equals( target )){
                            Iterator<String> temp_keys = obj.keys();
                            while( temp_keys.hasNext()){
                                String obj_item = temp_keys.next();
                                traget.put(obj_item,obj.get(obj_item));
                            }
                        }
                    }else traget.put(key,obj);
                }else if (item instanceof JSONArray){
                    JSONArray array = new JSONArray();
                    traverseTarget((JSONArray)item,array);
                    traget.put(key,array);
                } else {
                    traget.put(key,item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies elements in order, so objects inside arrays get the same variant filtering as
     * top-level ones.
     */
    private void traverseTarget(JSONArray source, JSONArray traget){
        try {
            for(int i=0;i<source.length();i++){
                Object item = source.get(i);
                if (item instanceof JSONObject) {
                    JSONObject obj = new JSONObject();
                    traverseTarget((JSONObject) item,obj);
                    traget.put(obj);
                }else if (item instanceof JSONArray){
                    JSONArray array = new JSONArray();
                    traverseTarget((JSONArray)item,array);
                    traget.put(array);
                } else {
                    traget.put(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at map and steps once per name in temp. If a step finds no object, ret becomes null
     * and the next step or the caller's put throws, which ends the parse through the constructor's
     * catch.
     */
    private JSONObject mapForCurrent()
    {
        JSONObject ret = map;
        for (String key : temp)
        {
            ret = ret.optJSONObject(key);
        }
        return ret;
    }

    /**
     * Returns null when the root section is absent.
     */
    public JSONObject getOrchestra()
    {
        return map.optJSONObject(decodeString(53, seedValue & 0x38, (seedValue & 0x38) | 0x42));
    }

    /**
     * Like the getters below, this reads the root section and then one child of it; if the root
     * section is missing, the second call throws NullPointerException.
     */
    public JSONObject getApplication()
    {
        return map.optJSONObject(decodeString(53, seedValue & 0x38, (seedValue & 0x38) | 0x42)).
                optJSONObject(decodeString(seedValue | 0xa1, (seedValue | 0xa1) & 0x1a, 60));
    }

    public JSONObject getContents()
    {
        return map.optJSONObject(decodeString(53, seedValue & 0x38, (seedValue & 0x38) | 0x42)).
                optJSONObject(decodeString(185, seedValue >>> 1, seedValue | 0x30));
    }

    public JSONObject getFramework()
    {
        return map.optJSONObject(decodeString(53, seedValue & 0x38, (seedValue & 0x38) | 0x42)).
                optJSONObject(decodeString(seedValue | 0xc1, (seedValue | 0xc1) & 0x38, 65));
    }

    public JSONObject getPlugins()
    {
        return map.optJSONObject(decodeString(53, seedValue & 0x38, (seedValue & 0x38) | 0x42)).
                optJSONObject(decodeString(24, 6, 75));
    }

    public JSONObject getModules()
    {
        return map.optJSONObject(decodeString(53, seedValue & 0x38, (seedValue & 0x38) | 0x42)).
                optJSONObject(decodeString(252, seedValue & 0x17, 72));
    }

    /**
     * Any exception, such as the framework section lacking the looked-up key, returns the object
     * with only the entries put before the failure.
     */
    public JSONObject getDeviceProperties(){
        JSONObject result = new JSONObject();
        try
        {
            String key = decodeString(249, seedValue >>> 2, 80);
            String key2 = decodeString(80, seedValue & 3, (seedValue & 3) | 0x51);
            result.put(key, key2);

            String key3 = decodeString(73, seedValue & 0x17, 81);
            result.put(key3, android.os.Build.VERSION.RELEASE);

            String key4 = decodeString(163, seedValue >>> 1, 75);
            // Uses the same decodeString arguments as the type comparison in the constructor, so
            // it is the same string.
            String key5 = decodeString(seedValue & 0x15, (seedValue & 0x15) + 2, 60);
            result.put(key4, key5);

            String key6 = decodeString(86, seedValue >>> 2, 73);
            result.put(key6, android.os.Build.PRODUCT);

            String key7 = decodeString(66, seedValue >>> 1, 75);
            // Looks up the framework section with the same decoded key used as key3.
            result.put(key7, getFramework().getString(decodeString(73, seedValue & 0x17, 81)));
        }
        catch (Exception e)
        {
            // ignore error
        }

        return result;
    }
    /**
     * Plain flag, false until set, and read or written only through its two accessors.
     */
    private boolean keyboard_mode = false;
    public boolean getKeyboard_mode(){
        return keyboard_mode;
    }

    public void setKeyboard_mode(boolean val){
        keyboard_mode = val;
    }


    public ByteArrayInputStream decryptJavascript(Context context, String name)
    {
        InputStream is = null;
        try
        {
            is = context.getAssets().open(name);
            // The buffer is sized from available() and filled by a single read call.
            byte[] source = new byte[is.available()];
            is.read(source);
            byte[] result = new KISACrypto(context).deCodeByte(source);
            // The last 32 bytes of the decoded output are left out of the stream; for example,
            // 1056 decoded bytes give a 1024-byte stream.
            int length = result.length - 32;
            ByteArrayInputStream bais = new ByteArrayInputStream(result, 0, length);
            return bais;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (is != null){
                try{
                    is.close();
                }catch (Exception e){ }
            }
        }
        // Reached only after an IOException; the constructor then passes null to the parser and
        // its catch ends construction.
        return null;
    }

    /**
     * The first call picks the base path: empty for asset mode, otherwise the app's files
     * directory. It builds a three-part path with a sub-path read from the contents section; later
     * calls use a two-part format of the cached base and name.
     */
    public String getConutentsPath(Context context, String name)
    {
        if("".equals(conutents_path)){
            if(isFromAsset(context)){
                // The cache stays empty, so in asset mode every call takes this branch again and
                // always uses the three-part format.
                conutents_path = "";
            }else{
                conutents_path = context.getFilesDir().getPath();
            }
            // optString gives an empty string for a missing leaf, but a missing nested object
            // makes optJSONObject return null and the call throws.
            return String.format(decodeString(225, seedValue >>> 1, 0), conutents_path, getContents().optJSONObject(decodeString(89, seedValue >>> 2, (seedValue >>> 2) | 0x48)).optString(decodeString(encodedChars[3] + 1, (encodedChars[3] + 1) & 0xe, ((encodedChars[3] + 1) & 0xe) | 0x50)), name);
        }else
            return String.format(decodeString(seedValue | 0x21, (seedValue | 0x21) & 0x14, ((seedValue | 0x21) & 0x14) - 4), conutents_path, name);
    }

    /**
     * True only when neither the nested entry nor the top-level contents entry equals the same
     * decoded value; a missing nested object throws NullPointerException.
     */
    private boolean isFromAsset(Context context){
        return !getContents().optJSONObject(decodeString(-1, 5, 80)).optString(decodeString(encodedChars[2] + 1, (encodedChars[2] + 1) & 7, 81)).equals(decodeString(200, seedValue >>> 2, (seedValue >>> 2) | 0x4c)) &&
                !getContents().optString(decodeString(216, seedValue - 5, seedValue | 0x30)).equals(decodeString(200, seedValue >>> 2, (seedValue >>> 2) | 0x4c));
    }

    public String formatTime(long time)
    {
        // Uses the default time zone and locale.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        StringBuffer sb = new StringBuffer();
        // Fields are appended as plain integers without zero padding; for example, 9:05:07.042
        // gives the fields 9, 5, 7 and 42 between the separators.
        sb.append(c.get(Calendar.HOUR_OF_DAY));
        // decodeString returns srcPos + 1 chars, so the first two separators are two chars long
        // and the last two are one char long.
        sb.append(decodeString(85, 1, 49847));
        sb.append(c.get(Calendar.MINUTE));
        sb.append(decodeString(215, 1, 48479));
        sb.append(c.get(Calendar.SECOND));
        sb.append(decodeString(seedValue | 0xc1, 0, 9));
        sb.append(c.get(Calendar.MILLISECOND));
        sb.append(decodeString(61, 0, 52451));
        return sb.toString();
    }

    // Builds a string of srcPos + 1 chars, starting from length + 37 and stepping through the encoded table from key + 5
    private static String decodeString(int key, int srcPos, int length) {
        int count = srcPos + 1;
        int pos = 0;
        // The cast to char wraps every running value modulo 65536.
        int current = length + 37;
        // The first table read happens at key + 5, and reads go up to key + 4 + srcPos, so those
        // indices must stay inside the table.
        int index = key + 4;
        short[] array = encodedChars;
        char[] chars = new char[count];
        int last = count - 1;
        if (array == null) {
            current = current + -index + 8484;
        }
        while (true) {
            index++;
            chars[pos] = (char) current;
            if (pos == last) {
                // intern returns the canonical instance, so calls with the same arguments yield
                // the same String object.
                return new String(chars).intern();
            }
            short delta = array[index];
            pos++;
            current = current + -delta + 8484;
        }
    }
}
