package app.http.service;

import com.callalio.app.http.api.nft.CoinsListData;
import com.callalio.app.http.api.nft.NFTCurrencyData;
import com.callalio.app.http.api.nft.NFTListData;
import com.callalio.app.http.api.nft.NFTTotalBalanceData;

import java.util.List;

import okhttp3.RequestBody;
import am.l_2;
import me.goldze.mvvmhabit.http.a_2;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface for the "gamefi/v1/" wallet endpoints. The GET methods pass their arguments
 * as query parameters. The transfer sends a caller-built request body.
 */
public interface NftApi {

    //钱包划转
    @POST("gamefi/v1/account/transfer")
    l_2<a_2> transferNft(@Body RequestBody params);

    //总资产
    @GET("gamefi/v1/account/balance_total")
    l_2<a_2<NFTTotalBalanceData>> getBalanceTotal();

    //我的nft列表
    @GET("gamefi/v1/account/nft_list")
    l_2<a_2<NFTListData>> getNftList(@Query("type") int type,
                                                       @Query("page") int page,
                                                       @Query("size") int size);

    //获取货币列表
    @GET("gamefi/v1/currency_list")
    l_2<a_2<List<NFTCurrencyData>>> getNftCurrencies();

    //获取货币钱包余额
    @GET("gamefi/v1/account/balance_list")
    l_2<a_2<List<CoinsListData>>> getBalanceList(@Query("currency") String currency);

}
