/*
 * Gives Gson the type InstrumentCopyListData as a TypeToken.
 */
package com.callalio.bz_futures.contract.viewmodel

import com.callalio.bz_futures.copy.data.model.InstrumentCopyListData
import com.google.gson.reflect.TypeToken

/**
 * Subclassing lets TypeToken read its generic argument at runtime.
 */
internal class InstrumentCopyListTypeToken : TypeToken<InstrumentCopyListData>()
