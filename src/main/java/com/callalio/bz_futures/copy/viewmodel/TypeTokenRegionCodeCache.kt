/*
 * Type token passed to CacheManager when reading cached RegionCodeData.
 */
package com.callalio.bz_futures.copy.viewmodel

import com.callalio.app.http.api.user.RegionCodeData
import com.google.gson.reflect.TypeToken

class TypeTokenRegionCodeCache : TypeToken<RegionCodeData>()
