/*
 * Wraps a list of currency entries, each holding an icon, an int id, a mark and a name, with
 * getters and setters only.
 */
package com.callalio.app.http.api.manager;

import java.util.List;

public class WealthCoinListData
{

    /**
     * Null until setData runs, so callers see an unset list and an empty list as different states.
     */
    private       List<WealthCoinData> data;

    public List<WealthCoinData> getData()
    {
        return data;
    }

    public void setData( List<WealthCoinData> data )
    {
        this.data = data;
    }

    public static class WealthCoinData
    {
        /**
         * Fields use camelCase, unlike the snake_case fields of the other holders in this package,
         * and the accessor names follow that style.
         */
        private String currencyIcon;
        private int    currencyId;
        private String currencyMark;
        private String currencyName;

        public String getCurrencyIcon()
        {
            return currencyIcon;
        }

        public int getCurrencyId()
        {
            return currencyId;
        }

        public String getCurrencyMark()
        {
            return currencyMark;
        }

        public String getCurrencyName()
        {
            return currencyName;
        }

        public void setCurrencyIcon( String currencyIcon )
        {
            this.currencyIcon = currencyIcon;
        }

        public void setCurrencyId( int currencyId )
        {
            this.currencyId = currencyId;
        }

        public void setCurrencyMark( String currencyMark )
        {
            this.currencyMark = currencyMark;
        }

        public void setCurrencyName( String currencyName )
        {
            this.currencyName = currencyName;
        }
    }

}
