// Stand-in written for this build: replaces the HTML-to-Spannable parser (tag handlers registered by
// name) that MainViewModel's compliance dialog uses; no registry serves that library.
package htmlhandler;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import htmldom.HtmlElement;

/** Parses simple HTML into styled text; each registered handler styles the elements of its tag. */
public class HtmlContext {
    private static final Pattern TAG = Pattern.compile("<(/?)([a-zA-Z0-9]+)([^>]*?)(/?)>");
    private static final Pattern ATTR = Pattern.compile("([a-zA-Z-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");
    private final Map<String, SpanTagHandler> handlers = new HashMap<>();

    public void registerTagHandler(String tag, SpanTagHandler handler) {
        handlers.put(tag.toLowerCase(), handler);
        handler.prepare(this);
    }

    public Spannable parse(String html) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Deque<Object[]> open = new ArrayDeque<>();
        Matcher m = TAG.matcher(html == null ? "" : html);
        int pos = 0;
        while (m.find()) {
            appendText(builder, html.substring(pos, m.start()));
            pos = m.end();
            String name = m.group(2).toLowerCase();
            if (name.equals("br")) {
                builder.append('\n');
            } else if (m.group(1).isEmpty()) {
                Map<String, String> attrs = new HashMap<>();
                Matcher a = ATTR.matcher(m.group(3));
                while (a.find()) {
                    attrs.put(a.group(1), a.group(3) != null ? a.group(3) : a.group(4));
                }
                HtmlElement element = HtmlElement.create(name, attrs);
                SpanTagHandler handler = handlers.get(name);
                if (handler != null) {
                    handler.ensureLineBreak(element, builder);
                }
                if (m.group(4).isEmpty()) {
                    open.push(new Object[]{element, builder.length()});
                } else if (handler != null) {
                    handler.applySpan(element, builder, builder.length(), builder.length());
                }
            } else {
                while (!open.isEmpty()) {
                    Object[] top = open.pop();
                    close(builder, (HtmlElement) top[0], (Integer) top[1]);
                    if (((HtmlElement) top[0]).getName().equals(name)) {
                        break;
                    }
                }
            }
        }
        appendText(builder, html == null ? "" : html.substring(pos));
        while (!open.isEmpty()) {
            Object[] top = open.pop();
            close(builder, (HtmlElement) top[0], (Integer) top[1]);
        }
        return builder;
    }

    private void close(SpannableStringBuilder builder, HtmlElement element, int start) {
        SpanTagHandler handler = handlers.get(element.getName());
        if (handler != null) {
            handler.applySpan(element, builder, start, builder.length());
        }
    }

    private static void appendText(SpannableStringBuilder builder, String text) {
        if (text.isEmpty()) {
            return;
        }
        String t = text.replaceAll("\\s+", " ")
                .replace("&nbsp;", "\u00a0").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
        if (t.equals(" ") && (builder.length() == 0 || builder.charAt(builder.length() - 1) == '\n')) {
            return;
        }
        builder.append(t);
    }
}
