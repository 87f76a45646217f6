/*
 * An observer for data-binding property changes that ignores every notification it receives.
 */
package com.callalio.app.ui.fragment.pairsort

import androidx.databinding.Observable

/** tabIndex 变化时不做处理。 */
internal class NoOpPropertyChangedCallback : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {}
}
