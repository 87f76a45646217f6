/*
 * Pairs one underlying id with one exercise date as plain strings; the constructor takes the
 * underlying id first, the reverse of the field order, and setters can replace either value later.
 */
package com.callalio.app.http.api.option;

public class OptionTabItem {

    private String exerciseDate;

    private String underlyingId;

    public OptionTabItem(String underlyingId, String exerciseDate) {
        this.underlyingId = underlyingId;
        this.exerciseDate = exerciseDate;
    }

    public String getExerciseDate() {
        return exerciseDate;
    }

    public String getUnderlyingId() {
        return underlyingId;
    }

    public void setExerciseDate(String exerciseDate) {
        this.exerciseDate = exerciseDate;
    }

    public void setUnderlyingId(String underlyingId) {
        this.underlyingId = underlyingId;
    }
}
