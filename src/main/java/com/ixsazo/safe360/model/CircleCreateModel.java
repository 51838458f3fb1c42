/*
 * Request to create a circle with a name and device model.
 */
package com.ixsazo.safe360.model;

public class CircleCreateModel {

    public String name;
    public int device_model_id;
}
