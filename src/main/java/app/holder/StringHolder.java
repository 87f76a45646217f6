/*
 * Wraps a single string that is set in the constructor and read through getValue, with no setter.
 */
package app.holder;

public class StringHolder {

    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
