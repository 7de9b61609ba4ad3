/*
 * Small working replacement for MPermissions' PermissionProxy: the contract of the checked-in
 * {@code <Activity>$$PermissionProxy} classes, which route a request code to the activity's
 * {@link PermissionGrant} / {@link PermissionDenied} methods.
 */
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
