// Stand-in written for this build: replaces FlycoDialog's OnBtnClickL (com.flyco.dialog, not
// served by any registry).
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
