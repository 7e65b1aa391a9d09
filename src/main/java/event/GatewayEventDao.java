package event;

import java.util.Date;
import java.util.List;

/**
 * Gateway events; each range is inclusive at both ends and applies to the start time.
 */
public interface GatewayEventDao {

    /**
     * Returns null when no event matches both the id and the type.
     */
    GatewayEvent findGatewayEvent(String eventId, int eventTypeId);

    List<GatewayEvent> getGatewayEventsByCode(String stockCode, Date start, Date end);

    /**
     * Events whose description in any language equals the given one; an empty one finds none.
     */
    List<GatewayEvent> getGatewayEventsByDescription(String description, Date start, Date end);

    List<GatewayEvent> getAllGatewayEvents();

    /**
     * start and end must not be null.
     */
    List<GatewayEvent> getGatewayEventsInRange(Date start, Date end);

    /**
     * An empty array builds an empty IN list, which matches no event.
     */
    List<GatewayEvent> getGatewayEventsByTypeIds(Integer[] eventTypeIds, Date start, Date end);

    void insertGatewayEvents(GatewayEvent... items);
}
