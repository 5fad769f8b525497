package com.syrara.hyderabadmmts;

import android.text.TextUtils;

/**
 * One train of the results table. Two beans are equal when the train number and both times
 * match, so a train loaded from two routes is listed once.
 */
public class TrainBean {
    private String trainNo;
    private String departureTime;
    private String arrivalTime;
    private String distance;
    private String fare;

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TrainBean)) return false;
        TrainBean tb = (TrainBean) o;
        return TextUtils.equals(trainNo, tb.trainNo)
                && TextUtils.equals(departureTime, tb.departureTime)
                && TextUtils.equals(arrivalTime, tb.arrivalTime);
    }

    @Override
    public int hashCode() {
        return (trainNo + departureTime + arrivalTime).hashCode();
    }
}
