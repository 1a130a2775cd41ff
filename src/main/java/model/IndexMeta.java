package model;

/**
 * Position of an annotated parameter.
 */
public final class IndexMeta {
    public final int index;

    public IndexMeta(int index) {
        this.index = index;
    }
}
