// Stand-in for the notch library: how the game uses the screen.
package com.wcl.notchfit.args;

public enum NotchScreenType {
    FULL_SCREEN
}
