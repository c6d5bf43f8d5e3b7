package com.baidu.mami;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.mami.netframework.HttpRequest;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.order.jsonparser.NoResultParser;
import com.baidu.mami.ui.order.jsonparser.UploadCardPicParser;
import com.baidu.mami.ui.product.activity.ProductListActivity;
import com.baidu.mami.ui.product.adapter.ProductListAdapter;
import com.baidu.mami.ui.product.entity.ProductEntity;
import com.baidu.mami.view.PageState;
import com.baidu.mami.view.PageStateView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * The shared network, list and adapter classes the screens rest on: the error envelope and the
 * signed-out form (every request), the ID-photo upload and its failures, a list's failed first page,
 * a short last row of products and the page states' delays.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {

    /** Records the one outcome a request reaches: "ok code result" or "failed code result message". */
    private static class Outcome implements HttpRequest.RequestListener {
        volatile String text;

        @Override
        public void onSucceed(int requestCode, ResponseEntity response, Object... objs) {
            text = "ok " + requestCode + " " + response.getResult();
        }

        @Override
        public void onFailed(int requestCode, int resultCode, String message, Object... objs) {
            text = "failed " + requestCode + " " + resultCode + " " + message;
        }
    }

    private HttpServer server;
    private volatile String contentType;
    private volatile byte[] body;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * A loopback server that records the request and answers with the given status and text,
     * gzip-compressed when the request asks for that.
     */
    private String serve(int status, String reply) throws IOException {
        stopServer();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            body = ex.getRequestBody().readAllBytes();
            byte[] out = reply.getBytes(UTF_8);
            if (String.valueOf(ex.getRequestHeaders().getFirst("Accept-Encoding")).contains("gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream z = new GZIPOutputStream(zipped)) {
                    z.write(out);
                }
                out = zipped.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/na?action=test";
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * JsonParser: a non-zero errorno reaches onFailed with its code and message, from a server that
     * compresses when asked; signed out, BDUSS and cuid go empty.
     */
    @Test
    public void errorEnvelopeReachesOnFailedAndSignedOutFieldsAreEmpty() throws Exception {
        String url = serve(200, "{\"errorno\":1412,\"msg\":\"库存不足\",\"data\":{\"left\":0}}");
        Outcome outcome = new Outcome();
        new HttpRequest(app(), outcome).doGetRequest(7, url, null, NoResultParser.class, "t");

        TestApp.waitFor(() -> outcome.text != null);
        assertEquals("failed 7 1412 库存不足", outcome.text);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, UTF_8).split("&")) {
            String[] kv = pair.split("=", -1);
            form.put(kv[0], kv[1]);
        }
        assertEquals("", form.get("BDUSS"));
        assertEquals("", form.get("cuid"));
        assertFalse(form.get("deviceid").isEmpty());
    }

    /** The ID-photo upload (doPostFile, StatusJsonParser): fields and file go as multipart; status 1 hands its data on. */
    @Test
    public void uploadSendsMultipartAndStatusOneSucceeds() throws Exception {
        String url = serve(200, "{\"status\":1,\"msg\":\"\",\"data\":\"/idcard/1.jpg\"}");
        File pic = File.createTempFile("card", ".jpg");
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 0, '\r', '\n', '-', '-', 7};
        Files.write(pic.toPath(), bytes);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("name", "张三");
        params.put("pic", pic);
        Outcome outcome = new Outcome();
        new HttpRequest(app(), outcome).doPostFile(5, url, params, UploadCardPicParser.class);

        TestApp.waitFor(() -> outcome.text != null);
        assertEquals("ok 5 /idcard/1.jpg", outcome.text);
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        String[] parts = new String(body, ISO_8859_1).split("--" + boundary);
        assertEquals("--\r\n", parts[parts.length - 1]);
        String name = parts[1].substring(parts[1].indexOf("\r\n\r\n") + 4, parts[1].length() - 2);
        assertEquals("张三", new String(name.getBytes(ISO_8859_1), UTF_8));
        assertTrue(parts[2].contains("name=\"pic\"; filename=\"" + pic.getName() + "\""));
        String file = parts[2].substring(parts[2].indexOf("\r\n\r\n") + 4, parts[2].length() - 2);
        assertArrayEquals(bytes, file.getBytes(ISO_8859_1));
    }

    /** The ID-photo upload's failures: a status other than 1 and an HTTP error both reach onFailed with the request code. */
    @Test
    public void uploadWithStatusNotOneOrHttpErrorFails() throws Exception {
        for (String[] reply : new String[][] {{"200", "{\"status\":0,\"msg\":\"图片太大\",\"data\":\"/x.jpg\"}"},
            {"500", "oops"}}) {
            String url = serve(Integer.parseInt(reply[0]), reply[1]);
            Outcome outcome = new Outcome();
            new HttpRequest(app(), outcome).doPostFile(3, url, new HashMap<String, Object>(), UploadCardPicParser.class);
            TestApp.waitFor(() -> outcome.text != null);
            assertEquals(reply[0], "failed 3 -1 net error", outcome.text);
        }
    }

    /** The product and category lists (NetRefreshListView): a failed first page shows the retry panel; tapping it loads again. */
    @Test
    public void failedFirstPageShowsRetryPanelWhoseTapLoadsAgain() {
        Intent intent = new Intent(app(), ProductListActivity.class).putExtra("promotionid", "999");
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        View retry = activity.findViewById(R.id.netrflistviewnowifi);
        View loading = activity.findViewById(R.id.netrflistviewloading);

        TestApp.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("网络不给力，请稍后重试", ShadowToast.getTextOfLatestToast());
        retry.performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        TestApp.waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    /** A promotion's product rows (ProductListAdapter): two products a row, an odd count leaves the last right half empty. */
    @Test
    public void oddProductCountLeavesLastRowsRightHalfEmpty() {
        ProductListAdapter adapter = new ProductListAdapter(app());
        ProductEntity[] items = {new ProductEntity(), new ProductEntity(), new ProductEntity()};
        adapter.setList(Arrays.asList(items));

        assertEquals(2, adapter.getCount());
        assertNull(adapter.getItem(3));
        View lastRow = adapter.getView(1, null, null);
        assertEquals(View.GONE, lastRow.findViewById(R.id.contentright).getVisibility());
    }

    /** The list and cart pages' PageStateView: a delayed state that arrives leaves a later delayed state due. */
    @Test
    public void delayedStateLeavesTheLaterDelayedStateDue() {
        PageStateView states = new PageStateView(app());
        states.setState(PageState.loading, 100);
        states.setState(PageState.nodata, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(View.VISIBLE, states.getChildAt(2).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, states.getChildAt(0).getVisibility());
        assertEquals(View.GONE, states.getChildAt(2).getVisibility());
    }
}
