/*
 * Small working replacement for MPermissions' PermissionDenied: marks the method the
 * {@code $$PermissionProxy} calls when a permission of this request code is refused.
 */
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PermissionDenied {
    int value();
}
