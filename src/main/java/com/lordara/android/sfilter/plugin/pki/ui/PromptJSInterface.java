/*
 * Bridges JavaScript in a web page to a Java object through prompt(). compile reflects over the
 * object's public methods and emits a JavaScript object literal. Each function in it encodes its
 * own name and arguments into a prompt string made of the protocol, the method name and a JSON
 * array. onJsPrompt receives that string, parses it back and looks up the declared method by name
 * and argument types. It invokes that method on the object and returns the result as text, which
 * the generated function converts to the method's return type.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.util.Log;

import com.lordara.android.sfilter.core.Logger;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class PromptJSInterface {
	
	/**
	 * Prefix that marks prompt strings meant for this bridge; the constructor always overwrites
	 * this default.
	 */
	String protocol = "jsobf:";
	Object interfaceObj = null;
	
	public PromptJSInterface(String protocol, Object interfaceObj) {
		this.protocol = protocol;
		this.interfaceObj = interfaceObj;
	}
	
	/**
	 * Cached generated script: the first call's varName is baked in, and later calls return it
	 * unchanged whatever varName they pass.
	 */
	String compiledJson = null;
	public String compile(String varName){
		if(compiledJson != null) return compiledJson;
		StringWriter buffer = new StringWriter();
		try {
			compile(varName, buffer);
		} catch(Exception e){
			e.printStackTrace();
		}
		// If generation throws, the partial script written so far is still cached and returned.
		compiledJson = buffer.toString();
		return compiledJson;
	}
	
	public void compile(String varName, Writer writer) throws IOException{
		Class cls = interfaceObj.getClass();
		Method methods[] = cls.getMethods();
			
		
		// varName is written directly before the opening brace, so it has to be text, such as an
		// assignment, that makes the braces an object literal.
		writer.write(varName);
		writer.write("{");
		writer.write("\n\t\"className\" : \""+cls.getName()+"\"");
		writer.write("\n\t,resolveString : function(val) {");
		// resolveString prefixes strings with $ so that resolveParam can tell them from other
		// values; undefined is sent as a bare token and null as JSON null.
		writer.write("\n\t\tif(val == undefined && new String(val) == 'undefined') return 'undefined';");
		writer.write("\n\t\tif(val == null) return 'null';");
		writer.write("\n\t\telse return JSON.stringify('$'+val);");
		writer.write("\n\t}");
		
		
		// 같은 이름의 메소드는 파라미터가 가장 많은 것만 남긴다.
		HashMap filtered = new HashMap();
		for(int i = 0; i < methods.length; i++ ){
			Method method = methods[i];
			
			// The modifiers must equal PUBLIC exactly, so public methods that are also static,
			// final, synchronized or native are left out.
			if(Modifier.PUBLIC == method.getModifiers() 
					&& !method.getName().equals("equals") 
					&& !method.getName().equals("toString")){
				
				Method oldMethod = (Method)filtered.get(method.getName());
				if(oldMethod != null){
					int oldParamCnt = oldMethod.getParameterTypes() == null ? 0 :  oldMethod.getParameterTypes().length;
					int newParamCnt = method.getParameterTypes() == null ? 0 :  method.getParameterTypes().length;
					if(newParamCnt > oldParamCnt){
						filtered.put(method.getName(), method);
					}
				} else {
					filtered.put(method.getName(), method);
				}
			}
		}
		Object[] values = filtered.values().toArray();
		for(int i = 0; i < values.length; i++ ){
			if(i+1 < methods.length){
				writer.write("\n");
			}
			writeMethodInterfaceScript(writer, protocol, (Method)values[i]);
		}
		writer.write("}");
	}
	
	public String getProtocol(){
		return protocol;
	}
	
	/**
	 * Example: "jsobf:setName[\"$abc\", 3]" gives methodName "setName" and paramString "[\"$abc\",
	 * 3]". A URL without the protocol returns the "original Prompt" marker, and a failure during
	 * invocation returns null.
	 */
	public String onJsPrompt(String url){
		if (url.startsWith(protocol) ) {
			String promptString = url.substring(protocol.length());
			String methodName = promptString.substring(0,promptString.indexOf("["));
			String paramString = promptString.substring(promptString.indexOf("["));
			
			Log.d("d", "paramString"+paramString);
			try{
				Object value = resolveParam(interfaceObj, methodName, paramString);
				return value == null ? null : value.toString();
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}
		return "original Prompt";
	}
	
	class NullObject {
		
	}
	Object resolveParam(Object obj, String methodName,String paramString) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, JSONException{
		// Each JSON element becomes one argument: null becomes a NullObject, an element equal to
		// "undefined" is dropped so the argument count shrinks, and everything else is kept in
		// order.
		JSONArray oParamArray = new JSONArray(paramString);
		ArrayList paramList = new ArrayList();
		int cntUndefined = 0;
		for(int i = 0; i < oParamArray.length(); i++){
			if(oParamArray.isNull(i)){
				paramList.add(new NullObject());
			}else {
				Object obj1 = oParamArray.get(i);
				if(obj1.equals("undefined")) {
					cntUndefined++;
				} else {
					paramList.add(obj1);
				}
			}
		}
		
		Object[] paramObjects = new Object[paramList.size()];
		Class[] paramTypes = new Class[paramList.size()];
		// Argument types drive the reflective lookup: a NullObject becomes a null String, a
		// $-prefixed string loses its prefix, Integer maps to int and Boolean to boolean.
		for(int i = 0; i < paramObjects.length; i++){
			paramObjects[i] = paramList.get(i);
			Object at = paramList.get(i);
			if(at instanceof NullObject) {
				paramTypes[i] = String.class;
				paramObjects[i] = null;
			}
			else if(at instanceof String){
				paramTypes[i] = String.class;
				String atStr = (String)at;
				if( atStr.length() >= 1 && atStr.startsWith("$")){
					paramObjects[i] = atStr.substring(1);
				}else{
					Logger.warn("PromptJSInterface", "resolveParam", "invalid string param : '"+atStr+"'");
				}
			}
			else if(at instanceof Integer){
				paramTypes[i] = Integer.TYPE;
			}
			else if(at instanceof Boolean){
				paramTypes[i] = Boolean.TYPE;
			}
		}		
		
		// Example: the arguments above look up setName(String, int) and invoke it with "abc" and
		// 3.
		Method method = interfaceObj.getClass().getDeclaredMethod(methodName, paramTypes);
		Object rVal = method.invoke(obj, paramObjects);
		
		return rVal;
	}
			
	void writeMethodInterfaceScript(Writer writer, String protocol, Method method ) throws IOException{
		String methodName = method.getName();
		Class[] params = method.getParameterTypes();
		Class returnType = method.getReturnType();
		
		// The generated function names its arguments param0, param1 and so on, and builds the
		// prompt expression in parallel.
		writer.write("\t,"+methodName+" : function(");
		if(params != null && params.length > 0) {
			StringBuffer promptString = new StringBuffer();
			promptString.append("\t\tvar rVal = prompt('"+protocol+methodName+"['+");
			for(int i = 0; i < params.length; i++){
				String itemName = "param"+i;
				writer.write(itemName);
				
				// Strings pass through resolveString, while ints and booleans are concatenated as
				// they are, so JSON parsing reads them back as numbers and booleans; any other
				// type throws and ends generation.
				if(String.class.equals(params[i])) {
					promptString.append("this.resolveString("+itemName+")");
				}else if(Integer.TYPE.equals(params[i])) {
					promptString.append(itemName);
				}else if(Boolean.TYPE.equals(params[i])) {
					promptString.append(itemName);
				}
				else {
					// 저 외에는 전부 에러처리..
					throw new IOException("Only primitive type that support parsing. "+methodName+":"+i+":"+params[i]);
				}
				if(i+1 < params.length){
					writer.write(", ");
					promptString.append("+', '+");
				}
			}	
			writer.write(") {\n");
			promptString.append("+']');\n");
			writer.write(promptString.toString());
			
		}else {
			writer.write(") {\n");
			writer.write("\t\tvar rVal = prompt('"+protocol+methodName+"[]');\n");
		}	
		
		// Void methods get no return statement; an int result goes through parseInt, and a boolean
		// is true only for the text "true".
		if(returnType == null || void.class.equals(returnType)) {
			
		} else if(String.class.equals(returnType)) {
			writer.write("\t\treturn rVal;\n");
		} else if(Integer.TYPE.equals(returnType)) {
			writer.write("\t\treturn parseInt( rVal );\n");
		} else if(Boolean.TYPE.equals(returnType)) {
			writer.write("\t\treturn (rVal == 'true');\n");
		}else {
			System.out.println(returnType);
			throw new IOException("Only primitive type that support parsing.");
		}
		
		writer.write("\t}\n");
	}
}
