/*
 * Dispatches MPermissions results for PersonalActivity: a grant for request code 5 calls
 * requestCameraSuccess, a denial calls requestCameraFailed, and other codes are ignored.
 * needShowRationale returns false for every code, and rationale does nothing.
 */
package com.calsalia.account;

import com.zhy.m.permission.PermissionProxy;

public class PersonalActivity$$PermissionProxy implements PermissionProxy<PersonalActivity> {

    @Override
    public void grant(PersonalActivity source, int requestCode) {
        switch (requestCode) {
            // 5 is the value of PersonalActivity's REQUEST_CODE_CAMERA.
            case 5:
                source.requestCameraSuccess();
                break;
            default:
                break;
        }

    }

    @Override
    public void denied(PersonalActivity source, int requestCode) {
        switch (requestCode) {
            case 5:
                source.requestCameraFailed();
                break;
            default:
                break;
        }

    }

    @Override
    public void rationale(PersonalActivity source, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
