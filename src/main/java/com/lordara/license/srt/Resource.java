/*
 * Declares an empty final class with no fields or methods.
 */
package com.lordara.license.srt;

public final class Resource{
}
