package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Aspose.Diagram's property list.
 */
public class PropCollection implements Iterable<Prop> {

	private final List<Prop> props = new ArrayList<Prop>();

	public void add(Prop prop) {
		props.add(prop);
	}

	public int getCount() {
		return props.size();
	}

	@Override
	public Iterator<Prop> iterator() {
		return props.iterator();
	}

	@Override
	public String toString() {
		return props.toString();
	}
}
