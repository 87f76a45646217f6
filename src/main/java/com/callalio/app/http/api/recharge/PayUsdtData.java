/*
 * Holds a set of amounts kept as strings together with a list of QqBean entries. There is no logic
 * here, and no amount is parsed or checked for being numeric.
 */
package com.callalio.app.http.api.recharge;

import java.util.List;

public class PayUsdtData {
    private String forzen_num;
    private String middle;
    private String num;
    private String pay;
    private String today_tb_num;
    /**
     * Remains null until setList is called. getList returns this same reference, so changes made
     * through it are seen by this object.
     */
    private List<QqBean> list;

    public String getForzen_num() {
        return forzen_num;
    }

    public List<QqBean> getList() {
        return list;
    }

    public String getMiddle() {
        return middle;
    }

    public String getNum() {
        return num;
    }

    public String getPay() {
        return pay;
    }

    public String getToday_tb_num() {
        return today_tb_num;
    }

    public void setForzen_num(String forzen_num) {
        this.forzen_num = forzen_num;
    }

    public void setList(List<QqBean> list) {
        this.list = list;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public void setToday_tb_num(String today_tb_num) {
        this.today_tb_num = today_tb_num;
    }

    /**
     * One list entry: an int agent_id plus nick and qq strings, all exposed through plain
     * accessors.
     */
    public static class QqBean {
        private int agent_id;
        private String nick;
        private String qq;

        public int getAgent_id() {
            return agent_id;
        }

        public String getNick() {
            return nick;
        }

        public String getQq() {
            return qq;
        }

        public void setAgent_id(int agent_id) {
            this.agent_id = agent_id;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }
    }
}
