/*
 * Holds lists of domains, dns entries and ip entries, and turns them into DnsData.Info records
 * that pair an address with a host. The no-argument getInfoList first runs initReadIpList: it
 * strips any port from each ip entry, keeps IPv4 literals, and resolves other entries through
 * InetAddress. It then replaces the ip list and the cdn map, which links each resolved address to
 * the hostname it came from. It finally builds one Info per address and domain. Info is a
 * Parcelable record whose equality and hash depend only on ip and domain.
 */
package com.callalio.app.http.api.dns;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import me.goldze.mvvmhabit.utils.KLog;

public class DnsData {
    private List<String> domain;
    /**
     * Stored and returned only; no method here reads it.
     */
    private List<String> dns;
    private List<String> ip;
    /**
     * Maps a resolved address to the hostname it was looked up from; initReadIpList replaces this
     * map on each run.
     */
    private HashMap<String, String> cdn = new HashMap<>();


    /**
     * Rewrites ip and cdn, so a later call starts from the already resolved addresses rather than
     * the original entries.
     */
    private void initReadIpList() {
        List<String> ipList = new ArrayList<>();
        HashMap<String, String> ipcdn = new HashMap<>();
        for (String ip : getIp()) {
            if (TextUtils.isEmpty(ip)) {
                continue; // skip empty
            }
           // Keeps the text before the first colon, so "example.com:443" becomes "example.com".
           if(ip.contains(":")){
               ip=ip.split(":")[0];
           }
            // else if it is ip
            if (ipCheck(ip)) {
                ipList.add(ip);
                continue;
            }
            // else is domain
            // then use the domain to query
            try {
                InetAddress[] ipAddress;
                // Performs a blocking name lookup; any failure is caught below, and that entry is
                // dropped from the new list.
                ipAddress = InetAddress.getAllByName(ip);
                for (InetAddress ia : ipAddress) {
                    ipList.add( ia.getHostAddress());
                    // Literal IPs added above get no entry, so getCdn().get returns null for them
                    // and Info stores "".
                    ipcdn.put(ia.getHostAddress(),ip);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setIp(ipList);
        setCdn(ipcdn);
    }

    public static boolean ipCheck(String text) {
        if (text != null && !text.isEmpty()) {
            String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
            return text.matches(regex);
        }
        return false;
    }


    public HashMap<String, String> getCdn() {
        return cdn;
    }

    public List<String> getDns() {
        return dns;
    }

    public List<String> getDomain() {
        return domain;
    }

    /**
     * Does no resolution and reads index 0 of ip and domain directly, so it throws if either list
     * is null or empty; the raw ip entry also fills the cdn argument.
     */
    public Info getFirstInfo(){
        Info info = new Info(
                ip.get(0),
                domain.get(0),
                ip.get(0));
        return info;
    }

    public ArrayList<Info> getInfoList() {
        ArrayList<Info> infoList = new ArrayList<>();
        // Any exception ends the loop and returns the records built so far, possibly none. With 2
        // addresses and 3 domains, this yields 6 records ordered by address first.
        try {
            initReadIpList();
            for (String ip : this.getIp()) {
                for (String domain : this.getDomain()) {
                    Info info = new Info(
                            ip,
                            domain,
                            this.getCdn().get(ip));
                    infoList.add(info);
                    KLog.d("HttpDns","getInfoList DnsData.info = " + info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoList;
    }


    public List<String> getIp() {
        return ip;
    }

    public void setCdn(HashMap<String, String> cdn) {
        this.cdn = cdn;
    }

    public void setDns(List<String> dns) {
        this.dns = dns;
    }

    public void setDomain(List<String> domain) {
        this.domain = domain;
    }

    public void setIp(List<String> ip) {
        this.ip = ip;
    }

    /**
     * Uses the current ip list as it stands, with no resolution, giving one record per entry with
     * url as the domain and an empty cdn.
     */
    public ArrayList<Info> getInfoList(String url) {
        ArrayList<Info> infoList = new ArrayList<>();
        for (String ip : this.getIp()) {
            Info info = new Info(
                    ip,
                    url,
                    "");
            infoList.add(info);
            KLog.d("HttpDns","getInfoList DnsData.info = " + info);
        }
        return infoList;
    }


    public static class Info implements Parcelable {
        public String ip;
        public String domain;//调用方的host
        public long lastTime; //ip最后活着的时间
        public String cdn;

        public Info(String ip, String domain, String cdn) {
            this.ip = ip;
            this.domain = domain;
            // Normalises a null cdn to "", so records built here never hold a null cdn.
            if (cdn == null) {
                cdn = "";
            }
            this.cdn = cdn;
        }

        /**
         * Equality ignores cdn and lastTime; hashCode uses the same ip and domain.
         */
        @Override
        public boolean equals(Object obj) {
            boolean bret = false;
            if ((obj instanceof Info)) {
                Info other = (Info) obj;
                // Throws NullPointerException if this record's ip or domain is null.
                bret = (ip.equals(other.ip)
                        &&domain.equals(other.domain));
            }
            return bret;
        }

        @Override
        public int hashCode() {
            return Objects.hash(ip, domain);
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Prefixes the text with hashCode, so records equal by ip and domain print the same
            // prefix.
            sb.append("Info").append(hashCode()).append(":");
            sb.append("ip=").append(ip).append(",");
            sb.append("domain=").append(domain).append(",");
            sb.append("cdn=").append(cdn);

            return sb.toString();
        }

        public Info(String ip, String domain, long lastTime, String cdn) {
            this.ip = ip;
            this.domain = domain;
            this.lastTime = lastTime;
            if (cdn == null) {
                cdn = "";
            }
            this.cdn = cdn;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // The write order ip, domain, cdn, lastTime must match the read order in Info(Parcel),
            // or fields come back swapped.
            dest.writeString(ip);
            dest.writeString(domain);
            dest.writeString(cdn);
            dest.writeLong(lastTime);
        }

        /**
         * Does not normalise cdn, so a null written to the parcel stays null here.
         */
        protected Info(Parcel in) {
            this.ip = in.readString();
            this.domain = in.readString();
            this.cdn = in.readString();
            this.lastTime = in.readLong();
        }

        /**
         * Parcelable requires this field to rebuild Info objects from a Parcel.
         */
        public static final Creator<Info> CREATOR = new Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel source) {
                return new Info(source);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };
    }
}
