/*
 * Declares the storage operations for Alert rows: single-row writes, lookups by id, event id or
 * event type, and counting by event id.
 */
package alerts;

import java.util.List;

public interface AlertDao {

    public abstract long insert(Alert alert);

    public abstract void delete(Alert alert);

    public abstract void update(Alert alert);

    public abstract List<Alert> getAll();

    public abstract Alert findById(long id);

    public abstract int countByEventId(String eventId);

    public abstract List<Alert> findByEventAndType(int eventTypeId, String eventId);
}
