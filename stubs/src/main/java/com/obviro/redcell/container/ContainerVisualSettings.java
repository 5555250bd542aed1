package com.obviro.redcell.container;

/**
 * Stand-in for the host's visual settings of a container.
 */
public class ContainerVisualSettings {

	private final int containerId;
	private final ContainerVisualDisplayType displayType;
	private final boolean titleVisible;
	private final String image;

	public ContainerVisualSettings(int containerId, ContainerVisualDisplayType displayType, boolean titleVisible,
			String image) {
		this.containerId = containerId;
		this.displayType = displayType;
		this.titleVisible = titleVisible;
		this.image = image;
	}

	public int getContainerId() {
		return containerId;
	}

	public ContainerVisualDisplayType getDisplayType() {
		return displayType;
	}

	public boolean isTitleVisible() {
		return titleVisible;
	}

	public String getImage() {
		return image;
	}
}
