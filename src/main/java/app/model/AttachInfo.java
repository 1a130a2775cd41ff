package app.model;

/**
 * A local file a note refers to, with the kind of block that holds it ("image", "attach" or
 * "audio").
 */
public class AttachInfo {

    private final String type;
    private final String path;

    public AttachInfo(String type, String path) {
        this.type = type;
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
