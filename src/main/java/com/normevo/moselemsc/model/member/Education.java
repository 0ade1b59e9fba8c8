/*
 * Holds one school entry of a member: the school, the degree and the graduation year, all as text
 * set without checks.
 */
package com.normevo.moselemsc.model.member;

/**
 * A school the member is affiliated with, the degree and the year of graduation.
 */
public class Education {

    private String schoolName;
    private String degree;
    /**
     * A year as text, such as "2004"; nothing here checks that it is a number or a sensible year.
     */
    private String graduationYear;

    public Education() {
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getGraduationYear() {
        return graduationYear;
    }

    public void setGraduationYear(String graduationYear) {
        this.graduationYear = graduationYear;
    }
}
