/*
 * Declares gamefi wallet endpoints: a transfer posted with a caller-built RequestBody, the total
 * balance, a paged NFT list, the currency list, and per-currency balances. Only transferNft sends
 * a body. The other methods are GETs whose arguments become query parameters.
 */
package app.http.service;

import com.callalio.app.http.api.nft.CoinsListData;
import com.callalio.app.http.api.nft.NFTCurrencyData;
import com.callalio.app.http.api.nft.NFTListData;
import com.callalio.app.http.api.nft.NFTTotalBalanceData;

import java.util.List;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getNftList adds its queries in parameter order, so type 1, page 2 and size 20 give
 * ?type=1&page=2&size=20.
 */
public interface NftApi {

    //钱包划转
    @POST("gamefi/v1/account/transfer")
    Observable<BaseResponse> transferNft(@Body RequestBody params);

    //总资产
    @GET("gamefi/v1/account/balance_total")
    Observable<BaseResponse<NFTTotalBalanceData>> getBalanceTotal();

    //我的nft列表
    @GET("gamefi/v1/account/nft_list")
    Observable<BaseResponse<NFTListData>> getNftList(@Query("type") int type,
                                                       @Query("page") int page,
                                                       @Query("size") int size);

    //获取货币列表
    @GET("gamefi/v1/currency_list")
    Observable<BaseResponse<List<NFTCurrencyData>>> getNftCurrencies();

    //获取货币钱包余额
    @GET("gamefi/v1/account/balance_list")
    Observable<BaseResponse<List<CoinsListData>>> getBalanceList(@Query("currency") String currency);

}
