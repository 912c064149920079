/*
 * Holds the parsed SDK configuration: a version string plus a registry of components sorted first
 * by platform and then by module. The parser fills it through addComponent, and WASdkProperties
 * copies the registry out after loading.
 */
package com.wa.sdk.core;

import java.util.SortedMap;
import java.util.TreeMap;

final class WASdkConfig {

	private String version;

	private SortedMap<String, SortedMap<String, WAComponent>> supportedComponents = new TreeMap<String, SortedMap<String, WAComponent>>();

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public SortedMap<String, SortedMap<String, WAComponent>> getSupportedComponents() {
		return supportedComponents;
	}

	public void setSupportedComponents(
			SortedMap<String, SortedMap<String, WAComponent>> supportedComponents) {
		this.supportedComponents = supportedComponents;
	}

	/**
	 * Groups components by platform and creates a platform's inner map on first use. A later
	 * component with the same platform and module replaces the earlier one, so for two comps
	 * tagged p1/track only the last is kept.
	 */
	public void addComponent(WAComponent component) {
		if (null == component) {
			return;
		}
		final String plaf = component.getPlaf();
		if (supportedComponents.containsKey(plaf)) {
			supportedComponents.get(plaf).put(component.getModule(), component);
		} else {
			SortedMap<String, WAComponent> modules = new TreeMap<String, WAComponent>();
			modules.put(component.getModule(), component);
			supportedComponents.put(plaf, modules);
		}
	}

	@Override
	public String toString() {
		return "SdkConfig{" + "version='" + version + '\''
				+ ", supportedComponents=" + supportedComponents + '}';
	}
}
