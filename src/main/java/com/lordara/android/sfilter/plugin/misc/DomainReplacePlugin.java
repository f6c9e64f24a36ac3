/*
 * Plugin whose request filter returns null for every request. Its init, setReplaceMode and
 * setUrlChecker do nothing, and only getPluginName yields a value.
 */
package com.lordara.android.sfilter.plugin.misc;

import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;
import com.lordara.android.sfilter.core.SHTTPURLPatternChecker;

import org.apache.http.HttpRequest;

/**
 *  도메인 교체용 플러그인. 현재는 요청을 변경하지 않는다.
 */
public class DomainReplacePlugin extends SHTTPClientPlugin {


	/**
	 * Set once by the static block at class load and returned by getPluginName.
	 */
	private static final String pluginName;

	
	/**
	 * Mode values meant for setReplaceMode, which keeps neither value.
	 */
	public static final int REPLACE_FORCE_ALL = 0;
	
	public static final int REPLACE_FORMACTION = 1;
	
	@Override
	public PluginRequestFilterResult doRequestFilter(boolean forceMode,
			SHTTPClient client, HttpRequest req) {
		return null;
	}

	@Override
	public String getPluginName() {
		return pluginName;
	}

	@Override
	public void init(SHTTPClient client, SHTTPClientPlugin[] pluginBuffer) {
	}
	
	
	public void setReplaceMode( int replaceMode ) {
		
	}
	
	public void setUrlChecker(SHTTPURLPatternChecker urlChecker)
	{
		
	}
	

	// 난독화된 플러그인 이름을 복원한다.
	static {
		// Each character is XORed with a key that repeats every five positions, so the sixth
		// character reuses the first key.
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 110;
				break;
			case 1:
				key = 46;
				break;
			case 2:
				key = 15;
				break;
			case 3:
				key = 58;
				break;
			default:
				key = 36;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		pluginName = new String(chars).intern();
	}
}
