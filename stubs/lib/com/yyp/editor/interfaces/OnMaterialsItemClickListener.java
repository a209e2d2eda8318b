// Stand-in for the yyp RichEditor library (not served here): only the members this app calls, written from its calls.
package com.yyp.editor.interfaces;

import com.yyp.editor.bean.MaterialsMenuBean;

public interface OnMaterialsItemClickListener {
    void onMaterialsItemClick(MaterialsMenuBean item);
}
