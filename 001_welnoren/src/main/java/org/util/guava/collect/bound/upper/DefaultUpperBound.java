package org.util.guava.collect.bound.upper;

import com.google.common.collect.BoundType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

/**
 * Upper bound of an interval: its value and whether the value itself is inside (CLOSED) or not
 * (OPEN).
 */
@Getter
@EqualsAndHashCode
@ToString
@RequiredArgsConstructor
public class DefaultUpperBound<C extends Comparable> {

	private final C value;

	/**
	 * Part of equality, so value 5 OPEN and value 5 CLOSED are different bounds.
	 */
	private final BoundType boundType;

}
