package taxsign;

import android.content.Context;

import com.crosscert.exception.InitializeException;
import com.crosscert.exception.USToolkitException;

/**
 * Stand-in for the tax-invoice signing toolkit. The toolkit runs only under a licence issued for
 * the app; there is no licence here, so init always refuses and every toolkit call fails with
 * USToolkitException.
 */
public class ToolkitHolder {

	private static final ToolkitHolder sInstance = new ToolkitHolder();

	public final Toolkit toolkit = new Toolkit();

	public static void init(Context context, String licenseKey) throws InitializeException {
		throw new InitializeException("전자세금계산서 서명 모듈 라이선스가 없습니다.");
	}

	public static String getLicenseInfo() {
		return "";
	}

	public static ToolkitHolder getInstance() {
		return sInstance;
	}

	public byte[] signWith(CertKeyMaterial material, String password) {
		throw new USToolkitException("not licensed");
	}

	/** Toolkit calls; none runs without a licence. */
	public static class Toolkit {
		private static String refuse() {
			throw new USToolkitException("not licensed");
		}

		public byte[] UST_UTIL_Base64Decode(String b64) { refuse(); return null; }
		public String UST_UTIL_BinToHexString(byte[] bin) { return refuse(); }
		public Object ˊ(byte[] cert) { return refuse(); }
		public String ˋ(Object h) { return refuse(); }
		public String ˎ(Object h) { return refuse(); }
		public String ˏ(Object h) { return refuse(); }
		public String ᐝ(Object h) { return refuse(); }
		public String ʻ(Object h) { return refuse(); }
		public String ʼ(Object h) { return refuse(); }
		public String ʽ(Object h) { return refuse(); }
		public String ͺ(Object h) { return refuse(); }
		public String ι(Object h) { return refuse(); }
		public String ˉ(Object h) { return refuse(); }
		public String ʿ(Object h) { return refuse(); }
		public String ʾ(Object h) { return refuse(); }
		public String ˈ(Object h) { return refuse(); }
		public String ˍ(Object h) { return refuse(); }
		public String ˑ(Object h) { return refuse(); }
		public String ـ(Object h) { return refuse(); }
		public String ᐧ(Object h) { return refuse(); }
		public String ﹳ(Object h) { return refuse(); }
		public String ᐨ(Object h) { return refuse(); }
		public String ˌ(Object h) { return refuse(); }
		public String ﾞ(Object h) { return refuse(); }
		public String ʹ(Object h) { return refuse(); }
	}
}
