/*
 * Holds one public coin value of the imported asset type, initially null.
 */
package app.event;

import com.callalio.app.http.api.asset.AssetData;

public class CoinHolder {
  public AssetData.Coin coin;
}
