/*
 * Text helpers for notes and editors: date and default-title formatting, line lookups in an
 * EditText's Layout, plain and styled note previews, and extraction of a category id from a key
 * string. Both preview methods use truncate, which turns '-#-' into newlines and cuts text to a
 * length. getPreview reads JSON block content, while getStyledPreview renders checklist markers as
 * HTML.
 */
package app.util3;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.EditText;

import app.log2.FireflyLogger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.EditNoteFragment;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import notes.easy.android.mynotes.models.Attachment;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("StringBufferReplaceableByString")
public class TextHelper {
    /**
     * Upper-cases the first character and lower-cases the rest in the default locale, so 'hELLO'
     * becomes 'Hello'; an empty string throws StringIndexOutOfBoundsException.
     */
    public static String capitalize(String text) {
        return text.substring(0, 1).toUpperCase(Locale.getDefault())
                + text.substring(1).toLowerCase(Locale.getDefault());
    }

    /**
     * 格式化创建时间
     */
    public static String formatCreatedTime(Context context, Long date) {
        if (date == null) {
            return "";
        }
        // Joins an abbreviated weekday-and-date string and a time string with a space.
        return DateUtils.formatDateTime(context, date, DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_WEEKDAY) + " " + DateUtils.formatDateTime(context, date,
                DateUtils.FORMAT_SHOW_TIME);
    }

