/*
 * Checks how CredentialsJsonStringDeserialization reads credentials JSON into a
 * CredentialsResponse: which inputs give null, how the status is read, and how each format's
 * provider list is filtered and filled with defaults.
 */
package com.solrivia.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CredentialsRulesTest {
    private final CredentialsJsonStringDeserialization parser = new CredentialsJsonStringDeserialization();

    @Test
    public void unreadableAnswersGiveNullAndOnlyOkStatusCounts() {
        // A null input, text that is not JSON, and an object holding only an empty banner block
        // all give null instead of a response.
        assertNull(parser.deserialize(null));
        assertNull(parser.deserialize("not json"));
        assertNull(parser.deserialize("{\"banner\":{}}"));
        // A status other than "ok" still produces a response, but isStatusOk returns false.
        assertFalse(parser.deserialize("{\"status\":\"unauthorized\"}").isStatusOk());
    }

    @Test
    public void providersKeepOrderDropNamelessOnesAndTakeDefaults() {
        // Three providers are given. The one with id 2 has no name and is dropped, leaving A and C
        // in their input order.
        CredentialsResponse response = parser.deserialize("{\"status\":\"ok\",\"video\":{\"providers\":["
                + "{\"id\":1,\"name\":\"A\",\"zones\":{},\"credentials\":{\"key\":\"k\",\"credentials_by_sizes\":{\"320x50\":{\"key\":\"s\"}}}},"
                + "{\"id\":2},"
                + "{\"id\":3,\"name\":\"C\",\"endcard_close_delay\":9,\"opts\":{\"max_shows\":4}}]}}");
        assertTrue(response.isStatusOk());
        // A format block missing from the input comes back as a null config.
        assertNull(response.getBannerAdFormatConfig());
        List<AdNetworkConfig> providers = response.getVideoAdFormatConfig().getAdNetworksConfigs();
        assertEquals(2, providers.size());
        AdNetworkConfig first = providers.get(0);
        assertEquals("A", first.getName());
        assertEquals(1, first.getCredentials().size());
        assertEquals("s", first.getCredentialsBySizes().get("320x50").get("key"));
        assertTrue(first.getZones().isEmpty());
        // A has no endcard_close_delay and gets 5; with no opts, its max shows is
        // Integer.MAX_VALUE.
        assertEquals(5, first.getEndCardCloseDelay());
        assertEquals(Integer.MAX_VALUE, first.getOpts().getMaxShows());
        AdNetworkConfig last = providers.get(1);
        assertEquals("C", last.getName());
        // Missing zones give null, while the empty zones object on A gives an empty map.
        assertNull(last.getZones());
        assertEquals(9, last.getEndCardCloseDelay());
        assertEquals(4, last.getOpts().getMaxShows());
    }
}
