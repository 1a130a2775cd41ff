package com.galtetix.notelist.domain.request;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.events.SortTypeEvent;
import app.log2.FireflyLogger;
import app.repository.LocalDataSource;
import app.util3.TimeUtils;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.ui.view.MaterialSpan;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;


import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

import rx.RxUtils;

/**
 * 笔记Item Request
 */
public class NoteRequest extends MviDispatcher<SortTypeEvent> {
    /**
     * 解析文本笔记
     */
    public static void parseNoteContent(List<Note> noteList) {
        // Parse failures are caught per note, so one bad note does not stop the loop, and the
        // category lock lookup below still runs for it.
        for (Note note : noteList) {
            try {
                // A block missing "type" or "insert" throws and abandons the rest of this note's
                // parse. Blocks already read keep their effects on noteParseBean.
                JSONArray array = new JSONArray(note.content);
                StringBuilder textBuilder = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = (JSONObject) array.get(i);
                    String type = object.getString("type");
                    String data = object.getString("insert");
                    if ("text".equals(type)) {
                        if (!TextUtils.isEmpty(data)) {
                            // Non-empty text paragraphs are joined with "\n" as HTML; empty ones
                            // add nothing.
                            textBuilder.append(data + "\n");
                        }
                    } else if ("audio".equals(type)) {
                        note.noteParseBean.hasAudio = true;
                        if (TextUtils.isEmpty(note.noteParseBean.recordPath)) {
                            // Only the first audio block's insert is kept. For blocks written by
                            // buildContentJson, this is the AudioItem JSON string.
                            note.noteParseBean.recordPath = data;
                        }
                    } else if ("image".equals(type)) {
                        // Images are collected in document order; duplicates are kept.
                        note.noteParseBean.images.add(data);
                    } else if ("todo".equals(type)) {
                        TodoItem todoItem = TodoItem.parseJson(data);
                        note.noteParseBean.todoItemList.add(todoItem);
                    } else if ("attach".equals(type)) {
                        note.noteParseBean.hasAttach = true;
                    }
                }

                // The "\n" separators land inside text nodes, where Jsoup's TextNode.text()
                // normalizes them to spaces, so paragraph breaks come only from br and li below.
                Document document = Jsoup.parse(textBuilder.toString());

                StringBuilder sb = new StringBuilder();
                NodeTraversor.traverse(new NodeVisitor() {
                    // The visitor fields hold list state across the traversal. head runs before a
                    // node's children and tail after them, so a list's flag is set while its items
                    // are visited.
                    private boolean isUnordered = false;
                    private boolean isOrdered = false;

                    // Reset to 1 when each ol closes. "<ol><li>a</li><li>b</li></ol>" yields "1.
                    // a\n2. b\n", trimmed later to "1. a\n2. b".
                    private int orderedIndex = 1;

                    @Override
                    public void tail(Node node, int depth) {
                        // A newline after each list item puts every item on its own line.
                        if (node instanceof Element && ((Element) node).tagName().equals("li")) {
                            sb.append("\n");
                        } else if (node instanceof Element && ((Element) node).tagName().equals("ul")) {
                            isUnordered = false;
                        } else if (node instanceof Element && ((Element) node).tagName().equals("ol")) {
                            isOrdered = false;
                            orderedIndex = 1;
                        }
                    }

                    @Override
                    public void head(Node node, int i) {
                        if (node instanceof TextNode) {
                            // Trimming every text node drops spaces around inline tags, so
                            // "<b>a</b> b" becomes "ab".
                            sb.append(((TextNode) node).text().trim());
                        } else if (node instanceof Element && ((Element) node).tagName().equals("emoji")) {
                            Element element = (Element) node;
                            String src = element.attr("src");
                            // The emoji is written back as a literal tag with only its src;
                            // buildEmojiSpannable finds these tags afterwards.
                            sb.append("<emoji src=\"").append(src).append("\">");
                        } else if (node instanceof Element && ((Element) node).tagName().equals("li")) {
                            // Any li not inside an open ul is numbered, including one outside any
                            // list.
                            if (isUnordered) {
                                sb.append("• ");
                            } else {
                                sb.append(orderedIndex + ". ");
                                orderedIndex++;
                            }
                        } else if (node instanceof Element && ((Element) node).tagName().equals("ul")) {
                            isUnordered = true;
                        } else if (node instanceof Element && ((Element) node).tagName().equals("ol")) {
                            isOrdered = true;
                        } else if (node instanceof Element && ((Element) node).tagName().equals("br")) {
                            sb.append("\n");
                        }
                    }
                }, document);
                String str = sb.toString();
                // Removes at most one trailing newline, the one left by the last item.
                str = trimTrailingNewline(str);

                note.noteParseBean.spannableStringBuilder = buildEmojiSpannable(str);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Category ids 0 and 1 skip the lock lookup.
            if (note.categoryId != 0 && note.categoryId != 1) {
                note.noteParseBean.isCategoryLock = LocalDataSource.getInstance().getCategoryDao().isLocked(note.categoryId);
            }
        }
    }


