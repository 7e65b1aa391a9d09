/*
 * Declares three event queries taking a start and an end Date, one each for the En, Tc and Sc
 * variants.
 */
package app.clock;

import java.util.Date;
import java.util.List;

public interface EventDao {

    List<EventDetail> queryEventsEn(Date startTime, Date endTime);

    List<EventDetail> queryEventsTc(Date startTime, Date endTime);

    List<EventDetail> queryEventsSc(Date startTime, Date endTime);
}
