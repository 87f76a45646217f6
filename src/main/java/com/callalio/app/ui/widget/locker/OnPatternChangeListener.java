package com.callalio.app.ui.widget.locker;

import java.util.List;

/**
 * Steps of one pattern drawn on a {@link PatternLockerView}; the lists hold the cell indexes 0..8
 * (row by row) in the order they were hit.
 */
public interface OnPatternChangeListener {

    void onPatternStart(PatternLockerView view);

    void onPatternChange(PatternLockerView view, List<Integer> hitList);

    void onPatternComplete(PatternLockerView view, List<Integer> hitList);

    /** The drawn pattern was taken off the view (shortly after the finger lifted). */
    void onPatternClear(PatternLockerView view);
}
