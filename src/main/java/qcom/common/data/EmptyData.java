package qcom.common.data;

/**
 * Data of a response that carries nothing but its code and message.
 */
public class EmptyData {
    @Override
    public String toString() {
        return "EmptyData{}";
    }
}
