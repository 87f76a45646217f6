// Stand-in written for this build: replaces XPopup (com.lxj.xpopup, not served by any registry).
// The side a drawer popup opens from.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
