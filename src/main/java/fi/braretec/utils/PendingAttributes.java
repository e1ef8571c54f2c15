package fi.braretec.utils;

/** Attributes are stored in a special linked list that can be written quickly once - after they are written they are invalidated. */
class PendingAttributes {
	private boolean used;
	private PendingAttributes next;
	private String name;
	private String value;

	public PendingAttributes() {
		used = false;
	}

	public PendingAttributes(String name, String value) {
		this.name = name;
		this.value = value;
		used = true;
	}

	/**
	 * Appends at the tail by recursion; the head node is reused once appendTo has reset it.
	 */
	public void add(String name2, String value2) {
		if(!used) {
			used = true;
			name = name2;
			value = value2;
		} else if(next == null) {
			next = new PendingAttributes(name2, value2);
		} else {
			next.add(name2, value2);
		}
	}

	/**
	 * Writes each pair as name="value" after a space and resets the chain, so the next tag starts
	 * with no attributes.
	 */
	public void appendTo(StringBuilder indentBuffer) {
		if(used) {
			indentBuffer.append(" ");
			indentBuffer.append(name);
			indentBuffer.append("=\"");
			indentBuffer.append(value);
			indentBuffer.append("\"");
			used = false;

			if(next != null) {
				next.appendTo(indentBuffer);
			}
			// Dropping next leaves only the head as a reusable node.
			next = null;
		}
	}
}
