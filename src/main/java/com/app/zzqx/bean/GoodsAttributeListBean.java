/*
 * Models a filter group and its choices, mixing response data with screen state. attr_id,
 * attr_name, attr_type and child describe the group, while expansion on the group and selected on
 * each ChildBean track what the screen shows. The no-arg constructors allow both types to be built
 * locally as well.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * 商品属性（筛选用）：attr_type 为 "2" 时可多选；expansion、selected 为界面上的展开、选中状态
 */
public class GoodsAttributeListBean {

    private String attr_id;
    private String attr_name;
    private String attr_type;
    private List<ChildBean> child;
    /**
     * False by default, so every group starts collapsed until setExpansion(true).
     */
    private boolean expansion;

    public GoodsAttributeListBean() {
    }

    public String getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    /**
     * Has no setter, so a group built with the no-arg constructor keeps it null.
     */
    public String getAttr_type() {
        return attr_type;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    /**
     * Stores the given list reference, so the group reads the caller's list directly afterwards.
     */
    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    public boolean isExpansion() {
        return expansion;
    }

    public void setExpansion(boolean expansion) {
        this.expansion = expansion;
    }

    public static class ChildBean {
        private String attr_value_id;
        private String attr_value_name;
        /** 分类的等级（分类筛选用） */
        private String level;
        /**
         * False by default, so no value starts selected; setSelected changes only this child, and
         * keeping a single choice in a group whose attr_type is not "2" is left to the caller.
         */
        private boolean selected;

        public ChildBean() {
        }

        public String getAttr_value_id() {
            return attr_value_id;
        }

        public void setAttr_value_id(String attr_value_id) {
            this.attr_value_id = attr_value_id;
        }

        public String getAttr_value_name() {
            return attr_value_name;
        }

        public void setAttr_value_name(String attr_value_name) {
            this.attr_value_name = attr_value_name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
