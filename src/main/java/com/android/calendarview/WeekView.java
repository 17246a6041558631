package com.android.calendarview;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.alamkanak.weekview.MonthLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The app's week calendar view, joined over the served com.alamkanak.weekview.WeekView
 * (android-week-view 1.2.6), which draws, scrolls and hit-tests the blocks. This class adds the
 * app's own forms of the listeners and the interpreter (in this package, with
 * com.android.calendarview.WeekViewEvent), setmScrollToHour, and:
 * - the library asks its month listener for the previous, current and next month and adds up the
 *   three answers; a listener that answers every month with the same list (as the exhibitor
 *   schedule does) would get each block three times, so each answer is cut to the asked month;
 * - on its first answer with events, a view that shows none of them goes to the day of the first
 *   one, so a page opens at its own date rather than today.
 */
public class WeekView extends com.alamkanak.weekview.WeekView {

    /** Gives the events of one month (month 1-12, as the library numbers them). */
    public interface MonthChangeListener {
        List<WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }

    /** Told when an event block is tapped. */
    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    /**
     * Set on the first answer that has a dated event, so the jump to the first event happens at
     * most once per view.
     */
    private boolean mMovedToEvents = false;

    public WeekView(Context context) {
        super(context);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMonthChangeListener(final MonthChangeListener listener) {
        if (listener == null) {
            super.setMonthChangeListener(null);
            return;
        }
        super.setMonthChangeListener(new MonthLoader.MonthChangeListener() {
            @Override
            public List<? extends com.alamkanak.weekview.WeekViewEvent> onMonthChange(int newYear, int newMonth) {
                // The listener may answer every month with the same list; only the events of the
                // asked month go back to the library.
                List<WeekViewEvent> all = listener.onMonthChange(newYear, newMonth);
                List<WeekViewEvent> inMonth = new ArrayList<WeekViewEvent>();
                // A null answer counts as no events.
                if (all == null) {
                    return inMonth;
                }
                WeekViewEvent first = null;
                for (WeekViewEvent e : all) {
                    // Events without a start time are neither shown nor used for the jump.
                    if (e == null || e.getStartTime() == null) {
                        continue;
                    }
                    // first is the earliest start in the whole answer, not just in the asked
                    // month.
                    if (first == null || e.getStartTime().before(first.getStartTime())) {
                        first = e;
                    }
                    if (e.getStartTime().get(Calendar.YEAR) == newYear
                            && e.getStartTime().get(Calendar.MONTH) + 1 == newMonth) {
                        inMonth.add(e);
                    }
                }
                if (first != null && !mMovedToEvents) {
                    mMovedToEvents = true;
                    // No jump when the current page already shows one of the events; the flag
                    // stays set either way, so later pages are not checked again.
                    if (!isShown(all)) {
                        // Cloned, so the Calendar given to goToDate is never the event's own
                        // start.
                        final Calendar day = (Calendar) first.getStartTime().clone();
                        // The main looper, not View.post: a view not yet attached would hold the
                        // runnable until it is.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                goToDate(day);
                            }
                        });
                    }
                }
                return inMonth;
            }
        });
    }

    /** True when one of the events falls on a day the view shows now. */
    private boolean isShown(List<WeekViewEvent> events) {
        Calendar from = getFirstVisibleDay();
        if (from == null) {
            return false;
        }
        Calendar to = (Calendar) from.clone();
        // The window is [first visible day, that day + n days); at least one day, so a count of 0
        // still checks that day.
        to.add(Calendar.DATE, Math.max(1, getNumberOfVisibleDays()));
        for (WeekViewEvent e : events) {
            if (e != null && e.getStartTime() != null && !e.getStartTime().before(from)
                    && e.getStartTime().before(to)) {
                return true;
            }
        }
        return false;
    }

    public void setOnEventClickListener(final EventClickListener listener) {
        if (listener == null) {
            super.setOnEventClickListener(null);
            return;
        }
        super.setOnEventClickListener(new com.alamkanak.weekview.WeekView.EventClickListener() {
            @Override
            public void onEventClick(com.alamkanak.weekview.WeekViewEvent event, RectF eventRect) {
                // Blocks that are not this package's WeekViewEvent are not reported.
                if (event instanceof WeekViewEvent) {
                    listener.onEventClick((WeekViewEvent) event, eventRect);
                }
            }
        });
    }

    public void setDateTimeInterpreter(final DateTimeInterpreter interpreter) {
        if (interpreter == null) {
            super.setDateTimeInterpreter(null);
            return;
        }
        super.setDateTimeInterpreter(new com.alamkanak.weekview.DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                return interpreter.interpretDate(date);
            }

            @Override
            public String interpretTime(int hour) {
                // The library gives only the hour, so minutes is always 0.
                return interpreter.interpretTime(hour, 0);
            }
        });
    }

    /** Scrolls to the given hour of the day (0-23); before the first layout, when it is drawn. */
    public void setmScrollToHour(int hour) {
        goToHour(hour);
    }
}
