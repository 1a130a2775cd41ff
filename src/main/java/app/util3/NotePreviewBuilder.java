package app.util3;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.data.bean.NotePreviewBean;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public class NotePreviewBuilder {
    public static final String TAG = "NotePreviewUtil";
    public static final int MAX_PARSE_LENGTH = 200;
    public static final Gson GSON = new Gson();

    public StringBuilder text = new StringBuilder();
    public int listIndex = 0;
    public List<TodoItem> todos = new ArrayList<>();
    public int todoTextLength = 0;
    public String imagePath; // 缩略图url
    /**
     * Counts every image item including the first; in the shown code it is only logged.
     */
    public int imageCount;
    /**
     * Set once a second image item appears; the first image's content goes to imagePath instead.
     */
    public boolean hasMultiImages = false;
    public boolean hasFile = false;
    public boolean hasAudio = false;
    public boolean hasDivider = false;


    /**
     * An empty or null delta yields the empty string rather than a serialized empty bean.
     */
    public static String toPreviewJson(String deltaJson) {
        NotePreviewBuilder builder = new NotePreviewBuilder();
        if (TextUtils.isEmpty(deltaJson)) {
            return builder.emptyPreviewJson();
        }
        builder.parseDelta(deltaJson);
        return builder.buildPreviewJson();
    }

    /**
     * Never returns null: a parse failure or an empty preview string (which Gson reads as null)
     * both fall back to a new empty bean.
     */
    public static NotePreviewBean getNotePreview(String deltaJson) {
        try {
            NotePreviewBean bean = previewJsonToBean(toPreviewJson(deltaJson));
            return bean == null ? new NotePreviewBean() : bean;
        } catch (Exception e) {
            QLog.debugWithTag(TAG, "getNotePreview--error: " + e.getMessage());
            return new NotePreviewBean();
        }
    }

    /**
     * json转NotePreviewBean
     */
    public static NotePreviewBean previewJsonToBean(String previewJson) {
        try {
            return GSON.fromJson(previewJson, NotePreviewBean.class);
        } catch (Exception e) {
            QLog.debugWithTag(TAG, "previewJsonToNotePreview--error: " + e.getMessage());
            return new NotePreviewBean();
        }
    }

    /**
     * 组装NotePreviewBean内容
     */
    public String buildPreviewJson() {
        try {
            NotePreviewBean notePreviewBean = new NotePreviewBean();
            if (todoMode) {
                notePreviewBean.setTodos(todos);
            } else {
                notePreviewBean.setText(text.toString());
            }

            notePreviewBean.setImage(imagePath);
            notePreviewBean.setHasMultiImages(hasMultiImages);
            notePreviewBean.setHasFile(hasFile);
            notePreviewBean.setHasAudio(hasAudio);
            notePreviewBean.setHasDivider(hasDivider);
            // Each call stamps the current time, so two builds of the same delta produce different
            // JSON.
            long timestamp = System.currentTimeMillis();
            notePreviewBean.setTimestamp(timestamp);
            QLog.errorWithTag(TAG, "笔记图片数量：" + imageCount
                    + "---图片模式：" + SettingsHelper.ImageModeSettings.getModeLabel());
            QLog.errorWithTag(TAG, "buildPreviewJson--Timestamp=" + timestamp);

            String results = GSON.toJson(notePreviewBean);

            QLog.errorWithTag(TAG, "buildPreviewJson len=" + (results == null ? 0 : results.length()));

            return results;
        } catch (Exception e) {
            // A serialization failure yields the empty string, the same value toPreviewJson
            // returns for an empty note.
            return "";
        }

    }

    /**
     * 按json数组逐项解析笔记内容，例如
     * {"type":"text","insert":"zhijeefe \n "}
     * {"type":"image","insert":"file:///storage/emulated/0/Android/data/com.galtetix.notelist/cache/response_cache/ck_1717916006_37864211256.jpg"}
     *
     * @param deltaJson 笔记内容json数组
     */
    public final void parseDelta(String deltaJson) {
        try {
            // Each element must be an object with type and insert keys; a missing key or
            // non-object element throws, and the empty catch below ends parsing, keeping whatever
            // fields were already set.
            JSONArray deltaArray = new JSONArray(deltaJson);
            String type;
            String content;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < deltaArray.length(); i++) {
                JSONObject deltaObject = (JSONObject) deltaArray.get(i);
                type = deltaObject.getString("type");
                content = deltaObject.getString("insert");
                // Text items are joined with a newline after each and flattened only once after
                // the loop, so the length limit applies to the joined text; empty content is
                // skipped.
                if ("text".equals(type)) {
                    if (!TextUtils.isEmpty(content)) {
                        stringBuilder.append(content).append("\n");
                    }
                } else if ("audio".equals(type)) {
                    hasAudio = true;
                } else if ("image".equals(type)) {
                    // Example: three image items give imagePath set to the first item's content,
                    // hasMultiImages true and imageCount 3.
                    if (imagePath == null) {
                        imagePath = content;
                    } else {
                        hasMultiImages = true;
                    }
                    imageCount++;
                } else if ("todo".equals(type)) {
                    TodoItem todoItem = TodoItem.parseJson(content);
                    addTodo(new ToDoOperation.Builder().text(todoItem.getDescription()).completed(todoItem.isCompleted()).build());
                } else if ("attach".equals(type)) {
                    hasFile = true;
                } else if ("divider".equals(type)) {
                    hasDivider = true;
                }
            }
            extractPlainText(stringBuilder);
        } catch (Exception e) {
        }
    }

    /**
     * 普通笔记的内容部分拼接
     *
     * @param stringBuilder 拼接好的html文本
     */
    public final void extractPlainText(StringBuilder stringBuilder) {
        if (todoMode) {
            return;
        }
        if (TextUtils.isEmpty(stringBuilder)) {
            return;
        }
        // Non-breaking space entities become plain spaces before parsing.
        String txt = stringBuilder.toString().replaceAll("&nbsp;", " ");

        Document document = NoteParseUtils.parseTruncatedHtml(txt, MAX_PARSE_LENGTH);

        final StringBuilder sb = new StringBuilder();
        // head runs before a node's children and tail after them, so the list type is set when a
        // list opens and the counters are reset when it closes.
        org.jsoup.select.NodeTraversor.traverse(new org.jsoup.select.NodeVisitor() {
            // 列表类型：ul=2，ol=3，sl=17，bl=18；ol/sl/bl结束时重置编号
            public int listType;
            public int orderedIndex = 1;
            public int bracketIndex = 1;

            @Override
            public void tail(Node node, int depth) {
                // Every list item ends with a newline, including the last one.
                if (node instanceof Element && ((Element) node).tagName().equals("li")) {
                    sb.append("\n");
                } else if (node instanceof Element && ((Element) node).tagName().equals("ul")) {
                    // 无序列表不重置编号
                } else if (node instanceof Element && ((Element) node).tagName().equals("ol")) {
                    // Numbering restarts for each ol, sl or bl, but not for ul.
                    bracketIndex = 1;
                    orderedIndex = 1;
                } else if (node instanceof Element && (((Element) node).tagName().equals("sl") || ((Element) node).tagName().equals("bl"))) {
                    bracketIndex = 1;
                    orderedIndex = 1;
                }
            }

            @Override
            public void head(Node node, int depth) {
                if (node instanceof TextNode) {
                    // Each text node is trimmed, so whitespace between adjacent runs is lost: "a "
                    // followed by a bold "b" gives "ab".
                    sb.append(((TextNode) node).text().trim());
                } else if (node instanceof Element && ((Element) node).tagName().equals("emoji")) {
                    // Emoji elements are re-emitted as a bare emoji tag carrying only their src
                    // attribute.
                    sb.append("<emoji src=\"").append(((Element) node).attr("src")).append("\">");
                } else if (node instanceof Element && ((Element) node).tagName().equals("li")) {
                    // The marker follows the most recently opened list: ul gives "• ", sl gives "-
                    // ", bl gives "(n) ", and ol or no list gives "n. "; a bl with two items
                    // produces "(1) a\n(2) b\n".
                    if (listType == 2) sb.append("• ");
                    else if (listType == 17) sb.append("- ");
                    else if (listType == 18) {
                        sb.append("(").append(bracketIndex).append(")").append(" ");
                        bracketIndex++;
                    } else {
                        sb.append(orderedIndex).append(". ");
                        orderedIndex++;
                    }
                } else if (node instanceof Element && ((Element) node).tagName().equals("ul")) {
                    listType = 2;
                } else if (node instanceof Element && ((Element) node).tagName().equals("ol")) {
                    listType = 3;
                } else if (node instanceof Element && ((Element) node).tagName().equals("sl")) {
                    listType = 17;
                } else if (node instanceof Element && ((Element) node).tagName().equals("bl")) {
                    listType = 18;
                } else if (node instanceof Element && ((Element) node).tagName().equals("br")) {
                    sb.append("\n");
                }
            }
        }, document);

        // The result replaces text, discarding anything set earlier, after
        // NoteParseUtils.stripTrailingNewline is applied.
        String results = NoteParseUtils.stripTrailingNewline(sb.toString());

        text = new StringBuilder(results);
    }

    /**
     * Set by the first addTodo call and never cleared; it decides both whether extractPlainText
     * runs and what buildPreviewJson writes.
     */
    public boolean todoMode = false;

    /**
     * 待办笔记的内容部分拼接
     *
     * @param todoOperation 待办项
     */
    public final void addTodo(ToDoOperation todoOperation) {
        todoMode = true;
        String str = todoOperation.getText();
        // Strips list, font, span, b and i tags so the visitor sees only text, br and emoji; the
        // \b after the name keeps tags that merely start with b or i, such as br, from matching.
        str = str.replaceAll("</?(ol|ul|li|sl|bl|font|span|b|i)\\b[^>]*>", "");
        str = str.replaceAll("&nbsp;", " ");
        Document document = NoteParseUtils.parseTruncatedHtml(str, MAX_PARSE_LENGTH);

        final StringBuilder sb = new StringBuilder();
        org.jsoup.select.NodeTraversor.traverse(new org.jsoup.select.NodeVisitor() {
            @Override
            public void tail(Node node, int depth) {
            }

            @Override
            public void head(Node node, int depth) {
                if (node instanceof TextNode) {
                    // getWholeText keeps whitespace as written, unlike the trimmed text used in
                    // extractPlainText.
                    String text = ((TextNode) node).getWholeText();
                    sb.append(text);
                } else if (node instanceof Element && ((Element) node).tagName().equals("emoji")) {
                    sb.append("<emoji src=\"").append(((Element) node).attr("src")).append("\">");
                } else if (node instanceof Element && ((Element) node).tagName().equals("br")) {
                    sb.append("\n");
                }
            }
        }, document);

        String results = NoteParseUtils.stripTrailingNewline(sb.toString());
        text = new StringBuilder(results);

        TodoItem todoItem = new TodoItem();
        todoItem.setCompleted(todoOperation.isCompleted());
        todoItem.setDescription(results);
        todos.add(todoItem);
        todoTextLength += results.length();
    }

    /**
     * 空笔记
     */
    public String emptyPreviewJson() {
        // Empty string rather than a serialized bean; getNotePreview turns it into a new empty
        // bean.
        return "";
    }
}
