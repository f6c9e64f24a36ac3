/*
 * Regex helpers that find, test, replace and split strings, mostly given by pattern text. The
 * string-based calls get a Matcher from getMatcher, which reuses one from a per-thread map keyed
 * by the pattern text or compiles a new one. Once the result is read, they return it with
 * recycleMatcher, so repeated use of a pattern on one thread skips compiling. The Pattern-based
 * overloads build their own Matcher and do not use the map.
 */
package udk.android.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import udk.android.code.KeepName;

/**
 * Regex Utils
 * <p/>
 * Matchers built from string patterns are cached per thread and reused.
 */
@SuppressWarnings("rawtypes")
@KeepName
public class RegexUtil implements Serializable {

    private static final long serialVersionUID = -6849358413016619132L;

    /**
     * Holds one pattern-text-to-Matcher map per thread, so cached matchers are never shared
     * between threads and the maps need no locking.
     */
    private static final ThreadLocal THREAD_LOCAL_MATCHER_MAP = new MatcherMapInitializer();

    /** Gives each thread its own empty pattern-to-Matcher map. */
    private static class MatcherMapInitializer extends ThreadLocal {
        @Override
        protected Object initialValue() {
            return new HashMap();
        }
    }

    public static final String WHITESPACE = "\\s";
    public static final String AMP = "&";

    public static final String ESCAPED_AMP = "&amp;";
    /**
     * Must match the whole input and captures the leading run of non-whitespace. With default
     * flags '.' does not cross line breaks, so input with a line break does not match.
     */
    private static final String FIRSTWORD = "^([^\\s]*).*$";

    /**
     * An indexNo of zero or less returns the whole match and a positive one returns that group.
     * The result is null when nothing is found. A group number above the pattern's group count
     * throws IndexOutOfBoundsException.
     */
    public static String findFirst(final String string, final String regex, final int indexNo) {
        final Matcher matcher = getMatcher(regex, string);
        String _matched = null;

        if (matcher.find()) _matched = (indexNo <= 0 ? matcher.group() : matcher.group(indexNo));

        recycleMatcher(matcher);

        return _matched;
    }


    public static String findFirst(final String string, final Pattern pattern, final int indexNo) {
        final Matcher matcher = pattern.matcher(string);
        String _matched = null;

        if (matcher.find()) _matched = (indexNo <= 0 ? matcher.group() : matcher.group(indexNo));

        return _matched;
    }

    /**
     * The name is inserted as regex text, so any metacharacters in it take effect. Group 3 is the
     * value, matched lazily up to the next '&' or the end. For 'a=1&b=2' and name 'b' the match is
     * '&b=2' and the result is '2'.
     */
    public static String findParameterValue(final String patternesString, final String patternesName) {
        return findFirst(patternesString, "(^|\\&)(" + patternesName + "=)(.+?)($|\\&)", 3);
    }

    /**
     * Also accepts '?' before the name, so 'page?id=7&x=1' with name 'id' gives '7'.
     */
    public static String findParameterValueFormURL(final String url, final String patternesName) {
        return findFirst(url, "(^|\\&|\\?)(" + patternesName + "=)(.+?)($|\\&)", 3);
    }

    /**
     * 'hello world' gives 'hello'. Input starting with whitespace gives an empty string, and input
     * that fails the whole-input match gives null.
     */
    public static String getFirstWord(final String string) {
        String _firstWord = null;
        final Matcher mather = RegexUtil.getMatcher(FIRSTWORD, string);
        if (mather != null && mather.matches()) {
            _firstWord = mather.group(1);
        }

        recycleMatcher(mather);
        return _firstWord;
    }

