package com.selrilia.bank.sbank.ezpdfview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.ezpdfview.common.SignFailDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.ezGlobal;
import com.selrilia.bank.sbank.ezpdfview.data.VoPDF;
import com.selrilia.bank.sbank.ezpdfview.util.BizUtils;
import com.selrilia.sbanking.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import udk.ezpdfview.form.framework.view.FormView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/**
 * The e-form start screen asks the report server for the form's keys and PDF, downloads the PDF
 * into the form folder and opens the edit screen with it, which reads the form and offers the
 * e-signature; a reply without a key ends the job with that key's error code.
 */
@RunWith(RobolectricTestRunner.class)
public class UniActivityTest {

    private static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Page /MediaBox [0 0 595 842] >> endobj\n%%EOF\n";

    private HttpServer server;
    private String metadata;
    private String body;
    private final String[] failure = new String[2];
    // the build's own setting (surefire), put back after the test
    private final String reportServer = System.getProperty("sbank.report.server");

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/eps_gw/SINF9013A.jsp", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                reply(exchange, metadata);
            }
        });
        server.createContext("/forms/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, PDF);
            }
        });
        server.start();
        System.setProperty("sbank.report.server", "http://127.0.0.1:" + server.getAddress().getPort());
        SignFailDelegator.getInstance().setSignJobFailDelegator(new SignFailDelegator.SignJobFailDelegator() {
            @Override
            public void onJobFail(String code, String message) {
                failure[0] = code;
                failure[1] = message;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
        if (reportServer == null) System.clearProperty("sbank.report.server");
        else System.setProperty("sbank.report.server", reportServer);
        SignFailDelegator.getInstance().destroy();
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String metadata(String key, String sno) {
        return "<root><data><eps_public_key>" + key + "</eps_public_key><eps_sno>" + sno + "</eps_sno>"
                + "<pdf_url>http://127.0.0.1:" + server.getAddress().getPort() + "/forms</pdf_url>"
                + "<pdf_filename>F001_1.pdf</pdf_filename></data></root>";
    }

    /** Starts the screen as the hybrid plug-in does and waits until it has finished. */
    private UniActivity run() throws InterruptedException {
        Intent intent = new Intent().putExtra("sld_doc_code", "F001").putExtra("sld_req_no", "R7")
                .putExtra("sld_cust_no", "C1").putExtra("sld_server", "DEV");
        UniActivity activity = Robolectric.buildActivity(UniActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void downloadsTheFormAndOpensTheEditor() throws Exception {
        metadata = metadata("PUBKEY", "S123");
        UniActivity activity = run();

        assertTrue(body.startsWith("sld_doc_code=F001&sld_req_no=R7&sld_cust_no=C1&"));
        assertTrue(body.endsWith("&sld_server=DEV"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UniEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("F001_1.pdf", next.getStringExtra(UniEditActivity.EXTRA_FIELD_FORM_NAME));
        assertEquals("PUBKEY", next.getStringExtra(UniEditActivity.EXTRA_FIELD_PUBLIC_KEY));
        assertEquals("S123", next.getStringExtra(UniEditActivity.EXTRA_FIELD_EPS_SNO));
        File pdf = new File(BizUtils.getFormPdfPath(activity, "F001_1.pdf"));
        assertEquals(PDF.length(), pdf.length());
        assertNull(failure[0]);

        // The editor opens the downloaded form, reads its fields and offers the e-signature.
        UniEditActivity editor = Robolectric.buildActivity(UniEditActivity.class, next).setup().get();
        Button sign = (Button) editor.findViewById(R.id.btn_sign_ok);
        for (int i = 0; i < 100 && !"전자서명".contentEquals(sign.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("전자서명", sign.getText().toString());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aReplyWithoutTheSerialEndsTheJob() throws Exception {
        metadata = metadata("PUBKEY", "");
        UniActivity activity = run();

        assertEquals(ezGlobal.ERROR_CODE_2002, failure[0]);
        assertEquals(ezGlobal.ERROR_MESG_2002, failure[1]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadEndsTheJobWithoutTheEditor() throws Exception {
        metadata = metadata("PUBKEY", "S123").replace("/forms", "/missing");
        UniActivity activity = run();

        assertEquals(ezGlobal.ERROR_CODE_9999, failure[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void zoomingAfterTappingThePenFieldKeepsTheEditorOpen() throws Exception {
        metadata = metadata("PUBKEY", "S123");
        Intent next = shadowOf(run()).getNextStartedActivity();
        UniEditActivity editor = Robolectric.buildActivity(UniEditActivity.class, next).setup().get();
        FormView form = (FormView) editor.findViewById(R.id.formview);
        form.pdfView.setFormFieldStringAttribute("sign1", "type", "PenField");

        form.pdfView.tapField("sign1");
        editor.findViewById(R.id.btn_uni_plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
    }

    private static VoPDF entry(String type, String key, String value) {
        VoPDF vp = new VoPDF();
        vp.setType(type);
        vp.setKey(key);
        vp.setValue(value);
        return vp;
    }

    /** Opens the field popup of the editor on the given entries and returns its list's adapter. */
    private static ListAdapter popup(VoPDF... entries) {
        ezGlobal.VX.clear();
        ezGlobal.VX.addAll(Arrays.asList(entries));
        UniPopupActivity popup = Robolectric.buildActivity(UniPopupActivity.class).setup().get();
        return ((ListView) popup.findViewById(R.id.listView)).getAdapter();
    }

    @Test
    public void aCheckEntryInARowThatShowedATextEntryShowsItsOwnCheckBox() {
        ListAdapter adapter = popup(entry("0", "name", "Kim"), entry("6", "consent", "I agree"));
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);

        assertEquals(View.GONE, row.findViewById(R.id.form_edittext).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.form_checkbox).getVisibility());
        assertEquals("I agree", ((TextView) row.findViewById(R.id.form_checkbox_title)).getText().toString());
        ((CheckBox) row.findViewById(R.id.form_checkbox_value)).setChecked(true);
        assertEquals(ezGlobal.CHECK_TRUE, ezGlobal.VX.get(1).getDefaultvalue());
    }

    @Test
    public void aRowReusedForTheNextCheckEntryLeavesTheFirstOneChecked() {
        ListAdapter adapter = popup(entry("9", "a", "First"), entry("9", "b", "Second"));
        View row = adapter.getView(0, null, null);
        ((CheckBox) row.findViewById(R.id.form_checkbox_value)).setChecked(true);
        adapter.getView(1, row, null);

        assertEquals(ezGlobal.CHECK_TRUE, ezGlobal.VX.get(0).getDefaultvalue());
        assertFalse(((CheckBox) row.findViewById(R.id.form_checkbox_value)).isChecked());
    }
}
