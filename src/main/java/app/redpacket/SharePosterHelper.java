/*
 * Holds the bindable fields and commands of a share-poster popup. initDisplay loads localized
 * labels, price colors and the cached user's name. setShareContent or setShareContentSimple then
 * fill the title and hint fields, pick a timestamped file name under the app pictures directory
 * and render a QR code of the given link with the launcher icon as its logo. SaveSharePosterTask
 * copies the file at sharePicFullPath into DCIM/Camera; nothing in this class writes that source
 * file. init or initDisplay must run before the setters and savePoster, since they set appContext
 * and the progress dialog.
 */
package app.redpacket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.user.UserData;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.storage.CacheManager;
import app.storage.SpUtils;
import app.resource.LangManager;
import theme.ThemeUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

import com.callalio.app.ui.dialog.MyProgressDialog;

public class SharePosterHelper {
    /**
     * The link last passed to a setter; saveCommand copies it to the clipboard, and it is null
     * before any setter runs.
     */
    public String shareLink;
    public String priceHint;
    public String footerHint;

    public String footerText;
    public int upPriceColor;
    public int downPriceColor;
    public ObservableBoolean flagEnabled = new ObservableBoolean(false);
    public ObservableBoolean flagVisible = new ObservableBoolean(false);
    public ObservableBoolean detailVisible = new ObservableBoolean(false);
    public ObservableBoolean extraVisible = new ObservableBoolean(false);
    public ObservableField<String> leftText = new ObservableField<>("");
    public ObservableField<String> rightText = new ObservableField<>("");
    public ObservableField<String> centerText = new ObservableField<>("");
    public ObservableField<String> bottomText = new ObservableField<>("");
    public String extraInfo = "";
    private List<String> slogans;
    private int iconIndex = 0;
    private int[] expIcons = new int[]{R.drawable.icon_exp_2, R.drawable.icon_exp_1, R.drawable.icon_exp_3,
            R.drawable.icon_exp_4};

    public int positiveColor;
    public int negativeColor;
    private Context appContext;
    private MyProgressDialog progressDialog;
    public String titleText;
    public String subtitleText;
    public String hintText;
    public String sideLabel;
    public String buyLabel;
    public String sellLabel;
    public String priceLabel;
    public String amountLabel;
    public String averagePriceLabel;

    public String averagePriceTitle;
    public String cancelText;

    public ObservableField<String> nameText = new ObservableField<>("");
    public ObservableField<Drawable> avatarDrawable = new ObservableField<>();
    public ObservableField<String> sloganText = new ObservableField<>("");
    public ObservableField<String> iconUrl = new ObservableField<>("");
    public ObservableField<String> leverageText = new ObservableField<>("");
    public ObservableField<String> sideText = new ObservableField<>("");
    public ObservableField<String> priceText = new ObservableField<>("");
    public ObservableField<String> totalText = new ObservableField<>("");
    public ObservableField<String> feeText = new ObservableField<>("");
    public ObservableField<String> rateText = new ObservableField<>("");
    public ObservableField<String> timeText = new ObservableField<>("");
    public ObservableField<String> pairText = new ObservableField<>("");
    public ObservableBoolean loadingVisible = new ObservableBoolean(false);


    public ObservableBoolean posterVisible = new ObservableBoolean(false);
    /** Flipped by the share popup's share button; the screen then saves and shares the poster. */
    public ObservableBoolean shareEvent = new ObservableBoolean(false);
    /** Flipped by the share popup's cancel button; the screen then dismisses the popup. */
    public ObservableBoolean closeEvent = new ObservableBoolean(false);
    public Bitmap qrSourceBitmap = null;
    /**
     * Used both for the source under the pictures directory and for the copy in DCIM/Camera.
     */
    public String sharePicName;
    public String sharePicFullPath;

    public ObservableField<String> shareTitle = new ObservableField<>("");
    public ObservableField<String> shareSubtitle = new ObservableField<>("");
    public ObservableField<String> shareHintLive = new ObservableField<>("");
    public ObservableField<Bitmap> qrBitmap = new ObservableField<>();


