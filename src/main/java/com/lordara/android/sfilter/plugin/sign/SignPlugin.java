package com.lordara.android.sfilter.plugin.sign;

import com.lordara.android.sfilter.core.BasicPluginActionResult;
import com.lordara.android.sfilter.core.DynamicParamEntity;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.pkcs.pkcs7.ContentInfo;
import com.lordara.pkcs.pkcs7.Data;
import com.lordara.pkcs.pkcs7.SignedData;
import com.lordara.pkcs.pkcs7.SigningSigner;
import com.lordara.pkcs.pkcs7.TokenSigningSigner;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * The electronic signature of a PKI form submit. The PKI plugin's submit action stores the
 * chosen certificate's token and the text to sign on the request and calls this plugin; it signs
 * the text into a PKCS#7 SignedData and adds it (Base64) to the form as
 * _shttp_client_signeddata_. A failed signature answers the request with status 999.
 */
public class SignPlugin extends SHTTPClientPlugin {

	public static final String PLUGIN_NAME = "AndroidSFilterSign";

	public static final String PARAM_SIGNED_DATA = "_shttp_client_signeddata_";

	@Override
	public String getPluginName() {
		return PLUGIN_NAME;
	}

	@Override
	public void init(SHTTPClient client, SHTTPClientPlugin[] loadedPlugins) {
	}

	@Override
	public PluginRequestFilterResult doRequestFilter(boolean secure, SHTTPClient client, HttpRequest request) {
		X509Token token = (X509Token) request.getParams().getParameter("_shttp_x509token_");
		String plainText = (String) request.getParams().getParameter("_shttp_plaintext_");
		if (token == null || plainText == null || !(request instanceof HttpEntityEnclosingRequest)) {
			return BasicPluginActionResult.NoneResult;
		}
		HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
		if (!(entity instanceof DynamicParamEntity)) {
			return BasicPluginActionResult.NoneResult;
		}

		try {
			String charset = (String) client.getParams().getParameter("RequestCharacterEncoding");
			Data data = new Data();
			data.setContent(plainText.getBytes(charset == null ? "euc-kr" : charset));
			SignedData signedData = new SignedData();
			signedData.setContentType(data.getContentType());
			signedData.setContent(data);

			TokenSigningSigner signer = new TokenSigningSigner(token);
			signer.setSigningKey(token.getPrivateKeyAlgorithm(), token.getCertificate());
			signer.setDigestAlgorithm(new AlgorithmID(getDigestAlgorithm(token,
					(PolicyMap) request.getParams().getParameter("UrlPolicyMap"))));
			signedData.sign(new SigningSigner[] { signer });

			ContentInfo contentInfo = new ContentInfo();
			contentInfo.setContentType(signedData.getType());
			contentInfo.setContent(signedData);
			DEREncoder enc = new DEREncoder();
			contentInfo.encode(enc);

			((DynamicParamEntity) entity).addParameter(new BasicNameValuePair(PARAM_SIGNED_DATA,
					UltraBase64.encodeToString(enc.toByteArray(), false)));
			return BasicPluginActionResult.NoneResult;
		} catch (Exception e) {
			Logger.error("SignPlugin", "doRequestFilter", "Sign failed", e);
			return new BasicPluginActionResult(client.makeErrorResponse(999, "Sign failed : " + e.getMessage()));
		}
	}

	/**
	 * SHA1, or with CertHashAlgorithmEnable=1 the hash of the certificate's own signature
	 * algorithm (SHA256 for a SHA256 one), as the submit action's login signature does.
	 */
	static String getDigestAlgorithm(X509Token token, PolicyMap urlPolicy) {
		if (urlPolicy != null && "1".equals(urlPolicy.getString("CertHashAlgorithmEnable", "0"))
				&& token.getCertificate().getSigAlgName().toLowerCase().indexOf("sha256") != -1) {
			return "SHA256";
		}
		return "SHA1";
	}
}
