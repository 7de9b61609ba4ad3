/*
 * Defines exactly two payment status constants, SUCCESS and ORDER_LIST.
 */
package com.calsalia.entity;

public enum PayStatusEvent {
    SUCCESS, ORDER_LIST
}
