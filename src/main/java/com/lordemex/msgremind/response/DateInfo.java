/*
 * Carries one chosen range in two forms side by side: a long for each end, plus separate year,
 * month, day and hour fields. Each setter writes only its own field and nothing here derives one
 * form from the other, so whoever fills it must set both forms. All fields start at 0 until a
 * setter runs.
 */
package com.lordemex.msgremind.response;

/**
 * A chosen time range. Months are 0-based as Calendar keeps them; starTime 0 means nothing was
 * chosen yet.
 */
public class DateInfo {

    private long starTime;
    private long endTime;
    private int startYear;
    /**
     * 0-based like Calendar.MONTH: 0 is January and 11 is December, so add 1 before showing it.
     */
    private int startMonth;
    private int startDay;
    private int startHour;
    private int endYear;
    /**
     * Same 0-based scale as startMonth, so an end in December is stored as 11.
     */
    private int endMonth;
    private int endDay;
    private int endHour;

    public long getStarTime() {
        return starTime;
    }

    public void setStarTime(long starTime) {
        this.starTime = starTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public int getEndDay() {
        return endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public int getEndHour() {
        return endHour;
    }
}
