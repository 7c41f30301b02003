/*
 * Declares a single callback that receives a clicked item's integer position.
 */
package com.mivorio.dev637672.app711622;

public interface ItemClickListener {
    void onItemClick(int position);
}
