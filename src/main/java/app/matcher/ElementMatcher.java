/*
 * Matches JDOM Elements by an optional name and an optional namespace, treating a null field as
 * matching anything. Anything that is not an Element never matches. The namespace is transient and
 * written by hand as two objects after the default fields, and readObject rebuilds it from them.
 * Equality and hashing use both fields, so matchers with the same criteria compare equal.
 */
package app.matcher;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.jdom.Element;
import org.jdom.Namespace;

@SuppressWarnings("UnusedDeclaration")
public class ElementMatcher extends CombinableMatcher {

    private String name;
    /**
     * Transient because writeObject and readObject handle it by hand.
     */
    private transient Namespace namespace;

    /**
     * Leaves both fields null, so this matcher accepts every Element.
     */
    @SuppressWarnings("UnusedDeclaration")
    public ElementMatcher() {
    }

    public ElementMatcher(String name) {
        this.name = name;
    }

    public ElementMatcher(Namespace namespace) {
        this.namespace = namespace;
    }

    public ElementMatcher(String name, Namespace namespace) {
        this.name = name;
        this.namespace = namespace;
    }

    private void readObject(ObjectInputStream ois)
            throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
        // Must read exactly the two objects writeObject writes, in the same order. A null first
        // object leaves namespace null, meaning any namespace.
        Object prefix = ois.readObject();
        Object uri = ois.readObject();
        if (prefix != null) {
            namespace = Namespace.getNamespace((String)prefix, (String)uri);
        }
    }

    private void writeObject(ObjectOutputStream os) throws IOException {
        os.defaultWriteObject();
        if (namespace != null) {
            // Writes two values from the namespace, or two nulls, so readObject always finds two
            // objects to read.
            os.writeObject(namespace.b());
            os.writeObject(namespace.c());
        } else {
            os.writeObject(null);
            os.writeObject(null);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ElementMatcher)) {
            return false;
        }

        ElementMatcher that = (ElementMatcher)o;

        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        if (namespace != null ? !namespace.equals(that.namespace) : that.namespace != null) {
            return false;
        }

        return true;

    }

    @Override
    public int hashCode() {
        int result;
        result = (name != null ? name.hashCode() : 0);
        // Example: with both fields null the hash is 29 * 0 + 0 = 0, matching equals, where two
        // such matchers are equal.
        result = 29 * result + (namespace != null ? namespace.hashCode() : 0);
        return result;
    }

    @Override
    public boolean matches(Object obj) {
        if (obj instanceof Element) {
            Element element = (Element)obj;
            // Example: new ElementMatcher("item") accepts an element named item in any namespace.
            return (name == null || name.equals(element.getName()))
                    && (namespace == null || namespace.equals(element.getNamespace()));
        }
        return false;
    }
}
