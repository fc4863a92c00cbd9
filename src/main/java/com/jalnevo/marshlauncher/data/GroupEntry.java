/*
 * One groups_coms row: a group id paired with one flattened component name.
 */
package com.jalnevo.marshlauncher.data;

public final class GroupEntry {

	public String groupId;
	public String componentName;

	public GroupEntry(String groupId, String componentName) {
		this.groupId = groupId;
		this.componentName = componentName;
	}
}
