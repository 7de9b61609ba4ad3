/*
 * Small working replacement for ConvenientBanner's CBViewHolderCreator: makes a new Holder for
 * each page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
