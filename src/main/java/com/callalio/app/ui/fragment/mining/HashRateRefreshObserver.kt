package com.callalio.app.ui.fragment.mining

import com.callalio.app.ui.vm.mining.MiningHashRateMarketViewModel
import com.callalio.app.ui.vm.mining.MiningOrdersViewModel

/**
 * Reloads the first order page whenever a non-null market value is emitted.
 */
class HashRateRefreshObserver(
    private val model: MiningOrdersViewModel
) : Function1<MiningHashRateMarketViewModel.MiningMode?, Unit> {

    /**
     * A null market value is ignored, so clearing the selection does not trigger a reload.
     */
    override fun invoke(selectedType: MiningHashRateMarketViewModel.MiningMode?) {
        if (selectedType != null) {
            model.loadOrderPage(1)
        }
    }
}
