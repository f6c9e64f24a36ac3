package com.lordara.util;

/**
 * The same comparator as com.lordara.core.wrapper.util.ArrayComparator, under the name this package's callers use.
 */
public class ArrayComparator extends com.lordara.core.wrapper.util.ArrayComparator {
}
