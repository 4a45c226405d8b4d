/*
 * Integer codes for login outcomes and controller results. The two groups reuse values, so 1 and 2
 * each carry two meanings depending on which group the caller reads.
 */
package com.example.pet.sdk.controller.datamodel;

public class CtrlRetCode {

    public static int LOGIN_SUCCESS = 1;

    public static int LOGIN_FAILED = 0;

    public static int LOGIN_FAILED_ACCOUNTORPSWERR = 2;

    public static int LOGIN_FAILED_NORULES = 3;
    public static int CTRLRET_UPDATEOBJ = 1;
    public static int CTRLRET_NODATA = 2;
    public static int CTRLRET_ERR_DATA = -1;
    public static int CTRLRET_ERR_NET = -2;

}
