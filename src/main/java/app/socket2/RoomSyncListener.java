/*
 * Callbacks for room list sync: add, update, delete by id, or a full list.
 */
package app.socket2;

import java.util.List;

public interface RoomSyncListener {
    void onUpdate(Room room);

    void onDelete(String roomId);

    void onAdd(Room room);

    void onList(List<Room> list);
}
