package com.callalio.app.entity;

import com.callalio.app.http.api.dns.DnsData;

import java.io.Serializable;

/**
 * Pairs a resolved DNS entry with its measured download speed; equality is by ipInfo alone, while
 * ordering is by speed.
 */
public class IPEntity implements Serializable,Comparable<IPEntity> {
  public DnsData.Info ipInfo;
  public double downloadKBitsPerSecond;

  public IPEntity(DnsData.Info ipInfo, double downloadKBitsPerSecond) {
    this.ipInfo = ipInfo;
    this.downloadKBitsPerSecond = downloadKBitsPerSecond;
  }

  @Override
  public boolean equals(Object obj) {
    try {
      if (obj instanceof IPEntity) {
        // Throws NullPointerException when ipInfo is null, which the catch turns into false. Two
        // entries with the same ipInfo but different speeds are therefore equal while compareTo is
        // not zero.
        return ipInfo.equals(((IPEntity) obj).ipInfo);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public int hashCode() {
    return ipInfo == null ? 0 : ipInfo.hashCode();
  }

  @Override
  public int compareTo(IPEntity o) {
    // Ascending by speed, so sorting puts the slowest IP first; reverse the order to pick the
    // fastest.
    return Double.compare(this.downloadKBitsPerSecond,o.downloadKBitsPerSecond);
  }
}
