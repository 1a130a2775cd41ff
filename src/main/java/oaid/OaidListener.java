/*
 * Listener for the result of an id lookup; both methods have defaults, and the deprecated
 * onComplete forwards to onResult with an empty id and no exception.
 */
package oaid;

public interface OaidListener {
    default void onResult(String id, Exception exception) {
    }

    @Deprecated
    default void onComplete(){
        onResult("", null);
    }


}
