package com.velnolio.tour_plan_aa.common.model;

import java.util.List;

/**
 * Envelope of the newer web services: a status code, a message and either one object or a list.
 */
public class ApiResponse<T> {

    private Integer statusCode;
    private String message;
    private T objResponse;
    private List<T> listResponse;

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getObjResponse() {
        return objResponse;
    }

    public void setObjResponse(T objResponse) {
        this.objResponse = objResponse;
    }

    public List<T> getListResponse() {
        return listResponse;
    }

    public void setListResponse(List<T> listResponse) {
        this.listResponse = listResponse;
    }
}
