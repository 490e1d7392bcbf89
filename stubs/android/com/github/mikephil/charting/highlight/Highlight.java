// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting.highlight.Highlight),
// written from this app's calls: only the type of Chart.highlightValues(Highlight[]).
package com.github.mikephil.charting.highlight;

/**
 * 被选中（高亮）的数据点。
 */
public class Highlight {
}
