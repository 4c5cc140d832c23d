/*
 * Mark for squares; it adds no members to Mark.
 */
package org.welnoren.model2.style.mark.square;

import org.welnoren.model2.style.mark.Mark;

public interface SquareMark extends Mark {
}
