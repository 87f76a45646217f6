/*
 * Base matcher whose and, or and negate each wrap this matcher in a new combining matcher;
 * subclasses supply matches.
 */
package app.matcher;

public abstract class CombinableMatcher implements NodeMatcher {

    public NodeMatcher and(NodeMatcher m) {
        return new AndMatcher(this, m);
    }

    @Override
    public abstract boolean matches(Object o);

    public NodeMatcher negate() {
        return new NegatedMatcher(this);
    }

    public NodeMatcher or(NodeMatcher m) {
        return new OrMatcher(this, m);
    }
}
