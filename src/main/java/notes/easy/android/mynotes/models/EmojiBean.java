/*
 * Holds an emoji's icon name and replacement text, or a lone identifier, and turns them into a
 * MaterialSpan or a SpannableString, or loads the icon into an ImageView through ImageLoader.
 * createEmojiSpan rewrites replaceStr in place, so later calls see the tagged text.
 */
package notes.easy.android.mynotes.models;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galtetix.notelist.App;
import com.galtetix.notelist.ui.view.MaterialSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.bitmap.ImageLoader;

public class EmojiBean {
    private String iconName;// emoji名字
    private String replaceStr;// 替换文字
    private String unicode;//自己的标识符
    /**
     * Leaves iconName and replaceStr null, so createEmojiSpan returns an empty string for such
     * beans.
     */
    public EmojiBean(String unicode){
        this.unicode = unicode;
    }
    public EmojiBean(String iconName, String replaceStr) {
        this.iconName = iconName;
        this.replaceStr = replaceStr;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setReplaceStr(String replaceStr) {
        this.replaceStr = replaceStr;
    }

    public String getIconName() {
        return iconName;
    }

    public String getReplaceStr() {
        return replaceStr;
    }
    public String getUnicode(){
        return unicode;
    }

    public void showInImageView(ImageView imageView){
        ImageLoader.getInstance().loadImage(App.appInstance, iconName, null, null, imageView, null);
    }
    /**
     * 替换特殊的字符为html标签
     */
    private void transform2Tag(){
        //regex规则:[&[a-fA-F0-9]{4}]
        Pattern pattern= Pattern.compile("\\[&([a-fA-F0-9]{4})\\]");
        // Reached only from createEmojiSpan after its empty check, so replaceStr is non-null;
        // "[&1F60]" becomes "<emoji src=\"&1F60\">".
        Matcher matcher=pattern.matcher(replaceStr);
        StringBuffer sb=new StringBuffer();
        while(matcher.find()){
            //appendReplacement这个方法用于在循环里进行替换操作，将匹配到的内容
            //整个的替换成另外一个指定的内容
            matcher.appendReplacement(sb, "<emoji src=\"&"+matcher.group(1)+"\">");
        }
        //appendTail在循环外使用，可以将插值点之后的内容，复制到StringBuffer的尾部
        matcher.appendTail(sb);
        replaceStr=sb.toString();
    }
    /**
     * 根据bean对象，创建带有表情的SpannableString。
     */
    public SpannableString createEmojiSpan() {
        // Null or empty text yields an empty string with no span attached.
        if(TextUtils.isEmpty(replaceStr))
            return new SpannableString("");
        MaterialSpan span = new MaterialSpan();
        span.setMaterialName(iconName);
        // The label is set before transform2Tag, so on a first call it keeps the raw "[&xxxx]"
        // text; a second call labels with the already tagged text.
        span.setLabel(replaceStr);
        transform2Tag();
        SpannableString spannableString = new SpannableString(replaceStr);
        // The span covers the whole rewritten string, not the original length.
        spannableString.setSpan(span, 0, replaceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 根据bean对象，创建表情span。
     */
    public MaterialSpan createEmojiSpan2() {
        // Skips the empty check and the tag rewrite, so either field may be null here.
        MaterialSpan span = new MaterialSpan();
        span.setMaterialName(iconName);
        span.setLabel(replaceStr);
        return span;
    }
}
