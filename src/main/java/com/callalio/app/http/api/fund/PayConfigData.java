/*
 * Holds one payment config object with five string values: currency id, minimum pay amount,
 * product_left, single_left and user balance. The class has plain getters and setters and no
 * derived logic.
 */
package com.callalio.app.http.api.fund;

public class PayConfigData {

      /**
       * Null until setConfig runs, so getConfig can return null.
       */
      private ConfigBean config;

      public ConfigBean getConfig() {
        return config;
      }

      public void setConfig(ConfigBean config) {
        this.config = config;
      }

      /**
       * All five fields have no defaults, so each getter returns null until its setter is called.
       * Values come back exactly as stored, with no parsing or formatting.
       */
      public static class ConfigBean {
        private String currency_id;
        private String min_pay_amount;
        private String product_left;
        private String single_left;
        private String user_balance;

        public String getCurrency_id() {
          return currency_id;
        }

        public String getMin_pay_amount() {
          return min_pay_amount;
        }

        public String getProduct_left() {
          return product_left;
        }

        public String getSingle_left() {
          return single_left;
        }

        public String getUser_balance() {
          return user_balance;
        }

        public void setCurrency_id(String currency_id) {
          this.currency_id = currency_id;
        }

        public void setMin_pay_amount(String min_pay_amount) {
          this.min_pay_amount = min_pay_amount;
        }

        public void setProduct_left(String product_left) {
          this.product_left = product_left;
        }

        public void setSingle_left(String single_left) {
          this.single_left = single_left;
        }

        public void setUser_balance(String user_balance) {
          this.user_balance = user_balance;
        }
      }
    }
