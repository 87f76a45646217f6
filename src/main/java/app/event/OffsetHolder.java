package app.event;

public class OffsetHolder {
  public int offset;

  /**
   * The no-argument form starts at -1, while the boolean form starts at zero.
   */
  public OffsetHolder() {
    this.offset = -1;
  }

  public OffsetHolder(int offset) {
    this.offset = offset;
  }

  // The flag is not read; this form only starts the offset at zero.
  public OffsetHolder(boolean flag) {
    this.offset = 0;
  }
}
