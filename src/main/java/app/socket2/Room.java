/*
 * Holds only the room id, read by Gson from the "id" key.
 */
package app.socket2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A game room as the room events carry it.
 */
public class Room {
    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
