/*
 * Stand-in for edu.rice.cs.plt.tuple.Pair (PLT utilities, not served by any registry):
 * only the members this project calls.
 */
package edu.rice.cs.plt.tuple;

/**
 * This Pair has no equals or hashCode, so pairs compare by identity, unlike PLT's Pair.
 */
public class Pair<T1, T2> {
	private final T1 first;
	private final T2 second;

	public Pair(T1 first, T2 second) {
		this.first = first;
		this.second = second;
	}

	public T1 first() {
		return first;
	}

	public T2 second() {
		return second;
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ")";
	}
}
