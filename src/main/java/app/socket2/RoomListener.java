/*
 * Callback that receives a parsed Room and a flag marking it as an update.
 */
package app.socket2;

public interface RoomListener {
    void onRoom(Room room, boolean update);
}
