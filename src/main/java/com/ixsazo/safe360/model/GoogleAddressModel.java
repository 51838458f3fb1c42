/*
 * Geocoding response with a status and a result list; its toString renders the list through each
 * ResultsBean's own toString.
 */
package com.ixsazo.safe360.model;

import java.util.List;

public class GoogleAddressModel extends BaseModel{

    public String status;
    public List<ResultsBean> results;

    @Override
    public String toString() {
        // A null status or results prints as "null" and does not throw, because string
        // concatenation accepts null.
        return "GoogleAddressModel{" +
                "status='" + status + '\'' +
                ", results=" + results +
                '}';
    }

    public static class ResultsBean {

        public String formatted_address;

        @Override
        public String toString() {
            return "ResultsBean{" +
                    "formatted_address='" + formatted_address + '\'' +
                    '}';
        }
    }




}
