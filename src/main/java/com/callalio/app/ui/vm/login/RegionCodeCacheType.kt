/*
 * Gson type token for reading RegionCodeData from the cache_code cache entry.
 */
package com.callalio.app.ui.vm.login

import com.callalio.app.http.api.user.RegionCodeData
import com.google.gson.reflect.TypeToken

internal class RegionCodeCacheType : TypeToken<RegionCodeData>()
