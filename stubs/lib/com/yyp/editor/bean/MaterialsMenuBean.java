// Stand-in for the yyp RichEditor library (not served here): only the members this app calls, written from its calls.
package com.yyp.editor.bean;

import com.yyp.editor.config.MaterialsMenuType;

public class MaterialsMenuBean {

    private final MaterialsMenuType id;

    public MaterialsMenuBean(MaterialsMenuType id) {
        this.id = id;
    }

    public MaterialsMenuType getId() {
        return id;
    }
}
