package o;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the spinpad SDK: one form request to the spinpad server.
 */
public class SpinpadHttpRequest {
	public final String url;
	public final SpinpadSession session;
	private final SpinpadResponseHandler responseHandler;
	final Map<String, String> fields = new LinkedHashMap<String, String>();

	public SpinpadHttpRequest(String url, SpinpadSession session, SpinpadResponseHandler responseHandler) {
		this.url = url;
		this.session = session;
		this.responseHandler = responseHandler;
	}

	public void setDeviceId(String deviceId) {
		fields.put("deviceId", deviceId);
	}

	public void setRegistrationId(String registrationId) {
		fields.put("registrationId", registrationId);
	}

	public void setTerminalId(String terminalId) {
		fields.put("terminalId", terminalId);
	}

	public SpinpadResponseHandler getResponseHandler() {
		return responseHandler;
	}
}
