package o;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the spinpad SDK's time stamp of a request (yyyyMMddHHmmss).
 */
public class TimeUtil {
	public static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(new Date());
	}
}
