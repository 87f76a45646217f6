/*
 * Declares a subclass of HyCopyOrderUpdateData that adds no members of its own.
 */
package com.callalio.bz_futures.copy.data.model

import com.callalio.bz_futures.contract.data.model.HyCopyOrderUpdateData

class CopyOrderUpdateData : HyCopyOrderUpdateData()
