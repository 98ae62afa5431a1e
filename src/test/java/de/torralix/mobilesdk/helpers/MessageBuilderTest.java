/*
 * Checks how MessageBuilder.translate turns a UserInteraction, parsed from a small JSON object,
 * into a message key. Each case builds the JSON with the helper below and compares the key, or
 * null, that comes back.
 */
package de.torralix.mobilesdk.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.torralix.mobilesdk.models.UserInteraction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageBuilderTest {

    /**
     * Builds {"thing_type":...,"thing":...,"action":...,"role":...} with thing inserted as raw
     * JSON, and leaves out action or role when it is null. For example, ("Request", "{}", null,
     * "owner") gives {"thing_type":"Request","thing":{},"role":"owner"}.
     */
    private static String translate(String thingType, String thing, String action, String role) {
        String json = "{\"thing_type\":\"" + thingType + "\",\"thing\":" + thing
                + (action == null ? "" : ",\"action\":\"" + action + "\"") + (role == null ? "" : ",\"role\":\"" + role + "\"") + "}";
        return MessageBuilder.translate(UserInteraction.fromJSON(json));
    }

    @Test
    public void anInteractionTranslatesByThingTypeActionAndRole() {
        assertEquals("offer_created.driver", translate("Offer", "{\"status\":\"open\"}", "created", "driver"));
        // For an offer the owner role ends in .other, while the driver keeps its own suffix.
        assertEquals("offer_created.other", translate("Offer", "{\"status\":\"open\"}", "created", "owner"));
        assertEquals("request_rejected.owner", translate("Request", "{\"status\":\"rejected\"}", null, "owner"));
        assertEquals("secondary_driver_invitation_needs_confirmation.snd_driver",
                translate("SecondaryDriverInvitation", "{}", "needs_confirmation", "snd_driver"));
    }

    @Test
    public void messagesTimeoutsAndStatusesTakeTheirOwnBranches() {
        assertEquals("message_created", translate("Message", "{}", "created", "driver"));
        // A timeout status gives timeout_ plus the thing type and drops the action. The role
        // suffix still follows, though for an offer's driver it is other.
        assertEquals("timeout_request.driver", translate("Request", "{\"status\":\"timeout\"}", "created", "driver"));
        assertEquals("timeout_offer.other", translate("Offer", "{\"status\":\"timeout\"}", "created", "driver"));
        // A status with no handler keeps the action and becomes the suffix, joined to the role for
        // an offer's driver.
        assertEquals("request_created.pwned", translate("Request", "{\"status\":\"pwned\"}", "created", "owner"));
        assertEquals("offer_created.pwned_driver", translate("Offer", "{\"status\":\"pwned\"}", "created", "driver"));
        // the action wins over the status; an action without handler falls back to the status
        assertEquals("offer_cancelled.owner", translate("Offer", "{\"status\":\"rejected\"}", "cancelled", "owner"));
        assertEquals("offer_rejected.driver", translate("Offer", "{\"status\":\"rejected\"}", "viewed", "driver"));
        // A finished rental is keyed by its rate ability when that ability is listed, and by the
        // status otherwise.
        assertEquals("rental_created.rate", translate("Rental", "{\"status\":\"finished\",\"abilities\":[\"rate\"]}", "created", null));
        assertEquals("rental_created.finished", translate("Rental", "{\"status\":\"finished\"}", "created", null));
        // A thing type with no translation gives null.
        assertNull(translate("Car", "{}", "created", null));
    }
}
