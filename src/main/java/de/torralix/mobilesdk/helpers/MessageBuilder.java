/*
 * Picks a message key string for a user interaction by reflection. It derives candidate method
 * names from the interaction's thing type, its action and the thing's status, then calls the first
 * matching private method in this class. Each key method reads the public "role" field of the
 * interaction, and sometimes fields of the thing, through reflection. It then returns a dotted key
 * such as "offer_created.driver". When no candidate can be invoked, the result is null.
 */
package de.torralix.mobilesdk.helpers;

import de.torralix.mobilesdk.models.BaseModel;
import de.torralix.mobilesdk.models.UserInteraction;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MessageBuilder {
    /**
     * The interaction every key method reads; set once by the private constructor for a single
     * translate call.
     */
    private UserInteraction mUserInteraction;


    public static String translate(UserInteraction userInteraction)
    {
        return new MessageBuilder(userInteraction).translate();
    }

    private MessageBuilder(UserInteraction userInteraction) {
        mUserInteraction = userInteraction;
    }

    private String translate()
    {
        String translatedString = null;

        ArrayList<String> methods = new ArrayList<>();

        // detect method to call
        if("Message".equals(BaseModel.ThingType.valueOf(mUserInteraction.thingType)))
        {
            methods.add("message_created");
        }
        else if("timeout".equals(getStringField(mUserInteraction.thing, "status")))
        {
            // A "timeout" status wins over any action. A type that underscores to "request", for
            // example, gives "timeout_request".
            methods.add("timeout_" + toUnderscore(BaseModel.ThingType.valueOf(mUserInteraction.thingType)));
        }
        else
        {
            String status = getStringField(mUserInteraction.thing, "status");
            // The action-based name is tried before the status-based one. For type "Offer", action
            // "created" and status "cancelled", "offer_created" is tried first and
            // "offer_cancelled" only if that fails.
            if(mUserInteraction.action != null)
            {
                methods.add(toUnderscore(BaseModel.ThingType.valueOf(mUserInteraction.thingType)) + "_" + mUserInteraction.action);
            }
            if(status != null)
            {
                methods.add(toUnderscore(BaseModel.ThingType.valueOf(mUserInteraction.thingType)) + "_" + status);
            }
        }

        // call method
        for(String method: methods)
        {
            try {
                // getDeclaredMethod finds the private no-argument key methods of this class by
                // exact name. A name with no matching method throws and moves on to the next
                // candidate.
                Method m = getClass().getDeclaredMethod(method);
                // A key method that throws is wrapped in InvocationTargetException and swallowed,
                // so the loop just tries the next name.
                translatedString = (String) m.invoke(this);
                break;
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                //method could not be invoked
            }
        }
        return translatedString;
    }

    private String toUnderscore(String value)
    {
        // Inserts an underscore between each lowercase letter and the uppercase letter after it,
        // then lowercases everything. For example, "SecondaryDriverInvitation" becomes
        // "secondary_driver_invitation". Runs of capitals such as "ABc" get no underscore between
        // them.
        return value.replaceAll("(\\p{Ll})(\\p{Lu})", "$1_$2").toLowerCase();
    }

    /**
     * getField only finds public fields, including inherited ones. A null object or a missing or
     * inaccessible field all give null rather than an error.
     */
    private Object getObjectField(Object object, String field)
    {
        Object o = null;
        if(object != null)
        {
            try {
                Field f = object.getClass().getField(field);
                o = f.get(object);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                //nothing to do
            }
        }
        return o;
    }

    private String getStringField(Object object, String field)
    {
        // A null result passes through the cast. A non-String value makes the cast throw, which
        // inside a reflected key method is swallowed by translate.
        return (String) getObjectField(object, field);
    }

    @SuppressWarnings("unchecked") //needed, because we are using reflection
    private List<String> getStringListField(Object object, String field)
    {
        return (List<String>) getObjectField(object, field);

    }

    private boolean isDriver()
    {
        // Compares the interaction's own "role" field, not a field of the thing, and a missing
        // role counts as no match.
        return "driver".equals(getStringField(mUserInteraction, "role"));
    }

    private boolean isOwner()
    {
        return "owner".equals(getStringField(mUserInteraction, "role"));
    }

    private boolean isSecondaryDriver()
    {
        return "snd_driver".equals(getStringField(mUserInteraction, "role"));
    }

    private String message_created()
    {
        return "message_created";
    }

    private String timeout_request()
    {
        if(isDriver())
        {
            return "timeout_request.driver";
        }
        else
        {
            return "timeout_request.other";
        }
    }

    private String timeout_offer()
    {
        if(isOwner())
        {
            return "timeout_offer.owner";
        }
        else
        {
            return "timeout_offer.other";
        }
    }

    private String request_created()
    {
        // A "pwned" status on the thing is checked before the role, so it overrides the owner
        // branch.
        if("pwned".equals(getStringField(mUserInteraction.thing, "status")))
        {
            return "request_created.pwned";
        }
        else if(isOwner())
        {
            return "request_created.owner";
        }
        else {
            return "request_created.other";
        }
    }

    private String offer_created()
    {
        // A "pwned" status picks its own pair of keys, split again by whether the role is driver.
        if("pwned".equals(getStringField(mUserInteraction.thing, "status")))
        {
            if(isDriver())
            {
                return "offer_created.pwned_driver";
            }
            else
            {
                return "offer_created.pwned_other";
            }
        }
        else if(isDriver())
        {
            return "offer_created.driver";
        }
        else {
            return "offer_created.other";
        }
    }

    private String offer_cancelled()
    {
        if(isOwner())
        {
            return "offer_cancelled.owner";
        }
        else {
            return "offer_cancelled.other";
        }

    }

    private String offer_rejected()
    {
        if(isDriver())
        {
            return "offer_rejected.driver";
        }
        else {
            return "offer_rejected.other";
        }
    }

    private String request_cancelled()
    {
        if(isDriver())
        {
            return "request_cancelled.driver";
        }
        else {
            return "request_cancelled.other";
        }
    }

    private String request_rejected()
    {
        if(isOwner())
        {
            return "request_rejected.owner";
        }
        else {
            return "request_rejected.other";
        }
    }

    private String rental_created()
    {
        // An abilities list containing "rate" takes precedence over any status. A missing list, or
        // one without "rate", falls through to the status checks.
        List<String> abilities = getStringListField(mUserInteraction.thing, "abilities");
        if(abilities != null && abilities.contains("rate"))
        {
            return "rental_created.rate";
        }
        else if("finished".equals(getStringField(mUserInteraction.thing, "status"))) {
            return "rental_created.finished";
        }
        else if("cancelled".equals(getStringField(mUserInteraction.thing, "status"))) {
            return "rental_created.cancelled";
        }
        else {
            return "rental_created.other";
        }
    }

    /**
     * Three outcomes, because the owner and the secondary driver each get their own key and any
     * other role shares one.
     */
    private String secondary_driver_invitation_needs_confirmation()
    {
        if(isOwner())
        {
            return "secondary_driver_invitation_needs_confirmation.owner";
        }
        else if(isSecondaryDriver()) {
            return "secondary_driver_invitation_needs_confirmation.snd_driver";
        }
        else {
            return "secondary_driver_invitation_needs_confirmation.other";
        }
    }

    private String secondary_driver_invitation_owner_confirmed()
    {
        if(isOwner())
        {
            return "secondary_driver_invitation_owner_confirmed.owner";
        }
        else if(isSecondaryDriver()) {
            return "secondary_driver_invitation_owner_confirmed.snd_driver";
        }
        else {
            return "secondary_driver_invitation_owner_confirmed.other";
        }
    }

    private String rental_cancelled() {
        return "rental_cancelled";
    }

    private String rental_cancellation_confirmed()
    {
        if(isOwner())
        {
            return "rental_cancellation_confirmed.owner";
        }
        else {
            return "rental_cancellation_confirmed.other";
        }
    }

    private String secondary_driver_invitation_created()
    {
        if(isDriver())
        {
            return "secondary_driver_invitation_created.driver";
        }
        else if(isOwner()) {
            return "secondary_driver_invitation_created.owner";
        }
        else {
            return "secondary_driver_invitation_created.other";
        }
    }

    private String secondary_driver_invitation_paid()
    {
        if(isSecondaryDriver())
        {
            return "secondary_driver_invitation_paid.snd_driver";
        }
        else {
            return "secondary_driver_invitation_paid.other";
        }
    }

    private String secondary_driver_invitation_snd_driver_agreed()
    {
        if(isDriver())
        {
            return "secondary_driver_invitation_snd_driver_agreed.driver";
        }
        else if(isOwner()) {
            return "secondary_driver_invitation_snd_driver_agreed.owner";
        }
        else {
            return "secondary_driver_invitation_snd_driver_agreed.other";
        }
    }

    private String secondary_driver_invitation_auto_accepted()
    {
        if(isOwner())
        {
            return "secondary_driver_invitation_auto_accepted.owner";
        }
        else {
            return "secondary_driver_invitation_auto_accepted.other";
        }
    }


}
