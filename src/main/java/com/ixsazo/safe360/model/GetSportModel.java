/*
 * Paged sport list request; limit MAX_VALUE asks for everything on page one.
 */
package com.ixsazo.safe360.model;

public class GetSportModel {

    public int user_id = 0;
    public int device_model_id = 0;
    public int page = 1;
    public int limit = Integer.MAX_VALUE;
    public int sport_type = 0;
}
