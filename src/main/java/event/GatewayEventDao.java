package event;

import java.util.Date;
import java.util.List;

/**
 * Gateway events; each range is inclusive at both ends and applies to the start time.
 */
public interface GatewayEventDao {

    BookmarkItem findBookmarkItem(String eventId, int eventTypeId);

    List<BookmarkItem> getBookmarkItemsByCode(String stockCode, Date start, Date end);

    /**
     * Events whose description in any language equals the given one; an empty one finds none.
     */
    List<BookmarkItem> getBookmarkItemsByDescription(String description, Date start, Date end);

    List<BookmarkItem> getAllBookmarkItems();

    List<BookmarkItem> getBookmarkItemsInRange(Date start, Date end);

    List<BookmarkItem> getBookmarkItemsByIds(Integer[] eventTypeIds, Date start, Date end);

    void insertBookmarkItems(BookmarkItem... items);
}
