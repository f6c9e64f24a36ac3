package com.lordara.android.sfilter.plugin.sign.pkcs7;

public class SignPlugin {
}
