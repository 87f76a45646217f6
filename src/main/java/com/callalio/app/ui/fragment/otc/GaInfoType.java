/*
 * Gson type token that OtcFragment passes when reading the cached OtcInfoData to update its ga
 * value.
 */
package com.callalio.app.ui.fragment.otc;

import com.callalio.app.http.api.otc.OtcInfoData;
import com.google.gson.reflect.TypeToken;

class GaInfoType extends TypeToken<OtcInfoData> {}
