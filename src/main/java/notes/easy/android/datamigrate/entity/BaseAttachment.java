package notes.easy.android.datamigrate.entity;

/**
 * An attachment row of the earlier version's notes database (table attachments), or an entry of an
 * old cloud note's attachment list. The uri is kept as its string form.
 */
public class BaseAttachment {

    protected long id;
    protected String uriPath;
    protected String name;
    protected long size;
    protected long length;
    protected String mime_type;
    protected int order;
    protected int sort;

    public BaseAttachment() {
    }

    public long getId() {
        return id;
    }

    public String getUriPath() {
        return uriPath;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getLength() {
        return length;
    }

    public String getMime_type() {
        return mime_type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
