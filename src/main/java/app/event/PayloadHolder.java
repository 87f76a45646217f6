/*
 * Carries two strings, a start and end range, a search keyword, a selection flag and an arbitrary
 * payload object; both constructors start keyword as an empty string rather than null.
 */
package app.event;

public class PayloadHolder {
  public String first;

  public String second;

  public int start;

  public int end;

  public String keyword;

  public Object payload;

  public boolean selected;

  public PayloadHolder() {
    this.start = 0;
    this.end = 0;
    this.keyword = "";
  }

  /**
   * start and end are not assigned here and keep the int default of zero, matching the no-argument
   * form.
   */
  public PayloadHolder(String first, String second) {
    this.keyword = "";
    this.first = first;
    this.second = second;
  }

  public void setPayload(Object payload) {
    this.payload = payload;
  }
}
