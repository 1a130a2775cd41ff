package notes.easy.android.mynotes.models;

/**
 * One function of the editor toolbar (font, checklist, picture ...): its id and name.
 */
public class NoteFunctionBean {

    private int functionId;
    private String functionName;
    private boolean isVip;

    public NoteFunctionBean(int functionId, String functionName) {
        this.functionId = functionId;
        this.functionName = functionName;
    }

    public int getFunctionId() {
        return functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public boolean isVip() {
        return isVip;
    }
}
