/*
 * Declares x73 as an empty implementation of a83 that adds no members.
 */
package d.i.a.d.g.a;

public final class x73 implements a83 {}
