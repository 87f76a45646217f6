/*
 * Drives the home page's three shortcut grids and the QR login flow. The list cached under
 * cache_index_rv is split by entry type into lists for rvFirst, rvSecond and rvThird; entries of
 * other types are dropped, and each non-empty group sets a visibility flag. initData creates the
 * lists, binds the grids and registers two result launchers. initViewObservable hooks the scan
 * panel to CameraPermissionCallback; on each refreshFlag change it refills the same lists in
 * place, and updateHeight then rebinds or resizes each grid. Clicks open the entry through the
 * view model and log analytics events.
 */
package com.callalio.app.ui.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.http.api.index.RecommendData;
import com.callalio.app.http.api.scan_login.ConfirmInfoData;
import com.callalio.app.ui.activity.AuthorizeLoginActivity;
import com.callalio.app.ui.activity.ScanQRCodeActivity;
import com.callalio.app.ui.adapter.index.RecommendAdapter;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.widget.recycle.HorizontalPageLayoutManager;
import com.google.gson.reflect.TypeToken;

import cache.CacheManager;

import java.util.ArrayList;

import app.viewmodel.home.CopyTradeViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.RecyclerListBinding4;

public class RvFragment1 extends BaseFragment<RecyclerListBinding4, CopyTradeViewModel> {
    /**
     * The last list read from the cache; never null once initData has run.
     */
    private ArrayList<RecommendData.ListBean> allList;
    /**
     * One list per grid. The adapters keep references to these instances, so after initData they
     * are only cleared and refilled.
     */
    private ArrayList<RecommendData.ListBean> type1List;
    private ArrayList<RecommendData.ListBean> type2List;
    private ArrayList<RecommendData.ListBean> type3List;

    /**
     * Launches the scanner, whose result is handled by onAuthorizeResult; package-visible so the
     * camera permission classes can launch it too.
     */
    ActivityResultLauncher<Intent> cameraLauncher;
    /**
     * Launches the authorize-login screen, whose result is handled by onScanResult.
     */
    ActivityResultLauncher<Intent> scanLauncher;

    private void onAuthorizeResult(ActivityResult result) {
        // -1 is Activity.RESULT_OK, so a scan that is cancelled or returns no intent does nothing.
        // The cast assumes a ConfirmInfoData under KEY_INFO, which is passed on unchanged.
        if (result.getResultCode() == -1 && result.getData() != null) {

            ConfirmInfoData data = (ConfirmInfoData) result.getData().getExtras().get("KEY_INFO");

            Intent intent = new Intent(requireContext(), AuthorizeLoginActivity.class);
            intent.putExtra("KEY_INFO", data);
            scanLauncher.launch(intent);
        }
    }

    private void onScanResult(ActivityResult result) {
        if (result.getResultCode() == -1) {
            // A successful authorization reopens the scanner, whose result again flows into
            // onAuthorizeResult, so the scan and authorize screens alternate as long as each
            // returns OK.
            cameraLauncher.launch(new Intent(requireContext(), ScanQRCodeActivity.class));
        }
    }

    /**
     * Binds a grid that has no adapter yet, otherwise notifies and resizes it: 60 dp per row of
     * four, e.g. 9 entries give 3 rows, 180 dp.
     */
    public void updateHeight(ArrayList<RecommendData.ListBean> typeList, RecyclerView rvFirst) {
        if (typeList == null) {
            return;
        }
        if (rvFirst == null) {
            return;
        }
        // A grid bound while its list was empty has no adapter, so it is bound here once entries
        // exist.
        RecommendAdapter adapter = (RecommendAdapter) rvFirst.getAdapter();
        if (adapter == null) {
            bindRecommend(typeList, rvFirst);
            return;
        }
        // Notifying first means a cleared list empties the grid, even though the height is then
        // left as it was.
        adapter.notifyDataSetChanged();
        // The same ceiling-by-four row count as bindRecommend, e.g. 4 entries give 1 row and 5
        // give 2.
        int size = (typeList.size() + 3) / 4;
        if (size == 0) {
            return;
        }
        // The height is written only when it differs, so an unchanged row count leaves the layout
        // params untouched.
        if (rvFirst.getLayoutParams().height != CommUtils.dpToPx(60.0F)*size) {
            rvFirst.getLayoutParams().height = CommUtils.dpToPx(60.0F)*size;
        }
    }

