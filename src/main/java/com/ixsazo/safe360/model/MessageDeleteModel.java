/*
 * Delete request listing message ids joined in a single string.
 */
package com.ixsazo.safe360.model;

public class MessageDeleteModel {

    /**
     * ids : 1,3
     */

    public String ids;
}
