package util;

/**
 * Base64 without line breaks, under the name OFCamera uses; see {@link Base64Helper}.
 */
public class Encoder extends Base64Helper {
}
