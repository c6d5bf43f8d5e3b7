package com.baidu.mami;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mami.netframework.HttpRequest;
import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.netframework.RequestHelper;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.product.activity.ProductListActivity;
import com.baidu.mami.ui.product.adapter.ProductListAdapter;
import com.baidu.mami.ui.product.entity.ProductEntity;
import com.baidu.mami.ui.sapi.utils.SapiManager;
import com.baidu.mami.view.netlistview.NetRefreshListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shared network, list and adapter classes: a list screen loading while signed out, and the
 * rules under it (form body, error envelope, multipart upload and its failure, short last row).
 */
@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {


    /** Parser that hands the envelope's data through as text. */
    public static class TextParser extends JsonParser<String> {
        @Override
        protected String parserResult(String data) {
            return data;
        }
    }

    private HttpServer server;
    private volatile String contentType;
    private volatile byte[] body;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** A loopback server that records the request and answers with the given status and text. */
    private String serve(int status, String reply) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            body = ex.getRequestBody().readAllBytes();
            byte[] out = reply.getBytes(UTF_8);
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

    @Test
    public void productListArrivesWhileSignedOut() {
        assertFalse(SapiManager.isLogin());
        Intent intent = new Intent(app(), ProductListActivity.class).putExtra("promotionid", "501");
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        NetRefreshListView<?> list = activity.findViewById(R.id.netlistview);

        TestApp.waitFor(() -> !list.getDatalist().isEmpty());
        ListView lv = list.findViewById(R.id.netrflistviewlist);
        assertTrue(lv.getAdapter().getCount() > lv.getHeaderViewsCount());
        assertEquals(View.GONE, list.findViewById(R.id.netrflistviewnowifi).getVisibility());
    }

    @Test
    public void errorEnvelopeReachesOnFailedAndSignedOutFieldsAreEmpty() throws Exception {
        String url = serve(200, "{\"errorno\":1412,\"msg\":\"库存不足\",\"data\":{\"left\":0}}");
        Object[] failed = new Object[2];
        new HttpRequest(app(), new HttpRequest.RequestListener() {
            @Override
            public void onSucceed(int requestCode, ResponseEntity response, Object... objs) {
                fail("an error envelope must not succeed");
            }

            @Override
            public void onFailed(int requestCode, int resultCode, String message, Object... objs) {
                failed[0] = resultCode;
                failed[1] = message;
            }
        }).doGetRequest(7, url, null, TextParser.class, "t");

        TestApp.waitFor(() -> failed[0] != null);
        assertEquals(1412, failed[0]);
        assertEquals("库存不足", failed[1]);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, UTF_8).split("&")) {
            String[] kv = pair.split("=", -1);
            form.put(kv[0], kv[1]);
        }
        assertEquals("", form.get("BDUSS"));
        assertEquals("", form.get("cuid"));
        assertFalse(form.get("deviceid").isEmpty());
    }

    @Test
    public void postFileSendsFileAndFieldsAsMultipart() throws Exception {
        String url = serve(200, "{\"status\":1}");
        File pic = File.createTempFile("card", ".jpg");
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 0, '\r', '\n', '-', '-', 7};
        Files.write(pic.toPath(), bytes);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("name", "张三");
        params.put("pic", pic);

        assertEquals("{\"status\":1}", RequestHelper.getInstance().postFile(url, params));

        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        String all = new String(body, ISO_8859_1);
        String[] parts = all.split("--" + boundary);
        assertEquals("--\r\n", parts[parts.length - 1]);
        String name = parts[1].substring(parts[1].indexOf("\r\n\r\n") + 4, parts[1].length() - 2);
        assertEquals("张三", new String(name.getBytes(ISO_8859_1), UTF_8));
        assertTrue(parts[2].contains("name=\"pic\"; filename=\"" + pic.getName() + "\""));
        String file = parts[2].substring(parts[2].indexOf("\r\n\r\n") + 4, parts[2].length() - 2);
        assertArrayEquals(bytes, file.getBytes(ISO_8859_1));
    }

    @Test
    public void failedUploadReachesOnFailedWithItsRequestCode() throws Exception {
        String url = serve(500, "oops");
        Object[] failed = new Object[2];
        new HttpRequest(app(), new HttpRequest.RequestListener() {
            @Override
            public void onSucceed(int requestCode, ResponseEntity response, Object... objs) {
                fail("a 500 reply must not succeed");
            }

            @Override
            public void onFailed(int requestCode, int resultCode, String message, Object... objs) {
                failed[0] = requestCode;
                failed[1] = resultCode;
            }
        }).doPostFile(3, url, new HashMap<String, Object>(), TextParser.class);

        TestApp.waitFor(() -> failed[0] != null);
        assertArrayEquals(new Object[]{3, -1}, failed);
    }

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
}
