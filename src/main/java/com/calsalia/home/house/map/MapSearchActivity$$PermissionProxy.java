/*
 * Routes permission results for MapSearchActivity by request code. Code 123 sends a grant to
 * requestLocationSuccess and a denial to requestLocationFailed, and any other code does nothing.
 * The rationale hook is empty, and needShowRationale always answers false.
 */
package com.calsalia.home.house.map;

import com.zhy.m.permission.PermissionProxy;

public class MapSearchActivity$$PermissionProxy implements PermissionProxy<MapSearchActivity> {

    @Override
    public void denied(MapSearchActivity instance, int requestCode) {
        switch (requestCode){
            case 123:
                instance.requestLocationFailed();
                break;

        }
    }

    @Override
    public void grant(MapSearchActivity instance, int requestCode) {
        switch (requestCode){
            case 123:
                instance.requestLocationSuccess();
                break;

        }
    }


    @Override
    public void rationale(MapSearchActivity instance, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

}
