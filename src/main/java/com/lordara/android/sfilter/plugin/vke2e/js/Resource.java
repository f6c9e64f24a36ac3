/*
 * Holds one public static flag, starting false, that any code may read or set.
 */
package com.lordara.android.sfilter.plugin.vke2e.js;

public class Resource
{
  public static boolean initialized = false;
}
