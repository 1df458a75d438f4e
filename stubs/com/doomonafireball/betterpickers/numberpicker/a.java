// Stand-in for the number-picker library's value listener.
package com.doomonafireball.betterpickers.numberpicker;

public interface a {
    /** The entered number changed to this value. */
    void a(double value);
}
