package pdfcore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the PDF form SDK's date formatting.
 */
public class DateText {
    public static String format(Calendar cal, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.KOREA);
        f.setTimeZone(cal.getTimeZone());
        return f.format(cal.getTime());
    }
}
