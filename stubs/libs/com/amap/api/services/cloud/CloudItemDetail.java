/*
 * Small working replacement for AMap's CloudItemDetail: the answer type of a single-item detail
 * search. The project never asks for one, so CloudSearch never delivers it.
 */
package com.amap.api.services.cloud;

public class CloudItemDetail {
}
