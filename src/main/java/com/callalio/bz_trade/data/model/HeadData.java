package com.callalio.bz_trade.data.model;

/**
 * Feature switches for the Ft SDK; each flag is on only when its string is exactly "1".
 */
public class HeadData {

    private String is_able;
    private String is_able_replay;

    public boolean enableFtSdk(){
        // Throws NullPointerException if is_able was never set, because the field is dereferenced
        // directly.
        return is_able.equals("1");
    }
    public boolean enableFtSessionReplay(){
        // Throws NullPointerException if is_able_replay is absent, for the same reason as
        // enableFtSdk.
        return is_able_replay.equals("1");
    }
}
