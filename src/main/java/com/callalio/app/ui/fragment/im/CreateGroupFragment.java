/*
 * Runs the create-group screen. It shows the view model's languages in a three-column grid with
 * multi-select, and lets the user pick a gallery image as the avatar once storage permission is
 * granted. Each tap toggles that position in a SelectionMask, passes the whole mask to the view
 * model and redraws the grid. A picked image is turned into a file path and checked to exist, then
 * stored on the view model and uploaded. A missing path or file shows a load-failed toast.
 */
package com.callalio.app.ui.fragment.im;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.permissionx.guolindev.PermissionX;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.SelectionMask;
import com.callalio.app.ui.adapter.im.ImLangAdapter;
import com.ft.sdk.FTAutoTrack;

import com.permissionx.guolindev.callback.RequestCallback;

import app.resource.LangManager;

import com.callalio.app.ui.vm.im.GreateGroupViewModel;

import java.io.File;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ContractSelectBinding;

import util.StringUtils;

public class CreateGroupFragment extends BaseFragment<ContractSelectBinding, GreateGroupViewModel> {

    private ImLangAdapter langAdapter;
    /**
     * Built with 30. The same instance goes to the adapter, which renders the selection, and to
     * onLangsChecked, so both see every toggle.
     */
    private SelectionMask selectedPositions = new SelectionMask(30);


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_create_group;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.initDialogs(getContext());
    }


    @Override
    public void initViewObservable() {
        langAdapter = new ImLangAdapter(viewModel.langList, selectedPositions);
        binding.mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.mRecyclerView.setAdapter(langAdapter);

        // The adapter reads viewModel.langList directly, so once the languages load only a redraw
        // is needed.
        viewModel.langsLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                langAdapter.notifyDataSetChanged();
            }
        });
        langAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Toggles the tapped position. For example, tapping position 2 twice sets it and
                // then clears it.
                if(selectedPositions.isSet(i)){
                    selectedPositions.remove(i);
                }else{
                    selectedPositions.set(i);
                }
                viewModel.onLangsChecked(selectedPositions);
                langAdapter.notifyDataSetChanged();

            }
        });
        binding.mItemOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                requestStoragePermission(CreateGroupFragment.this);
            }
        });
    }


    @SuppressLint("CheckResult")
    private void requestStoragePermission(Fragment fragment) {
        // Asks only for WRITE_EXTERNAL_STORAGE. If it is granted the gallery opens, otherwise an
        // authorization toast is shown.
        PermissionX.init(fragment).permissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
            @Override
            public void onResult(boolean granted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (granted) {
                    openGallery(fragment);
                } else {
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                }
            }
        });
    }

    private void openGallery(Fragment fragment) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // 1002 is the request code that onActivityResult matches. Both must stay the same. A
            // failure to start the picker shows the load-failed toast.
            fragment.startActivityForResult(intent, 1002);
        } catch (Exception e) {
            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_LoadPhotoFailToast));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, or any result code other than RESULT_OK such as a
        // cancelled pick, are ignored without a toast.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            Uri selectedImage = data.getData();
            // The picked Uri is turned into a file path through CommUtils. An empty path or a
            // missing file falls through to the load-failed toast below.
            String imagePath = CommUtils.getFilePath(getActivity(), selectedImage);
            if (!StringUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                if (file.exists()) {
                    // The path is stored on the view model before uploadAvatar is called with this
                    // fragment and true. The return then skips the failure toast.
                    viewModel.imagePath = imagePath;
                    viewModel.uploadAvatar(this , true);//上传图片
                    return;
                }
            }
            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_LoadPhotoFailToast));
        }
    }
}
