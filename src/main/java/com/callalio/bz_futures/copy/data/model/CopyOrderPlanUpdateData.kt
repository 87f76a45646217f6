package com.callalio.bz_futures.copy.data.model

import com.callalio.bz_futures.contract.data.model.HyCopyOrderUpdateData

/**
 * 计划委托
 */
class CopyOrderPlanUpdateData : HyCopyOrderUpdateData()
