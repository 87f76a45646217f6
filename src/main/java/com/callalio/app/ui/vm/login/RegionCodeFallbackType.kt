/*
 * Gson type token used to parse the bundled country.json into RegionCodeData.
 */
package com.callalio.app.ui.vm.login

import com.callalio.app.http.api.user.RegionCodeData
import com.google.gson.reflect.TypeToken

internal class RegionCodeFallbackType : TypeToken<RegionCodeData>()
