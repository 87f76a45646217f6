/*
 * Serializable test of whether a given node object matches.
 */
package app.matcher;

import java.io.Serializable;

public interface NodeMatcher extends Serializable {
    boolean matches(Object node);
}
