package qcom.common.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The maker's common network client: identifies the app on every request through its SignInterceptor.
 */
public class ApiClient {

    /**
     * Adds the "appId" and "channel" headers to each request; the channel can be changed later (trial mode).
     */
    public static class SignInterceptor implements Interceptor {
        private final String appId;
        private volatile String channel;

        public SignInterceptor(String appId, String channel) {
            this.appId = appId;
            this.channel = channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getChannel() {
            return channel;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder b = chain.request().newBuilder();
            if (appId != null) b.header("appId", appId);
            if (channel != null) b.header("channel", channel);
            return chain.proceed(b.build());
        }
    }

    private final SignInterceptor interceptor;

    public ApiClient(String appId, String channel) {
        this.interceptor = new SignInterceptor(appId, channel);
    }

    public SignInterceptor getInterceptor() {
        return interceptor;
    }
}
