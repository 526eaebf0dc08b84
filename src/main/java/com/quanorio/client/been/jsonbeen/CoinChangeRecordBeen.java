/*
 * Holds one record as eight Strings: ActivityName, StateDescription, Money, Type, State, Score,
 * Time and Id. No field is typed or checked, and State and StateDescription are stored side by
 * side with nothing here keeping them consistent.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class CoinChangeRecordBeen {
    private String ActivityName;
    private String StateDescription;
    /**
     * Money and Score are text; adding them needs parsing, and Integer.parseInt throws
     * NumberFormatException on null or on text like "1.5".
     */
    private String Money;
    private String Type;
    private String State;
    private String Score;
    /**
     * Time is a String, so sorting records by it matches time order only if every value uses one
     * fixed-width format.
     */
    private String Time;
    private String Id;

    public final String getActivityName() {
        return ActivityName;
    }

    public final void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public final String getStateDescription() {
        return StateDescription;
    }

    public final void setStateDescription(String StateDescription) {
        this.StateDescription = StateDescription;
    }

    public final String getMoney() {
        return Money;
    }

    public final void setMoney(String Money) {
        this.Money = Money;
    }

    public final String getType() {
        return Type;
    }

    public final void setType(String Type) {
        this.Type = Type;
    }

    public final String getState() {
        return State;
    }

    public final void setState(String State) {
        this.State = State;
    }

    public final String getScore() {
        return Score;
    }

    public final void setScore(String Score) {
        this.Score = Score;
    }

    public final String getTime() {
        return Time;
    }

    public final void setTime(String Time) {
        this.Time = Time;
    }

    public final String getId() {
        return Id;
    }

    public final void setId(String Id) {
        this.Id = Id;
    }
}
