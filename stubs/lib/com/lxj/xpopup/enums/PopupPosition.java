// Stand-in for the XPopup library (not served here): only the members this app calls, written from its calls.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Bottom
}
