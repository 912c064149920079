/*
 * Checks the JSON round trip of WAPayReportBean: a fully populated bean goes through toJSON and
 * back through fromJSON, and both JSON strings must match. Extras are left out of the JSON.
 * fromJSON keeps defaults for missing keys and for malformed input.
 */
package com.wa.sdk.pay.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WAPayReportBeanTest {

    @Test
    public void toJSONAndFromJSONRoundTrip() throws Exception {
        WAPayReportBean bean = new WAPayReportBean("GOOGLE", "u-1", "s-2", "order-3",
                1990000L, 9900000000L, 100L, "coins", 2);
        bean.setPlatformOrderId("gp-4");
        bean.setPlatformPayToken("token-5");
        bean.setGameUserId("g-6");
        bean.setPurchaseTime(1700000000123L);
        bean.setDuration(604800000L);
        bean.putExtra("note", "not written");

        String json = bean.toJSON();
        // putExtra data stays in memory only, so the copy returns null for "note".
        assertFalse(new JSONObject(json).has("mExtras"));
        WAPayReportBean copy = WAPayReportBean.fromJSON(json);

        assertEquals(json, copy.toJSON());
        assertEquals(1700000000123L, copy.getPurchaseTime());
        assertEquals(9900000000L, copy.getPriceAmountMicros());
        assertEquals(2, copy.getOrderStatus());
        assertEquals("token-5", copy.getPlatformPayToken());
        assertNull(copy.getExtra("note"));
    }

    @Test
    public void fromJSONKeepsDefaultsForMissingKeysAndMalformedJSON() {
        WAPayReportBean partial = WAPayReportBean.fromJSON("{\"orderId\":\"order-1\",\"duration\":5}");
        assertEquals("order-1", partial.getOrderId());
        assertEquals(5L, partial.getDuration());
        assertEquals("", partial.getPlatform());
        assertNull(partial.getUserId());
        // Missing keys keep defaults: an empty platform, a null user id and a positive purchase
        // time.
        assertTrue(partial.getPurchaseTime() > 0);

        // Malformed JSON does not throw. The result keeps an empty order id and zero duration, and
        // the parse error is logged.
        WAPayReportBean broken = WAPayReportBean.fromJSON("{\"orderId\":");
        assertEquals("", broken.getOrderId());
        assertEquals(0L, broken.getDuration());
        assertTrue(ShadowLog.getLogsForTag("_INTERFACE_3.4").get(0).msg.startsWith("Parse from json error"));
    }
}
