/*
 * Shows one message in detail. initData reads the parcelled message from the arguments and stores
 * it in the view model. For category 2 it fetches the full article, and for other categories it
 * only reveals textA. loadDetail then fills the title, the date and a themed WebView page from the
 * server response. A callback on the view model's expanded field handles copy-type messages, and
 * onDestroy blanks the WebView.
 */
package com.callalio.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.message.MsgData;
import com.callalio.app.http.api.message.MsgDetailData;
import com.callalio.app.ui.widget.webview.js.MJavascriptInterface;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.http.service.MessageApi;

import theme.ThemeUtils;

import app.message.WebViewModel;

import app.databinding.WebViewBinding;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class MessageDetailFragment extends BaseFragment<WebViewBinding, WebViewModel> {

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Swaps the rendered article for an empty page when the fragment is destroyed, so the
        // WebView stops showing and running the detail HTML.
        binding.webView.loadUrl("about:blank");
    }

    @Override
    public void initData() {
        // Requires a message under bundle_msg; without arguments or that key, the calls below fail
        // on null.
        MsgData.ListBean msg = getArguments().getParcelable("bundle_msg");
        viewModel.message.set(msg);
        viewModel.setup(getContext());
        // Only category 2 messages have an article to fetch by article_id. Others show their text
        // through textA and load no WebView content here.
        if (msg.getCategory_id() == 2) {
            loadDetail(msg.getArticle_id());
        } else {
            binding.textA.setVisibility(View.VISIBLE);
        }
        // The WebView background uses the theme's content_bg colour, so it matches the HTML
        // wrapper that loadDetail builds from the same attribute.
        binding.webView.setBackgroundColor(ThemeUtils.getThemeColor(getContext(),R.attr.content_bg));
        CommUtils.setupWebView(binding.webView, getActivity(), binding.layout,viewModel);
        // Fires on every change of expanded, whatever its new value. Only messages with is_copy
        // equal to 1 react: they open copy_text through UrlJumpUtils, put it on the clipboard and
        // show textB.
        viewModel.expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.message.get().getIs_copy() == 1) {
                    UrlJumpUtils.jump(requireContext(), viewModel.message.get().getCopy_text());
                    ClipboardManager cmb = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(viewModel.message.get().getCopy_text());
                    binding.textB.setVisibility(View.VISIBLE);
                }
            }
        });
        Bundle params = new Bundle();
        // The category id is sent as a string, for example 2 becomes "2", because the event params
        // are a string bundle.
        params.putString("category_id", msg.getCategory_id() + "");
        params.putString("article_id", msg.getArticle_id());
        FirebaseTracker.logEventWithParams(this.getClass().getSimpleName(),params);
    }

    @Override
    public void initViewObservable() {

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_msg_detail;
    }

    @SuppressLint("CheckResult")
    public void loadDetail(String articleId) {
        RetrofitClient.withAccessToken()
                .createService(MessageApi.class)
                .getNoticeDetails(articleId)
                .compose(RxUtils.bindToLifecycle(getActivity()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        viewModel.showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<MsgDetailData>>() {
                    @Override
                    public void accept(BaseResponse<MsgDetailData> response) {
                        if (response.isSuccess()) {
                            viewModel.title.set(response.getData().getList().getTitle());
                            viewModel.date.set(DateUtils.formatSecondsDateTime(response.getData().getList().getAdd_time()));
                            String content=response.getData().getList().getContent();
                            binding.webView.setHorizontalScrollBarEnabled(false);
                            // Wraps the article HTML in a page whose images span the full width
                            // and whose background and text colours come from the theme.
                            // Integer.toHexString of an opaque ARGB colour gives eight digits, and
                            // substring(2) drops the alpha pair: 0xFF1A2B3C gives ff1a2b3c, then
                            // 1a2b3c for the CSS colour.
                            binding.webView.loadDataWithBaseURL(AppConstants.staticBaseUrl, "<style> img{  width: 100%;  display: inline-block;  margin:0 auto; }body{width:100%;} </style><html style='margin: 0; padding: 0;width:100%;'><div style='background:#"+Integer.toHexString(ThemeUtils.getThemeColor(getContext(),R.attr.content_bg)).substring(2)+";color:#"+Integer.toHexString(ThemeUtils.getThemeColor(getContext(),R.attr.text_title)).substring(2)+";' ><body style='margin: 0; padding: 0;height:100%;' >" + content + "</body></div></html>", "text/html", "utf-8", null);
                            KLog.d(content);
                            // Exposes the image URLs found in the content to page scripts under
                            // the name imagelistener.
                            binding.webView.addJavascriptInterface(new MJavascriptInterface(getActivity(), CommUtils.extractImageUrls(content)), "imagelistener");

                        } else {
                            viewModel.dismissDialog();
                            // For an unsuccessful response, ErrorMessages builds the toast text
                            // from that response.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        viewModel.dismissDialog();
                        CommUtils.handleNetworkError(e);
                    }
                });

    }

}
