package com.selrilia.bank.sbank.common.smartoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The smart-offer banner asks the offer server for the offers of its display area and customer;
 * an answer whose status is not Success is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartOfferProcessorTest {

    private HttpServer server;
    private String reply;
    private String query;
    private Object received;
    private Exception error;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/offer", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                query = exchange.getRequestURI().getRawQuery();
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void ask() throws InterruptedException {
        SmartOfferProcessor processor = new SmartOfferProcessor();
        processor.setConnectionURL("http://127.0.0.1:" + server.getAddress().getPort() + "/offer");
        processor.dp = "MAIN01";
        processor.cust = "C100";
        processor.pc = "DEV1";
        processor.setNetworkClient(new HTTPGetProcessor.NetworkClient() {
            @Override
            public void onExceptionThrown(HTTPGetProcessor host, Exception e) {
                error = e;
            }

            @Override
            public void onTransactionReceived(HTTPGetProcessor host, Object result) {
                received = result;
            }
        });
        processor.send();
        for (int i = 0; i < 250 && received == null && error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theOffersOfTheAreaReachTheBanner() throws Exception {
        reply = "{\"status\":\"Success\",\"list\":[{\"image_url\":\"/img/1.png\",\"click_url\":\"M01\"}]}";
        ask();

        assertNull(error);
        assertNotNull(received);
        assertEquals("M01", ((JSONObject) received).getJSONArray("list").getJSONObject(0).getString("click_url"));
        assertTrue(query, query.contains("dp=MAIN01"));
        assertTrue(query, query.contains("cust=C100"));
        assertTrue(query, query.contains("os_g=1"));
    }

    @Test
    public void anAnswerThatIsNoSuccessIsAnError() throws Exception {
        reply = "{\"status\":\"Fail\"}";
        ask();

        assertNotNull(error);
        assertNull(received);
    }
}
