/*
 * Converts a SpannableString to and from a JSON object that holds the plain text and a list of
 * span records with start, end and type. Only absolute size, style, strikethrough and underline
 * spans keep their type and attributes, and fromJson rebuilds only those four kinds.
 */
package app.util3;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpanSerializer {
    public static String toJson(SpannableString spannableString) {
        JSONObject json = new JSONObject();
        try {
            json.put("text", spannableString.toString());
            JSONArray spans = new JSONArray();
            // Every attached span is written, including kinds not handled below, which get an
            // entry with only start and end.
            for (Object span : spannableString.getSpans(0, spannableString.length(), Object.class)) {
                JSONObject spanJson = new JSONObject();
                int start = spannableString.getSpanStart(span);
                int end = spannableString.getSpanEnd(span);
                spanJson.put("start", start);
                spanJson.put("end", end);
                if (span instanceof AbsoluteSizeSpan) {
                    spanJson.put("type", "AbsoluteSizeSpan");
                    spanJson.put("size", ((AbsoluteSizeSpan) span).getSize());
                } else if (span instanceof StyleSpan) {
                    spanJson.put("type", "StyleSpan");
                    spanJson.put("style", ((StyleSpan) span).getStyle());
                } else if (span instanceof StrikethroughSpan) {
                    spanJson.put("type", "StrikethroughSpan");
                } else if (span instanceof UnderlineSpan) {
                    spanJson.put("type", "UnderlineSpan");
                }
                spans.put(spanJson);
            }
            json.put("spans", spans);
        } catch (Exception e) {
            // A JSON failure is printed, and whatever was built so far is still returned as a
            // string.
            e.printStackTrace();
        }
        return json.toString();
    }

    public static SpannableString fromJson(String jsonString) {
        SpannableString spannableString = null;
        try {
            JSONObject json = new JSONObject(jsonString);
            String text = json.getString("text");
            spannableString = new SpannableString(text);
            JSONArray spans = json.getJSONArray("spans");
            for (int i = 0; i < spans.length(); i++) {
                JSONObject spanJson = spans.getJSONObject(i);
                int start = spanJson.getInt("start");
                int end = spanJson.getInt("end");
                // optString gives an empty string for entries without a type, so those match no
                // case and are skipped.
                switch (spanJson.optString("type")) {
                    case "AbsoluteSizeSpan":
                        int size = spanJson.getInt("size");
                        // The size is always rebuilt with the dip flag set to true, and every span
                        // is restored as exclusive-exclusive because the original flags are not
                        // stored.
                        spannableString.setSpan(new AbsoluteSizeSpan(size, true), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "StyleSpan":
                        int style = spanJson.getInt("style");
                        spannableString.setSpan(new StyleSpan(style), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "StrikethroughSpan":
                        spannableString.setSpan(new StrikethroughSpan(), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "UnderlineSpan":
                        spannableString.setSpan(new UnderlineSpan(), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                }
            }
        } catch (Exception e) {
            // On a failure the result is null if the text itself could not be read, or otherwise
            // the text with only the spans applied before the failure.
            e.printStackTrace();
        }
        return spannableString;
    }
}
