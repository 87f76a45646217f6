package com.callalio.bz_trade.data.model;

/**
 * Feature switches for the Ft SDK; each flag is on only when its string is exactly "1".
 */
public class HeadData {

    private String is_able;
    private String is_able_replay;

    public boolean enableFtSdk(){
        // Returns false if is_able was never set, because the constant is compared against the
        // field.
        return "1".equals(is_able);
    }
    public boolean enableFtSessionReplay(){
        // Returns false if is_able_replay is absent, for the same reason as
        // enableFtSdk.
        return "1".equals(is_able_replay);
    }
}
