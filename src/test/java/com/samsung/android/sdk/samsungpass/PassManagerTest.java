package com.samsung.android.sdk.samsungpass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.samsung.android.pass.common.args.ResultDataArgs;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.samsungpass.operation.PassConnector;
import com.samsung.android.sdk.samsungpass.tlv.TlvProvisionData;
import com.samsung.android.sdk.samsungpass.tlv.TlvServerKeyHandle;
import com.samsung.android.sdk.samsungpass.tlv.TlvVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The biometric pass wrappers as the app's bio login reaches them, on a device without the
 * maker's pass service, and the rules of the pass protocol's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PassManagerTest {

    @Test
    public void passOnAnotherMakersDeviceIsUnsupportedAndReportsSo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PassManager passManager = new PassManager();
        // before initialize: not initialized, state "unsupported device" (1)
        assertFalse(passManager.isInitialized());
        assertEquals(1, passManager.getState());
        try {
            passManager.initialize(context);
            fail();
        } catch (SsdkUnsupportedException e) {
            assertEquals(0, e.getType());
        }
        try {
            new FingerPrint().initialize(context);
            fail();
        } catch (SsdkUnsupportedException e) {
            assertEquals(0, e.getType());
        }
        try {
            new Iris().initialize(context);
            fail();
        } catch (SsdkUnsupportedException e) {
            assertEquals(0, e.getType());
        }
    }

    @Test
    public void aChallengeAskedWhenThePassServiceCannotBeStartedIsNull() throws Exception {
        // a device where the pass service does not start
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ComponentName startService(Intent service) {
                return null;
            }
        };
        try {
            PassConnector.getInstance().start(context);
            fail();
        } catch (PassUnsupportedException expected) {
        }
        assertNull(new PassManager().getChallenge());
    }

    @Test
    public void nestedTlvsDecodeAsEncodedAndRejectAWrongLength() {
        byte[] handle = { 1, 2, 3, 4, 5 };
        byte[] encoded = TlvProvisionData.newBuilder(TlvVersion.newBuilder((short) 3).build(),
                TlvServerKeyHandle.newBuilder(handle).build()).build().encode();

        TlvProvisionData decoded = new TlvProvisionData(encoded);
        assertEquals(3, decoded.getTlvVersion().getVersion());
        assertArrayEquals(handle, decoded.getTlvServerKeyHandle().getServerKeyHandle());

        try {
            new TlvProvisionData(Arrays.copyOf(encoded, encoded.length + 1));
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void serviceResultsParseFromJsonAndUnknownOperationsAreRefused() {
        ResultDataArgs result = ResultDataArgs.fromJson("{\"operationCode\":8,\"errorCode\":0,\"authenticateResult\":\"<a&b>\"}");
        assertEquals(8, result.getOperationCode());
        assertEquals("<a&b>", result.getAuthenticateResult());
        // written back unescaped, as the service sent it
        assertTrue(result.toJson().contains("<a&b>"));
        try {
            ResultDataArgs.fromJson("{\"operationCode\":99}");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
