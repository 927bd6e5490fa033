/*
 * Stand-in for ConvenientBanner 2.0.x (com.bigkoo:convenientbanner, which Maven Central does not serve): a tap on
 * the banner page at position (an index into the list given to setPages).
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
