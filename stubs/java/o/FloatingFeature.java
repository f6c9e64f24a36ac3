package o;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the device's "floating feature" reader: the features a maker's system image lists
 * in /system/etc/floating_feature.xml. isEnabled(name) is true when that file gives the feature the
 * value TRUE; without the file every feature is off.
 */
public class FloatingFeature {
    private static final String FILE = "/system/etc/floating_feature.xml";
    private static FloatingFeature instance = null;

    private String features = "";

    private FloatingFeature() {
        try {
            File file = new File(FILE);
            if (file.canRead()) {
                features = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            features = "";
        }
    }

    public static synchronized FloatingFeature getInstance() {
        if (instance == null) {
            instance = new FloatingFeature();
        }
        return instance;
    }

    public boolean isEnabled(String name) {
        Matcher matcher = Pattern.compile("<" + Pattern.quote(name) + ">\\s*([^<]*)\\s*</").matcher(features);
        return matcher.find() && "TRUE".equalsIgnoreCase(matcher.group(1).trim());
    }
}
