package com.selrilia.bank.sbank.ezpdfview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.bank.sbank.ezpdfview.common.DocumentRequestDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.DocumentResponseDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.SignFailDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.ezGlobal;
import com.selrilia.sbanking.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The document viewer asks its host for each page image and shows it; pages already received are
 * not asked for again.
 */
@RunWith(RobolectricTestRunner.class)
public class UniViewActivityTest {

    private final ArrayList<String> requested = new ArrayList<String>();

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private ActivityController<UniViewActivity> start(final byte[] reply) {
        // The host (the hybrid plug-in in the app) answers every page request at once.
        DocumentRequestDelegator.getInstance().setDocumentOnRequestDelegator(new DocumentRequestDelegator.DocumentOnRequestDelegator() {
            @Override
            public void onDocumentRequest(String seq) {
                requested.add(seq);
                DocumentResponseDelegator.getInstance().getDocumentOnResponseDelegator().onDocumentResponse(seq, reply);
            }
        });
        ArrayList<String> pages = new ArrayList<String>();
        pages.add("p1");
        pages.add("p2");
        Intent intent = new Intent().putExtra("sld_sequence_list", pages).putExtra("sld_document_title", "doc");
        return Robolectric.buildActivity(UniViewActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        DocumentRequestDelegator.getInstance().destroy();
        DocumentResponseDelegator.getInstance().destroy();
        SignFailDelegator.getInstance().destroy();
    }

    @Test
    public void showsPagesFromTheHostAndKeepsThem() {
        UniViewActivity activity = start(png()).get();
        TextView page = (TextView) activity.findViewById(R.id.form_text_page);
        ImageView image = (ImageView) activity.findViewById(R.id.form_image_tiff);

        assertEquals("1/2", page.getText().toString());
        assertTrue(image.getDrawable() instanceof BitmapDrawable);

        activity.findViewById(R.id.form_btn_right).performClick();
        assertEquals("2/2", page.getText().toString());
        activity.findViewById(R.id.form_btn_left).performClick();
        assertEquals("1/2", page.getText().toString());

        // Page 1 came back from the cache.
        assertEquals(2, requested.size());
        assertEquals("p1", requested.get(0));
        assertEquals("p2", requested.get(1));
    }

    @Test
    public void emptyPageEndsTheViewerWithItsError() {
        final String[] failure = new String[2];
        SignFailDelegator.getInstance().setSignJobFailDelegator(new SignFailDelegator.SignJobFailDelegator() {
            @Override
            public void onJobFail(String code, String message) {
                failure[0] = code;
                failure[1] = message;
            }
        });
        UniViewActivity activity = start(new byte[0]).get();

        assertEquals(ezGlobal.ERROR_CODE_7002, failure[0]);
        assertNotNull(failure[1]);
        assertTrue(activity.isFinishing());
    }
}
