package com.selrilia.sswf.core.data.sql;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.AESCrypto;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * SQLite 데이터베이스를 관리하기 위한 클래스 
 */
public class SQLiteManager extends SQLiteOpenHelper {
	protected Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
	
	protected Context context = null; 
	
	/** query XML 파일로 부터 읽어옴 */ 
	protected HashMap<String, String> query = null;
	
	/** create table XML 파일로 부터 읽어옴 */ 
	protected ArrayList<String> createQuery = null;
	
	/** upgrade table XML 파일로 부터 읽어옴 */
	protected ArrayList<String> upgradeQuery = null;
	
	/** 암호화 대상 플래그 명 */
	private ArrayList<String> encColumnName = new ArrayList<String>();
	
	/** 쿼리 XML 파일의 raw 리소스 ID 목록 */
	protected int[] queryXmlIds = null;
	
	protected String sqliteFileName = null;
	
	public SQLiteManager(Context context, String sqliteFileName, int version, int[] queryXmlIds) {
		super(context, sqliteFileName,  null, version);
		this.sqliteFileName = sqliteFileName;
		this.context = context;
		this.queryXmlIds = queryXmlIds;
		
		// 쿼리 파일 로딩
		loadSQLXMLFile();
		
		/* DB 내보내기 처리 */ 
		dumpDBFile(false); 
		upgradeDBFile(version);
	} 
	
