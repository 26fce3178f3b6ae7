/*
 * Base network response model for XDroidMvp: only the error flag holds state, isBizError mirrors
 * it, and the other query methods always return null or false.
 */
package com.elrevan.ib.model.bean;

import cn.droidlover.xdroidmvp.net.IModel;

public class BaseModel implements IModel {
    protected boolean error;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * Reads the same flag as isError, so setError(true) marks a business error.
     */
    @Override
    public boolean isBizError() {
        return error;
    }

    public String getErrorCode() {
        return null;
    }


    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    public boolean isNotLoginError() {
        return false;
    }

    public boolean isNull(){
        return  false;
    }
}
