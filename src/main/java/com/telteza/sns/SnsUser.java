/*
 * One social-network user, held in public fields and turned by toJson into a JSON object with id,
 * name, gender and picturePath.
 */
package com.telteza.sns;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user of a social network: the signed-in player or one of the friends.
 */
public class SnsUser {
    /**
     * The strings start empty rather than null, and reset returns them to empty, so toJson always
     * writes string values.
     */
    public String id = "";
    public String name = "";
    public String picturePath = "";
    /** 1 male, 0 otherwise. */
    public int gender;

    public String getId() {
        return id;
    }

    public void reset() {
        id = "";
        name = "";
        picturePath = "";
        gender = 0;
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("name", name);
            json.put("gender", gender);
            json.put("picturePath", picturePath);
            return json.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
