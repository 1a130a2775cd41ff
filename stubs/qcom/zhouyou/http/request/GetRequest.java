/*
 * Stand-in for the maker's repackaged RxEasyHttp (qcom.zhouyou.http, not served by any registry): GET request.
 */
package qcom.zhouyou.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** Parameters go into the query string. */
public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        HttpUrl.Builder urlBuilder = resolveUrl().newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        applyHeaders(builder);
        return builder.build();
    }
}
