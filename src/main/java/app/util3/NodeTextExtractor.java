/*
 * Flattens a jsoup node tree into plain text as a NodeVisitor, appending to a StringBuilder passed
 * in by the caller. head runs as each node is entered and writes trimmed text, list markers, br
 * line breaks and an emoji tag rebuilt from its src. tail runs after a node's children: it ends
 * each list item with a newline and clears list state when a ul or ol closes. The list flags and
 * the single ordered counter live on the instance, so they carry across everything one instance
 * visits.
 */
package app.util3;

import org.jsoup.select.NodeVisitor;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public class NodeTextExtractor implements NodeVisitor {
    public final StringBuilder textBuilder;
    public boolean inUnorderedList; // 是否在无序列表中
    public boolean inOrderedList;   // 是否在有序列表中
    /**
     * One counter serves every list and is reset to 1 only when an ol closes, so
     * <ol><li>a</li><li>b</li></ol> yields "1. a\n2. b\n".
     */
    public int orderedIndex;        // 有序列表的当前索引

    public NodeTextExtractor(StringBuilder textBuilder) {
        this.textBuilder = textBuilder;
        this.inUnorderedList = false;
        this.inOrderedList = false;
        this.orderedIndex = 1;
    }

    @Override
    public void tail(Node node, int depth) {
        if (node instanceof Element && ((Element) node).tagName().equals("li")) { // 检查节点类型是否为列表项（<li>）
            textBuilder.append("\n");
        } else if (node instanceof Element && ((Element) node).tagName().equals("ul")) { // 检查节点类型是否为无序列表（<ul>）
            inUnorderedList = false; // 退出无序列表
        } else if (node instanceof Element && ((Element) node).tagName().equals("ol")) { // 检查节点类型是否为有序列表（<ol>）
            inOrderedList = false; // 退出有序列表
            orderedIndex = 1; // 重置有序列表的索引
        }
    }

    @Override
    public void head(Node node, int depth) {
        if (node instanceof TextNode) { // 检查节点类型是否为文本节点
            String text = ((TextNode) node).text();
            // No separator is added between nodes, so the text nodes "a " and "b" come out as
            // "ab".
            textBuilder.append(text.trim());
        } else if (node instanceof Element && ((Element) node).tagName().equals("emoji")) { // 检查节点类型是否为表情（<emoji>）
            Element element = (Element) node;
            String src = element.attr("src");
            textBuilder.append("<emoji src=\"").append(src).append("\">");
        } else if (node instanceof Element && ((Element) node).tagName().equals("li")) { // 检查节点类型是否为列表项（<li>）
            // A bullet is written only inside a ul, and only when the item is not a direct child
            // of an ol while an ol is open; every other li, even one outside any list, gets the
            // next number.
            if (inUnorderedList && !(inOrderedList && node.parent() instanceof Element
                    && ((Element) node.parent()).tagName().equals("ol"))) { // 当前在无序列表内（且不直接属于有序列表）
                textBuilder.append("• "); // 添加无序列表标记
            } else {
                textBuilder.append(orderedIndex).append(". "); // 添加有序列表的索引
                orderedIndex++;
            }
        } else if (node instanceof Element && ((Element) node).tagName().equals("ul")) { // 检查节点类型是否为无序列表（<ul>）
            inUnorderedList = true;
        } else if (node instanceof Element && ((Element) node).tagName().equals("ol")) { // 检查节点类型是否为有序列表（<ol>）
            inOrderedList = true;
        } else if (node instanceof Element && ((Element) node).tagName().equals("br")) {
            textBuilder.append("\n");
        }
    }
}
