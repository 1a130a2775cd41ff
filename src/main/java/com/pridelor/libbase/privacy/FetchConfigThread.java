/*
 * Background thread that fetches the privacy-update config over HTTP and reports back through
 * PrivacyUpdateController. It sends a GET with the package name and channel as headers and parses
 * a JSON reply. On code 600 it stores a PrivacyUpdateEntity on the controller; any other outcome
 * stores an error message there instead. After closing the connection, it posts either
 * ResultDeliverTask or an error call to the controller's main-thread handler, so the callback runs
 * on the UI thread and reads the result from the controller.
 */
package com.pridelor.libbase.privacy;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ChannelUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class FetchConfigThread extends Thread {

    public final PrivacyUpdateController controller;
    public final Context context;
    /**
     * May be null; then the result is only stored on the controller.
     */
    public final PrivacyUpdateController.UpdateCallback callback;

    public FetchConfigThread(PrivacyUpdateController controller, Context context, PrivacyUpdateController.UpdateCallback callback) {
        this.controller = controller;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        String u = com.pridelor.libbase.utils.ServerHosts.resolve("http://config.example:27016/privacy/update/getConfig");
        URL url = null;
        boolean success = false;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        HttpURLConnection httpURLConnection = null;
        try {
            url = new URL(u);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("packageName", context.getPackageName());
            httpURLConnection.setRequestProperty("channel", ChannelUtils.getChannel(context));
            // Both timeouts are 500 ms, so a slow server fails quickly into the catch block and
            // the error path.
            httpURLConnection.setConnectTimeout(500);
            httpURLConnection.setReadTimeout(500);
            httpURLConnection.connect();
            if (200 == httpURLConnection.getResponseCode()) {
                in = httpURLConnection.getInputStream();
                String result;
                out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int readCount = -1;
                // Copies the body in 1 KB chunks; read returns -1 only at the end of the stream.
                while ((readCount = in.read(buffer)) != -1) {
                    out.write(buffer, 0, readCount);
                }
                result = out.toString();
                JSONObject descData = new JSONObject(result);
                int code = descData.getInt("code");
                // 600 is the success code inside the JSON body, separate from the HTTP status;
                // e.g. a body code of 500 records "请求失败 code:500".
                if (code == 600) {
                    JSONObject innerData = descData.getJSONObject("data");
                    // A missing key makes getInt or getString throw JSONException, which lands in
                    // the catch block as a failure.
                    int renewPrivacy = innerData.getInt("renewPrivacy");
                    String updatedTime = innerData.getString("updatedTime");
                    String title = innerData.getString("title");
                    String updateDese = innerData.getString("updateDesc");
                    String privacyVersion = innerData.getString("privacyVersion");
                    // An empty version becomes 0; a non-numeric one makes parseInt throw, and it
                    // is reported as an error.
                    privacyVersion = TextUtils.isEmpty(privacyVersion) ? "0" : privacyVersion;
                    controller.setEntity(new PrivacyUpdateEntity(
                            renewPrivacy,
                            updatedTime,
                            title,
                            updateDese,
                            Integer.parseInt(privacyVersion)
                    ));
                    QLog.debugWithTag(PrivacyUpdateController.TAG,"PrivacyUpdateController : " + controller.getEntity().toString());
                    success = true;
                } else {
                    controller.setErrorMessage("请求失败 code:" + code);
                }
            } else {
                // Non-200 statuses, e.g. 404, record "请求失败 code:404".
                controller.setErrorMessage("请求失败 code:" + httpURLConnection.getResponseCode());
            }
        } catch (Exception e) {
            // Network, JSON and number errors all end up here; e.getMessage may be null.
            controller.setErrorMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            // The streams are closed before disconnect releases the connection.
            try {
                if (null != out) {
                    out.close();
                }
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
                controller.setErrorMessage(e.getMessage());
                e.printStackTrace();
            }
            if (null != httpURLConnection) {
                httpURLConnection.disconnect();
            }
        }

        // The result is delivered only after cleanup, and it is posted to the main handler rather
        // than called on this thread.
        if (success) {
            if (null != callback) {
                controller.getHandler().post(new ResultDeliverTask(this));
            }
        } else {
            if (null != callback) {
                controller.getHandler().post(() -> this.notifyError(this.callback));
            }
        }
    }

    /**
     * Wraps the controller's stored message, so it reports whatever was last set there.
     */
    private void notifyError(PrivacyUpdateController.UpdateCallback callback) {
        callback.onError(new Throwable(controller.getErrorMessage()));
    }
}
