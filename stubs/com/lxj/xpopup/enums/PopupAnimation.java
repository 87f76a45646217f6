// Stand-in written for this build: replaces XPopup (com.lxj.xpopup, not served by any registry).
// The animation a popup would play; popups here show and hide without animation.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter, TranslateAlphaFromBottom, TranslateFromBottom, TranslateFromLeft,
    TranslateFromRight, ScrollAlphaFromTop, NoAnimation
}
