// Stand-in for the XPopup library (not served here): only the members this app calls, written from its calls.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
