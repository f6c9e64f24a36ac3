package support;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the signing screen's result, which it hands back as JSON text.
 */
public class SignResultParser {

    public static JSONObject parse(String signedData) throws JSONException {
        return new JSONObject(signedData);
    }
}
