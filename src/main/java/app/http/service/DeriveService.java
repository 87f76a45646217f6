package app.http.service;

import am.l_2;
import com.callalio.app.http.api.manager.FundListData;
import com.callalio.app.http.api.manager.OperateListData;
import me.goldze.mvvmhabit.http.a_2;
import retrofit2.http.GET;

/**
 * Both calls are plain GETs with no parameters.
 */
public interface DeriveService {

    /**
     * 获取运营列表
     */
    @GET("derive/operateList")
    l_2<a_2<OperateListData>> getOperateList();

    /**
     * 获取基金列表
     */
    @GET("derive/fundList")
    l_2<a_2<FundListData>> getDeriveFundList();


}
