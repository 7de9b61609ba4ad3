/*
 * Groups the column names that DatabaseManager uses to read district rows by name; the nested
 * interface is package-private.
 */
package com.calsalia.data;

/**
 * 城市三级联动，Contract
 */
public final class Contract {

    /**
     * Private so the class, which only carries constants, is never instantiated.
     */
    private Contract() {
    }


    /**
     * 城市相关
     */
    interface CitiesColumns {
        String CITY_ID = "id";
        String CITY_PID = "pid";
        String CITY_CNO = "cno";
        String CITY_NAME = "name";
        String CITY_PNO = "pno";
        String CITY_LEVEL = "level";
        String CITY_SORT = "sort";
    }

}
