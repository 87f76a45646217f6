// Stand-in written for this build: replaces PickTime (com.codbking.widget, not served by any
// registry).
// Which fields a DatePicker shows.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_ALL, TYPE_YMDHM, TYPE_YMDH, TYPE_YMD, TYPE_HM
}
