package app.event;

/**
 * Holds a public label that is set when the object is built.
 */
public class LabelHolder {
  public String label;

  public LabelHolder(String label) {
    this.label = label;
  }
}