    /**
     * Null is returned as is, and only one newline is removed: "a\n\n" becomes "a\n".
     */
    public static String trimTrailingNewline(String str) {
        if (str != null && str.endsWith("\n")) {
            return str.substring(0, str.length() - 1);  // 去掉最后一个字符
        }
        return str;  // 如果没有换行符或字符串为null，则返回原字符串
    }


    /**
     * The tag text stays in the string and the span is laid over it. For "x<emoji src=\"s1\">y",
     * the tag is 16 characters, so the span covers indices 1 to 17.
     */
    public static SpannableStringBuilder buildEmojiSpannable(String text) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        String pattern = "<emoji src=\"(.*?)\">";
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        // The non-greedy group stops at the first quote followed by ">", so adjacent tags match
        // separately.
        while (matcher.find()) {
            String src = matcher.group(1);
            int startIndex = matcher.start();
            int endIndex = matcher.end();

            MaterialSpan materialSpan = new MaterialSpan();
            materialSpan.setMaterialName(src);
            ssb.setSpan(materialSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    @NonNull
    public static List<Note> queryNotes(SortTypeEvent state) {
        return new ArrayList<>();
    }

    /**
     * Null or empty input gives "". "&nbsp;" is replaced before the bare form so no semicolon is
     * left over: "a&nbsp;b&nbspc" becomes "a b c".
     */
    public static String replaceNbsp(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replace("&nbsp;", " ").replace("&nbsp", " ");
    }

    /**
     * The list-type filter runs first, then the tag and day filters narrow its result. ARCHIVE
     * keeps starred notes, FAVORITE keeps favorites, DEFAULT keeps unstarred notes and ALARM keeps
     * notes with an alarm.
     */
    public static void filterNotes(SortTypeEvent requestValues, List<Note> mAllDataNotes) {
        if (requestValues.listType == Constants.NoteListType.ARCHIVE) {
            requestValues.notes = mAllDataNotes.stream().filter(note -> {
                if (note.isStar) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
        } else if (requestValues.listType == Constants.NoteListType.FAVORITE) {
            requestValues.notes = mAllDataNotes.stream().filter(note -> {
                if (note.isFavorite) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
        } else if (requestValues.listType == Constants.NoteListType.DEFAULT) {
            requestValues.notes = mAllDataNotes.stream().filter(note -> {
                if (!note.isStar) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
        } else if (requestValues.listType == Constants.NoteListType.ALARM) {
            requestValues.notes = mAllDataNotes.stream().filter(note -> {
                if (!TextUtils.isEmpty(note.alarm)) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
        } else {
            // Any other list type assigns the given list itself; the later filters build new lists
            // rather than changing it.
            requestValues.notes = mAllDataNotes;
        }

        if (!TextUtils.isEmpty(requestValues.filterTagName)) {
            FireflyLogger.info("过滤tag:" + requestValues.filterTagName);
            requestValues.notes = requestValues.notes.stream().filter(note -> {
                // An empty filterTagName skips this step; otherwise only notes whose tags contain
                // the name are kept.
                if (note.tags.contains(requestValues.filterTagName)) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
        }

        // Compares showDate and filterDate as DAY_FORMAT strings, so any two times with the same
        // formatted day match; zero or negative skips the step.
        if (requestValues.filterDate > 0) {
            String s = TimeUtils.format(requestValues.filterDate, TimeUtils.DAY_FORMAT);
            requestValues.notes = requestValues.notes.stream().filter(note -> {
                String formatedDate = TimeUtils.format(note.showDate, TimeUtils.DAY_FORMAT);
                if (s.equals(formatedDate)) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
        }

    }

    public static void prepareQuery(SortTypeEvent requestValues) {

    }


    /**
     * The event object is both the input and the emitted result.
     */
    private static void loadNotes(SortTypeEvent requestValues, ObservableEmitter<SortTypeEvent> emitter) {
        prepareQuery(requestValues);

        // A non-zero requestType emits the event marked skipped, without querying or parsing.
        if (requestValues.requestType != 0) {
            requestValues.isSkipped = true;
            emitter.onNext(requestValues);
            return;
        }

        List<Note> notes = queryNotes(requestValues);
        filterNotes(requestValues, notes);

        parseNoteContent(requestValues.notes);

        // Logs the count before filtering, not the size of requestValues.notes.
        FireflyLogger.info("查询数据数量:" + notes.size());

        emitter.onNext(requestValues);
    }


    @Override
    public void onHandle(SortTypeEvent requestValues) {
        // Each emitted event reaches onNotesLoaded, which sends it with sendResult.
        RxUtils.create((ObservableEmitter<SortTypeEvent> emitter) -> {
            loadNotes(requestValues, emitter);
        }).subscribe(new RxUtils.SimpleObserver<SortTypeEvent>() {
            @Override
            public void onNext(SortTypeEvent eventValue) {
                onNotesLoaded(requestValues, eventValue);
            }
        });
    }

    /**
     * eventValue is the same object loadNotes emitted, requestValues, so sending requestValues
     * sends that result.
     */
    private void onNotesLoaded(SortTypeEvent requestValues, SortTypeEvent eventValue) {
        sendResult(requestValues);
    }
}
