/*
 * Callback contract through which a calendar view reports month changes and date picks.
 */
package com.cb.callbackapp.interfaces;

public interface onMFCalendarViewListener {
    public void onDisplayedMonthChanged(int year, int month,String monthName);
    public void onDateChanged(String Date);
}
