/*
 * Declares storage operations for Bookmark records, including counting and deleting those that
 * match an event type and event id.
 */
package alerts;

import java.util.List;

public interface BookmarkDao {

    public abstract void insert(Bookmark bookmark);

    public abstract void delete(Bookmark bookmark);

    public abstract List<Bookmark> getAll();

    public abstract int countByEvent(int eventTypeId, String eventId);

    public abstract void deleteByEvent(int eventTypeId, String eventId);
}
