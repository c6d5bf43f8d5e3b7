/*
 * Sends a multipart/form-data POST synchronously on the calling thread and returns the response
 * body as UTF-8 text. One shared instance comes from getInstance. postFile writes one part per map
 * entry: File values are streamed in through copy, and any other value is written as text. After
 * the closing delimiter it reads the status code; any code but 200 throws, and otherwise the body
 * is copied into memory and returned. The connection is disconnected in the finally block on
 * success and on exception alike.
 */
package com.baidu.mami.netframework;

import com.baidu.mami.config.Configuration;
import com.baidu.mami.utils.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 同步的 http 请求，供 FileUploader 在工作线程中上传文件
 */
public class RequestHelper {

    /**
     * Built once when the class loads, so every request from this process uses the same boundary
     * string. Part content must not contain it, because multipart parsing splits the body at that
     * string.
     */
    private static final String BOUNDARY = "----mamiFormBoundary" + System.currentTimeMillis();

    private static final String LINE_END = "\r\n";

    /**
     * Eager singleton with no mutable fields; each postFile call opens its own connection.
     */
    private static RequestHelper instance = new RequestHelper();

    private RequestHelper() {
    }

    public static RequestHelper getInstance() {
        return instance;
    }

    /**
     * 以 multipart/form-data 方式 post：File 类型的值作为文件上传，其余的值作为普通字段
     *
     * @return 服务端返回的内容
     */
    public String postFile(String url, Map<String, ?> params) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Milliseconds: 10 s to connect and 30 s for each read wait.
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(30 * 1000);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("User-Agent", Configuration.USER_AGENT);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        try {
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    out.writeBytes("--" + BOUNDARY + LINE_END);
                    if (value instanceof File) {
                        File file = (File) value;
                        // Headers that may hold non-ASCII text go through getBytes("UTF-8"),
                        // because DataOutputStream.writeBytes keeps only the low byte of each char
                        // and would corrupt such file names or values.
                        out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\""
                                + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
                        out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
                        InputStream in = new FileInputStream(file);
                        try {
                            copy(in, out);
                        } finally {
                            in.close();
                        }
                    } else {
                        // The blank line separates the part headers from its value. A null value
                        // is sent as an empty string, and other values are sent as their string
                        // form.
                        out.write(("Content-Disposition: form-data; name=\"" + key + "\"" + LINE_END
                                + LINE_END + (value == null ? "" : value)).getBytes("UTF-8"));
                    }
                    // CRLF ends each part's content before the next boundary line.
                    out.writeBytes(LINE_END);
                }
            }
            // The trailing "--" marks the closing delimiter. The stream is then flushed and
            // closed, so the whole body is sent before getResponseCode waits for the reply.
            out.writeBytes("--" + BOUNDARY + "--" + LINE_END);
            out.flush();
            out.close();

            int code = conn.getResponseCode();
            LogHelper.i(this, "postFile " + url + " responseCode:" + code);
            // Every status other than 200, including other 2xx codes, raises an Exception carrying
            // the code.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("postFile failed, responseCode:" + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            try {
                copy(in, body);
            } finally {
                in.close();
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        // 8 KB buffer. read returns -1 at end of stream, and each pass writes only the len bytes
        // actually read.
        byte[] buffer = new byte[8 * 1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
