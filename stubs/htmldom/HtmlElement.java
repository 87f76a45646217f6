// Stand-in written for this build: replaces the HTML element node of the HTML-to-Spannable library
// that the app's tag handlers (app/belvonex) are written against; no registry serves that library.
package htmldom;

import java.util.HashMap;
import java.util.Map;

/** One element of the parsed HTML: its tag name and attributes. */
public class HtmlElement {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();

    public HtmlElement(String name) {
        this.name = name;
    }

    void putAttribute(String key, String value) {
        attributes.put(key.toLowerCase(), value);
    }

    public String getName() {
        return name;
    }

    public String getAttribute(String key) {
        return attributes.get(key.toLowerCase());
    }

    public static HtmlElement create(String name, Map<String, String> attributes) {
        HtmlElement element = new HtmlElement(name);
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            element.putAttribute(e.getKey(), e.getValue());
        }
        return element;
    }
}