    public BindingCommand randomSloganCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Picks a random slogan; slogans is never assigned here, so this does nothing until
            // the list is set.
            if (slogans == null || slogans.isEmpty()) {
                return;
            }
            // A new Random each call; nextInt(size) returns an index from 0 to size-1, so 3
            // slogans yield 0, 1 or 2.
            sloganText.set(slogans.get(new Random().nextInt(slogans.size())));
        }
    });
    public BindingCommand toggleFlagCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            flagVisible.set(!flagVisible.get());
        }
    });
    public BindingCommand saveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Puts shareLink on the clipboard; no file is written here.
            CommUtils.copyToClipboard(shareLink);
        }
    });
    public BindingCommand toggleDetailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            detailVisible.set(!detailVisible.get());
        }
    });


    public void init(Context context) {
        // Same as initDisplay with displaySlogan set to true.
        initDisplay(context, true);

    }

    public void initDisplay(Context context, boolean displaySlogan) {
        this.appContext = context;
        // This dialog is shown and dismissed by SaveSharePosterTask, so savePoster needs this
        // method to have run.
        progressDialog = new MyProgressDialog(context);

        titleText = LangManager.getString2(R.string.App_0417_B1);
        subtitleText = LangManager.getString2(R.string.App_0417_B3);
        hintText = LangManager.getString2(R.string.App_0417_B2);
        footerText = LangManager.getString2(R.string.App_0212_B24);
        priceHint = LangManager.getString2(R.string.OTCnew_0730_Z1);
        footerHint = LangManager.getString2(R.string.WorldCup_task_3);


        upPriceColor = CommUtils.getPriceColor(context, true, 1);
        downPriceColor = CommUtils.getPriceColor(context, false, 1);

        // The leverage is followed by "X" and a localized suffix; for example leverage 10 gives
        // "10X" plus that suffix.
        leverageText.set(AppGlobals.marginLeverage + "X" + LangManager.getString2(R.string.App_0618_B0));
        sideLabel = LangManager.getString2(R.string.App_0618_B4);
        buyLabel = LangManager.getString2(R.string.App_0417_B6);
        sellLabel = LangManager.getString2(R.string.App_0417_B7);
        priceLabel = LangManager.getString2(R.string.App_0417_B8);
        amountLabel = LangManager.getString2(R.string.App_0417_B9);
        averagePriceLabel = LangManager.getString2(R.string.App_1028_B0);
        averagePriceLabel = LangManager.getString2(R.string.App_1028_B0);
        averagePriceTitle = LangManager.getString2(R.string.Web_ExchangeMargin_AveragePrice);
        cancelText = LangManager.getString2(R.string.App_Common_Cancel);

        context.getResources();
        // With sp_color true (the default), positive maps to the danger color and negative to the
        // success color; false swaps them.
        if (SpUtils.getDefault().getBooleanOr("sp_color",true)) {
            positiveColor = ThemeUtils.getThemeColor(context, R.attr.color_danger_default);
            negativeColor = ThemeUtils.getThemeColor(context, R.attr.color_success_default);

        } else {
            positiveColor = ThemeUtils.getThemeColor(context, R.attr.color_success_default);
            negativeColor = ThemeUtils.getThemeColor(context, R.attr.color_danger_default);

        }


        UserData userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        // When no user is cached, nameText keeps its empty default.
        if (userData != null) {
            nameText.set(userData.getShowNameStr());
        }

    }

    /**
     * title, subtitle and hint go to the matching bound fields; code is both the link encoded in
     * the QR and the text saveCommand copies. Each call picks a new file name, so a later save
     * looks for a different file.
     */
    public void setShareContent(String title, String subtitle, String hint, String code) {

        // For example account "a1", language "en" and time 1000 give "a1marginen1000_share.png".
        sharePicName = SpUtils.getDefault().getString("sp_account")
                + "margin" +
                LangManager.getCurrentLanguage(appContext) +
                System.currentTimeMillis() + "_share.png";
        sharePicFullPath = AppGlobals.picturesDir + sharePicName;
        shareSubtitle.set(subtitle);
        shareLink = code;
        shareTitle.set(title);
        shareHintLive.set(hint);
        // The same pixel size is used for width and height, so the QR is square.
        int size = CommUtils.dpToPx(62.0F);
        qrBitmap.set(QrCodeUtils.createQrCode(code, size, size, BitmapFactory.decodeResource(appContext.getResources(),
                R.mipmap.ic_launcher)));

    }

    /**
     * Unlike setShareContent, the subtitle goes to shareHintLive and shareSubtitle keeps its
     * previous value.
     */
    public void setShareContentSimple(String title, String subtitle, String code) {

        sharePicName = SpUtils.getDefault().getString("sp_account")
                + "margin" +
                LangManager.getCurrentLanguage(appContext) +
                System.currentTimeMillis() + "_share.png";
        sharePicFullPath = AppGlobals.picturesDir + sharePicName;
        shareLink = code;
        shareTitle.set(title);
        shareHintLive.set(subtitle);
        int size = CommUtils.dpToPx(62.0F);
        qrBitmap.set(QrCodeUtils.createQrCode(code, size, size, BitmapFactory.decodeResource(appContext.getResources(),
                R.mipmap.ic_launcher)));

    }

    public class SaveSharePosterTask extends AsyncTask<String, Void, String> {
        private Context context;

        public SaveSharePosterTask(Context ctx) {
            context = ctx;
        }

        @Override
        protected String doInBackground(String... params) {
            File parentDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            File f = new File(parentDir, sharePicName);
            // The copy is skipped when DCIM/Camera already has a file with this name, so a second
            // save after the same setter call does not copy again.
            if (!f.exists()) {
                CommUtils.copyFile(sharePicFullPath, f.getAbsolutePath());
            }
            return f.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The success toast is shown and the dialog from onPreExecute is closed once the
            // background step returns.
            ToastUtils.showSuccess(LangManager.getString2(R.string.App_0302_B1));
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }
    }

    public void savePoster(Context context) {
        // The string passed to execute is not read by doInBackground.
        new SaveSharePosterTask(context).execute("");
    }
}
