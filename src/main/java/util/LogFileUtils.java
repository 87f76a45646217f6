package util;

import java.io.File;
import java.io.IOException;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.KLog;

/**
 * Where the app keeps its log file for the user's log report: files/log/app.log in the app's
 * private storage.
 */
public class LogFileUtils {

    private static final String LOG_DIR = "log";
    private static final String LOG_FILE = "app.log";

    private LogFileUtils() {
    }

    /** Path of the log file; the file is created empty when it does not exist yet. */
    public static String getLogFilePath() {
        File dir = new File(BaseApplication.getInstance().getFilesDir(), LOG_DIR);
        File file = new File(dir, LOG_FILE);
        try {
            if ((dir.isDirectory() || dir.mkdirs()) && !file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            KLog.e("LogFileUtils", "create " + file + ": " + e);
        }
        return file.getAbsolutePath();
    }
}
