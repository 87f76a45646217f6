// Stand-in written for this build: replaces MVVMHabit's NetworkUtil (me.goldze.mvvmhabit, not
// served by any registry). url is the placeholder base URL of a Retrofit client whose calls all
// pass a full @Url; it points at this machine.
package me.goldze.mvvmhabit.http;

public class NetworkUtil {
    public static String url = "http://127.0.0.1/";
}
