// Stand-in for the yyp RichEditor library (not served here): only the members this app calls, written from its calls.
package com.yyp.editor.interfaces;

public interface OnTextChangeListener {
    void onTextChange(String text);
}
