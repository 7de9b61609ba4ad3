/*
 * Routes permission results for MapKeeperOrderActivity by request code. MPermissions calls grant
 * or denied, and code 123 goes on to requestLocationSuccess or requestLocationFailed while other
 * codes do nothing. No rationale is handled for any code, and needShowRationale returns false
 * whatever code it is given.
 */
package com.calsalia.housekeeper;

import com.zhy.m.permission.PermissionProxy;

public class MapKeeperOrderActivity$$PermissionProxy implements PermissionProxy<MapKeeperOrderActivity> {

    @Override
    public void grant(MapKeeperOrderActivity source, int requestCode) {
        switch (requestCode) {
        case 123:
            source.requestLocationSuccess();
            break;
        }
    }

    @Override
    public void denied(MapKeeperOrderActivity source, int requestCode) {
        switch (requestCode) {
        case 123:
            source.requestLocationFailed();
            break;
        }
    }

    @Override
    public void rationale(MapKeeperOrderActivity source, int requestCode) {
        switch (requestCode) {
            
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
        case 123:
            break;
        }

        return false;
    }
}
