/*
 * Mutable value object for one reading, built through a chain of constructors that each fill in a
 * few more fields. A single currentTimeMillis read seeds the id, the record time and the change
 * time, so in a new record they start out equal. recordTime has no setter and is fixed at
 * construction.
 */
package com.bloodsugar.database.local;

/**
 * One blood-sugar reading. The value is kept in mg/dL; condition is 0-based (ConditionType ordinal - 1).
 * idByInsertTime is the record's lasting id, dataChangesTime the time of its last change (sync merges by it).
 */
public class UserRecord {
    /**
     * Field initialisers run before every constructor body, so each constructor starts from the
     * current time and overrides only what it is given.
     */
    private long idByInsertTime = System.currentTimeMillis();
    private long recordTime = idByInsertTime;
    private double bloodSugar;
    private int condition;
    private String temp1Text;
    private long dataChangesTime = idByInsertTime;
    private boolean deleted;

    public UserRecord() {
    }

    public UserRecord(UserRecord other) {
        // Also copies the change time and deleted flag, which the five-argument constructor does
        // not take.
        this(other.idByInsertTime, other.recordTime, other.bloodSugar, other.condition, other.temp1Text);
        dataChangesTime = other.dataChangesTime;
        deleted = other.deleted;
    }

    public UserRecord(double bloodSugar, int condition) {
        this.bloodSugar = bloodSugar;
        this.condition = condition;
    }

    public UserRecord(long recordTime, double bloodSugar, int condition) {
        // The id and change time stay at creation time: a record made at T for a reading at R has
        // id T and recordTime R.
        this(bloodSugar, condition);
        this.recordTime = recordTime;
    }

    public UserRecord(long idByInsertTime, long recordTime, double bloodSugar, int condition, String temp1Text) {
        this(recordTime, bloodSugar, condition);
        // Setting the id leaves dataChangesTime at the construction time.
        this.idByInsertTime = idByInsertTime;
        this.temp1Text = temp1Text;
    }

    public long getIdByInsertTime() {
        return idByInsertTime;
    }

    public void setIdByInsertTime(long idByInsertTime) {
        this.idByInsertTime = idByInsertTime;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public double getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(double bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public String getTemp1Text() {
        return temp1Text;
    }

    public void setTemp1Text(String temp1Text) {
        this.temp1Text = temp1Text;
    }

    public long getDataChangesTime() {
        return dataChangesTime;
    }

    public void setDataChangesTime(long dataChangesTime) {
        this.dataChangesTime = dataChangesTime;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
