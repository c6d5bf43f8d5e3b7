/*
 * Runs a multipart file upload on a shared background thread pool and reports the result back
 * through a Handler. Each upload builds the given JsonParser, parses the response text of
 * RequestHelper.postFile into a ResponseEntity, and posts a success or error message. The message
 * carries the caller's request code, and the Handler hands it to the UploadListener given in the
 * constructor.
 */
package com.baidu.mami.netframework;

import android.os.Handler;
import android.os.Message;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class FileUploader {

    private static final int SUCCEED = 0;

    private static final int ERROR = 1;

    private Handler handle;

    /**
     * Static cached pool shared by all uploaders; threads are created on demand and reused while
     * idle.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    public FileUploader(final UploadListener listener) {
        // The no-argument Handler attaches to the Looper of the constructing thread, so an
        // uploader must be created on a thread with a Looper, and the listener callbacks run on
        // that thread.
        handle = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SUCCEED:
                        // arg1 carries the caller's request code through the message, and obj
                        // carries either the parsed entity or the error text.
                        listener.onSucceed(msg.arg1, (ResponseEntity) msg.obj);
                        break;
                    case ERROR:
                        listener.onError(msg.arg1, msg.obj.toString());
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    public void upload(final int requestCode, final String url,
            final Map<String, ?> params, final Class<? extends JsonParser> clazz) {

        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    ResponseEntity res = doUpload(url, clazz, params);
                    // Return code 0 counts as success; any other code sends the server's message
                    // as the error text.
                    if (res.getReturnCode() == 0) {
                        handle.obtainMessage(SUCCEED, requestCode, 0, res).sendToTarget();
                    } else {
                        handle.obtainMessage(ERROR, requestCode, 0, res.getMessage()).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Network, parser-construction and parse failures all arrive as the same fixed
                    // "error!" text.
                    handle.obtainMessage(ERROR, requestCode, 0, "error!").sendToTarget();
                }
            }
        });
    }

    private ResponseEntity doUpload(String url, Class<? extends JsonParser> clazz,
            Map<String, ?> params) throws Exception {
        // newInstance needs a public no-argument constructor on the parser class, and a fresh
        // parser is built for each upload.
        JsonParser<?> parser = clazz.newInstance();
        return parser.parser(
                RequestHelper.getInstance().postFile(url, params));
    }

    public static interface UploadListener {

        public void onSucceed(int requestCode, ResponseEntity res);

        public void onError(int requestCode, String error);
    }
}
