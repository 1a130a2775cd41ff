package model;

/**
 * A parameter's position, bound either to a named attribute or to a stack position.
 */
public final class ParamMeta {
    public final int index;
    public final String attribute;
    public final int stackIndex;

    public ParamMeta(int index) {
        this(index, null, -1);
    }

    public ParamMeta(int index, String attribute) {
        this(index, attribute, -1);
    }

    public ParamMeta(int index, int stackIndex) {
        this(index, null, stackIndex);
    }

    private ParamMeta(int index, String attribute, int stackIndex) {
        this.index = index;
        this.attribute = attribute;
        this.stackIndex = stackIndex;
    }
}
