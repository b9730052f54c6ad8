/* Stand-in for Google Fit (Google Play services): the value of one field of a data point. */
package com.google.android.gms.fitness.data;

public final class Value {

    private Object value;

    public void setFloat(float value) {
        this.value = value;
    }

    public void setInt(int value) {
        this.value = value;
    }

    public void setActivity(String activity) {
        this.value = activity;
    }

    public float asFloat() {
        return ((Number) value).floatValue();
    }

    public int asInt() {
        return ((Number) value).intValue();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