    public void bindRecommend(ArrayList<RecommendData.ListBean> list, RecyclerView recyclerView) {
        // The adapter holds the given list itself, so later in-place changes to that list show
        // after a notify.
        BaseQuickAdapter<RecommendData.ListBean, MyBaseViewHolder> recommendAdapter = new RecommendAdapter(list, viewModel.redUrls);
        // An empty list leaves the recycler without adapter, which updateHeight binds later once
        // entries exist.
        int size = (list.size() + 3) / 4;
        if (size == 0) {
            return;
        }
        // 60 dp per row, e.g. 6 entries give 2 rows and 120 dp; the layout manager gets the same
        // row count and four columns.
        recyclerView.getLayoutParams().height = CommUtils.dpToPx(60.0F)*size;
        HorizontalPageLayoutManager layoutManager = new HorizontalPageLayoutManager(size, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recommendAdapter);
        // 设置项目的点击事件
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The list captured here is the same instance the refresh callback refills, so
                // positions map to the current entries.
                viewModel.onRecommendClick(getContext(), list.get(position));
                Bundle bundle = new Bundle();
                // Positions are logged one-based, e.g. the first tile sends "1".
                bundle.putString("button", (position + 1) + "");
                FirebaseTracker.logEventWithParams("click_funtion_button", bundle);
                Bundle sortParams;
                // The grid is identified by reference against the binding's recyclers; any
                // recycler other than the first two, such as rvThird, logs the other event.
                if (recyclerView == binding.rvFirst) {
                    sortParams = new Bundle();
                    sortParams.putString("sort", (position + 1) + "");
                    FirebaseTracker.sendEvent("home_most_used_1", sortParams);
                } else if (recyclerView == binding.rvSecond) {
                    sortParams = new Bundle();
                    sortParams.putString("sort", (position + 1) + "");
                    FirebaseTracker.sendEvent("home_wealth_1", sortParams);
                } else {
                    sortParams = new Bundle();
                    sortParams.putString("sort", (position + 1) + "");
                    FirebaseTracker.sendEvent("home_other_1", sortParams);

                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_rv_1;
    }

    @Override
    public void initData() {
        viewModel.init();
        // The null check lets a repeated initData keep the list already loaded instead of
        // rereading the cache.
        if (allList == null) {
            allList = CacheManager.getInstance().get("cache_index_rv", new TypeToken<ArrayList<RecommendData.ListBean>>() {
            });
        }
        if (allList == null) {
            allList = new ArrayList<>();
        }
        // New lists each time initData runs, so the adapters bound below hold these instances and the
        // refresh callback must clear them rather than replace them.
        type1List = new ArrayList<>();
        type2List = new ArrayList<>();
        type3List = new ArrayList<>();
        // Each entry goes to at most one group by getType; types other than 1, 2 and 3 appear in
        // no grid.
        for (RecommendData.ListBean recommendBean : allList) {
            if (recommendBean.getType() == 1) {
                type1List.add(recommendBean);
            } else if (recommendBean.getType() == 2) {
                type2List.add(recommendBean);
            } else if (recommendBean.getType() == 3) {
                type3List.add(recommendBean);
            }
        }

        // Flags are only set to true here. An empty group leaves its grid without an adapter and
        // its flag untouched until a refresh sets it to false.
        if (type1List.size() > 0) {
            viewModel.homeBannerVisible.set(true);
            bindRecommend(type1List, binding.rvFirst);
        }
        if (type2List.size() > 0) {
            viewModel.marketVisible.set(true);
            bindRecommend(type2List, binding.rvSecond);
        }
        if (type3List.size() > 0) {
            viewModel.assetVisible.set(true);
            bindRecommend(type3List, binding.rvThird);
        }
        // Activity result launchers must be registered before the fragment is started, so this
        // stays in initData rather than in a click handler.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onAuthorizeResult(result);
        });
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onScanResult(result);
        });
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Each change of scanPanelVisible runs the camera permission check, which needs
        // cameraLauncher from initData to be registered.
        viewModel.scanPanelVisible.addOnPropertyChangedCallback(new CameraPermissionCallback(this));

        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The cache is reread on every refresh; this callback relies on initData having
                // created the three lists it clears.
                allList = CacheManager.getInstance().get("cache_index_rv", new TypeToken<ArrayList<RecommendData.ListBean>>() {
                });
                if (allList == null) {
                    allList = new ArrayList<>();
                }
                // Clearing in place updates the lists the adapters hold; updateHeight notifies
                // each adapter and recomputes the height.
                type1List.clear();
                type2List.clear();
                type3List.clear();

                for (RecommendData.ListBean recommendBean : allList) {
                    if (recommendBean.getType() == 1) {
                        type1List.add(recommendBean);
                    } else if (recommendBean.getType() == 2) {
                        type2List.add(recommendBean);
                    } else if (recommendBean.getType() == 3) {
                        type3List.add(recommendBean);
                    }
                }

                // Unlike initData, a refresh also sets flags back to false, so a group that has
                // emptied is hidden.
                if (type1List.size() > 0) {
                    viewModel.homeBannerVisible.set(true);
                }else{
                    viewModel.homeBannerVisible.set(false);
                }
                updateHeight(type1List,binding.rvFirst);
                if (type2List.size() > 0) {
                    viewModel.marketVisible.set(true);
                }else{
                    viewModel.marketVisible.set(false);
                }
                updateHeight(type2List,binding.rvSecond);
                if (type3List.size() > 0) {
                    viewModel.assetVisible.set(true);
                }else{
                    viewModel.assetVisible.set(false);
                }
                updateHeight(type3List,binding.rvThird);
            }
        });
    }
}
