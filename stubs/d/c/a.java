// Stand-in for the Facebook SDK's access token (shrunk name d.c.a). The stand-in's login makes one for
// the profile it signs in; g() gives its JSON (what d.c.b_2 caches). The current token is kept by
// the token manager d.c.d_2.
package d.c;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public final class a {
    public final String token;
    public final String applicationId;
    public final String userId;
    public final Set<String> permissions;
    public final Date expires;
    public final Date lastRefresh;

    public a(String token, String applicationId, String userId, Set<String> permissions, Date expires) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new LinkedHashSet<String>(permissions));
        this.expires = expires;
        this.lastRefresh = new Date();
    }

    /** The token as JSON. */
    public JSONObject g() throws JSONException {
        // Writes fewer fields than the SDK's token JSON, which also holds declined and expired
        // permissions, the login source and the data-access expiry.
        JSONObject json = new JSONObject();
        json.put("version", 1);
        json.put("token", token);
        json.put("expires_at", expires.getTime());
        json.put("last_refresh", lastRefresh.getTime());
        json.put("permissions", new JSONArray(permissions));
        json.put("application_id", applicationId);
        json.put("user_id", userId);
        return json;
    }

    @Override
    public String toString() {
        return "{AccessToken user:" + userId + " permissions:" + permissions + "}";
    }

    /** Told the outcome of a token refresh (see d.c.d_2.b). */
    public interface b_2 {
        void a(a token);

        void b(m error);
    }
}
