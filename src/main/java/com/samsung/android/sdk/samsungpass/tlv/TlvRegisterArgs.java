/*
 * Declares no fields or methods; it is an empty public class.
 */
package com.samsung.android.sdk.samsungpass.tlv;

public class TlvRegisterArgs {
}
