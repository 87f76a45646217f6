/*
 * Gives Gson the RegionCodeData type for parsing the bundled country.json asset.
 */
package com.callalio.bz_futures.copy.viewmodel

import com.callalio.app.http.api.user.RegionCodeData
import com.google.gson.reflect.TypeToken

class TypeTokenRegionCode : TypeToken<RegionCodeData>()
