/* Stand-in for the Baidu map SDK's overlay base: something added to a BaiduMap. */
package com.baidu.mapapi.map;

import java.util.List;

public abstract class Overlay {
    List<Overlay> owner;

    /** Takes the overlay off its map. */
    public void remove() {
        if (owner != null) {
            owner.remove(this);
            owner = null;
        }
    }

    /** Whether the overlay is still on a map. */
    public boolean isRemoved() {
        return owner == null;
    }
}
