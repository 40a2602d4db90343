/*
 * A picker option. The picker shows whatever getPickerViewText returns, here the name. id,
 * description and others travel with the option for the caller to read once it is chosen.
 */
package com.selrora.comm.folkcamjy.api.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 省份选择项
 */
public class ProvinceBean implements IPickerViewData {
    public long id;
    public String name;
    public String description;
    public String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
