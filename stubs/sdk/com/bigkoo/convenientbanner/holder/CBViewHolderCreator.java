// A small replacement of the banner library, written for this project.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes one Holder per banner page.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
