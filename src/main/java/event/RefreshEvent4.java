package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class RefreshEvent4 {
    public int type;
    public String name;
    public String content;
    public int status;
    public boolean loginFlag;
    public boolean skip;
    public boolean d;
    public String tag;
    public String codeStr;

    public RefreshEvent4() {
    }
}
