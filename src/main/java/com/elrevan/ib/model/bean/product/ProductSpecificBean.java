/*
 * Holds one product specific: an id plus its text.
 */
package com.elrevan.ib.model.bean.product;

import com.google.gson.annotations.SerializedName;

/**
 * des:产品特色
 */
public class ProductSpecificBean {
    private String _id;
    /**
     * Gson fills specifics from the JSON key "content", so renaming this field leaves the wire
     * name unchanged, while _id is matched by its own field name.
     */
    @SerializedName(value = "content")
    private String specifics;

    public String getSpecifics() {
        return specifics;
    }

    public void setSpecifics(String specifics) {
        this.specifics = specifics;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
