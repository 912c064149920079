/*
 * Reads the SDK XML configuration from a stream and builds a WASdkConfig from it, using the
 * Android pull parser. A version element supplies the version through its val attribute. Each comp
 * element becomes a WAComponent, filled from its plaf, module, value and desc attributes on the
 * start tag and passed to addComponent on the matching end tag. Parse and read failures reach the
 * caller as XmlPullParserException or IOException.
 */
package com.wa.sdk.core;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析SDK 配置文件信息.
 */
final class WASdkConfigParser {

	private static final String TAG_VERSION = "version";

	private static final String ATTR_VAL = "val";

	private static final String TAG_COMPS = "comps";

	private static final String TAG_COMP = "comp";

	private static final String ATTR_PLAF = "plaf";

	private static final String ATTR_MODULE = "module";

	private static final String ATTR_VALUE = "value";

	private static final String ATTR_DESC = "desc";

	public static WASdkConfig parse(InputStream is)
			throws XmlPullParserException, IOException {
		WASdkConfig sdkConfig = new WASdkConfig();
		XmlPullParser xmlPullParser = Xml.newPullParser();
		// The stream is decoded as UTF-8 whatever the XML prolog declares.
		xmlPullParser.setInput(is, "UTF-8");
		int eventType = xmlPullParser.getEventType();
		WAComponent component = null;
		// Walks events one at a time until the end of the document; only start and end tags are
		// acted on, and text, comments and other elements are skipped.
		while (XmlPullParser.END_DOCUMENT != eventType) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				final String startTagName = xmlPullParser.getName();
				if (TAG_VERSION.equals(startTagName)) {
					int count = xmlPullParser.getAttributeCount();
					if (count > 0) {
						for (int i = 0; i < count; i++) {
							// Only the first attribute named val is used; a version element
							// without one leaves the version null.
							if (ATTR_VAL.equals(xmlPullParser.getAttributeName(i))) {
								sdkConfig
										.setVersion(xmlPullParser
												.getAttributeValue(i));
								break;
							}
						}
					}
				}else if(TAG_COMP.equals(startTagName)){
					int count = xmlPullParser.getAttributeCount();
					if (count > 0) {
						// Attribute names other than the four known ones are ignored. A comp with
						// no attributes creates no new object and leaves the variable as it was.
						component = new WAComponent();
						for (int i = 0; i < count; i++) {
							final String val = xmlPullParser.getAttributeValue(i);
							if (ATTR_PLAF.equals(xmlPullParser.getAttributeName(i))) {
								component.setPlaf(val);
							}else if(ATTR_MODULE.equals(xmlPullParser.getAttributeName(i))){
								component.setModule(val);
							}else if(ATTR_VALUE.equals(xmlPullParser.getAttributeName(i))){
								component.setValue(val);
							}else if(ATTR_DESC.equals(xmlPullParser.getAttributeName(i))){
								component.setDesc(val);
							}
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				final String endTagName = xmlPullParser.getName();
				// A self-closing comp tag still yields a start and an end event, so the component
				// built from its start tag is registered here.
				if(TAG_COMP.equals(endTagName)){
	                sdkConfig.addComponent(component);
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return sdkConfig;
	}
}
