/*
 * Turns the JSON held in an Intent's "ext" extra into an OfflineMessageBean. parseFromIntent reads
 * the extra, parseContainer deserializes it with Gson into a container and unwraps its entity, and
 * validateMessage accepts the entity only for version 1 with action 1 or 2. Every rejection
 * returns null, and a rejected non-null entity also shows a long toast built from two strings and
 * the app label.
 */
package app.im.offline;

import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.callalio.app.R;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import me.goldze.mvvmhabit.base.BaseApplication;

public class OfflineMessageParser {

  private static OfflineMessageBean parseContainer(String json) {
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    OfflineMessageContainerBean container;
    try {
      // Any exception from Gson, such as malformed JSON, is treated like an absent container, so
      // callers get null rather than an exception.
      container = new Gson().fromJson(json, OfflineMessageContainerBean.class);
    } catch (Exception exception) {
      container = null;
    }
    if (container == null) {
      return null;
    }
    return validateMessage(container.entity);
  }

  private static OfflineMessageBean validateMessage(OfflineMessageBean offlineMessageBean) {
    if (offlineMessageBean == null) {
      return null;
    }
    // Only version 1 is accepted, and within it only actions 1 and 2; any other action falls out
    // of the switch into the toast below.
    if (offlineMessageBean.version == 1) {
      int action = offlineMessageBean.action;
      switch (action) {
        case 1:
        case 2:
          return offlineMessageBean;
      }
    }
    // Unsupported version or action: tell the user to update the app
    String app_name =
        String.valueOf(
            BaseApplication.getInstance()
                .getPackageManager()
                .getApplicationLabel(BaseApplication.getInstance().getApplicationInfo()));
    ToastUtil.toastLongMessage(
        BaseApplication.getInstance().getString(R.string.app_name)
            + app_name
            + BaseApplication.getInstance().getString(R.string.low_version));
    return null;
  }

  public static OfflineMessageBean parseFromIntent(Intent intent) {
    if (intent == null) {
      return null;
    }
    BaseBundle bundle = intent.getExtras();
    if (bundle == null) {
      return parseContainer("ext");
    }
    String extJson = bundle.getString("ext");
    return parseContainer(extJson);
  }
}
