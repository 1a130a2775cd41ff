/*
 * Pairs a loaded value with the LoadParams describing how it was requested, and defines a callback
 * that receives such a pair; the one-argument constructor fills in default LoadParams.
 */
package app.data.model;

public class DataResult<T> {

    public final T data;
    public final LoadParams params;

    public DataResult(T data) {
        this.data = data;
        this.params = new LoadParams();
    }

    public DataResult(T data, LoadParams params) {
        this.data = data;
        this.params = params;
    }

    public LoadParams getParams() {
        return params;
    }

    public T getData() {
        return data;
    }

    public interface ResponseCallback<T> {
        void onResult(DataResult<T> response);
    }
}