    public static String titleOrDefault(Context context, Note note, Spanned s) {
        String title;
        // Uses the given text when it is non-empty; otherwise it joins the app name, the creation
        // string and the note's formatted created time with spaces.
        if (s.length() > 0) {
            title = s.toString();
        } else {
            //noinspection StringBufferReplaceableByString
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.app_name));
            builder.append(" ");
            builder.append(context.getString(R.string.creation));
            builder.append(" ");
            builder.append(formatCreatedTime(context, note.createdTime));
            title = builder.toString();
        }
        return title;
    }

    public static int getCurrentLine(EditText editText) {
        if (editText == null) {
            return -1;
        }
        // The selection start serves as the cursor, so with a range selected this reports the line
        // where the range begins; it returns -1 when there is no selection or no layout yet.
        int selectionStart = Selection.getSelectionStart(editText.getText());
        Layout layout = editText.getLayout();
        if (layout == null || selectionStart == -1) {
            return -1;
        }
        return layout.getLineForOffset(selectionStart);
    }

    public static int getLineForOffset(EditText editText, int offset) {
        if (editText == null) {
            return -1;
        }
        Layout layout = editText.getLayout();
        if (layout == null || offset == -1) {
            return -1;
        }
        return layout.getLineForOffset(offset);
    }

    public static int getLineEnd(EditText editText, int line) {
        // editText must not be null; a null layout throws inside the try and yields -1, as does a
        // line past the last one.
        Layout layout = editText.getLayout();
        if (line < 0) {
            return -1;
        }
        try {
            if (line < layout.getLineCount()) {
                return layout.getLineEnd(line);
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    public static int getLineStart(EditText editText, int line) {
        Layout layout = editText.getLayout();
        // Maps a visual line to the start of its paragraph by stepping back over wrapped lines
        // until the preceding character is a newline.
        int lineStart = 0;
        if (line > 0) {
            try {
                lineStart = layout.getLineStart(line);
                if (lineStart > 0) {
                    String string = editText.getText().toString();
                    char previous = string.charAt(lineStart - 1);
                    // 向上回溯，直到前一个字符为换行符
                    while (previous != '\n') {
                        if (line > 0) {
                            line--;
                            lineStart = layout.getLineStart(line);
                            if (lineStart <= 1) {
                                return lineStart;
                            }
                            previous = string.charAt(lineStart - 1);
                        }
                    }
                    return lineStart;
                }
            } catch (Exception ignored) {
            }
        }
        return lineStart;
    }

    public static String[] getPreview(Note note){
        // Returns {title, content}, or null when the note or its content is empty; content starts
        // as the trimmed text cut to 300 characters plus '...'.
        if (note != null) {
            if (!TextUtils.isEmpty(note.content)) {
                String[] result = new String[2];
                String title = note.title;
                String content = note.content.trim();
                content = truncate(content, 300, false, true);
                try {
                    // A locked note keeps its title and shows no content.
                    if (note.locked) {
                        if (!note.title.equals(title)) {
                            if (title.length() > 3) {
                                title = truncate(title, 4, false, false);
                            }
                        }
                        content = "";
                    } else {
                        // Unlocked content is parsed as a JSON array of blocks; plain-text content
                        // fails to parse, the exception is caught, and the truncated text is kept.
                        JSONArray jsons = new JSONArray(note.content);
                        for (int i = 0; i < jsons.length(); i++) {
                            JSONObject json = (JSONObject) jsons.get(i);
                            String type = json.getString("type");
                            String insert = json.getString("insert");
                            if ("text".equals(type)) {
                                // Each text block replaces content, so the last text block's
                                // insert wins, untruncated.
                                content = insert;
                            } else if ("audio".equals(type)) {
                                Gson gson = new Gson();
                                AudioItem audioItem = gson.fromJson(insert, AudioItem.class);
                            } else if ("image".equals(type)) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<String>>() {
                                }.getType();
                                List<String> imgs = gson.fromJson(insert, listType);
                            } else if (!"todo".equals(type) && "attach".equals(type)) {
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                // 添加自定义的TypeAdapter
                                gsonBuilder.registerTypeAdapter(Uri.class,
                                        new EditNoteFragment.UriTypeAdapter());
                                Gson gson = gsonBuilder.create();
                                // 将JSON数据对象转换为实体类对象
                                Attachment attachment = gson.fromJson(insert, Attachment.class);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result[0] = title;
                result[1] = content;
                return result;
            }
        }
        FireflyLogger.error("===note is null or content is null===");
        return null;
    }

    /**
     * Replaces '-#-' with newlines, cuts to limit and can append '...', so ('abcdef', 4, false,
     * true) gives 'abcd...'; text no longer than limit comes back whole, and a null string throws
     * from the StringBuilder constructor.
     */
    public static String truncate(String string, int limit, boolean breakLine, boolean addEllipsis) {
        if (!TextUtils.isEmpty(string) && string.contains("-#-")){
            string = string.replace("-#-", "\n");
        }
        StringBuilder builder = new StringBuilder(string);
        int lastSlash = builder.lastIndexOf(System.getProperty("line.separator"));
        // With breakLine, the cut moves to the last line separator if it lies before limit, so
        // ('ab\ncd', 10, true, false) gives 'ab'; with no separator, lastSlash is -1 and nothing
        // is cut.
        if (breakLine && lastSlash < limit) {
            limit = lastSlash;
        } else if (limit >= builder.length()) {
            limit = -1;
        }
        if (limit != -1) {
            builder.setLength(limit);
            if (addEllipsis) {
                builder.append("...");
            }
        }
        return builder.toString();
    }

    public static Spanned[] getStyledPreview(Note note) {
        Spanned[] result = new Spanned[2];

        // Applies the same title, truncation and lock rules as getPreview, but treats content as
        // plain text with '[x]' and '[ ]' checklist markers; a null note or null content throws.
        String title = note.title;
        String content = note.content.trim();
        content = truncate(content, 300, false, true);

        if (note.locked) {
            if (!note.title.equals(title)) {
                if (title.length() > 3) {
                    title = truncate(title, 4, false, false);
                }
            }
            content = "";
        }

        Spanned preview;
        // Checked notes strike through each '[x]' line: '[x]milk\n[ ]eggs' becomes
        // '[x]<del>milk</del><br/>[ ]eggs', and once the markers are stripped, 'milk' is struck
        // and 'eggs' is plain.
        if (note.isChecked && !TextUtils.isEmpty(content)) {
            try {
                String html = content.replace("[x]", "[x]<del>");
                html = html.replace("[ ]", "[ ]");
                html = html.replace(System.getProperty("line.separator"), "<br/>");
                StringBuffer stringBuffer = new StringBuffer(html);
                int index = 0;
                while (stringBuffer.indexOf("[x]", index) >= 0) {
                    index = stringBuffer.indexOf("[x]", index);
                    // The closing tag goes before the next <br/>, or at the very end when the
                    // checked item is the last line.
                    int slashIndex = stringBuffer.indexOf("<br/>", index);
                    if (slashIndex < 0) {
                        stringBuffer.append("</del>");
                    } else {
                        stringBuffer.insert(slashIndex, "</del>");
                    }
                    index++;
                }
                preview = Html.fromHtml(stringBuffer.toString().replace("[ ]", "").replace("[x]", "").replace(System.getProperty("line.separator"), "<br/>"));
            } catch (Exception e) {
                // Falls back to the unstyled rendering and logs the exception.
                preview = Html.fromHtml(content.replace("[x]", "").replace("[ ]", "").replace(System.getProperty("line.separator"), "<br/>"));
                Log.w("TextHelper", e);
            }
        } else {
            // Content passes through Html.fromHtml, so any markup-like text in a note is read as
            // HTML.
            preview = Html.fromHtml(content.replace("[x]", "").replace("[ ]", "").replace(System.getProperty("line.separator"), "<br/>"));
        }

        result[0] = new SpannedString(title);
        result[1] = preview;

        return result;
    }

    /**
     * 提取字符串中的 categoryId
     * @param stringWithKey 字符串
     * @return categoryId，未匹配时为 null
     */
    public static String extractCategoryId(String stringWithKey) {
        // Finds the first 'category_id' followed by '=' with optional spaces and then digits, so
        // 'a&category_id = 42&b' gives '42'; a null argument throws from matcher.
        String regex = "category_id\\s*=\\s*([\\d]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(stringWithKey);

        if (matcher.find()) {
            String value = matcher.group(1);
            if (value != null) {
                return value.trim();
            }
        }
        return null;
    }
}
