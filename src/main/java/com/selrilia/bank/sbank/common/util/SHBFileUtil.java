/*
 * Loads menu information and returns only the usable entries. The XML text comes from
 * OrchestraContentsManager when it reports asset mode, or otherwise from a file under
 * AppFiles.directory plus "/www/", and either way it becomes a DataSet. Its sub-list is then
 * filtered to entries whose value for one fixed field is non-empty, and the kept entries are
 * wrapped in a new DataSet, with progress written to LifecycleLogger. Any exception, a null parse
 * result or an empty filtered list gives null.
 */
package com.selrilia.bank.sbank.common.util;

import android.content.Context;

import com.garvarel.orchestra.core.OrchestraContentsManager;
import com.garvarel.orchestra.util.StringUtil;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.XMLDataParser;
import com.selrilia.sswf.core.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import util.AppFiles;
import support.LifecycleLogger;

/**********************************************************
 * 설		명 : 파일에 메뉴정보 저장관련거 다루는 유틸 
 **********************************************************/
public class SHBFileUtil extends FileUtil{

	/**
	 * Kept from the constructor for the OrchestraContentsManager lookup and the isFromAsset check.
	 */
	Context mContext;
	public SHBFileUtil(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * 설명: 메뉴 정보를 에셋 또는 내부 저장소에서 읽어 데이터셋으로 만들고,
	 * 유효한 항목만 담아 리턴한다. 읽기에 실패하거나 항목이 없으면 null.
	 * 
	 * @return
	 */
	public DataSet getMenuInfo(){
		DataSet dataset = null;
		DataSet menuDataSet = null;

		try{
			OrchestraContentsManager ocm = OrchestraContentsManager.getInstance(mContext);	
			
			boolean b = ocm.isFromAsset(mContext);
			if(b){
				String content = ocm.getContentPath(context, decodeString(encodedBytes[1] - 1, encodedBytes[34], encodedBytes[78]));
				dataset = getAssetDataSet(content);
			}else{
				// Same decodeString arguments as the asset branch, so both sources use one file
				// name.
				String menuInfoName = decodeString(encodedBytes[1] - 1, encodedBytes[34], encodedBytes[78]);
				StringBuilder pathBuilder = new StringBuilder();
				// AppFiles.directory must be set before this call, or the thrown exception
				// ends in a null return.
				if (AppFiles.directory == null) {
					throw new NullPointerException("u forget call? FU.CREATE(context)");
				}
				String menuPath = pathBuilder.append(AppFiles.directory).append("/www/").append(menuInfoName).toString();
				if (!(menuPath instanceof String)) {
					throw new UnsupportedOperationException("Must the file is Uri or String(pathfile) or File class");
				}
				File menuFile = new File(menuPath);
				byte[] buffer = null;
				if (menuFile.exists()) {
					// The buffer is sized to the whole file length, cast to int, and is filled by
					// a single read call.
					buffer = new byte[(int) menuFile.length()];
				}
				FileInputStream fis = new FileInputStream(menuFile);
				fis.read(buffer);
				fis.close();
				// new String(byte[]) uses the platform default charset.
				String menuText = new String(buffer);
				dataset = new XMLDataParser().parse(menuText);
			}
		}catch (Exception e) {
			return null;
		}
			
		// A null parse result is only logged, and menuDataSet stays null.
		if(dataset == null){
			LifecycleLogger.출력(decodeString(102, encodedBytes[120], encodedBytes[34]));
		}else{
			//로그에 메뉴인포 정보 표시
			LifecycleLogger.출력(decodeString(encodedBytes[36], encodedBytes[15], encodedBytes[34]));
			LifecycleLogger.출력(dataset);
			
			LifecycleLogger.출력(decodeString(80, encodedBytes[8], encodedBytes[34]));
			ArrayList<DataSet> subMenuList = dataset.getSubList();
			ArrayList<DataSet> realMenuList = new ArrayList<DataSet>();
			
			for (DataSet ds : subMenuList) {
				// The offset seed is seedValue & 0x171, which is 65 while seedValue keeps its
				// initial 207. Entries that have no value for this field, or an empty one, are
				// dropped.
				String fieldValue =  ds.getString(decodeString(seedValue & 0x171, encodedBytes[36], encodedBytes[36]));
				if(!StringUtil.isEmptyString(fieldValue)){
					realMenuList.add(ds);
				}
			}
			
			if(realMenuList.size() == 0){
				LifecycleLogger.출력(decodeString(encodedBytes[104] - 1, encodedBytes[117], encodedBytes[34]));
			}else{
				// Only the kept sub-entries carry over; other data on the parsed root DataSet is
				// not copied.
				menuDataSet = new DataSet();
				menuDataSet.setSubList(realMenuList);
				
				//로그에 실제 메뉴 정보 표시
				LifecycleLogger.출력(decodeString(59, encodedBytes[15], encodedBytes[34]));
				LifecycleLogger.출력(menuDataSet);
				
				LifecycleLogger.출력(decodeString(117, encodedBytes[8], encodedBytes[34]));
			}
		}

		return menuDataSet;
	}

	/**
	 * Callers pass entries of this table as seeds, so changing one entry can alter several strings
	 * at once.
	 */
	private static final byte[] encodedBytes = {120, 43, -63, 91, -2, 15, -39, 24, 9, 7, -44, 37, -8, 9, -61, 11, 40, 9, -10, -2,
			15, -39, 24, 9, 7, -44, 37, -8, 9, -62, 12, 47, -3, 10, 1, -55, 0, 49, 7, -9, 0, -2, 15, -39, 24, 9, 7, -44,
			37, -8, 9, -62, 12, 40, 9, -10, 13, -10, 14, -3, -6, -5, -2, 15, -39, 24, 9, 7, -44, 37, -8, 9, -61, 11, 54,
			1, -19, 17, 2, -8, 9, 7, -71, 74, -11, -1, -2, 15, -39, 24, 9, 7, -44, 37, -8, 9, -62, 12, 47, -3, 10, 1,
			-55, 0, 36, 17, 0, -17, 24, -75, 69, -10, 17, -21, -61, 1, -9, 29, 0, -29, 16, -2, 15, -39, 24, 9, 7, -44,
			37, -8, 9, -62, 12, 54, 1, -19, 17, 2};
	private static int seedValue = 207;

	// encodedBytes에서 문자열을 복원한다.
	private static String decodeString(int offsetSeed, int lengthSeed, int valueSeed) {
		// Produces lengthSeed + 7 bytes, starting from valueSeed * 6 + 97 and adding the table
		// entry at each following index. The first delta is read at 121 - offsetSeed, so for
		// offsetSeed 102 reading starts at index 19. The result is interned.
		int value = valueSeed * 6 + 97;
		int pos = 0;
		int length = lengthSeed + 7;
		byte[] source = encodedBytes;
		int index = 120 - offsetSeed;
		byte[] result = new byte[length];
		int last = length - 1;
		if (source == null) {
			value = last + index;
		}
		while (true) {
			result[pos] = (byte) value;
			int current = pos;
			index++;
			pos++;
			if (current == last) {
				return new String(result, 0).intern();
			}
			value += source[index];
		}
	}
}
