package com.garvarel.orchestra.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The hybrid framework's text helpers.
 */
public class StringUtilTest {

    /** A byte-order mark is stripped like the other blanks, also when nothing else is left. */
    @Test
    public void trimWhiteSpaceStripsAByteOrderMarkEvenWhenItIsAllThereIs() {
        assertEquals("abc", StringUtil.trimWhiteSpace("\uFEFFabc\t"));
        assertEquals("", StringUtil.trimWhiteSpace("\uFEFF"));
        assertEquals("", StringUtil.trimWhiteSpace(" \uFEFF "));
    }
}
