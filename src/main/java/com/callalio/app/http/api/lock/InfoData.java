/*
 * Pairs a now bean and a total bean of plain fields with getters and setters; nothing is computed
 * and no value is checked. Several names match those in FbInfoData.NowBean, but here locked_num,
 * mining_limit and unlocked_process_num are ints while balance, reward_num and usable_num stay
 * strings, so values cannot be copied across without conversion.
 */
package com.callalio.app.http.api.lock;

public class InfoData {
    /**
     * Both start null and are set only through setNow and setTotal.
     */
    private NowBean now;
    private TotalBean total;

    public NowBean getNow() {
        return now;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setNow(NowBean now) {
        this.now = now;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public static class NowBean {
        private String balance;
        /**
         * An int that was never set reads as 0 and cannot be told apart from a real 0, unlike the
         * string fields, which stay null.
         */
        private int locked_num;
        private String mining_date;
        private int mining_limit;
        private String reward_num;
        private int unlocked_process_num;
        private String usable_num;

        public String getBalance() {
            return balance;
        }

        public int getLocked_num() {
            return locked_num;
        }

        public String getMining_date() {
            return mining_date;
        }

        public int getMining_limit() {
            return mining_limit;
        }

        public String getReward_num() {
            return reward_num;
        }

        public int getUnlocked_process_num() {
            return unlocked_process_num;
        }

        public String getUsable_num() {
            return usable_num;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setLocked_num(int locked_num) {
            this.locked_num = locked_num;
        }

        public void setMining_date(String mining_date) {
            this.mining_date = mining_date;
        }

        public void setMining_limit(int mining_limit) {
            this.mining_limit = mining_limit;
        }

        public void setReward_num(String reward_num) {
            this.reward_num = reward_num;
        }

        public void setUnlocked_process_num(int unlocked_process_num) {
            this.unlocked_process_num = unlocked_process_num;
        }

        public void setUsable_num(String usable_num) {
            this.usable_num = usable_num;
        }
    }

    public static class TotalBean {
        /**
         * Kept as a string; this class does no parsing.
         */
        private String total_reward_num;

        public String getTotal_reward_num() {
            return total_reward_num;
        }

        public void setTotal_reward_num(String total_reward_num) {
            this.total_reward_num = total_reward_num;
        }
    }
}
