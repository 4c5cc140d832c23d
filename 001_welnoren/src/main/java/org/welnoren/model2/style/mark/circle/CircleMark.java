/*
 * Mark for circles; it adds no members to Mark.
 */
package org.welnoren.model2.style.mark.circle;

import org.welnoren.model2.style.mark.Mark;

public interface CircleMark extends Mark {
}
