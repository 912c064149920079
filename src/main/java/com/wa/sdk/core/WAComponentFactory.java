package com.wa.sdk.core;

import com.wa.sdk.WAConstants;
import com.wa.sdk.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the class that the registry names for a platform and module. Each registered component
 * is created once, through its public no-arg constructor, and the same instance is returned for
 * it afterwards, so a plug-in keeps its state between calls.
 */
public final class WAComponentFactory {

	private static final Map<WAComponent, Object> mInstances = new HashMap<WAComponent, Object>();

	/**
	 * @return the plug-in instance, or null when the pair is not registered or its class can't be
	 *         created.
	 */
	public static synchronized Object createComponent(final String plaf, final String module) {
		final WAComponent component = WASdkProperties.getInstance().getComponent(plaf, module);
		if (null == component) {
			LogUtil.w(WAConstants.TAG, "Component not registered: " + plaf + "/" + module);
			return null;
		}
		Object instance = mInstances.get(component);
		if (null == instance) {
			try {
				instance = Class.forName(component.getValue()).getConstructor().newInstance();
				mInstances.put(component, instance);
			} catch (Exception | LinkageError e) {
				LogUtil.e(WAConstants.TAG, "Create component " + component + " failed: "
						+ LogUtil.getStackTrace(e));
			}
		}
		return instance;
	}

	private WAComponentFactory() {}
}
