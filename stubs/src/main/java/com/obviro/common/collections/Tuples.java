package com.obviro.common.collections;

/**
 * Stand-in for the host's tuple helpers.
 */
public class Tuples {

	public static class T2<A, B> {
		public final A e0;
		public final B e1;

		T2(A e0, B e1) {
			this.e0 = e0;
			this.e1 = e1;
		}
	}

	public static <A, B> T2<A, B> t(A e0, B e1) {
		return new T2<A, B>(e0, e1);
	}
}
