/*
 * Serializable summary of activity totals: walk, run and cycle distances, each with an overall
 * value and a today value, plus total heats overall and today, and a list of MotionPlan entries.
 * All the figures are Strings, and nothing here computes or checks them. The overall totals are
 * not derived from the today values, so each pair must be set separately.
 */
package com.lorrirel.gym.beans.main;

import java.io.Serializable;
import java.util.List;

/**
 * 漫游项目的抽象
 * 
 * 
 */
public class Motion implements Serializable {

    private static final long serialVersionUID = -9107099335424559865L;

    private String id;

    /**
     * Overall walking distance as text; the today figure lives in walkDistToday and is not added
     * in here.
     */
    private String walkDist;

    private String walkDistToday;

    private String runDist;

    private String runDistToday;

    private String cycleDist;

    private String cycleDistToday;

    /**
     * Overall heat total as text, kept apart from totalHeatsToday.
     */
    private String totalHeats;

    private String totalHeatsToday;

    /**
     * Null until setMyPlans is called; the setter stores the caller's list reference.
     */
    private List<MotionPlan> myPlans;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWalkDist() {
        return walkDist;
    }

    public void setWalkDist(String walkDist) {
        this.walkDist = walkDist;
    }

    public String getWalkDistToday() {
        return walkDistToday;
    }

    public void setWalkDistToday(String walkDistToday) {
        this.walkDistToday = walkDistToday;
    }

    public String getRunDist() {
        return runDist;
    }

    public void setRunDist(String runDist) {
        this.runDist = runDist;
    }

    public String getRunDistToday() {
        return runDistToday;
    }

    public void setRunDistToday(String runDistToday) {
        this.runDistToday = runDistToday;
    }

    public String getCycleDist() {
        return cycleDist;
    }

    public void setCycleDist(String cycleDist) {
        this.cycleDist = cycleDist;
    }

    public String getCycleDistToday() {
        return cycleDistToday;
    }

    public void setCycleDistToday(String cycleDistToday) {
        this.cycleDistToday = cycleDistToday;
    }

    public String getTotalHeats() {
        return totalHeats;
    }

    public void setTotalHeats(String totalHeats) {
        this.totalHeats = totalHeats;
    }

    public String getTotalHeatsToday() {
        return totalHeatsToday;
    }

    public void setTotalHeatsToday(String totalHeatsToday) {
        this.totalHeatsToday = totalHeatsToday;
    }

    public List<MotionPlan> getMyPlans() {
        return myPlans;
    }

    public void setMyPlans(List<MotionPlan> myPlans) {
        this.myPlans = myPlans;
    }

}
