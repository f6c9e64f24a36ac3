package com.lordara.android.skey.shttp;

import com.lordara.android.sfilter.plugin.pki.PKIBasicActivity;

/**
 * The PKI activity of screens that use the secure keypad.
 */
public class SHTTPSKeyPKIActivity extends PKIBasicActivity {
}
