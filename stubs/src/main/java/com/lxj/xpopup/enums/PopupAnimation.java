// Stand-in for XPopup (com.lxj.xpopup), which is not served here: the animation kinds a popup can be given.
package com.lxj.xpopup.enums;

public enum PopupAnimation { ScaleAlphaFromCenter, TranslateFromBottom, NoAnimation }