    /**
     * Get reusable matcher
     */
    public static Matcher getMatcher(final String pattern, final CharSequence input) {
        // The pattern text is the map key, so null is rejected here. Invalid pattern text fails
        // later in Pattern.compile with PatternSyntaxException.
        if (pattern == null) throw new IllegalArgumentException("String 'pattern' must not be null");

        final Map matcherMap = (Map) THREAD_LOCAL_MATCHER_MAP.get();

        Matcher matcher = (Matcher) matcherMap.get(pattern);

        if (matcher == null) {
            matcher = Pattern.compile(pattern).matcher(input);
        }
        else {
            // A cached matcher is claimed by nulling its entry. While it is out, a second request
            // for the same text on this thread compiles a fresh matcher instead of resetting the
            // one in use.
            matcherMap.put(pattern, null);
            matcher.reset(input);
        }

        return matcher;
    }

    public static void main(final String[] args) {

    }

    /*****************************************************************************************************
     * This method will return String[] of the match result if <br>
     * -> Regex Found<br>
     * otherwise <br>
     * -> Return null<br>
     *****************************************************************************************************/

    public static String[] match(final String string, final String pattern) {
        // Collects every non-overlapping match from left to right. No match yields null, never an
        // empty array.
        final Matcher matcher = getMatcher(pattern, string);
        final ArrayList list = new ArrayList();
        while (matcher.find())
            list.add(matcher.group());

        recycleMatcher(matcher);
        return (list.size() > 0) ? ((String[]) list.toArray(new String[] {}))
                : null;
    }

    public static String[] match(final String string, final Pattern pattern) {
        final Matcher matcher = pattern.matcher(string);
        final ArrayList list = new ArrayList();
        while (matcher.find())
            list.add(matcher.group());

        return (list.size() > 0) ? ((String[]) list.toArray(new String[] {}))
                : null;
    }

    public static boolean matches(final String regex, final CharSequence input) {
        final Matcher matcher = RegexUtil.getMatcher(regex, input);

        final boolean matches = matcher.matches();
        RegexUtil.recycleMatcher(matcher);

        return matches;
    }

    /**
     * Stores the matcher under its own pattern text, replacing any entry there. The caller must
     * stop using it, because the next getMatcher for that text on this thread resets it and hands
     * it out again.
     */
    public static void recycleMatcher(final Matcher matcher) {
        final Map matcherMap = (Map) THREAD_LOCAL_MATCHER_MAP.get();
        matcherMap.put(matcher.pattern().pattern(), matcher);
    }

    public static String replaceAll(final String pattern, final CharSequence input, final String replaceWith) {
        final Matcher matcher = getMatcher(pattern, input);

        final String val = matcher.replaceAll(replaceWith);
        recycleMatcher(matcher);

        return val;
    }

    public static String replaceFirst(final String pattern, final CharSequence input, final String replaceWith) {
        final Matcher matcher = getMatcher(pattern, input);

        final String val = matcher.replaceFirst(replaceWith);
        recycleMatcher(matcher);

        return val;
    }

    /**
     * The matcher is fetched only to reach its compiled Pattern. Pattern.split drops trailing
     * empty strings, so 'a,b,,' split on ',' gives two items.
     */
    public static String[] split(final String regex, final CharSequence input) {
        final Matcher matcher = getMatcher(regex, input);
        final String[] splitd = matcher.pattern().split(input);
        recycleMatcher(matcher);

        return splitd;
    }

    /*****************************************************************************************************
     * test the string equals the pattern<br>
     * string "20.5" -> pattern "[a-zA-Z]" -> return false<br>
     * string "++$" -> pattern "\W+$" -> return true<br>
     *****************************************************************************************************/
    @KeepName
    public static boolean testEquals(final String string, final String pattern) {
        final Matcher matcher = getMatcher(pattern, string);

        final boolean matches = matcher.matches();
        recycleMatcher(matcher);

        return matches;
    }

    /*****************************************************************************************************
     * test the string includes the pattern<br>
     * string "20.5" -> pattern "[a-zA-Z]" -> return false<br>
     * string "++C" -> pattern "\W+?" -> return true<br>
     *****************************************************************************************************/
    @KeepName
    public static boolean testInclude(final String string, final String pattern) {
        final Matcher matcher = getMatcher(pattern, string);

        // find succeeds on a match anywhere in the input, unlike the whole-input check in
        // testEquals.
        final boolean matches = matcher.find();
        recycleMatcher(matcher);

        return matches;
    }
}
