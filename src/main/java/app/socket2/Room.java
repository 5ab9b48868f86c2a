package app.socket2;

/**
 * A game room as the room events carry it.
 */
public class Room {
    @e7.a_2
    @e7.c("id")
    private String id;

    public String getId() {
        return id;
    }
}