	/**
	 * DB 파일의 버전이 낮으면, 열기 전에 BCP 파일을 다시 내보내고 버전을 맞춘다.
	 */
	private void upgradeDBFile(int version) {
		File dbFile = new File("/data/data/" + context.getPackageName() + "/databases/" + sqliteFileName);
		if (sqliteFileName == null || !dbFile.exists()) {
			return;
		}
		try {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			int fileVersion = db.getVersion();
			db.close();
			if (fileVersion > 0 && fileVersion < version && dumpDBFile(true)) {
				db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
				db.setVersion(version);
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * DB FILE을 작업 경로의 databases로 내보내는 함수   
	 * @param isForceUpdate : FALSE -> 이미 존재하는 경우 생성을 하지 않음
	 */
	private boolean dumpDBFile(boolean isForceUpdate) {
		if (sqliteFileName == null) {
			return false;
		}
		
		String tmpFileName = sqliteFileName;
		String workDir = "/data/data/" + context.getPackageName() + "/databases";
		String workFileName = workDir + "/" + sqliteFileName;
		
		/* DB 내보낼 Path가 없으면, Path 생성 */
		File folder = new File(workDir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		
		/* 내보낼 DB FILE 처리 */
		File dbFile = new File(workFileName);
		// This returns true only after a raw resource copy is attempted. It returns false when the
		// name is null, when the file exists without a forced update, or when no raw resource is
		// found.
		if (!isForceUpdate && dbFile.exists()) {
			return false;	//isForceUpdate이 false 이면서, 이미 존재하는 파일이면 생성하지 않음
		}
		
		/* 확장자 명이 있는 경우 */ 
		if (tmpFileName.indexOf(".") != -1) {
			tmpFileName = tmpFileName.substring(0, tmpFileName.indexOf("."));
		}
		Object resId = ResourceUtil.getInvokeResID(context, "raw", tmpFileName);
		if (resId == null) {
			return false;
		}
		dbFile.delete();
		InputStream in = context.getResources().openRawResource((Integer)resId);
		
		FileOutputStream fos = null;
		
		try { 
			dbFile.createNewFile();
			fos = new FileOutputStream(dbFile);
			
			/* Input Stream -> Write to File */
			byte buffer[] = new byte[0x1000];
			int iRead = 0;
			while((iRead = in.read(buffer)) != -1) {
				fos.write(buffer, 0, iRead);
				fos.flush();
			}
		
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try { 
					in.close();
				} catch (Exception e) { }
			}
			
			if (fos != null) {
				try { 
					fos.close();
				} catch (Exception e) { }
			}
		}
		
		return true;
	}
	
	/**
	 * 데이터가 없을 경우, 생성한다.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		/**
		 *  BCP 파일이 있는 경우, 해당 파일을 사용한다 (신규로 생성된 경우에만 사용) 
		 */
		if (dumpDBFile(false)) {
			return ;
		}
		
		if (createQuery == null || createQuery.isEmpty()) {
			return ;
		}
		
		for (String sql : createQuery) {
			if (!StringUtil.isEmptyString(sql)) {
				log.debug("======================== [ create ] ========================");
				log.debug(sql);
				db.execSQL(sql);
			}
		}
	}

	/**
	 * SQLite DB Version이 변경된 경우 수행
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/**
		 *  BCP 파일이 있는 경우, 기존 DB를 삭제하고 다시 가져온다. 
		 */
		if (dumpDBFile(true)) {
			return ;
		}
		
		if (upgradeQuery == null || upgradeQuery.isEmpty()) {
			return ;
		}
		
		for (String sql : upgradeQuery) {
			if (!StringUtil.isEmptyString(sql)) {
				log.debug("======================== [ upgrade ] ========================");
				log.debug(sql);
				db.execSQL(sql);
			}
		}
	}
	
	/**
	 * ID값으로 쿼리 정보를 가져온다. 
	 */
	public String getQuery(String queryID) {
		log.debug("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
		log.debug("   query ID : " + queryID);
		log.debug("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
		
		if (query == null) {
			return null;
		}
		
		String sqlString = query.get(queryID);
		return sqlString;
	}
	
	/**
	 * SQL XML File들을 읽어들인다. 
	 */
	protected void loadSQLXMLFile() {
		query = new HashMap<String, String>();
		createQuery = new ArrayList<String>();
		upgradeQuery = new ArrayList<String>();
		for (int i=0; queryXmlIds != null && i<queryXmlIds.length; i++) {
			try {
				Resources res = context.getResources(); 
				
				InputStream is = res.openRawResource(queryXmlIds[i]);
	            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
	            
	            char[]      buf = new char[4096];
	            int         len = 0;
	            StringBuffer sb = new StringBuffer();
	            while ( (len = reader.read(buf)) != -1)
	                sb.append(new String(buf, 0, len));
	            
	            String xmlString = sb.toString();
	            
				/* XML 파싱 설정 */
				String  elementName = null;
				String  type        = null;
				XmlPullParser parser = getParser(xmlString);
				
				int eventType = parser.getEventType();
				
				// elementName keeps the last start tag after its end tag, but type is reset on
				// every end tag. A query's text is therefore stored only while its own id is still
				// set.
				while(eventType != XmlPullParser.END_DOCUMENT) {
					if(eventType == XmlPullParser.START_DOCUMENT || eventType == XmlPullParser.END_DOCUMENT) {	
						/* 문서 시작/끝은 처리하지 않음 */
					}
					
					else if(eventType == XmlPullParser.START_TAG) {
						elementName = parser.getName();
						
						/* Attribute 값중 id값을 추출한다 */
						for (int j=0; j<parser.getAttributeCount(); j++) {
							if (parser.getAttributeName(j).equals("id")) {
								type = parser.getAttributeValue(j);
							}
						}
					}
					
					else if(eventType == XmlPullParser.END_TAG) {
						type = null;
					}
					
					else if(eventType == XmlPullParser.TEXT) {
						// Whitespace-only text is ignored, but the stored SQL is the untrimmed
						// text.
						if (!StringUtil.isEmptyString(StringUtil.trimWhiteSpace(parser.getText()))) {	
							if ("query".equals(elementName)) {
								if (type != null) {
									// A query without an id is dropped. A repeated id replaces the
									// earlier one, including one from an earlier file.
									query.put(type, parser.getText());
								}
							} else if ("create".equals(elementName)) {
								// Create and upgrade statements run in document order, file by
								// file in the order of queryXmlIds.
								createQuery.add(parser.getText());
							} else if ("upgrade".equals(elementName)) {
								upgradeQuery.add(parser.getText());
							}
						}
					}
					
					eventType = parser.next();
				}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * SQL을 실행시킨다  (Insert / Update / Delete / transaction / drop or etc table 명령)
	 * @param sql
	 */
	public void execSQL(String sql) {
		
		SQLiteDatabase db = getWritableDatabase();
		
		log.debug("####################################################");
		log.debug("SQL : " + sql);
		log.debug("####################################################");
		
		db.execSQL(sql);
		// The helper is closed after every statement, so each call opens the database again.
		close();
	}
	
	/**
	 * SQL을 실행시킨다  (ID 값)
	 * @param queryId
	 */
	public void execSQLQueryID(String queryId) {
		// An unknown id gives null from getQuery, and that null is passed on as the SQL.
		execSQL(getQuery(queryId));
	}
	
	/**
	 * SQL을 실행시킨다 
	 * @param sql
	 * @param data
	 */
	public void execSQL(String sql, DataSet data) {

		SQLiteDatabase db = getWritableDatabase();
		
		log.debug("####################################################");
		log.debug("ORG SQL : " + sql);
		log.debug("####################################################");
		
		ArrayList<String> arrayList = new ArrayList<String>();
		String genSQL = generatorSql(sql, data, arrayList);
		db.execSQL(genSQL, arrayList.toArray(new String[arrayList.size()]));
		close();
	}
	
	/**
	 * SQL을 실행시킨다 (ID 값)
	 * @param queryId
	 * @param data
	 */
	public void execSQLQueryID(String queryId, DataSet data) {
		execSQL(getQuery(queryId), data);
	}
	
	/**
	 * 특정한 데이터를 조회한다. 1 레코드 형태의 결과만 나오는 경우  
	 * @param sql
	 * @return
	 */
	public DataSet selectSigleData(String sql) {
		return selectSingleData(sql, null);
	}
	
	/**
	 * 특정한 데이터를 조회한다. (ID 값) 1 레코드 형태의 결과만 나오는 경우  
	 * @param queryId
	 * @return
	 */
	public DataSet selectSigleDataQueryID(String queryId) {
		return selectSigleData(getQuery(queryId));
	}
	
	
	/**
	 * 특정한 데이터를 조회한다. 1 레코드 형태의 결과만 나오는 경우 
	 * @param sql
	 * @param data
	 * @return
	 */
	public DataSet selectSingleData(String sql, DataSet data) {
		log.debug("####################################################");
		log.debug("ORG SQL : " + sql);
		log.debug("####################################################");
		
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<String> arrayList = new ArrayList<String>();
		String genSQL = generatorSql(sql, data, arrayList); 
		Cursor c = db.rawQuery(genSQL, arrayList.toArray(new String[arrayList.size()]));
		
		// This must run after generatorSql, because the decryption reads encColumnName, which that
		// call has just refilled for this SQL.
		DataSet ds = generationSigleData(c);
		
		c.close();
		db.close();
		
		return ds;
	}
	
	/**
	 * 특정한 데이터를 조회한다. (ID 값) 1 레코드 형태의 결과만 나오는 경우 
	 * @param queryId
	 * @param data
	 * @return
	 */
	public DataSet selectSingleDataQueryID(String queryId, DataSet data) {
		return selectSingleData(getQuery(queryId), data);
	}
	
	
	/**
	 * 리스트 형태의 데이터를 리턴한다. 
	 * @param sql
	 * @return
	 */
	public DataSet selectList(String sql) {
		return selectList(sql, null);
	}
	
	/**
	 *  리스트 형태의 데이터를 리턴한다. (ID 값)
	 * @param queryId
	 * @return
	 */
	public DataSet selectListQueryID(String queryId) {
		return selectList(getQuery(queryId));
	}
	
	/**
	 *  리스트 형태의 데이터를 리턴한다. 
	 * @param sql
	 * @param data
	 * @return
	 */
	public DataSet selectList(String sql, DataSet data) {
		log.debug("####################################################");
		log.debug("ORG SQL : " + sql);
		log.debug("####################################################");
		
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<String> arrayList = new ArrayList<String>();
		
		Cursor c = db.rawQuery(generatorSql(sql, data, arrayList), arrayList.toArray(new String[arrayList.size()]));
		
	    // Same ordering rule as in selectSingleData: the columns to decrypt come from the
	    // generatorSql call on this line's SQL.
	    DataSet ds = generationData(c);
	    c.close();
	    db.close();
	    return ds;
	}
	
	/**
	 * 리스트 형태의 데이터를 리턴한다. (ID 값)
	 * @param queryId
	 * @param data
	 * @return
	 */
	public DataSet selectListQueryID(String queryId, DataSet data) {
		return selectList(getQuery(queryId), data);
	}
	
	
	
	/**
	 * Cursor 객체를 DataSet Class로 변환함 (리스트 환경에서 사용)
	 */
	private DataSet generationData(Cursor c) {
		// Each row becomes one "data" child of "dataList". With no rows, the empty root is
		// returned.
		DataSet root = new DataSet("dataList", null);
		int i = 0;
		
		while (c != null && c.moveToNext()) {
			log.debug("--------------------- [" + (i++) + "] ---------------------");
			
			int cols = c.getColumnCount();
			DataSet data = new DataSet("data", null);
			
			for (int j=0; j<cols; j++) {
				String name = c.getColumnName(j);
				String value = c.getString(j);
				
				log.debug(String.format("%s \t\t -> %s", name, value));
				
				// The column name must match the #-marked name exactly. If decryption throws, the
				// value stays as read.
				for (String check : encColumnName) {
					if (name.equals(check)) {
						try {
							value = AESCrypto.decrypt(value);
							log.debug(String.format("%s 컬림이 복호화 됨", name));
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}
				
				data.addData(name, value);
			}
			
			root.addData(data);
		}	
		
		return root;
	}
	
	/**
	 * Cursor 객체를 DataSet Class로 변환함 (1건의 데이터 환경에서 사용)
	 */
	private DataSet generationSigleData(Cursor c) {
		DataSet data = new DataSet("data", null);
		
		// Only the first row is read. An empty cursor gives an empty "data" set rather than null.
		if (c != null && c.moveToNext())  {
			log.debug("--------------------- [" + (0) + "] ---------------------");
			
			int cols = c.getColumnCount();
			for (int j=0; j<cols; j++) {
				String name = c.getColumnName(j);
				String value = c.getString(j);
				
				log.debug(String.format("%s \t\t -> %s", name, value));
				for (String check : encColumnName) {
					if (name.equals(check)) { 
						try {
							value = AESCrypto.decrypt(value);
							log.debug(String.format("%s 컬림이 복호화 됨", name));
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}
				data.addData(name, value);
			}
		}	
		
		return data;
	}
	
	/**
	 * SQL Data를 바인딩할 SQL로 변환
	 * @param sql
	 * @param data
	 * @param arrayList
	 * @return
	 */
	private String generatorSql(String sql, DataSet data, ArrayList<String> arrayList) {
		/* #암호화 컬럼# 으로 되어있는 정보를 암호화 */
		encColumnName.clear();

		// Each word ending in # is kept without the # and recorded as a column to encrypt on bind
		// and decrypt on read. Example: "INSERT INTO t (name) VALUES ($name#)" becomes "... VALUES
		// ($name)", with "name" recorded, because $ is outside the character class.
		Pattern p = Pattern.compile("[0-9a-zA-Z가-힣_]*\\#");
		Matcher m = p.matcher(sql);
		StringBuffer sb = new StringBuffer();

		while(m.find()) {
			String match = m.group();
			match = match.replaceAll("\\#", "");
			m.appendReplacement(sb,match);
			encColumnName.add(match);
		}

		m.appendTail(sb);
		String dataBindingSql = sb.toString();
		
		if (!encColumnName.isEmpty()) {
			log.debug("===================== [암호화 컬럼] =====================");
			String val = "";
			for (String name : encColumnName) {
				if (val.length() != 0) {
					val += ",";
				}
				val += name;
			}
			log.debug(" >>> " + val);
			log.debug("======================================================");
		}
		
		// Without a DataSet, $names are left in the SQL as written and nothing is bound.
		if (data == null || arrayList == null) {
			return dataBindingSql;
		}
		
		/* $입력값 으로 되어있는 정보를 바인딩 */
		p = Pattern.compile("\\$[0-9a-zA-Z가-힣_]*");
		m = p.matcher(dataBindingSql);
		sb = new StringBuffer();

		while(m.find()) {
			String match = m.group();

			m.appendReplacement(sb, "?");
			match = match.replaceAll("\\$", "");
			String value = data.getString(match.trim());
			
			log.debug(String.format(" %s \t\t -> %s", match, encColumnName.contains(match) ? "****" : value));

			for (String decyptName : encColumnName) {
				if (match.equals(decyptName)) {
					try {
						value = AESCrypto.encrypt(value);
						log.debug(String.format(" %s 암호화 됨 : %s", match, value));
					} catch (Exception e) {
						log.error(e);
					}
					break;
				}
			}

			if(arrayList != null) {
				arrayList.add(StringUtil.notNullString(value));
			}
		}

		m.appendTail(sb);
		log.debug("####################################################");
		log.debug("GEN SQL : " + sb.toString());
		log.debug("####################################################");
		return sb.toString();
	}
	
	/**
	 * XML - Parser
	 */
	private XmlPullParser getParser(String xmlString) {
		// The declaration is cut only when it is not at index 0, such as after leading whitespace.
		// Everything up to the first '>' is dropped.
		if(xmlString.indexOf("<?xml") > 0 || xmlString.indexOf("<? xml") > 0 ) {
			xmlString = xmlString.substring(xmlString.indexOf('>') + 1);
		}

		XmlPullParser xpp = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xmlString));
		} catch(XmlPullParserException e) {
		}

		// This is null if the parser could not be built. The caller then fails inside its try, and
		// that file is skipped.
		return xpp;
	}	
}
