/*
 * Callback that receives a room data event as a type string and a data string.
 */
package app.socket2;

public interface RoomDataListener {
    void onRoomData(String type, String data);
}
