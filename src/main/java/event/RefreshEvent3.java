/*
 * Carries a numeric kind with an optional id, target string, market and up to three flags. Every
 * constructor copies its first argument into type, action and index, so those three hold the same
 * value unless a caller overwrites one afterwards. For example, new RefreshEvent3(4, "x", 9) gives
 * type, action and index 4, target "x" and id 9.
 */
package event;

import com.callalio.bz_trade.data.model.MarketEntity;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class RefreshEvent3 {
    /**
     * Besides the copies of type, constructors fill only market, id, target, type3 and flag to
     * flag3. The other booleans stay false until a caller sets them directly.
     */
    public boolean drv;
    public boolean consumed;
    public boolean normalMode;
    public int type;
    public int id;
    public boolean resetTab;
    public boolean fromPosition;
    public MarketEntity market;
    public boolean spotOnly;
    public boolean refresh;
    public boolean reset;
    public boolean realTrade;
    public boolean visible;
    public boolean futuresMode;
    public boolean toggleExpand;
    public int action;
    public String target;
    public int index;
    public boolean showMarket;
    public boolean fromFollow;
    public boolean flag;
    public int type3;
    public boolean flag2;
    public boolean flag3;

    public RefreshEvent3(int type) {
        this.type = type;
        this.action = type;
        this.index = type;
    }

    public RefreshEvent3(int type, int id) {
        this.type = type;
        this.action = type;
        this.index = type;
        this.id = id;
    }

    public RefreshEvent3(int type, String target) {
        this.type = type;
        this.action = type;
        this.index = type;
        this.target = target;
    }

    public RefreshEvent3(int type, MarketEntity market) {
        this.type = type;
        this.action = type;
        this.index = type;
        this.market = market;
    }

    /**
     * The second int goes to id and the third to type3, so the argument order decides which field
     * each value lands in. RefreshEvent3(1, 7, 2) gives id 7 and type3 2.
     */
    public RefreshEvent3(int type, int id, int type3) {
        this.type = type;
        this.action = type;
        this.index = type;
        this.id = id;
        this.type3 = type3;
    }

    /**
     * Differs from the (int, String) form only by also setting id, which otherwise stays 0.
     */
    public RefreshEvent3(int type, String target, int id) {
        this.type = type;
        this.action = type;
        this.index = type;
        this.target = target;
        this.id = id;
    }

    public RefreshEvent3(int type, MarketEntity market, boolean flag, boolean flag2) {
        this.type = type;
        this.action = type;
        this.index = type;
        this.market = market;
        this.flag = flag;
        this.flag2 = flag2;
    }

    /**
     * Adds flag3 to the four-argument form; every other constructor leaves flag3 false.
     */
    public RefreshEvent3(int type, MarketEntity market, boolean flag, boolean flag2, boolean flag3) {
        this.type = type;
        this.action = type;
        this.index = type;
        this.market = market;
        this.flag = flag;
        this.flag2 = flag2;
        this.flag3 = flag3;
    }
}
