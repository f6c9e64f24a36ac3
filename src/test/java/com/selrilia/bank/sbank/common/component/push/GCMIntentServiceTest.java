package com.selrilia.bank.sbank.common.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A bank push is shown as a notification that opens the app's link named by the push; a push
 * without a message shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

    private Context context;
    private NotificationManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Intent push(String alert, String code) {
        Intent intent = new Intent();
        if (alert != null) {
            intent.putExtra("alert", alert);
        }
        return intent.putExtra("badge", "3").putExtra("mname", "입출금 알림")
                .putExtra("push_code", code).putExtra("customData", "{\"acno\":\"110123\"}");
    }

    private List<Notification> shown() {
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aPushIsShownAndOpensItsLink() {
        assertFalse(new GCMIntentService().onPushMessageReceived(context, push("10,000원이 입금되었습니다.", "AL-001"), null));

        assertEquals(1, shown().size());
        Notification n = shown().get(0);
        assertEquals("10,000원이 입금되었습니다.", n.tickerText.toString());
        assertEquals(3, n.number);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("sbankandnor://AL-001?acno=110123", open.getDataString());
    }

    @Test
    public void aPushWithANonNumericBadgeIsShownWithoutACount() {
        new GCMIntentService().onPushMessageReceived(context, push("10,000원이 입금되었습니다.", "AL-001").putExtra("badge", "N"), null);

        assertEquals(1, shown().size());
        assertEquals(0, shown().get(0).number);
    }

    @Test
    public void aPushWithoutMessageShowsNothing() {
        new GCMIntentService().onPushMessageReceived(context, push(null, "AL-001"), null);

        assertEquals(0, shown().size());
    }

    @Test
    public void theSmartCareLinkOpensItsMenu() {
        new GCMIntentService().onPushMessageReceived(context, push("상담 답변이 도착했습니다.", "SM_06"), null);

        Intent open = shadowOf(shown().get(0).contentIntent).getSavedIntent();
        assertEquals("sbankandnor://AL-071", open.getDataString());
    }
}
