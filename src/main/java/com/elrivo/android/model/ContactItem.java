/*
 * Only selected has a setter. Name, phone and letter are read-only through this class, and
 * whatever code builds the item must fill them in.
 */
package com.elrivo.android.model;

import java.io.Serializable;

/**
 * 选择联系人列表的一项：姓名、电话、首字母和是否选中
 */
public class ContactItem implements Serializable {
    private String name;
    private String phone;
    private String letter;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getLetter() {
        return letter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
