package com.selrilia.sswf.common.dataservice;

import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

/**
 * 어플 업데이트 정보 조회
 */
public class SBUpdateDataService  extends DataService {
	
	private String m클라이언트버전;
	
	public SBUpdateDataService(DataServiceListener listener) {
		super(listener);		
	}
	
	public void reqUpdate(DataSet sendDataSet){
		// Records the client version that onReceive compares against, then asks for the versions.
		m클라이언트버전 = SystemInfo.getVersionName(this.getContext());
		requestData(SBConst.getURL(SBConst.URL_APP_VERSION), sendDataSet, 0);
	}
	
	public void reqUpdate(DataSet sendDataSet, String version){
		// A null or empty version falls back to the installed version name.
		if(version == null || "".equals(version)){
			m클라이언트버전 = SystemInfo.getVersionName(this.getContext());
		}else{
			m클라이언트버전 = version;
		}
		requestData(SBConst.getURL(SBConst.URL_APP_VERSION), sendDataSet, 0);
	}

	@Override
	public boolean onReceive(RequestEvent ev) {
		DataSet recvDataSet = ev.getPaseData();
		// Only tag 0 is processed; other tags leave the received data untouched.
		if(ev.getTag() == 0){
			String version = m클라이언트버전;
			String last = recvDataSet.getStringKeyPath("version.android.last");
			String min = recvDataSet.getStringKeyPath("version.android.min");
			String download = recvDataSet.getStringKeyPath("version.android.install");
			
			// The minimum version is checked first. The latest version is checked only when no
			// forced update applies, so at most one kind is flagged. For example, with current
			// 1.0.31, min 1.0.30 and last 1.0.32, the result is a normal update with 강제여부 "N".
			boolean 강제업데이트 = isUpdate(min, version);
			boolean 일반업데이트 = !강제업데이트? isUpdate(last, version) : false;
			
			if(강제업데이트 || 일반업데이트){
				recvDataSet.setData("강제여부", 강제업데이트 ?"Y":"N");
				log.info(강제업데이트?"==================강제업데이트===============":"==================일반업데이트===============");
				recvDataSet.setData("다운로드URL", download);
			}else{
				// 업데이트 불필요인 경우 강제여부를 비운다.
				log.info("==================업데이트 없음===============");
				// An empty 강제여부 means no update, as distinct from "Y" or "N".
				recvDataSet.setData("강제여부", "");
				
			}
		}
		return false;
	}
	
	/**
	 * # 설명 : 버전 체크
	 *   - targetVersion : 서버의 비교 대상 버전 예 ) 1.0.32
	 *   - currentVersion : 현재 버전  예 ) 1.0.31
	 *   서버 버전이  현재 버전보다 큰 경우 true 반환, 같거나 작은 경우 false 반환
	 *   
	 *   로직 : 서버 버전을 현재버전 포맷에 맞게 분리하면서 앞자리 부터 숫자차이를 비교 한다.
	 *   -> 비교할 자리가 한쪽에 없으면 나머지 숫자는 비교하지 않고 같은 버전으로 판단함
	 *   
	 * @param targetVersion
	 * @param currentVersion
	 */
	private boolean isUpdate(String targetVersion , String currentVersion){
		if(StringUtil.isEmptyString(targetVersion) || StringUtil.isEmptyString(currentVersion))
			return false;
		
		String cArr[] = currentVersion.split("\\.");
		String tArr[] = targetVersion.split("\\.");
		
		boolean result = false;
		
		// Segments are compared as numbers, so 1.0.10 is newer than 1.0.9. Only the common length
		// is compared, so "1.0.1" against "1.0" returns false.
		for(int i = 0; i < cArr.length && i < tArr.length; i++){
			// 숫자가 아닌경우
			if(!StringUtil.isNumber(tArr[i]) || !StringUtil.isNumber(cArr[i])){
				log.info(i+"==================숫자가 아님===============");
				// A non-numeric segment stops the comparison with result still false.
				break;
			}
			
			int tvRank = Integer.parseInt(tArr[i]);
			int cvRank = Integer.parseInt(cArr[i]);
			if(tvRank > cvRank){
				// 서버의 버전 랭크가 더 높은 경우 업데이트가 필요하다고 판단
				result = true;
				break;
			}else if (tvRank == cvRank){
				//동일한 경우는 다음 랭크로 진행
				continue;
			}else
				// 클라이언트의 버전랭크가 큰 경우 업데이트가 필요없다고 판단
				result = false;
				// This break is reached only when the client segment is larger, because equal
				// segments continue above and a larger server segment breaks earlier.
				break;
		}
		
		
		return result;
		
	}
}
