/*
 * Holds the status string of a backend reply; equality and hashing use only that status.
 */
package com.solrivia.ads.base;

import java.util.Objects;

public class BaseResponse {

    public final static String STATUS_OK = "ok";

    private String status;

    public BaseResponse(String status){
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The comparison is exact and case-sensitive, so a status of "OK" does not count as ok.
     */
    public boolean isStatusOk(){
        return status.equals(STATUS_OK);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseResponse that = (BaseResponse) o;
        return status.equals(that.status);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status);
    }
}
