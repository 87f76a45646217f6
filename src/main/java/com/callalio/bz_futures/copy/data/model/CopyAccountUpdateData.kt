package com.callalio.bz_futures.copy.data.model

import com.callalio.bz_futures.contract.data.model.HyCopyAccountUpdateData

/**
 * 账户信息
 */
class CopyAccountUpdateData : HyCopyAccountUpdateData()
