/*
 * Package-private boolean switch that starts disabled until enable is called.
 */
package com.zentafen.android.networklib.util;

class ToggleFlag {
    private boolean flag = false;
    
    void enable() { flag = true; }
    void disable() { flag = false; }
    boolean isEnabled() { return this.flag; }
}
