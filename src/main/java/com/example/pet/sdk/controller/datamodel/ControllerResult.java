/*
 * Holds a return code and a result object; the code starts at 2, the value of
 * CtrlRetCode.CTRLRET_NODATA, and the object starts at null.
 */
package com.example.pet.sdk.controller.datamodel;

public class ControllerResult {
    private int retCode = 2;
    private Object obj = null;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

}
