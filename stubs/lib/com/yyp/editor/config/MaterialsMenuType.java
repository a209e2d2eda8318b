// Stand-in for the yyp RichEditor library (not served here): only the members this app calls, written from its calls.
package com.yyp.editor.config;

public enum MaterialsMenuType {
    EMOJI,
    LOCAL_IMAGE,
    LOCAL_LIANJIE,
    LOCAL_VIDEO
}
