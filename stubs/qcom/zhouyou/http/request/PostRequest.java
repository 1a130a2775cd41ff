/*
 * Stand-in for the maker's repackaged RxEasyHttp (qcom.zhouyou.http, not served by any registry): POST request.
 */
package qcom.zhouyou.http.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "POST";
    }
}
