/*
 * Holds the state of one selectable item: position, label, checked, disabled, expanded and count,
 * with constructors for common combinations. Fields that a constructor does not take keep their
 * defaults: an empty label, not checked, not disabled, expanded and a count of zero.
 */
package app.holder;

public class SelectionState {
    public int position;
    public String label = "";
    public boolean checked;
    public boolean disabled = false;
    public boolean expanded = true;
    public int count;

    public SelectionState(int position, String label) {
        this.position = position;
        this.label = label;
    }

    public SelectionState(int position, int count) {
        this.position = position;
        this.count = count;
    }

    public SelectionState(int position) {
        this.position = position;
    }

    public SelectionState() {
        position = 0;
    }

    public SelectionState(int position, boolean checked, boolean disabled) {
        this.position = position;
        this.checked = checked;
        this.disabled = disabled;
    }

    /**
     * Delegates to the label constructor first, so position and label are set before the two
     * flags.
     */
    public SelectionState(int position, String label, boolean checked, boolean disabled) {
        this(position, label);
        this.checked = checked;
        this.disabled = disabled;
    }
}
