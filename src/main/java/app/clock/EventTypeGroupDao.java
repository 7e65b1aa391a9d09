/*
 * Declares the batch insert for EventTypeGroup rows, implemented by EventTypeGroupDaoImpl.
 */
package app.clock;

public interface EventTypeGroupDao {
    void insertAll(EventTypeGroup... eventTypeGroups);

}
